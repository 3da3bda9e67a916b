/*
 * Checks that the share, alarm and device-add entities survive a Parcel round trip, and how
 * DeviceShareInfo turns a comma-separated list of power codes into flags and back. Each round trip
 * writes the object, rewinds the parcel and rebuilds the object with the class's CREATOR.
 */
package com.taltalia.ubell.publico.entity;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityParcelTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Reading must start where writing began; without the rewind, createFromParcel would read
        // past the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The reader must consume exactly the bytes that were written, so a field that is written
        // but not read, or read twice, makes this fail.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        return copy;
    }

    @Test
    public void sharePowersListGrantedCodesInFixedOrder() {
        DeviceShareInfo share = new DeviceShareInfo();
        share.setPowers("1001,4");
        // Codes come back in a fixed order rather than the order given, so "1001,4" becomes
        // "4,1001".
        assertEquals("4,1001", share.getPowers());
        share.setPower1(false);
        share.setPower3(true);
        // Clearing power 1, which was already unset, changes nothing, and granting power 3 puts it
        // before 4 and 1001.
        assertEquals("3,4,1001", share.getPowers());
        assertFalse(share.hasPower1());
        share.setPowers(null);
        // A null list clears every power and renders as an empty string.
        assertEquals("", share.getPowers());
    }

    @Test
    public void shareInfoSurvivesParcel() {
        DeviceShareInfo share = new DeviceShareInfo();
        share.setUid("U1");
        share.setShareCode("code");
        share.setOemId("oem");
        share.setAppVersion("2.1");
        share.setCount(3);
        share.setLimits(7);
        share.setId("id");
        share.setPower3(true);
        share.setPower4(false);
        DeviceShareInfo copy = roundTrip(share, DeviceShareInfo.CREATOR);
        // The powers map text is cut from both strings, and the powers are checked through
        // hasPower3 and hasPower4 instead.
        assertEquals(share.toString().replaceAll("powersMap=.*", ""), copy.toString().replaceAll("powersMap=.*", ""));
        assertTrue(copy.hasPower3());
        assertFalse(copy.hasPower4());
    }

    @Test
    public void alarmMessageSurvivesParcel() {
        AlarmMessageInfo alarm = new AlarmMessageInfo("a1", "C1", 2, "Door", 4,
                AlarmMessageInfo.ALARM_TYPE_CALL, "2024-01-01 10:00:00", AlarmMessageInfo.PUSH_MODE_FCM);
        AlarmMessageInfo copy = roundTrip(alarm, AlarmMessageInfo.CREATOR);
        assertEquals(alarm.toString(), copy.toString());
    }

    @Test
    public void deviceAddInfoSurvivesParcelWithDefaultsAndNulls() {
        DeviceAddInfo add = new DeviceAddInfo("U1", "auth", null);
        add.setApPassword("secret");
        add.setUserCameraNum(2);
        add.setUserCctvNum(1);
        DeviceAddInfo copy = roundTrip(add, DeviceAddInfo.CREATOR);
        assertEquals(add.toString(), copy.toString());
        // addType and retryCount were never set, so their defaults of -1 and 1 must survive the
        // parcel, as must the null third constructor argument.
        assertEquals(-1, copy.getAddType());
        assertEquals(1, copy.getRetryCount());
    }
}
