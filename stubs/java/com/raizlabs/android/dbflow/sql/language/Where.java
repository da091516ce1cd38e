// Stand-in for DBFlow 4's Where (com.raizlabs.android.dbflow, not served): builds the statement with '?' for every
// value, binds the values as parameters and runs it on the table's database (or on the one passed in, as in a
// migration); query results are loaded through the table's generated adapter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    private final String verb;
    String head = "";
    final List<Object> headArgs = new ArrayList<>();
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();

    Where(Class<T> table, String verb) {
        this.table = table;
        this.verb = verb;
    }

    /** Every condition must hold (AND). */
    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getInstanceAdapter(table);
    }

    private String sql(List<Object> args, String tail) {
        StringBuilder sql = new StringBuilder(verb).append(adapter().getTableName()).append(head);
        args.addAll(headArgs);
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        return sql.append(tail).toString();
    }

    private static DatabaseWrapper databaseOf(Class<?> table) {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private List<T> load(String tail) {
        List<Object> args = new ArrayList<>();
        String sql = sql(args, tail);
        ModelAdapter<T> adapter = adapter();
        List<T> models = new ArrayList<>();
        FlowCursor cursor = databaseOf(table).query(sql, args);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public List<T> queryList() {
        return load("");
    }

    /** The first row in the given order, or null when none matches. */
    public T querySingle() {
        List<T> models = load(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    /** True when a row matches; for a count, when the count is above zero. */
    public boolean hasData(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = database.query(sql(args, ""), args);
        try {
            return cursor.moveToFirst() && (!verb.contains("COUNT(") || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }

    /** Runs an UPDATE or DELETE on the given database. */
    public void execute(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        database.executeUpdateDelete(sql(args, ""), args);
    }

    public void execute() {
        execute(databaseOf(table));
    }

    public void query() {
        execute();
    }
}
