// Stand-in for DBFlow's From.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import java.util.List;

public class From<T> {
    final ModelAdapter<T> adapter;
    final boolean count;

    From(ModelAdapter<T> adapter, boolean count) {
        this.adapter = adapter;
        this.count = count;
    }

    /** The conditions are ANDed; none matches every row. */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public T querySingle() {
        return where().querySingle();
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
