/*
 * Listener for call events. Connection, ring, incoming, establish, finish, failure, info-change
 * and refer events carry the cid of the call, while share, coop-share, upgrade and auth events
 * carry none. onFinish also receives the SIP reason list and a FinishEventId.
 */
package com.lanvilio.ylservice.call;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.ylservice.model.CallSession;
import java.util.List;

public interface IMsgDispatch {

    void onConnected(int cid);
    void onRing(int cid);
    void onIncoming(int cid);
    void onEstablish(int cid);
    void onConflictError(String conflictUrl);
    void onFinish(int cid, List<SipReasonInfo> reasonInfo, FinishEventId finishEventId);
    void onFaild(int cid);
    void onCallInfoChange(int cid, CallSession cs);
    void onShareFinish();
    void onNeedAuth();
    void onCoopShareFinished();
    void onCoopShareEstablished();
    void onMeetingReferFailed(int cid);
    void onMeetingReferSuccess(int cid);
    void onUpgradeConfFailed();
    void onUpgradeConfSuccess();
    void onAudioIncentiveId(int incentiveId);
    void onAudioSpeakerId(List<Integer> speakerIds);
}
