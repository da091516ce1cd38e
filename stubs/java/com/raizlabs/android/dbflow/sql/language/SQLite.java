// Stand-in for DBFlow 4's SQLite entry point (com.raizlabs.android.dbflow, not served): select, count, update and
// delete statements over the tables the generated *_Table classes describe.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }
}
