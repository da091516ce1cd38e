// Stand-in for DBFlow 4's Operator (com.raizlabs.android.dbflow, not served): `column`=?, `column` IN (?,...) or
// `column` IS NULL.
// Values are bound as parameters: booleans as 1/0, classes with a registered TypeConverter as their column value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final List<Object> values = new ArrayList<>();

    Operator(String columnName, String operation, List<?> values) {
        this.columnName = columnName;
        this.operation = operation;
        for (Object value : values) {
            this.values.add(toDatabaseValue(value));
        }
    }

    public static <T> Operator<T> eq(String columnName, Object value) {
        List<Object> values = new ArrayList<>();
        values.add(value);
        return new Operator<>(columnName, "=", values);
    }

    public static <T> Operator<T> isNull(String columnName) {
        return new Operator<>(columnName, " IS NULL", new ArrayList<>());
    }

    public static <T> Operator<T> in(String columnName, List<?> values) {
        return new Operator<>(columnName, "IN", values);
    }

    @SuppressWarnings("unchecked")
    private static Object toDatabaseValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value == null || value instanceof Number || value instanceof String || value instanceof byte[]) {
            return value;
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        return converter != null ? toDatabaseValue(converter.getDBValue(value)) : value.toString();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName);
        if ("IN".equals(operation)) {
            query.append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
            }
            query.append(')');
        } else {
            // Values reach the statement only as bound args, whereas DBFlow writes them into the
            // SQL text as escaped literals.
            query.append(operation).append(values.isEmpty() ? "" : "?");
        }
        args.addAll(values);
    }
}
