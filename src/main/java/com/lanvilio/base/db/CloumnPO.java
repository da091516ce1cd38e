/*
 * Holds a column's fixed description, set once in the constructor, and a mutable value, which is
 * the only field with a setter.
 */
package com.lanvilio.base.db;

/**
 * One column of a TablePO: name, Java type, key flags and the current row's value.
 */
public class CloumnPO {
    private final String name;
    private final Class<?> type;
    private final boolean primary;
    private final boolean increament;
    /**
     * Starts null and is never checked against type.
     */
    private Object value;

    public CloumnPO(String name, Class<?> type, boolean primary, boolean increament) {
        this.name = name;
        this.type = type;
        this.primary = primary;
        this.increament = increament;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isIncreament() {
        return increament;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
