/*
 * Shows a toast at once when called on the main thread and otherwise posts it to a Handler on the
 * main looper.
 */
package com.allen.appframework.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.allen.appframework.AppContext

/**
 * Short toasts on the application context, from any thread. Empty messages show nothing.
 */
object ToastUtil {

    /**
     * Lazy, so the Handler is created only on the first call that is not on the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun showMessage(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        // Comparing loopers tells the main thread apart from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.mApplication, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(AppContext.mApplication, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
