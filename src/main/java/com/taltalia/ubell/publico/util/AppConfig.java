/*
 * Persists app settings in a preference store named "config" through the BasePreferences helpers,
 * exposed as one lazily created shared instance. Each setter writes one key and its getter reads
 * the same key back, so the two key strings in a pair must stay identical. Some getters rely on
 * the default built into the inherited helpers, while others read getPreferences() directly to
 * supply their own default for an absent key. Username, password, APT and API go through the
 * encrypted-string helpers, and secure items pass both key and value through CipherUtil.
 */
package com.taltalia.ubell.publico.util;

import android.text.TextUtils;

import com.taltalia.common.util.BasePreferences;
import com.taltalia.common.util.CipherUtil;
import com.taltalia.ubell.publico.config.FeatureConfig;

public class AppConfig extends BasePreferences {

    /**
     * The JVM initializes the holder class only on the first getInstance call, so INSTANCE is
     * created once without explicit locking.
     */
    private static class InstanceHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }

    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppConfig() {}

    /**
     * Returned by getPreferenceName, so it selects the store that every read and write in this
     * class uses; changing it points the class at a different store.
     */
    private String prefsName = "config";

    @Override
    protected String getPreferenceName() {
        return prefsName;
    }

    public void setVibration(boolean vibration) {
        putBoolean("vibration", vibration);
    }

    public boolean isVibration() {
        return getBoolean("vibration", false);
    }

    public void setNotificationSound(boolean notificationSound) {
        putBoolean("notificationSound", notificationSound);
    }

    public boolean isNotificationSound() {
        return getBoolean("notificationSound", true);
    }

    public String getUsername() {
        return getEncryptedString("username");
    }

    public void setUsername(String username) {
        putEncryptedString("username", username);
    }

    public String getPassword() {
        return getEncryptedString("password");
    }

    public void setPassword(String password) {
        putEncryptedString("password", password);
    }

    public void setApm(int apm) {
        putInt("APM", apm);
    }

    public int getApm() {
        // A -1 from getInt is mapped to 1, so an absent key and an explicitly stored -1 both read
        // back as 1.
        int value = getInt("APM");
        if (value == -1) {
            value = 1;
        }
        return value;
    }

    public void setApt(String apt) {
        putEncryptedString("APT", apt);
    }

    public String getApt() {
        return getEncryptedString("APT");
    }

    public void setApi(String api) {
        putEncryptedString("API", api);
    }

    public String getApi() {
        return getEncryptedString("API");
    }

    public void setApp(String app) {
        putString("APP", app);
    }

    public String getApp() {
        return getString("APP");
    }

    public void setAisEnabled(boolean AIS) {
        putBoolean("AIS", AIS);
    }

    public boolean isAisEnabled() {
        return getBoolean("AIS");
    }

    public void setAifEnabled(boolean AIF) {
        putBoolean("AIF", AIF);
    }

    public boolean isAifEnabled() {
        return getBoolean("AIF");
    }

    public void setAissh(int AISSH) {
        putInt("AISSH", AISSH);
    }

    public int getAissh() {
        return getInt("AISSH");
    }

    public void setAissw(int AISSW) {
        putInt("AISSW", AISSW);
    }

    public int getAissw() {
        return getInt("AISSW");
    }

    public void setSecureItem(String key, String value) {
        // The key gets the "si_" prefix before encoding, so setSecureItem("a", v) stores under
        // CipherUtil.encode("si_a") and getSecureItem must rebuild the key the same way.
        putString(CipherUtil.encode("si_" + key), CipherUtil.encode(value));
    }

    public String getSecureItem(String key) {
        return CipherUtil.decode(getString(CipherUtil.encode("si_" + key)));
    }

    public void removeSecureItem(String key) {
        // Removes only when the decoded value is non-empty; TextUtils.isEmpty treats null and ""
        // alike, so a missing or empty item is left untouched.
        if (!TextUtils.isEmpty(getSecureItem(key))) {
            remove(CipherUtil.encode("si_" + key));
        }
    }

    public void setAispEnabled(boolean AISP) {
        putBoolean("aisp", AISP);
    }

    public boolean isAispEnabled() {
        // Reads the store directly so an unset aisp reports true instead of the inherited helper's
        // default.
        return getPreferences().getBoolean("aisp", true);
    }

    public void setAscm(int mode) {
        putInt("ascm", mode);
    }

    public int getAscm() {
        return getPreferences().getInt("ascm", 1);
    }

    public int getAdpt() {
        return getPreferences().getInt("ADPT", 120);
    }

    public void setAdpt(int adpt) {
        putInt("ADPT", adpt);
    }

    public void setAdm(boolean ADM) {
        putBoolean("adm", ADM);
    }

    public boolean isAdm() {
        // The default comes from FeatureConfig.OPEN_ADM, so an unset adm follows that flag.
        return getPreferences().getBoolean("adm", FeatureConfig.OPEN_ADM);
    }

    public void setAdff(boolean ADFF) {
        putBoolean("ADFF", ADFF);
    }

    public boolean isAdff() {
        return getBoolean("ADFF");
    }

    public void setAdsct(boolean ADSCT) {
        putBoolean("ADSCT", ADSCT);
    }

    public boolean isAdsct() {
        return getBoolean("ADSCT");
    }

    public void setAdptt(int time) {
        putInt("ADPTT", time);
    }

    public int getAdptt() {
        // An unset ADPTT reads as 1000, just as an unset ADPT reads as 120 and an unset ascm as 1.
        return getPreferences().getInt("ADPTT", 1000);
    }
}
