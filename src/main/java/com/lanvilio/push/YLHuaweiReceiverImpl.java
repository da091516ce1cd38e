/*
 * Entry points for Huawei push callbacks, forwarding to YLPushManager. Every non-empty message is
 * handled as a notification click with no title or content.
 */
package com.lanvilio.push;

import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;

public class YLHuaweiReceiverImpl {
    private static final String TAG = "YLHuaweiReceiverImpl";

    public void onMessageReceived(String msg){
        if(TextUtils.isEmpty(msg)) {
            YLog.e(TAG, "onMessageReceived: msg is null");
            return;
        }
        YLPushManager.getInstance().onNotificationClick(OnPushReceiverListener.SERVICE.HuaWei,null,null,msg);
    }

    public void onToken(String token) {
        YLog.i(YLPushManager.TAG, "onToken token = " + token);
        // The token is tagged as Huawei so it gets bound under the "huawei" platform.
        YLPushManager.getInstance().setToken(token, OnPushReceiverListener.SERVICE.HuaWei);
    }
}
