// Stand-in for DBFlow's Operator: column = value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
        this.value = value;
    }

    /**
     * Binds the value through ?; DBFlow inlines it, escaped, into the SQL.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(columnName).append(value == null ? " IS NULL" : "=?");
        if (value != null) {
            args.add(value);
        }
    }
}
