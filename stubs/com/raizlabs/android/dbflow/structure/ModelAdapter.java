// Stand-in for DBFlow's ModelAdapter: maps a model class to its table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<T> getModelClass();
    public abstract String getTableName();
    public abstract Property getProperty(String columnName);
    public abstract IProperty[] getAllColumnProperties();
    public abstract boolean exists(T model, DatabaseWrapper wrapper);
    public abstract void bindToInsertValues(ContentValues values, T model);
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);
    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);
    public abstract void loadFromCursor(FlowCursor cursor, T model);
    public abstract OperatorGroup getPrimaryConditionClause(T model);
    public abstract String getCreationQuery();
    public abstract String getCompiledStatementQuery();
    public abstract String getUpdateStatementQuery();
    public abstract String getDeleteStatementQuery();
    public abstract T newInstance();

    /** Updates the model's row when it exists, else inserts it; true when a row was written. */
    public boolean save(T model) {
        DatabaseWrapper db = FlowManager.getWritableDatabase();
        boolean update = exists(model, db);
        DatabaseStatement st =
                db.compileStatement(update ? getUpdateStatementQuery() : getCompiledStatementQuery());
        try {
            if (update) {
                bindToUpdateStatement(st, model);
                // An update that changes no row returns false here; DBFlow's save then inserts the
                // model instead.
                return st.executeUpdateDelete() > 0;
            }
            bindToInsertStatement(st, model, 0);
            // Unlike DBFlow, no auto-increment id is copied back into the model after the insert.
            return st.executeInsert() != -1;
        } finally {
            st.close();
        }
    }
}
