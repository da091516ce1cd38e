/*
 * Abstract CallBack subtype adding two progress hooks, one taking byte totals and one taking
 * status, error code, percent and total; both are empty, so subclasses override whichever one
 * applies.
 */
package com.lanvilio.ylservice.utils;

import com.lanvilio.base.callback.CallBack;

public abstract class CallBackProgress<Result, ErrorMsg> extends CallBack<Result, ErrorMsg> {

    private static final String TAG = "CallBackProgress";

    public CallBackProgress(Releasable outLifecycle) {
        super(outLifecycle);
    }

    public CallBackProgress() {
        super();
    }

    public void setTransferStatus(long total, long now) {

    }
    public void setTransferStatus(int status, int errorcode, int percent, int total) {

    }
}
