/*
 * Checks DeviceHelper's status and Wi-Fi helpers: which status counts as online, whether an access
 * point name carries a device uid, and how the security type of a scanned network comes from its
 * capabilities string.
 */
package com.taltalia.ubell.publico.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    private final DeviceHelper helper = DeviceHelper.getInstance();

    @Test
    public void onlyStatusOneIsOnline() {
        // Only status 1 counts as online; 0 and negative values do not.
        assertTrue(helper.isOnline(1));
        assertFalse(helper.isOnline(0));
        assertFalse(helper.isOnline(-1));
    }

    @Test
    public void anAccessPointMatchesTheUidItCarries() {
        // Matching ignores case and needs the whole uid in the SSID. An empty uid or a null SSID
        // never matches.
        assertTrue(helper.matchDeviceSsid("ab12cd", "IPC_AB12CD"));
        assertFalse(helper.matchDeviceSsid("AB12CD", "IPC_AB12"));
        assertFalse(helper.matchDeviceSsid("", "IPC_AB12CD"));
        assertFalse(helper.matchDeviceSsid("AB12CD", null));
    }

    @Test
    public void securityTypeComesFromTheScannedCapabilities() {
        List<ScanResult> results = new ArrayList<>();
        String[][] networks = {{"Open", "[ESS]"}, {"Old", "[WEP][ESS]"}, {"Home", "[WPA2-PSK-CCMP][ESS]"}, {"Work", "[WPA2-EAP-CCMP][ESS]"}};
        for (String[] network : networks) {
            ScanResult result = new ScanResult();
            // The scan results hold quoted SSIDs while the lookups below use bare names, so the
            // helper is shown to match them with the quotes removed.
            result.SSID = "\"" + network[0] + "\"";
            result.capabilities = network[1];
            results.add(result);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        // Capabilities map to 0 for none, 1 for WEP, 2 for a PSK key and 3 for EAP. A name missing
        // from the scan gives -1.
        assertEquals(0, helper.getSecurityType("Open"));
        assertEquals(1, helper.getSecurityType("Old"));
        assertEquals(2, helper.getSecurityType("Home"));
        assertEquals(3, helper.getSecurityType("Work"));
        assertEquals(-1, helper.getSecurityType("Elsewhere"));
    }
}
