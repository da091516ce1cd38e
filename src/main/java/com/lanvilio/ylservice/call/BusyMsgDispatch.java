/*
 * Rejects calls by hanging up and records what happened. As soon as a call connects, a hangup with
 * REASON_REFUSEBYUSER is posted to the main thread through ServiceManager. When the call finishes,
 * its handler is looked up in the MultiCallService given to the constructor, and the handler's
 * call log is written through the call log service. All other events are ignored.
 */
package com.lanvilio.ylservice.call;

import android.os.Handler;
import android.os.Looper;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.CallHandler;
import com.lanvilio.ylservice.model.CallSession;

import java.util.List;

public class BusyMsgDispatch implements IMsgDispatch {
    protected MultiCallService mService;
    /**
     * Bound to the main looper, so the hangup from onConnected runs on the main thread, whichever
     * thread delivers the event.
     */
    private Handler mMainHandler;

    public BusyMsgDispatch(MultiCallService service) {
        mService = service;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onIncoming(final int cid) {
    }

    @Override
    public void onRing(final int cid) {
    }

    @Override
    public void onEstablish(final int cid) {
    }

    @Override
    public void onFaild(final int cid) {
    }

    @Override
    public void onConnected(final int cid) {

        // The hangup is posted, not made inline, so it runs only after onConnected has returned to
        // its caller.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ServiceManager.getMultiCallService().hangup(cid, CallConstance.REASON_REFUSEBYUSER);
            }
        });

    }

    @Override
    public void onFinish(final int cid, List<SipReasonInfo> infos, FinishEventId finishEventId) {
        CallHandler handler = mService.getCallHandler(cid);
        // With no handler there is no call log to save, so the event is logged as an error and
        // nothing is inserted.
        if (handler == null) {
            YLog.e("MultiCallService", "onFinish callHandler is null");
            return;
        }
        ServiceManager.getCallogService().insertCalllog(handler.getCalllog());
    }

    @Override
    public void onConflictError(String conflictUrl) {
    }

    @Override
    public void onNeedAuth() {

    }

    @Override
    public void onUpgradeConfSuccess() {

    }

    @Override
    public void onUpgradeConfFailed() {

    }

    @Override
    public void onMeetingReferSuccess(int cid) {

    }

    @Override
    public void onMeetingReferFailed(int cid) {

    }

    @Override
    public void onShareFinish() {

    }

    @Override
    public void onCoopShareEstablished() {

    }

    @Override
    public void onCoopShareFinished() {

    }

    @Override
    public void onCallInfoChange(int cid, CallSession info) {

    }

    @Override
    public void onAudioSpeakerId(List<Integer> speakerIds) {

    }

    @Override
    public void onAudioIncentiveId(int incentiveId) {

    }
}
