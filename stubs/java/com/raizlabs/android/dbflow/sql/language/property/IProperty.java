// Stand-in for DBFlow 4's IProperty (com.raizlabs.android.dbflow, not served): a column that a statement can name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name. */
    String getQuery();
}
