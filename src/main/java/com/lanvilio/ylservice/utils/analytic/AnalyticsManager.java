/*
 * A static front for analytics that forwards each lifecycle, page and event call to one delegate
 * kept in static state. setDelegate installs the delegate and an enable flag. Until it is called,
 * or after a null delegate is set, every call does nothing.
 */
package com.lanvilio.ylservice.utils.analytic;

import android.content.Context;

public class AnalyticsManager {

    private static IAnalyticsDelegate mInstance;

    private static boolean mEnable;

    /**
     * Replaces any earlier delegate and flag.
     */
    public static void setDelegate(IAnalyticsDelegate delegate, boolean enable) {
        mInstance = delegate;
        mEnable = enable;
    }

    /**
     * Forwarded only when the flag from setDelegate is true and a delegate is set.
     */
    public static void onResume(Context context) {
        if (executeAnalytics() && mInstance != null) {
            mInstance.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (mInstance != null) {
            mInstance.onPause(context);
        }
    }

    public static void onPageStart(String page) {
        if (mInstance != null) {
            mInstance.onPageStart(page);
        }
    }

    public static void onPageEnd(String page) {
        if (mInstance != null) {
            mInstance.onPageEnd(page);
        }
    }

    public static void onEvent(Context context, String id) {
        if (mInstance != null) {
            mInstance.onEvent(context, id);
        }
    }

    public static void onKillProcess(Context context) {
        if (mInstance != null) {
            mInstance.onKillProcess(context);
        }
    }

    private static boolean executeAnalytics() {
        return mEnable;
    }
}
