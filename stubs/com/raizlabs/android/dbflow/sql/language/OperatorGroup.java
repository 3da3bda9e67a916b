// Stand-in for DBFlow's OperatorGroup: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    /** An empty group is always true (1=1). */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        // DBFlow omits an empty WHERE; this stub writes one, kept valid by 1=1.
        sql.append(conditions.isEmpty() ? "(1=1" : "(");
        for (int i = 0; i < conditions.size(); i++) {
            conditions.get(i).appendConditionToQuery(sql.append(i > 0 ? " AND " : ""), args);
        }
        sql.append(')');
    }
}
