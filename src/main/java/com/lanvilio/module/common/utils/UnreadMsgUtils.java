package com.lanvilio.module.common.utils;

import android.view.View;

import com.lanvilio.module.common.view.MsgView;

/**
 * Shows an unread count on a MsgView badge.
 */
public class UnreadMsgUtils {

    /**
     * A count of zero or less hides the badge; above 99 it shows "99+".
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
