// Stand-in for DBFlow's SQLOperator: a WHERE condition.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition's SQL, using ? placeholders, and adds its values to args in order. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
