/*
 * Runs each screen of the add flow under Robolectric. The tests seed devices into QvCore and scan
 * results into the shadow WifiManager, then type into fields and click buttons. Each test then
 * checks the toast, the loading view, the next started activity with the DeviceAddInfo it carries,
 * and what was stored in the database, AppConfig or the device and alarm cores. Screens whose work
 * finishes on Rx io threads are waited for with Idle.until. For the others, idling the main looper
 * once is enough.
 */
package com.taltalia.ubell.device.add;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalia.common.util.EncryptUtil;
import com.taltalia.common.util.HexCodec;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.DeviceQueryManager;
import com.taltalia.ubell.Idle;
import com.taltalia.ubell.device.add.activity.DeviceAddActivity;
import com.taltalia.ubell.device.add.activity.DeviceListActivity;
import com.taltalia.ubell.device.add.activity.DevicePasswordActivity;
import com.taltalia.ubell.device.add.activity.DeviceWifiSetActivity;
import com.taltalia.ubell.device.add.activity.ScanResultActivity;
import com.taltalia.ubell.device.add.activity.VoiceWifiActivity;
import com.taltalia.ubell.device.add.activity.WifiConfigActivity;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.db.DbHelper;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.util.AppConfig;
import com.tantos.vhOme2.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen of the add flow as the app joins it, against the device SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every test device shares this OEM id. The list test gives one device a different id to show
     * that only devices with this id are listed.
     */
    private static QvDevice device(String uid) {
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setOemid("G0083");
        return device;
    }

    /**
     * Registers the device with QvCore under the status the screens read back. As
     * DeviceHelper.isOnline reads it, 1 is online and 0 offline.
     */
    private static void put(QvDevice device, int status) {
        QvCore.getInstance().putDevice(device, status);
    }

    /**
     * Each SSID is stored wrapped in double quotes. capabilities is left null, which
     * DeviceHelper.getSecurityType turns into the text null, so every seeded network reads as type
     * 0, open.
     */
    private void scanResults(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = "\"" + ssid + "\"";
            results.add(result);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    /**
     * Hands the info in under BaseActivity.EXTRA_INFO, as the previous screen of the flow would.
     * setup runs the lifecycle through resume, so the screen's start-up work has already been
     * triggered on return.
     */
    private <T extends Activity> T start(Class<T> screen, DeviceAddInfo info) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra(BaseActivity.EXTRA_INFO, info)).setup().get();
    }

    /**
     * Pops the next started intent, fails unless it targets the expected screen, and returns the
     * info it carries for the following checks. Because the intent is removed, a second call sees
     * only a later start. If nothing was started the intent is null and the call throws instead of
     * failing an assertion.
     */
    private static DeviceAddInfo next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra(BaseActivity.EXTRA_INFO);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener on the test thread, so its synchronous effects, such as a
     * toast or a started intent, can be checked on the next line.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Resolves the expected text from the app's resources, so the checks follow the current
     * strings.
     */
    private String toast(int resId) {
        return app.getString(resId);
    }

    @Test
    public void scanResultConnectsToTheScannedAccessPoint() {
        // Only IPC_SCAN1 is in range, so the scanned text alone decides which of the three
        // outcomes a submit takes.
        scanResults("IPC_SCAN1");
        ScanResultActivity activity = Robolectric.setupActivity(ScanResultActivity.class);
        // With only two space-separated parts, the text gets the scan-result error toast.
        type(activity, R.id.scan_text, "IPC_SCAN1 SCAN1");
        click(activity, R.id.submit);
        assertEquals(toast(R.string.key_scan_result_error), ShadowToast.getTextOfLatestToast());

        // Three parts, but naming an access point that is not in the scan: the connect-fail toast
        // appears and no screen is started.
        type(activity, R.id.scan_text, "IPC_OTHER SCAN1 code");
        click(activity, R.id.submit);
        assertEquals(toast(R.string.key_connect_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // From the three parts, the handed-on info takes the second as uid and the third as auth
        // code. The loading view is hidden again once the screen has moved on.
        type(activity, R.id.scan_text, "IPC_SCAN1 SCAN1 code");
        click(activity, R.id.submit);
        DeviceAddInfo info = next(activity, DevicePasswordActivity.class);
        assertEquals("SCAN1", info.getUid());
        assertEquals("code", info.getAuthCode());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // The manual button leads to the LAN device list instead of the password screen.
        click(activity, R.id.manual);
        next(activity, DeviceListActivity.class);
    }

    @Test
    public void deviceListShowsTheDevicesOfTheOemAndOpensWifiConfig() {
        // Two online devices that differ only in OEM id, so the single row shows that the list
        // filters by the shared id.
        put(device("LIST1"), 1);
        QvDevice other = device("LIST2");
        other.setOemid("X0001");
        put(other, 1);
        DeviceListActivity activity = Robolectric.setupActivity(DeviceListActivity.class);
        // Idling the main looper lets the search result posted to it reach the list before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup list = activity.findViewById(R.id.device_list);
        assertEquals(1, list.getChildCount());
        assertEquals("LIST1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // A row click hands that row's uid on to the Wi-Fi config screen.
        list.getChildAt(0).performClick();
        assertEquals("LIST1", next(activity, WifiConfigActivity.class).getUid());
    }

    @Test
    public void deviceListWithoutDevicesSaysSo() {
        DeviceListActivity activity = Robolectric.setupActivity(DeviceListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty search ends in the no-device toast.
        assertEquals(toast(R.string.key_no_device_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiConfigFindsTheAccessPointOfTheDevice() {
        // The device's access point is ipc_wcfg1. matchDeviceSsid compares both sides in upper
        // case, so uid WCFG1 finds it while Home is skipped.
        scanResults("Home", "ipc_wcfg1");
        WifiConfigActivity activity = start(WifiConfigActivity.class, new DeviceAddInfo("WCFG1", "code", null));
        shadowOf(Looper.getMainLooper()).idle();
        // The AP name is handed on in its scanned letter case, not upper-cased.
        assertEquals("ipc_wcfg1", next(activity, DevicePasswordActivity.class).getApName());

        // MISSING is in no scanned SSID, so the screen shows the connect-fail toast, starts
        // nothing and hides the loading view again.
        activity = start(WifiConfigActivity.class, new DeviceAddInfo("MISSING", "code", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast(R.string.key_connect_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void devicePasswordChecksRemembersAndHandsOnTheNetwork() {
        DevicePasswordActivity activity = start(DevicePasswordActivity.class, new DeviceAddInfo("PWD1", "code", null));
        type(activity, R.id.ssid, "Home");
        // Seven characters gets the length toast and the screen stays put; the next step shows
        // that eight passes.
        type(activity, R.id.password, "1234567");
        click(activity, R.id.save);
        assertEquals(toast(R.string.key_password_length_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // At eight characters the network is handed on to the Wi-Fi set screen, and the password
        // is also stored in AppConfig under the SSID as its key.
        type(activity, R.id.password, "12345678");
        click(activity, R.id.save);
        DeviceAddInfo info = next(activity, DeviceWifiSetActivity.class);
        assertEquals("Home", info.getTargetName());
        assertEquals("12345678", info.getTargetPassword());
        assertEquals("12345678", AppConfig.getInstance().getSecureItem("Home"));

        // Clicking remember and then taking the voice path with an empty password removes the
        // stored entry and leaves the AISP setting off. The empty password is handed on as is,
        // because the voice path does not apply the save button's length check.
        click(activity, R.id.remember);
        type(activity, R.id.password, "");
        click(activity, R.id.voice);
        assertEquals("", next(activity, VoiceWifiActivity.class).getTargetPassword());
        assertNull(AppConfig.getInstance().getSecureItem("Home"));
        assertFalse(AppConfig.getInstance().isAispEnabled());
    }

    @Test
    public void deviceWifiSetSendsTheNetworkToTheFoundDevice() throws Exception {
        DeviceAddInfo info = new DeviceAddInfo("WSET1", "auth", null);
        info.setTargetName("Home");
        info.setTargetPassword("secret99");
        DeviceWifiSetActivity activity = start(DeviceWifiSetActivity.class, info);
        // The screen's search finishes on an io thread, so the main looper is run until a toast
        // appears, for up to five seconds.
        Idle.until(() -> ShadowToast.getLatestToast() != null, 5000);
        // No device found: the default address, unknown to the stand-in, is offline.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(toast(R.string.key_device_offline)));

        // The uid is first unknown to QvCore, which gives the offline toast. It is then registered
        // online with a password flag, a username and the encrypted form of the info's auth code,
        // and with these the second run reaches the add screen.
        QvDevice device = device("WSET1");
        device.setPasswordSHA256(1);
        device.setUsername("adminapp2");
        device.setPassword(EncryptUtil.encryptPassword("auth"));
        put(device, 1);
        activity = start(DeviceWifiSetActivity.class, info);
        // A separate variable is needed because activity is reassigned and so cannot be used
        // inside the lambda.
        Activity screen = activity;
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        assertEquals("WSET1", next(activity, DeviceAddActivity.class).getUid());
        // The device core holds the SSID and then the password, each as hex of its bytes in the
        // default charset.
        assertArrayEquals(new String[]{HexCodec.encode("Home".getBytes()), HexCodec.encode("secret99".getBytes())},
                QvDeviceCore.getInstance().getWifiInfo("WSET1"));
    }

    @Test
    public void voiceWifiPlaysUntilStopped() {
        DeviceAddInfo info = new DeviceAddInfo("VOICE1", "auth", null);
        info.setTargetName("Home");
        info.setTargetPassword("secret99");
        VoiceWifiActivity activity = start(VoiceWifiActivity.class, info);
        // Play sets the voice interval to 150 and stop sets it back to 0; next moves on to the add
        // screen whatever the interval is.
        click(activity, R.id.play);
        assertEquals(150, DeviceQueryManager.getInstance().getVoiceInterval());
        click(activity, R.id.stop);
        assertEquals(0, DeviceQueryManager.getInstance().getVoiceInterval());
        click(activity, R.id.next);
        assertEquals("VOICE1", next(activity, DeviceAddActivity.class).getUid());
    }

    @Test
    public void deviceAddStoresAnOnlineDeviceOnce() throws Exception {
        put(device("ADD1"), 1);
        DeviceAddActivity activity = start(DeviceAddActivity.class, new DeviceAddInfo("ADD1", "auth", null));
        // The username is filled but the name is empty, so the empty-name toast comes before
        // anything is stored.
        type(activity, R.id.username, "admin");
        click(activity, R.id.add);
        assertEquals(toast(R.string.key_device_name_empty_hint), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.name, "Front door");
        click(activity, R.id.add);
        // The loading view shows while the add runs off the main thread; the screen finishing
        // marks that the add is done.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        Activity screen = activity;
        Idle.until(screen::isFinishing, 5000);
        assertEquals(toast(R.string.key_add_success), ShadowToast.getTextOfLatestToast());
        List<Device> devices = DbHelper.getDeviceList();
        assertEquals(1, devices.size());
        assertEquals("Front door", devices.get(0).getDeviceName());
        // Adding also stores a task for the uid, read back from task list 1, and sets status 19 of
        // the uid's alarm push.
        assertEquals("ADD1", DbHelper.getTaskList(1).get(0).getUid());
        assertTrue(QvAlarmCore.getInstance().getAlarmPush("ADD1").getStatus(19));

        // A new uid under the existing name is refused by name, and the stored uid under a new
        // name is refused by uid, so each of the two checks is hit on its own.
        activity = start(DeviceAddActivity.class, new DeviceAddInfo("ADD2", "auth", null));
        type(activity, R.id.username, "admin");
        type(activity, R.id.name, "Front door");
        click(activity, R.id.add);
        assertEquals(toast(R.string.key_device_name_exist_hint), ShadowToast.getTextOfLatestToast());
        activity = start(DeviceAddActivity.class, new DeviceAddInfo("ADD1", "auth", null));
        type(activity, R.id.username, "admin");
        type(activity, R.id.name, "Back door");
        click(activity, R.id.add);
        assertEquals(toast(R.string.key_uid_exist_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceAddReportsADeviceThatStaysOffline() throws Exception {
        // Status 0 keeps OFF1 offline while the screen waits. It gives up with the offline text
        // followed by a result code of -2.
        put(device("OFF1"), 0);
        DeviceAddActivity activity = start(DeviceAddActivity.class, new DeviceAddInfo("OFF1", "auth", null));
        type(activity, R.id.username, "admin");
        type(activity, R.id.name, "Garage");
        click(activity, R.id.add);
        String offline = toast(R.string.key_device_offline) + " : -2";
        // Waits up to 25 seconds for that exact text, then checks that loading is hidden, nothing
        // was stored and QvCore reports OFF1 as not queried.
        Idle.until(() -> offline.equals(ShadowToast.getTextOfLatestToast()), 25000);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(DbHelper.getDeviceList().isEmpty());
        assertFalse(QvCore.getInstance().isQueried("OFF1"));
    }
}
