/*
 * Wraps a view's click listener so that clicks within one second of the last accepted click are
 * dropped.
 */
package com.allen.appframework.utils

import android.view.View

object ClickUtils {

    const val CLICK_TIME = 1000L

    /**
     * 防重复点击封装
     */
    @JvmStatic
    fun filterQuickClick(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // The first click always passes because lastClickTime starts at 0. Only accepted
                // clicks reset the timer.
                if (System.currentTimeMillis() - lastClickTime > CLICK_TIME) {
                    listener.onClick(view)
                    lastClickTime = System.currentTimeMillis()
                }
            }
        })
    }
}
