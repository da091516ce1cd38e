// Stand-in for DBFlow 4's Set (com.raizlabs.android.dbflow, not served): the SET list of an UPDATE, each value bound
// as a parameter; with no where, it updates every row.
package com.raizlabs.android.dbflow.sql.language;

public class Set<T> extends Where<T> {

    Set(Class<T> table, SQLOperator[] assignments) {
        super(table, "UPDATE ");
        StringBuilder set = new StringBuilder(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                set.append(',');
            }
            assignments[i].appendConditionToQuery(set, headArgs);
        }
        head = set.toString();
    }
}
