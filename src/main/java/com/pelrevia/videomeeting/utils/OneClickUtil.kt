/*
 * Throttles clicks with one app-wide timestamp shared by every caller. check() returns false and
 * records the time only when more than 1500 ms have passed since the last accepted call, and
 * returns true otherwise.
 */
package com.pelrevia.videomeeting.utils

object OneClickUtil {
    private var lastClickTime: Long = 0
    val MIN_CLICK_DELAY_TIME = 1500
    var methodName: String? = null
        private set

    fun OneClickUtil(methodName: String?) {
        this.methodName = methodName
    }

    fun check(): Boolean {
        val flag: Boolean
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            flag = false
        } else {
            flag = true
        }
        return flag
    }
}
