// Stand-in for DBFlow's SQLite.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {
    public static Select select() {
        return new Select(false);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }
}
