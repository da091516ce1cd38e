// Stand-in for DBFlow 4's From (com.raizlabs.android.dbflow, not served): a statement on one table, before any
// condition; it runs as is (every row) or takes conditions through where.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {

    From(Class<T> table, String verb) {
        super(table, verb);
    }
}
