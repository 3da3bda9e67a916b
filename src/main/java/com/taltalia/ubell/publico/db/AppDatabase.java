/*
 * Describes the app's DBFlow database by registering one model adapter per table. App hands an
 * instance to FlowManager.init, so the tables known are those whose adapters are added here.
 */
package com.taltalia.ubell.publico.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.taltalia.ubell.publico.entity.AppInfoAdapter;
import com.taltalia.ubell.publico.entity.DeviceAdapter;
import com.taltalia.ubell.publico.entity.DeviceTaskAdapter;

/**
 * The app's database and the tables it holds.
 */
public class AppDatabase extends DatabaseDefinition {

    public AppDatabase() {
        addModelAdapter(new AppInfoAdapter(this));
        addModelAdapter(new DeviceAdapter(this));
        addModelAdapter(new DeviceTaskAdapter(this));
    }

    @Override
    public String getDatabaseName() {
        return "ubell.db";
    }
}
