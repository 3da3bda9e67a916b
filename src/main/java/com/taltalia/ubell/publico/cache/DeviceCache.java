package com.taltalia.ubell.publico.cache;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Devices by uid, loaded from the database on first use.
 */
public class DeviceCache {
    private static final Map<String, Device> devices = new ConcurrentHashMap<>();

    /**
     * Null when the uid is neither cached nor stored.
     */
    public static Device getDevice(String uid) {
        Device device = devices.get(uid);
        if (device == null) {
            device = SQLite.select().from(Device.class).where(DeviceAdapter.CID.eq(uid)).querySingle();
            if (device != null) {
                devices.put(uid, device);
            }
        }
        return device;
    }

    public static void putDevice(Device device) {
        devices.put(device.getCid(), device);
    }
}
