// Stand-in for the vendor SDK's Wi-Fi scan/connect helper, built on WifiManager.
package com.taltalia.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class WifiUtil {
    private static final WifiUtil INSTANCE = new WifiUtil();

    public interface ConnectCallback {
        void onConnect();

        /** 1: access point not in scan results, 2: addNetwork failed, 3: enableNetwork failed. */
        void onDisConnect(int error);
    }

    private WifiUtil() {}

    public static WifiUtil getInstance() {
        return INSTANCE;
    }

    private static WifiManager wifi() {
        return (WifiManager) ContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static List<ScanResult> results(WifiManager wm) {
        List<ScanResult> list = wm.getScanResults();
        return list == null ? new ArrayList<>() : list;
    }

    public Observable<List<ScanResult>> startScan(boolean rescan) {
        return Observable.fromCallable(() -> {
            WifiManager wm = wifi();
            if (rescan) wm.startScan();
            return results(wm);
        });
    }

    public void connect(Activity activity, String ssid, String uid, boolean disableOthers, ConnectCallback callback) {
        Logger.info("connect " + ssid + " for " + uid);
        WifiManager wm = wifi();
        String target = formatSsid(ssid);
        boolean found = false;
        for (ScanResult sr : results(wm)) {
            if (target != null && target.equals(formatSsid(sr.SSID))) {
                found = true;
                break;
            }
        }
        if (!found) {
            callback.onDisConnect(1);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + target + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int netId = wm.addNetwork(config);
        if (netId == -1) {
            callback.onDisConnect(2);
            return;
        }
        if (!wm.enableNetwork(netId, disableOthers)) {
            callback.onDisConnect(3);
            return;
        }
        wm.reconnect();
        callback.onConnect();
    }

    /** Drops one pair of surrounding double quotes; null stays null. */
    public static String formatSsid(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
