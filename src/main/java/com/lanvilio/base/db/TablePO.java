/*
 * Describes one database table as an ordered list of column objects that hold both the schema and
 * one row's values. Subclasses register columns with addCloumn. toString turns them into a CREATE
 * TABLE statement through mapType. fillContentValues copies the current values out for writing,
 * and obtainRawDataFromCursor writes a cursor row back into the same column objects. Because the
 * values live in the columns, one instance holds one row at a time.
 */
package com.lanvilio.base.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TablePO {
    private static final String TAG = "AbsDbHelper";
    List<CloumnPO> cloumns = new ArrayList<CloumnPO>();
    private String name;

    protected TablePO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void addCloumn(CloumnPO cloumnPO) {
        cloumns.add(cloumnPO);
    }

    /**
     * Builds the statement with commas only between columns and logs it on every call; for
     * example, an Integer primary key id marked increment plus a String title gives "CREATE TABLE
     * t(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT)".
     */
    @Override
    public String toString() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(name);
        sql.append("(");
        boolean first = true;
        for (CloumnPO cloumnPO : cloumns) {
            if (first) {
                first = false;
            } else {
                sql.append(",");
            }
            sql.append(cloumnPO.getName());
            sql.append(" ");
            sql.append(mapType(cloumnPO.getType()));
            if (cloumnPO.isPrimary()) {
                sql.append(" PRIMARY KEY");
            }
            // Only an Integer primary key gets AUTOINCREMENT; a Long primary key marked increment
            // gets PRIMARY KEY alone, although both map to INTEGER.
            if (cloumnPO.isPrimary() && cloumnPO.isIncreament() && Integer.class.equals(cloumnPO.getType())) {
                sql.append(" AUTOINCREMENT");
            }
        }
        sql.append(")");
        YLog.e(TAG, sql.toString());
        return sql.toString();
    }

    /**
     * Produces "{name:value,...}" from the current values, e.g. {id:3,title:abc}; a null value
     * prints as null.
     */
    public String getLogContent() {
        StringBuffer sql = new StringBuffer();
        sql.append("{");
        boolean first = true;
        for (CloumnPO cloumnPO : cloumns) {
            if (first) {
                first = false;
            } else {
                sql.append(",");
            }
            sql.append(cloumnPO.getName());
            sql.append(":");
            sql.append(cloumnPO.getValue());
        }
        sql.append("}");
        return sql.toString();
    }

    /**
     * Boolean is stored as a 0/1 INTEGER and every handled array as TEXT. Any other class,
     * including primitive int or long, throws a RuntimeException, so a column of such a type makes
     * toString fail.
     */
    public static String mapType(Class<?> classInfo) {
        if (Integer.class.equals(classInfo) || Long.class.equals(classInfo) || Boolean.class.equals(classInfo)) {
            return "INTEGER";
        } else if (String.class.equals(classInfo) || Long[].class.equals(classInfo) || String[].class.equals(classInfo) || Boolean[].class.equals(classInfo) || int[].class.equals(classInfo)) {
            return "TEXT";
        } else {
            throw new RuntimeException("数据类型不是int或String");
        }
    }

    /**
     * 生成ContentValues
     *
     * @param values
     * @param defaultValue 显示设置为NULL的是否在SQL中显示
     */
    public final void fillContentValues(ContentValues values, boolean defaultValue) {
        for (CloumnPO cloumnPO : cloumns) {
            // A null value is matched by the column's declared type below and written as that
            // type's default when defaultValue is false.
            if (defaultValue && cloumnPO.getValue() == null) {
                continue;
            }
            // isOfType routes a non-null value by its own runtime class rather than the declared
            // column type; a value matching none of the eight classes is not written.
            if (isOfType(cloumnPO, String.class)) {
                String value = (String) cloumnPO.getValue();
                values.put(cloumnPO.getName(), value == null ? "" : value);
            } else if (isOfType(cloumnPO, Integer.class)) {
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? 0 : (Integer) cloumnPO.getValue());
            } else if (isOfType(cloumnPO, Long.class)) {
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? 0 : (Long) cloumnPO.getValue());
            } else if (isOfType(cloumnPO, Boolean.class)) {
                // A null Boolean is written as 1, so it reads back as true.
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? 1 : ((boolean) cloumnPO.getValue() ? 1 : 0));
            } else if (isOfType(cloumnPO, int[].class)) {
                // Arrays are stored as their Arrays.toString text, e.g. int[]{1,2} becomes "[1,
                // 2]"; the reader passes that text to DataBaseUtils.
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? "" : Arrays.toString((int[]) cloumnPO.getValue()));
            } else if (isOfType(cloumnPO, String[].class)) {
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? "" : Arrays.toString((String[]) cloumnPO.getValue()));
            } else if (isOfType(cloumnPO, Boolean[].class)) {
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? "" : Arrays.toString((Boolean[]) cloumnPO.getValue()));
            } else if (isOfType(cloumnPO, Long[].class)) {
                values.put(cloumnPO.getName(), cloumnPO.getValue() == null ? "" : Arrays.toString((Long[]) cloumnPO.getValue()));
            }
        }
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on a row. Each
     * column index is looked up by name. A column of any other type keeps its previous value.
     */
    public static void obtainRawDataFromCursor(Cursor cursor, TablePO tablePO) {
        for (CloumnPO cloumnPO : tablePO.cloumns) {
            if (String.class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(cursor.getString(cursor.getColumnIndex(cloumnPO.getName())));
            } else if (Integer.class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(cursor.getInt(cursor.getColumnIndex(cloumnPO.getName())));
            } else if (Long.class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(cursor.getLong(cursor.getColumnIndex(cloumnPO.getName())));
            } else if (Boolean.class.equals(cloumnPO.getType())) {
                // Only a stored 1 reads back as true; any other integer gives false.
                cloumnPO.setValue(cursor.getInt(cursor.getColumnIndex(cloumnPO.getName())) == 1);
            } else if (String[].class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(DataBaseUtils.castObjectArray(cursor.getString(cursor.getColumnIndex(cloumnPO.getName())), String.class));
            } else if (int[].class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(DataBaseUtils.castIntArray(cursor.getString(cursor.getColumnIndex(cloumnPO.getName()))));
            } else if (Boolean[].class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(DataBaseUtils.castBooleanArray(cursor.getString(cursor.getColumnIndex(cloumnPO.getName()))));
            } else if (Long[].class.equals(cloumnPO.getType())) {
                cloumnPO.setValue(DataBaseUtils.castLongArray(cursor.getString(cursor.getColumnIndex(cloumnPO.getName()))));
            }
        }
    }


    /**
     * A null has no runtime class, so it is matched against the declared type instead; a null in a
     * Long column thus takes the Long branch and is written as 0.
     */
    private static boolean isOfType(CloumnPO cloumnPO, Class<?> type) {
        Object value = cloumnPO.getValue();
        return value == null ? type.equals(cloumnPO.getType()) : type.isInstance(value);
    }

    public abstract <T extends TablePO> T newInstance();
}
