// Stand-in for DBFlow's FlowCursor.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Reads columns by name; a missing column or SQL NULL gives the default. */
public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public Long getLongOrDefault(String column, Long defValue) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? defValue : getLong(index);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? null : getString(index);
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? 0 : getInt(index);
    }
}
