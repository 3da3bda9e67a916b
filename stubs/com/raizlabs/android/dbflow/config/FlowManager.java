// Stand-in for DBFlow's FlowManager: holds the current database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    /**
     * Holds one database at a time here; DBFlow keeps every registered database.
     */
    private static volatile DatabaseDefinition database;

    /** Opens the definition and makes it the current database, closing any earlier one. */
    public static void init(Context context, DatabaseDefinition definition) {
        if (database != null) {
            database.getWritableDatabase().close();
        }
        definition.open(context);
        database = definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = current().getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter registered for " + table.getName());
        }
        return adapter;
    }

    public static DatabaseWrapper getWritableDatabase() {
        return current().getWritableDatabase();
    }

    private static DatabaseDefinition current() {
        DatabaseDefinition db = database;
        if (db == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return db;
    }
}
