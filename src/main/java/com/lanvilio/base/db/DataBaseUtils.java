/*
 * split strips the brackets and cuts the text on ", ". castObjectArray builds each element through
 * the type's String constructor, and castIntArray parses ints. The Boolean and Long forms delegate
 * to castObjectArray.
 */
package com.lanvilio.base.db;

import android.text.TextUtils;

import java.lang.reflect.Array;

/**
 * Reads back arrays that TablePO stored as Arrays.toString text, e.g. "[1, 2]".
 */
public class DataBaseUtils {

    private static String[] split(String text) {
        // Empty text or "null" gives a null array, while "[]" gives an empty one.
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            return null;
        }
        String body = text.trim();
        if (body.startsWith("[") && body.endsWith("]")) {
            // Brackets are optional, so "1, 2" reads like "[1, 2]".
            body = body.substring(1, body.length() - 1);
        }
        if (body.trim().isEmpty()) {
            return new String[0];
        }
        // Limit -1 keeps a trailing empty element, e.g. "[a, ]" gives "a" and "".
        return body.split(", ", -1);
    }

    /**
     * Elements are made with the type's String constructor, e.g. String.class.
     */
    public static <T> T[] castObjectArray(String text, Class<T> type) {
        String[] parts = split(text);
        if (parts == null) {
            return null;
        }
        T[] result = (T[]) Array.newInstance(type, parts.length);
        try {
            for (int i = 0; i < parts.length; i++) {
                // A "null" element becomes null. Any failure is wrapped, e.g. "[1, x]" read as
                // Long, or a type with no String constructor.
                result[i] = "null".equals(parts[i]) ? null : type.getConstructor(String.class).newInstance(parts[i]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + type + " from " + text, e);
        }
        return result;
    }

    public static int[] castIntArray(String text) {
        String[] parts = split(text);
        if (parts == null) {
            return null;
        }
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A "null" element here throws NumberFormatException unwrapped, since an int cannot be
            // null.
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    public static Boolean[] castBooleanArray(String text) {
        return castObjectArray(text, Boolean.class);
    }

    public static Long[] castLongArray(String text) {
        return castObjectArray(text, Long.class);
    }
}
