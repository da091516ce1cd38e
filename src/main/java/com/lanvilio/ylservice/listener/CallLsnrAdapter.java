/*
 * Gives every ICallListener callback an empty body, so a subclass overrides only the call events
 * it needs and inherits no-ops for the rest; nothing here keeps state.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.ylservice.model.CallSession;

import java.util.List;

public class CallLsnrAdapter implements ICallListener {
    @Override
    public void onIncoming(int callId) {
    }

    @Override
    public void onRing(int callId) {

    }

    @Override
    public void onEstablish(int callId) {

    }

    @Override
    public void onCallInfoChange(int callId, CallSession callSession) {

    }

    @Override
    public void onConnected(int callId) {

    }

    /**
     * This callback takes a URL string rather than a call id; it is ignored here.
     */
    @Override
    public void onConflictError(String conflictUrl) {
    }

    @Override
    public void onFaild(int callId) {

    }

    /**
     * The reason list and finish event id are dropped unless a subclass overrides this.
     */
    @Override
    public void onFinish(int callId, List<SipReasonInfo> list, FinishEventId finishEventId) {

    }

    @Override
    public void onNeedAuth(){

   }

    @Override
    public void onAudioSpeakerId(List<Integer> speakerIds) {

    }

    @Override
    public void onAudioIncentiveId(int incentiveId) {

    }

    @Override
    public void onUpgradeConfSuccess() {

    }

    @Override
    public void onUpgradeConfFailed() {

    }

    @Override
    public void onCoopShareEstablished() {

    }

    @Override
    public void onCoopShareFinished() {

    }

    @Override
    public void onShareFinish() {

    }
}
