/*
 * Shows how long the current call session has lasted in a TextView, refreshed once a second.
 * bindTextView must be called first, because it creates the handler that startCallDurationCounter
 * and cancelCallDurationCount use. Each tick computes the elapsed seconds from the session's
 * creation time and schedules the next tick.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.CallSession;

/**
 * Description: 会议时长
 */
public class DurationHelper implements Handler.Callback{

    private Handler mHandler;
    private static final int MSG_UPDATE_CALL_DURATION = 101;
    private TextView mTimeText;

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits; 3725 gives
     * 01:02:05, and hours have no cap, so 360000 seconds gives 100:00:00.
     */
    public static String toDurationString(int seconds) {
        int second = seconds % 60;
        int minute = seconds / 60;

        int hour = minute / 60;

        return formatStr(hour) + ":" + formatStr(minute%60) + ":" +
                formatStr(second);
    }

    private static String formatStr(int num) {
        return ((num < 10) ? ("0" + num) : (num + ""));
    }

    public void bindTextView(TextView view) {
        mTimeText = view;

        mHandler = new Handler(this);

        startCallDurationCounter();
    }

    public void startCallDurationCounter() {
        YLog.i("CallFragment", "startCallDurationCount");
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1000);
    }

    public void cancelCallDurationCount() {
        YLog.i("CallFragment", "cancelCallDurationCount");
        mHandler.removeMessages(MSG_UPDATE_CALL_DURATION);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_UPDATE_CALL_DURATION: {
                // Stops ticking without rescheduling while the view is missing or not visible, or
                // while there is no session; startCallDurationCounter must be called again to
                // resume.
                if (mTimeText == null || mTimeText.getVisibility() != View.VISIBLE) {
                    return false;
                }

                CallSession session = ServiceManager.getCallService().getSession();
                if (session == null) {
                    return false;
                }

                long timeCreate = session.getTimeCreate();

                long nowTime = System.currentTimeMillis();
                // Measured against the wall clock on every tick rather than counted, so late ticks
                // do not make the shown time drift.
                int intervalSecond = (int) ((nowTime - timeCreate) / (1000));

                String content = toDurationString(intervalSecond);
                mTimeText.setText(content);

                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION,1000);

                break;
            }
            default:
                break;
        }
        return false;
    }
}
