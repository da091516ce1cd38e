/*
 * Counts down from a maximum to zero, one step per delayUnit milliseconds, by posting messages to
 * a Handler on the given looper, so every callback runs on that looper's thread. start and cancel
 * only post messages. The handler owns the count and schedules each next tick against the first
 * tick's time, so delays don't add up. After a timeout or cancel it ignores all further messages.
 */
package com.lanvilio.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时工具类，支持回调到所设置的线程中
 */
public class CountDownTimer {

	private static final int MSG_WHAT_START_TIMER = 0;
	private static final int MSG_WHAT_CANCEL_TIMER = 1;

	private final int mMaxNumber;
	/**
	 * Next value to report. It is decremented after each tick and reaches -1 after the zero tick.
	 */
	private int mCurrent;
	private final long mDelayUnit;
	private final CountDownCallback mCallback;
	private final Handler mHandler;

	public CountDownTimer(int maxNumber, int delayUnit, CountDownCallback callback) {
		// Binds to the calling thread's looper, so construct it on a thread that has one.
		this(Looper.myLooper(), maxNumber, delayUnit, callback);
	}

	public CountDownTimer(Looper looper, int maxNumber, int delayUnit, CountDownCallback callback) {
		this.mMaxNumber = maxNumber;
		this.mCurrent = maxNumber;
		this.mDelayUnit = delayUnit;
		this.mCallback = callback;
		this.mHandler = new Handler(looper){

            private long startTime;
            // Once set, every later message is dropped, so a finished or cancelled timer can't be
            // restarted; build a new one instead.
            private boolean isTerminate = false;

			@Override
			public void handleMessage(Message msg) {
                if (isTerminate) {
                    return;
                }

				super.handleMessage(msg);

				switch (msg.what) {
				case MSG_WHAT_START_TIMER:
                    // After the zero tick mCurrent is -1, so this message ends the countdown with
                    // onTimeout.
                    if (mCurrent < 0) {
                        isTerminate = true;
                        onTimeout();
                        return;
                    }

                    // Only true on the first tick, when mCurrent still equals mMaxNumber; it fixes
                    // startTime for all later delays.
                    if (mCurrent >= mMaxNumber) {
                        startTime = SystemClock.elapsedRealtime();

                        onStart();
                    }

                    onNext(mCurrent--);

                    // 计算下一个数值应该的延迟时长，解决中间操作界面导致Handler延迟
                    long delayTime = (mMaxNumber - mCurrent) * mDelayUnit + startTime - SystemClock.elapsedRealtime();
                    // Example: max 60 and unit 1000 tick 60 at start, 59 at 1000 ms, and so on
                    // down to 0 at 60000 ms, then time out at 61000 ms. A tick handled 200 ms late
                    // gets an 800 ms delay before the next one.
                    Message newMsg = obtainMessage(MSG_WHAT_START_TIMER);
                    sendMessageDelayed(newMsg, delayTime);
					break;
				case MSG_WHAT_CANCEL_TIMER:
                    isTerminate = true;
                    // Removes any pending tick, then reports mCurrent, the value the next tick
                    // would have shown; after onTick(59) that is 58.
                    removeCallbacksAndMessages(null);
				    onCancel();
					break;

				}
			}
            
		};
	}

	public void start() {
		mHandler.obtainMessage(MSG_WHAT_START_TIMER).sendToTarget();
	}

	public void cancel() {
		mHandler.obtainMessage(MSG_WHAT_CANCEL_TIMER).sendToTarget();
	}

	private void onStart() {
		if (null != mCallback) {
			mCallback.onStart();
		}
	}

	private void onNext(int current) {
		if (null != mCallback) {
			mCallback.onTick(current);
		}
	}

	private void onCancel() {
        if (null != mCallback) {
            mCallback.onCancel(mCurrent);
            mCallback.onTerminate();
        }
	}

    private void onTimeout() {
        if (null != mCallback) {
            mCallback.onTimeout();
            mCallback.onTerminate();
        }
    }

	public interface CountDownCallback {
        void onStart();

        void onCancel(int remainTime);

        void onTimeout();

        void onTerminate();

        void onTick(int current);
	}

	public static abstract class SimpleCountDownCallback implements CountDownCallback {
		@Override
		public void onStart() {

		}

		@Override
		public void onCancel(int remainTime) {

		}

		@Override
		public void onTick(int current) {

		}

        @Override
        public void onTimeout() {
        }

        @Override
        public void onTerminate() {
        }
    }
}
