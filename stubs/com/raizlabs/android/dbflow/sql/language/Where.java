// Stand-in for DBFlow's Where: runs the select with bound parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup group = OperatorGroup.clause();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
    }

    public T querySingle() {
        List<T> rows = load(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<T> queryList() {
        return load("");
    }

    /** True when a row matches; for a count select, when the count is above 0. */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (Cursor cursor = run(wrapper, from.count ? "" : " LIMIT 1")) {
            return cursor.moveToFirst() && (!from.count || cursor.getLong(0) > 0);
        }
    }

    private List<T> load(String suffix) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = run(FlowManager.getWritableDatabase(), suffix)) {
            FlowCursor row = new FlowCursor(cursor);
            while (cursor.moveToNext()) {
                T model = from.adapter.newInstance();
                from.adapter.loadFromCursor(row, model);
                models.add(model);
            }
        }
        return models;
    }

    private Cursor run(DatabaseWrapper db, String suffix) {
        StringBuilder sql = new StringBuilder(from.count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                .append(from.adapter.getTableName()).append(" WHERE ");
        List<Object> args = new ArrayList<>();
        group.appendConditionToQuery(sql, args);
        // The stub binds each value as a String argument, a null one as the text "null"; DBFlow
        // writes condition values into the SQL text itself.
        return db.rawQuery(sql.append(suffix).toString(),
                args.stream().map(String::valueOf).toArray(String[]::new));
    }
}
