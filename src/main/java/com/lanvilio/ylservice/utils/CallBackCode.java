/*
 * Abstract CallBack subtype that replaces the failure handler with one that only writes the error
 * code and message to the error log.
 */
package com.lanvilio.ylservice.utils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;

public abstract class CallBackCode<Result, ErrorMsg> extends CallBack<Result,ErrorMsg> {

    private static final String TAG = "CallBackCode";

    public CallBackCode(CallBack.Releasable outLifecycle){
        super(outLifecycle);
    }

    @Override
    public void onFailure(int errorCode, ErrorMsg msg) {
        YLog.e(TAG, " errorCode=" + errorCode + " msg=" + msg);
    }
}
