/*
 * Runs one app-wide countdown and reports the remaining time to a callback as days, hours, minutes
 * and seconds. start() cancels any running timer before creating a new one, and onDestroy()
 * cancels the timer and forgets it, so the static mTimer holds at most one live timer.
 */
package com.lanvilio.module.common.utils;

import android.os.CountDownTimer;

public class CountDownUtil {
    private static CountDownTimer mTimer;
    private static int interval = 1000;

    private static CountDownTimer getTimer(final long mWorldTime, final long mInterval, final OnCountDownCallBack callBack) {
        return new CountDownTimer(mWorldTime, mInterval) {

            @Override
            public void onTick(long mWorldTime) {
                int day = 0;
                int hour = 0;
                // With a 1000 ms interval, 3725000 ms left gives 62 minutes and 5 seconds, which
                // the next step turns into 1 hour, 2 minutes and 5 seconds.
                int minute = (int) (mWorldTime / mInterval / 60);
                int second = (int) (mWorldTime / mInterval % 60);
                if (minute >= 60) {
                    hour = minute / 60;
                    minute = minute % 60;
                }
                if (hour >= 24) {
                    day = hour / 24;
                    hour = hour % 24;
                }
                if (callBack != null)
                    callBack.onProcess(day, hour, minute, second);
            }


            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onProcess(0, 0, 0, 0);
                    callBack.onFinish();
                    // Clears the static field only if it still points to this timer, so a newer
                    // timer is not cancelled.
                    if (mTimer == this)
                        onDestroy();
                }
            }
        };
    }


    public static void start(long endTime, long startTime, OnCountDownCallBack callBack) {
        onDestroy();
        mTimer = getTimer(endTime - startTime, interval, callBack);
        // An end time before the start time reports finish at once without starting the timer.
        if (endTime < startTime) {
            if (callBack != null)
                callBack.onFinish();
            return;
        }
        mTimer.start();
    }

    public static void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    public interface OnCountDownCallBack {

        void onProcess(int day, int hour, int minute, int second);

        void onFinish();

    }

}
