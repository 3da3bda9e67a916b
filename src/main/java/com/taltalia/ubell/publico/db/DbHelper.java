/*
 * Static DBFlow queries: all stored devices, or the tasks of one type. Each runs on the calling
 * thread and returns the matching rows as a list.
 */
package com.taltalia.ubell.publico.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceTask;
import com.taltalia.ubell.publico.entity.DeviceTaskAdapter;

import java.util.List;

public class DbHelper {

    public static List<Device> getDeviceList() {
        return SQLite.select().from(Device.class).queryList();
    }

    public static List<DeviceTask> getTaskList(int type) {
        return SQLite.select().from(DeviceTask.class).where(DeviceTaskAdapter.TYPE.eq(type)).queryList();
    }
}
