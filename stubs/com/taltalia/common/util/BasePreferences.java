// Stand-in for the vendor SDK's SharedPreferences base class.
package com.taltalia.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreferences {
    protected abstract String getPreferenceName();

    public SharedPreferences getPreferences() {
        return ContextHolder.getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    protected void putBoolean(String key, boolean value) { getPreferences().edit().putBoolean(key, value).apply(); }
    protected boolean getBoolean(String key) { return getBoolean(key, false); }
    protected boolean getBoolean(String key, boolean def) { return getPreferences().getBoolean(key, def); }
    protected void putInt(String key, int value) { getPreferences().edit().putInt(key, value).apply(); }
    protected int getInt(String key) { return getPreferences().getInt(key, -1); }
    protected void putString(String key, String value) { getPreferences().edit().putString(key, value).apply(); }
    protected String getString(String key) { return getPreferences().getString(key, null); }
    protected void putEncryptedString(String key, String value) { putString(key, CipherUtil.encode(value)); }
    protected String getEncryptedString(String key) { return CipherUtil.decode(getString(key)); }
    protected void remove(String key) { getPreferences().edit().remove(key).apply(); }
}
