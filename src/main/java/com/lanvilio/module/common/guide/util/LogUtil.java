/*
 * Offers static logging entry points at five levels, each with and without a Throwable, but every
 * body is empty, so calls have no effect. A private helper can build a tag naming the calling
 * class, method and line.
 */
package com.lanvilio.module.common.guide.util;

import android.text.TextUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public class LogUtil {

    private static final String tagPrefix = "Guide";
    private static final int NONE = 0x8;
    public static final int level = NONE;

    public static void v(String msg) {
    }

    public static void v(String msg, Throwable tr) {
    }

    public static void d(String msg) {
    }

    public static void d(String msg, Throwable tr) {
    }

    public static void i(String msg) {
    }

    public static void i(String msg, Throwable tr) {
    }

    public static void w(String msg) {
    }

    public static void w(String msg, Throwable tr) {
    }

    public static void e(String msg) {
    }

    public static void e(String msg, Throwable tr) {
    }

    private static String generateTag() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(Locale.CHINA, tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + ":" + tag;
        return tag;
    }
}
