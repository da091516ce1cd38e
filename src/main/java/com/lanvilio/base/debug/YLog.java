package com.lanvilio.base.debug;

import android.util.Log;

import com.vc.sdk.LogLevel;
import com.vc.sdk.LogService;

/**
 * The app's logger: every line goes to Logcat, and to the engine's log service, which writes it
 * to the log files under the path the settings gave it (the files tarLogFile packs). Before the
 * engine library is loaded lines reach Logcat only. Levels map as in ylservice's LogService:
 * warnings are written at STACK level, verbose lines at INFO.
 */
public class YLog {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        toFile(LogLevel.INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        toFile(LogLevel.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        toFile(LogLevel.INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
        toFile(LogLevel.INFO, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        toFile(LogLevel.STACK, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
        toFile(LogLevel.STACK, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        toFile(LogLevel.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        toFile(LogLevel.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void toFile(LogLevel level, String tag, String msg) {
        try {
            LogService.printLog(level, tag, msg == null ? "" : msg, "", 0, true);
        } catch (UnsatisfiedLinkError notLoaded) {
            // the engine library is not loaded yet: Logcat only
        }
    }
}
