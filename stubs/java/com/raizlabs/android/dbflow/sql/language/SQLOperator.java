// Stand-in for DBFlow 4's SQLOperator (com.raizlabs.android.dbflow, not served): one condition or assignment that
// writes itself into a statement with '?' for each value and adds the values to bind.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
