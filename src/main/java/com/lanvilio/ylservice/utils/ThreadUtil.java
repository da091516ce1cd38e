/*
 * True when the calling thread's looper is the main looper.
 */
package com.lanvilio.ylservice.utils;

import android.os.Looper;

public class ThreadUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
