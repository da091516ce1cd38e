/*
 * Forwards info, debug and error lines to Logcat. Each one-argument form uses the fixed tag, and
 * each two-argument form falls back to it when the tag is null.
 */
package com.allen.appframework.utils

import android.util.Log

/**
 * Logcat output under one tag, or under the caller's tag.
 */
object LogUtils {

    private const val TAG = "appframework"

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        // toString on a null message gives the text "null", so a null message is still logged.
        Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg.toString())
    }
}
