/*
 * Controls one call from Java: placing, answering, joining and ending it, subscribing to remote
 * and shared video, pushing camera and screen frames in, and handing the call over to another
 * handler. Results come back as CallResult, boolean, or session and log objects. The IMsgDispatch
 * given to setMsgDispatch is the listener type whose methods name call events by cid.
 */
package com.lanvilio.ylservice.call;

import com.vc.sdk.AvContentType;
import com.vc.sdk.Meeting;
import com.vc.sdk.SipInviteAgent;
import com.vc.sdk.VideoSubscribe;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.Calllog;
import java.util.ArrayList;
import java.util.List;
import org.webrtc.NativeFrame;

public interface ICallHandler {

    boolean conferenceIsInitialized();
    CallResult createConference();
    CallResult recall(String number, String uri, boolean isVideo);
    IConferenceHandler conferenceGetService();
    CallStatistic getCallStatistic();
    String getRemoteUserAgent();
    boolean enableVideoPortraitMode(boolean enable);
    Meeting getMeeting();
    void release();
    boolean supportVideoSubscribe();
    void setSvcCodecEnable(boolean enable);
    /**
     * Video and share subscriptions take the same arguments (subscriptions, stream ids and a
     * forceUpdate flag) and report success as a boolean.
     */
    boolean setVideoSubscribe(ArrayList<VideoSubscribe> list, ArrayList<Integer> streamIds, boolean forceUpdate);
    boolean setShareSubscribe(ArrayList<VideoSubscribe> list, ArrayList<Integer> streamIds, boolean forceUpdate);
    int getAudioIncentiveId();
    int getPreAudioIncentiveId();
    List<Integer> getSpeakerIdList();
    boolean answer(boolean needVideo);
    void setMsgDispatch(IMsgDispatch msgDispatch);
    int getCid();
    CallResult dial(String number, String uri, boolean isVideo);
    CallResult joinConference(String number, String password, String displayName, String domain, String proxy, String party, AvContentType contentType);
    boolean hangup(int finishReason);
    boolean reconnect();
    boolean sendDtmf(int iDigit);
    void onCaptureFrame(NativeFrame frame);
    void onScreenCaptureFrame(NativeFrame frame);
    SipInviteAgent incoming();
    boolean createConferenceForTransfer(boolean transferAsVideo);
    /**
     * Takes another handler as the target of the transfer.
     */
    boolean transferToCall(ICallHandler other);
    boolean isBusy();
    CallSession getSession();
    Calllog getCalllog();
    String getProtocal();
}
