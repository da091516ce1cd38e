// Stand-in for DBFlow 4's QueryBuilder (com.raizlabs.android.dbflow, not served): only the quoting of names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Backtick-quotes a column or table name unless it is quoted already. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name.replace("`", "") + "`";
    }
}
