// Stand-in for DBFlow's QueryBuilder (identifier quoting only).
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() >= 2 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
