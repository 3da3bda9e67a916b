/*
 * Checks AppConfig's stored settings: defaults for unset items, plain items written under their
 * own key, encrypted items that read back as given but are stored in another form, and secure
 * items kept under an encoded key.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private final AppConfig config = AppConfig.getInstance();

    @Test
    public void unsetItemsGiveTheirDefaults() {
        // Robolectric gives each test fresh preferences, so these values are the defaults of unset
        // items.
        assertFalse(config.isVibration());
        assertTrue(config.isNotificationSound());
        assertEquals(1, config.getApm());
        assertTrue(config.isAispEnabled());
        assertEquals(1, config.getAscm());
        assertEquals(120, config.getAdpt());
        assertEquals(1000, config.getAdptt());
        assertFalse(config.isAdm());
    }

    @Test
    public void plainItemsAreStoredAsGiven() {
        config.setApp("plain");
        config.setApm(0);
        // The plain item is written under the key "APP" with its value unchanged.
        assertEquals("plain", config.getPreferences().getString("APP", null));
        assertEquals(0, config.getApm());
    }

    @Test
    public void encryptedItemsAreNotStoredInPlainText() {
        config.setUsername("bob");
        config.setApt("token");
        assertEquals("bob", config.getUsername());
        assertEquals("token", config.getApt());
        // The string stored under the key differs from the value, while the getter returns the
        // original.
        assertNotEquals("bob", config.getPreferences().getString("username", null));
    }

    @Test
    public void secureItemsAreFoundByEncodedKeyAndRemoved() {
        config.setSecureItem("pin", "1234");
        assertEquals("1234", config.getSecureItem("pin"));
        // The item is not stored under "si_pin", so lookups go through the encoded key.
        assertFalse(config.getPreferences().contains("si_pin"));
        config.removeSecureItem("pin");
        assertNull(config.getSecureItem("pin"));
        config.removeSecureItem("missing");
        // Removing a missing item does nothing, and removing "pin" leaves no entries behind.
        assertTrue(config.getPreferences().getAll().isEmpty());
    }
}
