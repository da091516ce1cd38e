/*
 * Groups debug logging by topic: each public overload picks a fixed tag such as "timer" or "frame"
 * and passes the message on. The key/value forms build "key -> value". Most overloads route
 * through the private log helpers, while coop and screenCaptureMenu write to YLog directly under a
 * "p--" tag.
 */
package com.lanvilio.ylservice.utils;

import com.lanvilio.base.debug.YLog;

public class PUtils {
    public static void temp(String key, Object log) {
        log("temp", key, log);
    }

    public static void temp(Object log) {
        // Concatenating with "" turns a null argument into the text "null" instead of throwing.
        log("temp", log + "");
    }

    public static void whLog(String key, Object log) {
        log("stream", key, log);
    }

    public static void frameRate(String key, Object log) {
        log("frame", key, log);
    }

    public static void frameRate(Object log) {
        log("frame", log + "");
    }

    public static void orientation(String key, Object log) {
        logI("orientation", key, log);
    }

    public static void orientation(Object log) {
        // Unlike the other single-argument overloads, this calls toString, so a null argument
        // throws NullPointerException.
        logI("orientation", log.toString());
    }

    public static void timer(String key, Object log) {
        log("timer", key, log);
    }

    public static void timer(Object log) {
        log("timer", log + "");
    }

    public static void coop(String key, Object log) {
        YLog.i("p--coop", key + " -> " + log);
    }

    public static void coop(Object log) {
        YLog.i("p--coop", log + "");
    }

    public static void coopSize(String key, Object log) {
        log("cop-size", key, log);
    }

    public static void coopSize(Object log) {
        log("cop-size", log + "");
    }

    public static void screenCaptureMenu(String key, Object log) {
        YLog.i("p--screenCaptureMenu", key + " -> " + log);
    }

    public static void screenCaptureMenu(Object log) {
        // This overload logs at debug level, while the key/value form above logs at info level.
        YLog.d("p--screenCaptureMenu", log + "");
    }

    private static void log(String tag, String key, Object value) {
        log(tag, key + " -> " + value);
    }

    private static void logI(String tag, String key, Object value) {
        log(tag, key + " -> " + value);
    }

    private static void log(String tag, String log) {
    }

    private static void logI(String tag, String log) {
    }
}
