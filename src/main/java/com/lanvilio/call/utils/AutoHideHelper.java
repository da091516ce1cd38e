/*
 * Hides a menu after five seconds without activity. A subclass supplies performHide,
 * scheduleMenuAutoHide restarts the delay and cancelMenuAutoHide drops any pending hide. The
 * handler uses this object as its callback, so the hide runs on the thread whose Looper was
 * current when the helper was created.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Message;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;

/**
 * Description: 自动隐藏
 */
public abstract class AutoHideHelper implements Handler.Callback {

    private static final long MENU_HIDE_DELAY = 5 * 1000;
    private static final int MSG_HIDE_MENU = 100;

    private Handler mHandler = new Handler(this);

    /**
     * 安排一次menu隐藏
     * <p>
     */
    public void scheduleMenuAutoHide() {
        YLog.i("CallFragment", "scheduleMenuAutoHide");
        // Scheduling is skipped unless the media type is 0; cancelling always clears a pending hide.
        if (ServiceManager.getMediaService().getMediaType() != 0) {
            return;
        }

        // Removing first keeps only one hide pending, so repeated calls push the deadline back
        // instead of stacking hides.
        mHandler.removeMessages(MSG_HIDE_MENU);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, MENU_HIDE_DELAY);
    }

    /**
     * 取消menu隐藏
     * <p>
     */
    public void cancelMenuAutoHide() {
        YLog.i("CallFragment", "cancelMenuAutoHide");
        mHandler.removeMessages(MSG_HIDE_MENU);

        if (ServiceManager.getMediaService().getMediaType() != 0) {
            return;
        }
        mHandler.removeMessages(MSG_HIDE_MENU);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_MENU: {
                performHide();
                break;
            }
            default:
                break;
        }
        return false;
    }

    public abstract void performHide();
}
