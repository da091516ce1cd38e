package com.pelrevia.videomeeting.utils

import com.tencent.mmkv.MMKV

/**
 * Key-value store of the app, kept in MMKV's default instance (MainApplication initialises MMKV).
 */
object SpUtil {
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    fun encode(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun decodeString(key: String): String? = mmkv.decodeString(key)

    fun removeKey(key: String) {
        mmkv.removeValueForKey(key)
    }
}
