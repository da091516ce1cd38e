/*
 * An IMsgDispatch that does nothing: every call event callback, from incoming and ring through
 * finish, sharing and conference upgrade, returns at once and ignores its arguments. It can fill
 * any place that needs a dispatcher when no reaction is wanted.
 */
package com.lanvilio.ylservice.call;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.ylservice.model.CallSession;

import java.util.List;

public class EmptyMsgDispatch implements IMsgDispatch {
    @Override
    public void onIncoming(int cid) {

    }

    @Override
    public void onMeetingReferSuccess(int cid) {

    }

    @Override
    public void onMeetingReferFailed(int cid) {

    }

    @Override
    public void onRing(int cid) {

    }

    @Override
    public void onEstablish(int cid) {

    }

    @Override
    public void onConnected(int cid) {

    }

    @Override
    public void onFaild(int cid) {

    }

    @Override
    public void onCallInfoChange(int cid, CallSession cs) {

    }

    /**
     * The finish reasons and event id are dropped as well, so nothing is logged or kept when a
     * call ends here.
     */
    @Override
    public void onFinish(int cid, List<SipReasonInfo> sipReasonInfos, FinishEventId finishEventId) {

    }

    @Override
    public void onNeedAuth() {

    }

    @Override
    public void onConflictError(String conflictUrl) {

    }

    @Override
    public void onAudioSpeakerId(List<Integer> speakerIds) {

    }

    @Override
    public void onAudioIncentiveId(int incentiveId) {

    }

    @Override
    public void onCoopShareEstablished() {

    }

    @Override
    public void onShareFinish() {

    }

    @Override
    public void onCoopShareFinished() {

    }

    @Override
    public void onUpgradeConfSuccess() {

    }

    @Override
    public void onUpgradeConfFailed() {

    }
}
