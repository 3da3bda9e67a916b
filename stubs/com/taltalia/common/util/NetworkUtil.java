// Stand-in for the vendor SDK's network helper (current Wi-Fi SSID).
package com.taltalia.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtil {
    private NetworkUtil() {}

    /** The connected SSID without quotes, or "" when not connected. */
    public static String getWifiSsid() {
        WifiManager wm = (WifiManager) ContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) return "";
        return WifiUtil.formatSsid(ssid);
    }
}
