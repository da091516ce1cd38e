// Stand-in for DBFlow 4's Property (com.raizlabs.android.dbflow, not served): a column of a model's table that makes
// the conditions and assignments of a statement.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.List;

public class Property<T> implements IProperty {

    final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    /** The value as the column stores it; a type-converted property converts it first. */
    Object toDatabaseValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return Operator.eq(columnName, toDatabaseValue(value));
    }

    public Operator<T> isNull() {
        return Operator.isNull(columnName);
    }

    @SafeVarargs
    public final Operator<T> in(T first, T... rest) {
        List<Object> values = new ArrayList<>();
        values.add(toDatabaseValue(first));
        for (T value : rest) {
            values.add(toDatabaseValue(value));
        }
        return Operator.in(columnName, values);
    }
}
