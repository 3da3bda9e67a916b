package com.taltalia.ubell.publico.helper;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.taltalia.common.util.WifiUtil;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.cache.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

/**
 * Device rules shared by the add flow: online status, storing a new device, the LAN search and
 * matching a device to its access point.
 */
public class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    private DeviceHelper() {
    }

    /**
     * Only status 1 is online; 0 is offline and -1 means no status was read.
     */
    public boolean isOnline(int status) {
        return status == 1;
    }

    /**
     * Stores the device in the database and DeviceCache, then emits true. alarmEnabled sets the
     * call alarm in its alarm state.
     */
    public Observable<Boolean> addDevice(DeviceAddInfo info, boolean alarmEnabled) {
        return Observable.fromCallable(() -> {
            Device device = new Device();
            device.setCid(info.getUid());
            device.setDeviceName(info.getName());
            device.setUsername(info.getUsername());
            device.setAuthCode(info.getAuthCode());
            device.setAlarmState(DataUtil.setLongState(0, AlarmMessageInfo.ALARM_TYPE_CALL, alarmEnabled));
            device.save();
            DeviceCache.putDevice(device);
            return true;
        });
    }

    public Observable<List<QvDevice>> searchDevices() {
        return QvDeviceCore.getInstance().searchDevices();
    }

    /**
     * From the capabilities of the scanned network with this SSID: 0 open, 1 WEP, 2 WPA/WPA2
     * personal, 3 enterprise; -1 when no scanned network has this SSID.
     */
    public int getSecurityType(String ssid) {
        for (ScanResult result : WifiUtil.getInstance().startScan(false).blockingFirst()) {
            if (TextUtils.equals(ssid, WifiUtil.formatSsid(result.SSID))) {
                String capabilities = String.valueOf(result.capabilities);
                if (capabilities.contains("EAP")) {
                    return 3;
                }
                if (capabilities.contains("PSK")) {
                    return 2;
                }
                return capabilities.contains("WEP") ? 1 : 0;
            }
        }
        return -1;
    }

    /**
     * A device's access point carries its uid in its SSID, in any letter case.
     */
    public boolean matchDeviceSsid(String uid, String ssid) {
        return !TextUtils.isEmpty(uid) && ssid != null
                && ssid.toUpperCase(Locale.ROOT).contains(uid.toUpperCase(Locale.ROOT));
    }
}
