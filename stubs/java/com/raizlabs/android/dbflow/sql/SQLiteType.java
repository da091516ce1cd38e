// Stand-in for DBFlow 4's SQLiteType (com.raizlabs.android.dbflow, not served): the column types a migration adds.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
