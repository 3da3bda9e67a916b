/*
 * Checks how Device and its helper types decode hex strings: abilities from the transparent
 * basedata, channel counts and per-channel on, lock and talk bits from the channels info, and
 * channel-type codes from a filter string. It also covers the switch-state bit setters and the
 * conversion to QvDevice.
 */
package com.taltalia.ubell.publico.entity;

import static org.junit.Assert.*;

import com.taltalia.publico.entity.QvDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void abilitiesComeFromTransparentBasedata() {
        Device device = new Device();
        device.setCid("C1");
        device.setTransparentBasedata("0a0b0182080900");
        DeviceAbility ability = device.getDeviceAbility();
        assertEquals(0x0b, ability.subType);
        assertTrue(ability.isAbility0_0());
        assertFalse(ability.isAbility1_0());
        assertTrue(ability.isAbility1_1());
        assertTrue(ability.isAbility2_3());
        assertTrue(ability.isAbility3_3());
    }

    @Test
    public void badBasedataThrowsOnSetButGivesNoAbilitiesWhenRead() {
        Device device = new Device();
        // The setter rejects an odd-length hex string, and reading the abilities afterwards still
        // yields four zero bytes instead of failing.
        assertThrows(IllegalArgumentException.class, () -> device.setTransparentBasedata("abc"));
        assertArrayEquals(new byte[4], device.getDeviceAbility().abilities);
        assertArrayEquals(new byte[4], new DeviceAbility("C", new byte[]{1, 2, 3, 4}).abilities);
        // Ability bytes start at index 2 of the input and are padded to four, so {1,2,3,4,5} gives
        // {3,4,5,0} while a four-byte input gives all zeros.
        assertArrayEquals(new byte[]{3, 4, 5, 0}, new DeviceAbility("C", new byte[]{1, 2, 3, 4, 5}).abilities);
    }

    @Test
    public void channelCountsComeFromChannelsInfoUntilCleared() {
        Device device = new Device();
        // With no channels info, a device reports one channel and no sub-channels.
        assertEquals(1, device.getChannelCount());
        assertEquals(0, device.getSubChannelCount());
        device.setChannelsInfo("00030201");
        // Setting the info alone leaves the count at 1. Only after clearDeviceChannelsInfo do the
        // counts become 2 and 1.
        assertEquals(1, device.getChannelCount());
        device.clearDeviceChannelsInfo();
        assertEquals(2, device.getChannelCount());
        assertEquals(1, device.getSubChannelCount());
    }

    @Test
    public void switchBitsAreSetAndClearedAlone() {
        Device device = new Device();
        device.setSwitchStateBit0(true);
        device.setSwitchStateBit30(true);
        // Bits are set independently in a long, so bits 0 and 30 together give 1 | 1 << 30, and
        // clearing bit 0 below leaves bit 30 set.
        assertEquals(1L | 1L << 30, device.getDeviceSwitchState());
        device.setSwitchStateBit0(false);
        assertFalse(device.isSwitchStateBit0());
        assertTrue(device.isSwitchStateBit30());
    }

    @Test
    public void toQvDeviceCarriesConnectionAndAuth() {
        Device device = new Device();
        device.setCid("C1");
        device.setAuthCode("auth");
        device.setPort(8000);
        QvDevice qv = device.toQvDevice();
        assertEquals("C1", qv.getUmid());
        // The username is the same for every converted device, while the cid, auth code and port
        // are copied across.
        assertEquals("adminapp", qv.getUsername());
        assertEquals("auth", qv.getAuthCode());
        assertEquals(8000, qv.getPort());
    }

    @Test
    public void parsesStateLockAndTalkSections() {
        // 5 channels, 4 cameras, 1 CCTV; state byte, 5 lock bytes, talk byte
        DeviceChannelsInfo info = new DeviceChannelsInfo("000504011f02000000000e");
        assertEquals(4, info.getCameraNum());
        // The state byte 1f has its low five bits set, so channels 1 to 5 are on and channel 6 is
        // off. A channel beyond that byte, such as 99, counts as on.
        assertTrue(info.isChannelOn(5));
        assertFalse(info.isChannelOn(6));
        assertTrue(info.isChannelOn(99));
        // Lock and talk bits are numbered from 1. The lock byte 02 sets bit 1, so index 2 is
        // locked and index 1 is not. The talk byte 0e leaves bit 0 clear and sets bit 1, so talk 1
        // is off and talk 2 is on.
        assertTrue(info.isChannelLocked(1, 2));
        assertFalse(info.isChannelLocked(1, 1));
        assertFalse(info.isTalkEnabled(1));
        assertTrue(info.isTalkEnabled(2));
    }

    @Test
    public void missingSectionsCountAsOnLockedAndEnabled() {
        DeviceChannelsInfo info = new DeviceChannelsInfo("000201");
        assertTrue(info.isChannelOn(1));
        // Info without the later sections compares equal to info built from a null string.
        assertEquals(info, new DeviceChannelsInfo((String) null));
        assertNotEquals(info, new DeviceChannelsInfo("00010100"));
        // 2 channels: state byte, then only 1 of the 2 lock bytes
        DeviceChannelsInfo cut = new DeviceChannelsInfo("000201010000");
        // Channel 1 reads as off from the state byte, but the cut-short lock section is treated
        // like a missing one: the channel reads as locked and talk as enabled.
        assertFalse(cut.isChannelOn(1));
        assertTrue(cut.isChannelLocked(1, 1));
        assertTrue(cut.isTalkEnabled(1));
    }

    @Test
    public void channelTypesMatchWholeCodes() {
        ChannelTypeFilter all = new ChannelTypeFilter("All");
        // "All" enables every type.
        assertTrue(all.hasType1() && all.hasType3() && all.hasType4() && all.hasType1001());
        ChannelTypeFilter cctv = new ChannelTypeFilter("1001");
        assertTrue(cctv.hasType1001());
        // Codes match as whole values, so "1001" enables only type 1001 and not type 1.
        assertFalse(cctv.hasType1() || cctv.hasType3() || cctv.hasType4());
        ChannelTypeFilter none = new ChannelTypeFilter(null);
        assertFalse(none.hasType1() || none.hasType3() || none.hasType4() || none.hasType1001());
        // Filters built from equal non-null strings are equal.
        assertEquals(cctv, new ChannelTypeFilter("1001"));
        assertNotEquals(none, new ChannelTypeFilter(null));
    }
}
