package com.lanvilio.ylservice.listener;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.ylservice.model.CallSession;

import java.util.List;

/**
 * Call events, mostly keyed by callId. CallLsnrAdapter supplies empty defaults. In onFinish the
 * first argument is the call id.
 */
public interface ICallListener {
    void onIncoming(int callId);

    void onRing(int callId);

    void onEstablish(int callId);

    void onCallInfoChange(int callId, CallSession callSession);

    void onConnected(int callId);

    public void onConflictError(String conflictUrl);

    void onFaild(int callId);

    void onFinish(int callId, List<SipReasonInfo> sipReasonInfoList, FinishEventId finishEventId);

    public void onNeedAuth();

    void onAudioSpeakerId(List<Integer> speakerIds);

    void onAudioIncentiveId(int incentiveId);


    public void onUpgradeConfSuccess();

    void onUpgradeConfFailed();

    public void onCoopShareEstablished();

    void onCoopShareFinished();

    void onShareFinish();
}
