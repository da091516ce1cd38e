/*
 * Runs a countdown with RxJava that ticks once per second and sends each remaining second to one
 * callback on the Android main thread, followed by a final end signal. Starting a new countdown
 * cancels the one already running.
 */
package com.pelrevia.videomeeting.business.account.psw

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class CountDownUtil {
    private var subscribe: Disposable? = null

    //开始计时
    fun startCountDown(countTime: Long, function: (time: Int, isEnd: Boolean) -> kotlin.Unit) {
        // Disposes any countdown still running, so a second start does not leave two timers
        // calling back.
        if (subscribe != null) {
            if (!subscribe!!.isDisposed) {
                subscribe?.dispose()
            }
        }
        subscribe = Flowable.intervalRange(
            0,
            countTime,
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The ticks are 0 to countTime-1. For 60, the callback gets 59 at once, then one
                // less each second down to 0, and completion then sends (0, true).
                function((countTime - 1 - it.toInt()).toInt(), false)
            }
            .doOnComplete(Action { function(0, true) })
            .subscribe()
    }

    //停止计时
    fun stopCountDowun() {
        if (subscribe != null) {
            if (!subscribe!!.isDisposed) {
                subscribe?.dispose()
            }
        }
    }

}
