// Stand-in for DBFlow's DatabaseDefinition: one database and its model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private DatabaseWrapper database;

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) adapters.get(table);
    }

    public void open(Context context) {
        DatabaseWrapper db = new DatabaseWrapper(
                context.openOrCreateDatabase(getDatabaseName(), Context.MODE_PRIVATE, null));
        for (ModelAdapter<?> adapter : adapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
        database = db;
    }

    /**
     * Throws until open has run; DBFlow instead opens its database on first use.
     */
    public DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            throw new IllegalStateException(getDatabaseName() + " is not open");
        }
        return database;
    }
}
