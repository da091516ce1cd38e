/*
 * Declares the contract for managing calls and conferences, where most methods take an int call
 * index (callIndex or index) that selects one session. Queries return their value directly.
 * Member, recording, RTMP, muting, role and layout actions report their outcome through a CallBack
 * whose second type parameter is Integer. The member list can be fetched as an AsyncTask with a
 * callback, or returned directly by syncGetConfMemberList. Observers register through the
 * ICallListener and IConferenceListener add/remove pairs, and a separate group of methods stores,
 * lists and deletes JoinConferenceRecord entries keyed by server and account.
 */
package com.lanvilio.ylservice.call;

import android.os.AsyncTask;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.AutoPromote;
import com.vc.sdk.AvContentType;
import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomMemberType;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.vc.sdk.SipInviteAgent;
import com.vc.sdk.VideoLayout;
import com.vc.sdk.VideoSubscribe;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.JoinConferenceRecord;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.NativeFrame;

public interface IMultiCallService {
    /**
     * The list arrives through callBack rather than the return value; the returned AsyncTask is
     * the handle for the pending request.
     */
    AsyncTask getConfMemberList(int callIndex, CallBack<List<RoomMember>, Void> callBack);

    /**
     * Delivers results the same way as getConfMemberList, with searchName added to the request.
     */
    AsyncTask searchConfMemberList(int callIndex, String searchName, CallBack<List<RoomMember>, Void> callBack);

    ConferenceDescription getConfDescription(int callIndex);

    int getStatus(int callIndex);

    int getAudioIncentiveId(int callIndex);

    int getPreAudioIncentiveId(int callIndex);

    ConferenceViewSpeakMode getConfMode(int callIndex);

    void setSpeakMode(int callIndex, ConferenceViewSpeakMode mode, CallBack<Void, Integer> callBack);

    String getConfNumber(int callIndex);

    String getConfPassword(int callIndex);

    String getConfSubject(int callIndex);

    String getConfShareInfo(int callIndex);

    String getConfLink(int callIndex);

    long getConfId(int callIndex);

    Profile getConfProfile(int callIndex);

    String getProtocal(int callIndex);

    String getRemoteUserAgent(int callIndex);

    AdmissionPolicy getConfLockType(int callIndex);

    AttendeeByPass getConferenceLockAttendeeByPass(int callIndex);

    List<Integer> getSpeakerIdList(int callIndex);

    /**
     * dialDirect takes no transport type, while dial adds an int transportType; both return a
     * CallResult instead of reporting through a callback.
     */
    CallResult dialDirect(String number, boolean isVideo);

    CallResult dial(String number, boolean isVideo, int transportType);

    SipInviteAgent incoming();

    boolean CallIsInitialized(int callIndex);

    boolean conferenceIsInitialized(int callIndex);

    /**
     * The single-number overload carries a RoomMemberType, while the list overload takes an
     * ArrayList of numbers and no member type.
     */
    void invite(int callIndex, String number, RoomMemberType memberType, CallBack<Void, Integer> callIndexCallBack);

    void invite(int callIndex, ArrayList<String> numbers, CallBack<Void, Integer> callIndexCallBack);

    /**
     * NullPointerException is unchecked, so listing it in the throws clause documents it but does
     * not force callers to catch it; answer declares the same.
     */
    boolean hangup(int callIndex, int reason) throws NullPointerException;

    /**
     * The three ways to end a session differ in their arguments: hangup takes an int reason, leave
     * a String reason, and finish none.
     */
    boolean leave(int callIndex, String reason);

    boolean finish(int callIndex);

    void grantedHobbyUser(int callIndex, RoomMember user, CallBack<Void, Integer> callIndexCallBack);

    void grantedAllLobbyUser(int callIndex, CallBack<Void, Integer> callIndexCallBack);

    boolean answer(int callIndex, boolean needVideo) throws NullPointerException;

    boolean transferToConference(int callIndex);

    RoomRecordStatus recordGetStaus(int index);

    void recordStart(int index, CallBack<Boolean, Integer> callBack);

    void recordFinish(int index, CallBack<Boolean, Integer> callBack);

    boolean enableRecord(int index);

    void recordPause(int index, CallBack<Boolean, Integer> callBack);

    void recordResume(int index, CallBack<Boolean, Integer> callBack);

    RoomRtmpStatus rtmpGetStaus(int index);

    void rtmpStart(int index, CallBack<Boolean, Integer> callBack);

    void rtmpFinish(int index, CallBack<Boolean, Integer> callBack);

    boolean enableRtmp(int index);

    void rtmpPause(int index, CallBack<Boolean, Integer> callBack);

    void rtmpResume(int index, CallBack<Boolean, Integer> callBack);

    void kickUser(int index, RoomMember user, CallBack<Void, Integer> callBack);

    void moveUserToHobby(int index, RoomMember user, CallBack<Void, Integer> callBack);

    void muteAll(int index, CallBack<Void, Integer> callBack);

    void unmuteAll(int index, CallBack<Void, Integer> callBack);

    void focusVideo(int index, RoomMember user, boolean focus, CallBack<Void, Integer> callBack);

    /**
     * Starting and stopping screen capture return a boolean result, while stopScreenCaptureSend
     * returns nothing.
     */
    boolean startScreenCapture(int callIndex);

    boolean stopScreenCapture(int callIndex);

    void stopScreenCaptureSend(int index);

    boolean reconnect(int callIndex);

    void setVideoSendState(int index, RoomMember roomMember, boolean mute, CallBack<Void, Integer> callBack);

    void curEnableVideoSend(int index, boolean close, CallBack<Void, Integer> callBack);

    void setAudioSendState(int index, RoomMember roomMember, boolean mute, CallBack<Void, Integer> callBack);

    void curEnableAudioSend(int index, boolean close, CallBack<Void, Integer> callBack);

    void setAudioRecvState(int index, RoomMember roomMember, boolean mute, CallBack<Void, Integer> callBack);

    void addCallListener(ICallListener listener);

    void removeCallListener(ICallListener listener);

    void addConferenceListener(IConferenceListener listener);

    void removeConferenceListener(IConferenceListener listener);

    /**
     * Each subscribe call adds the subscribes list and deletes the Integer ids in
     * delSubscribeArray in a single request, with forceUpdate passed along; supportVideoSubscribe
     * is queried per call index.
     */
    boolean setVideoSubscribe(int callIndex, ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> delSubscribeArray, boolean forceUpdate);

    boolean setShareSubscribe(int callIndex, ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> delSubscribeArray, boolean forceUpdate);

    boolean supportVideoSubscribe(int callIndex);

    void startCoopShare(int index);

    void stopCoopShare(int index);

    boolean enableVideoPortraitMode(int index, boolean forceLandscape);

    /**
     * isOrganizer checks any given member, while the cur* methods below answer for the local
     * participant without taking a RoomMember.
     */
    boolean isOrganizer(int index, RoomMember roomMember);

    RoomMember curGetInfo(int index);

    PermissionRole curGetRole(int index);

    boolean curIsOrganizer(int index);

    //临时会议
    CallResult createConference();

    /**
     * The two overloads differ in how media is chosen. This one takes the proxy and party as
     * strings plus an AvContentType.
     */
    CallResult joinConference(String number, String password, String displayName, String domain, String proxy, String party, AvContentType contentType);

    /**
     * This overload takes a video flag and an int transport type instead of an AvContentType.
     */
    CallResult joinConference(String number, String name, String server, String password, boolean isVideo, int transportType);

    CallSession getSession(int index);

    boolean isUserDataLoaded(int callIndex);

    /**
     * Camera frames and screen-capture frames enter through separate methods, each tagged with the
     * call index that receives them.
     */
    void onCaptureFrame(int index, NativeFrame frame);

    void onScreenCaptureFrame(int index, NativeFrame frame);

    CallStatistic getCallStatistic(int callIndex);

    /**
     * Admission policy, attendee bypass and auto-promote are changed together in one request;
     * getConfLockType and getConferenceLockAttendeeByPass read back the first two.
     */
    void modifyConferenceLock(int index, AdmissionPolicy policy, AttendeeByPass attendeeByPass, AutoPromote autoPromote, CallBack<Void, Integer> callBack);

    /**
     * modifyLayout sends num together with the layout, and getVideoLayout returns the layout
     * alone.
     */
    void modifyLayout(int callIndex, VideoLayout videoLayout, int num, CallBack<Void, Integer> callBack);

    VideoLayout getVideoLayout(int callIndex);

    /**
     * Takes no call index, so it answers for the service as a whole.
     */
    boolean isBusy();

    void setUserLecturer(int index, RoomMember user, boolean lecturer, CallBack<Void, Integer> callBack);

    void setUserRole(int index, RoomMember user, PermissionRole role, CallBack<Void, Integer> callBack);

    void refuseAllSpeakRequest(int index);

    void setSvcCodecEnable(int index, boolean enable);

    void kickAllHobbyUser(int index, CallBack<Void, Integer> callBack);

    /**
     * Counterpart to getConfMemberList that returns the list directly instead of through a
     * callback.
     */
    List<RoomMember> syncGetConfMemberList(int callIndex);

    void sendDTMF(int index, int dtmf, boolean onOff);

    /**
     * Uses isAudioOnly, which has the opposite sense of the isVideo flag on dial and dialDirect.
     */
    CallResult recall(String userName, String number, boolean isAudioOnly);

    /**
     * Record operations key on confID and server for a single delete, and on account, server and
     * isRegedJoin for clearing and listing.
     */
    void addOrUpdateJoinConferenceRecord(JoinConferenceRecord record);

    void deleteJoinConferenceRecord(String confID, String server);

    void cleanJoinConferenceRecord(String account, String server, boolean isRegedJoin);

    List<JoinConferenceRecord> getJoinConferenceRecordList(String server, String account, boolean isRegedJoin);
}
