// Stand-in for DBFlow 4's Select (com.raizlabs.android.dbflow, not served): SELECT <columns> FROM a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "SELECT " + columns + " FROM ");
    }
}
