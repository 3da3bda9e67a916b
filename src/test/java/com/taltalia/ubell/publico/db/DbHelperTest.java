/*
 * Checks that devices and device tasks written with save() come back through DbHelper's queries.
 * Saving the same object again updates its row instead of adding one, and task lists are filtered
 * by the task type passed in.
 */
package com.taltalia.ubell.publico.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalia.ubell.publico.cache.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceTask;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void devicesAndTasksRoundTripThroughTheDatabase() {
        Device device = new Device();
        device.setCid("DB1");
        device.setDeviceName("Hall");
        device.setShareState(1);
        device.setAlarmState(5);
        device.save();
        // This is a second save of the same device under a new name, so the list below must still
        // hold one row, now named Porch.
        device.setDeviceName("Porch");
        device.save();

        List<Device> devices = DbHelper.getDeviceList();
        assertEquals(1, devices.size());
        assertEquals("Porch", devices.get(0).getDeviceName());
        assertEquals(5, devices.get(0).getAlarmState());
        // Share state 1 is read back as shared through DeviceCache, which is looked up by the cid.
        assertTrue(DeviceCache.getDevice("DB1").isShared());

        DeviceTask init = new DeviceTask();
        init.setType(1);
        init.setUid("DB1");
        init.save();
        // Saving init twice must not add a second type-1 row, so getTaskList(1) below returns
        // exactly one task.
        init.save();
        DeviceTask other = new DeviceTask();
        other.setType(2);
        other.setUid("DB1");
        other.save();
        List<DeviceTask> tasks = DbHelper.getTaskList(1);
        assertEquals(1, tasks.size());
        assertEquals("DB1", tasks.get(0).getUid());
        assertEquals(1, DbHelper.getTaskList(2).size());
    }
}
