/*
 * Single-call facade over MultiCallService. It remembers one call id, mLastCid, and most methods
 * forward to ServiceManager.getMultiCallService() with that id. The id changes when dial,
 * dialDirect, recall, createConference or either joinConference succeeds, and when changeCall or
 * incoming receive a positive id. Until then it is the int default 0. Outgoing-call methods refuse
 * while MultiCallService reports busy: they return a freshly constructed CallResult and leave the
 * id alone. Listener and join-record methods forward without any id.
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
import com.vc.sdk.VideoLayout;
import com.vc.sdk.VideoSubscribe;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.JoinConferenceRecord;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.NativeFrame;

public class CallService extends AbsService implements ICallService {
    public static final String TAG = "CallService";

    /**
     * Target of every id-based forwarder. It is replaced, never stacked: if dial succeeds with id
     * 5 and incoming(8) follows, every later forwarder acts on call 8.
     */
    private int mLastCid;
    /**
     * Becomes true only through a successful hangup and otherwise changes only through
     * setIsHandingUp. It therefore stays true across later calls until setIsHandingUp(false) runs.
     */
    private boolean mIsHandingUp = false;

    public CallService() {
    }

    @Override
    public synchronized void addCallListener(ICallListener listener) {
        // Registration carries no call id. The synchronized lock only orders these calls against
        // the other synchronized methods of this instance.
        ServiceManager.getMultiCallService().addCallListener(listener);
    }

    @Override
    public synchronized void removeCallListener(ICallListener listener) {
        ServiceManager.getMultiCallService().removeCallListener(listener);
    }

    @Override
    public List<JoinConferenceRecord> getJoinConferenceRecordList(String server, String account, boolean isRegedJoin) {
        // Join-record methods pass their arguments through unchanged and never read mLastCid.
        return ServiceManager.getMultiCallService().getJoinConferenceRecordList(server, account, isRegedJoin);
    }

    @Override
    public void addOrUpdateJoinConferenceRecord(JoinConferenceRecord record) {
        ServiceManager.getMultiCallService().addOrUpdateJoinConferenceRecord(record);
    }

    @Override
    public void deleteJoinConferenceRecord(String confID, String server) {
        ServiceManager.getMultiCallService().deleteJoinConferenceRecord(confID, server);
    }

    @Override
    public void cleanJoinConferenceRecord(String account, String server, boolean isRegedJoin) {
        ServiceManager.getMultiCallService().cleanJoinConferenceRecord(account, server, isRegedJoin);
    }

    @Override
    public synchronized void addConferenceListener(IConferenceListener listener) {
        ServiceManager.getMultiCallService().addConferenceListener(listener);
    }

    @Override
    public synchronized void removeConferenceListener(IConferenceListener listener) {
        ServiceManager.getMultiCallService().removeConferenceListener(listener);
    }

    @Override
    public boolean answer(boolean needVideo) {
        // Answers whatever mLastCid names, so incoming(cid) has to run first for a new call.
        // Otherwise the previous id, or the default 0, is answered.
        return ServiceManager.getMultiCallService().answer(mLastCid, needVideo);
    }

    @Override
    public boolean hangup(int reason) {
        // The last chat member is cleared before the hangup is tried, so it is emptied even when
        // hangup returns false.
        ServiceManager.getChatService().setLastChatMember("");
        boolean ret = ServiceManager.getMultiCallService().hangup(mLastCid, reason);
        // Only a successful hangup sets the hanging-up flag and stops camera capture. On failure
        // both are left as they were.
        if (ret) {
            mIsHandingUp = true;
            ServiceManager.getMediaService().stopCameraCapture();
        }
        return ret;
    }

    @Override
    public boolean isHandingUp() {
        return mIsHandingUp;
    }

    @Override
    public void setIsHandingUp(boolean isHandingUp) {
        mIsHandingUp = isHandingUp;
    }


    @Override
    public boolean reconnect() {
        // Reconnects the remembered call without taking a new id, so mLastCid is unchanged
        // afterwards.
        return ServiceManager.getMultiCallService().reconnect(mLastCid);
    }

    @Override
    public int getStatus() {
        return ServiceManager.getMultiCallService().getStatus(mLastCid);
    }

    @Override
    public void sendDTMF(int digit, boolean end) {
        ServiceManager.getMultiCallService().sendDTMF(mLastCid, digit, end);
    }

    @Override
    public void onCaptureFrame(NativeFrame frame) {
        // Each frame goes to whichever call mLastCid names when the frame arrives. A changeCall in
        // the middle of capture redirects every following frame to the new id.
        ServiceManager.getMultiCallService().onCaptureFrame(mLastCid, frame);
    }

    @Override
    public void onScreenCaptureFrame(NativeFrame frame) {
        ServiceManager.getMultiCallService().onScreenCaptureFrame(mLastCid, frame);
    }

    @Override
    public boolean transferToConference() {
        return ServiceManager.getMultiCallService().transferToConference(mLastCid);
    }

    public void changeCall(int cid) {
        // Non-positive ids are ignored: changeCall(0) or changeCall(-1) leaves the target as it
        // was, while changeCall(7) makes call 7 the target of every forwarder.
        if (cid <= 0) {
            return;
        }
        YLog.i(TAG, "change Last callId " + cid);
        mLastCid = cid;
    }

    @Override
    public boolean CallIsInitialized() {
        return ServiceManager.getMultiCallService().CallIsInitialized(mLastCid);
    }

    @Override
    public synchronized CallResult createConference() {
        // When busy, nothing is created and mLastCid keeps pointing at the existing call.
        if (ServiceManager.getMultiCallService().isBusy()) {
            YLog.e(TAG, "createConference when busy!");
            return new CallResult();
        }
        CallResult result = ServiceManager.getMultiCallService().createConference();
        // Only a successful result moves mLastCid, so a failed create leaves the previous call as
        // the target.
        if (result.isSuccess()) {
            mLastCid = result.getCallId();
        }
        return result;
    }

    /**
     * Same busy rule and id tracking as createConference. The number, name and password are logged,
     * under the labels server and entity, before the join is attempted.
     */
    @Override
    public synchronized CallResult joinConference(String number, String name, String server, String password, boolean isVideo, int transportType) {
        // The busy refusal comes before the log line, so a refused join is logged only as an
        // error.
        if (ServiceManager.getMultiCallService().isBusy()) {
            YLog.e(TAG, "joinConference when busy!");
            return new CallResult();
        }
        YLog.i(TAG, "joinConference number " + number + ",server " + name + ",entity " + password);
        CallResult result = ServiceManager.getMultiCallService().joinConference(number, name, server, password, isVideo, transportType);
        if (result.isSuccess()) {
            mLastCid = result.getCallId();
        }
        return result;
    }

    @Override
    public synchronized CallResult dial(String number, boolean isVideo, int transportType) {
        // The number is logged before the busy check, so refused dials appear in the log too.
        YLog.i(TAG, "dial " + number);
        if (ServiceManager.getMultiCallService().isBusy()) {
            YLog.e(TAG, "dial when busy!");
            return new CallResult();
        }
        CallResult result = ServiceManager.getMultiCallService().dial(number, isVideo, transportType);
        if (result.isSuccess()) {
            mLastCid = result.getCallId();
        }
        return result;
    }

    /**
     * Same busy check and id tracking as dial, with transportType fixed at 0.
     */
    @Override
    public CallResult dialDirect(String number, boolean isVideo) {
        // Logs the same "dial" text as dial, so the two paths cannot be told apart in the log.
        YLog.i(TAG, "dial " + number);
        if (ServiceManager.getMultiCallService().isBusy()) {
            YLog.e(TAG, "dial when busy!");
            return new CallResult();
        }
        CallResult result = ServiceManager.getMultiCallService().dial(number, isVideo, 0);
        if (result.isSuccess()) {
            mLastCid = result.getCallId();
        }
        return result;
    }

    @Override
    public CallResult recall(String number, String protocal, boolean audio) {
        if (ServiceManager.getMultiCallService().isBusy()) {
            YLog.e(TAG, "recall when busy!");
            return new CallResult();
        }
        // The protocol string and audio flag pass through unchanged. mLastCid moves only on
        // success, as with dial.
        CallResult result = ServiceManager.getMultiCallService().recall(number, protocal, audio);
        if (result.isSuccess()) {
            mLastCid = result.getCallId();
        }
        return result;
    }

    @Override
    public CallResult joinConference(String number, String password, String displayName, String domain, String proxy, String party, AvContentType contentType) {
        // This overload forwards without logging the join, but keeps the same busy refusal and
        // success-only id update as the other joinConference.
        if (ServiceManager.getMultiCallService().isBusy()) {
            YLog.e(TAG, "joinConference when busy!");
            return new CallResult();
        }
        CallResult result = ServiceManager.getMultiCallService().joinConference(number, password, displayName, domain, proxy, party, contentType);
        if (result.isSuccess()) {
            mLastCid = result.getCallId();
        }
        return result;
    }

    @Override
    public void incoming(int cid) {
        // Same positive-id guard as changeCall. Only the log text differs.
        if (cid <= 0) {
            return;
        }
        YLog.i(TAG, "income " + cid);
        mLastCid = cid;
    }

    @Override
    public CallSession getSession() {
        return ServiceManager.getMultiCallService().getSession(mLastCid);
    }

    @Override
    public CallStatistic getCallStatistic() {
        return ServiceManager.getMultiCallService().getCallStatistic(mLastCid);
    }

    @Override
    public String getProtocal() {
        return ServiceManager.getMultiCallService().getProtocal(mLastCid);
    }

    @Override
    public String getRemoteUserAgent() {
        return ServiceManager.getMultiCallService().getRemoteUserAgent(mLastCid);
    }

    @Override
    public boolean isAudioConference() {
        // Always false, whatever call mLastCid names.
        return false;
    }

    @Override
    public boolean enableVideoPortraitMode(boolean enable) {
        return ServiceManager.getMultiCallService().enableVideoPortraitMode(mLastCid, enable);
    }

    @Override
    public boolean conferenceIsInitialized() {
        return ServiceManager.getMultiCallService().conferenceIsInitialized(mLastCid);
    }

    @Override
    public boolean isUserDataLoaded() {
        return ServiceManager.getMultiCallService().isUserDataLoaded(mLastCid);
    }

    @Override
    public RoomMember curGetInfo() {
        return ServiceManager.getMultiCallService().curGetInfo(mLastCid);
    }

    @Override
    public PermissionRole curGetRole() {
        return ServiceManager.getMultiCallService().curGetRole(mLastCid);
    }

    @Override
    public boolean curIsOrganizer() {
        return ServiceManager.getMultiCallService().curIsOrganizer(mLastCid);
    }

    @Override
    public void curEnableAudioSend(boolean close, CallBack<Void, Integer> callBack) {
        // The callback is handed to MultiCallService as is, so its outcome is reported from there,
        // not from this class.
        ServiceManager.getMultiCallService().curEnableAudioSend(mLastCid, close, callBack);
    }

    @Override
    public void curEnableVideoSend(boolean close, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().curEnableVideoSend(mLastCid, close, callBack);
    }

    @Override
    public ConferenceViewSpeakMode getConfSpeakMode() {
        // Forwards to getConfMode; only the method name differs here.
        return ServiceManager.getMultiCallService().getConfMode(mLastCid);
    }

    @Override
    public String getConfSubject() {
        return ServiceManager.getMultiCallService().getConfSubject(mLastCid);
    }

    @Override
    public String getConfNumber() {
        return ServiceManager.getMultiCallService().getConfNumber(mLastCid);
    }

    @Override
    public long getConfId() {
        return ServiceManager.getMultiCallService().getConfId(mLastCid);
    }

    @Override
    public String getConfPassword() {
        return ServiceManager.getMultiCallService().getConfPassword(mLastCid);
    }

    @Override
    public AdmissionPolicy getConfLockType() {
        return ServiceManager.getMultiCallService().getConfLockType(mLastCid);
    }

    @Override
    public List<RoomMember> syncGetConfMemberList() {
        // Returns the member list directly to the caller. getConfMemberList delivers it through a
        // callback instead and hands back an AsyncTask.
        return ServiceManager.getMultiCallService().syncGetConfMemberList(mLastCid);
    }

    @Override
    public AsyncTask getConfMemberList(CallBack<List<RoomMember>, Void> callBack) {
        // The returned AsyncTask comes straight from MultiCallService, and this class keeps no
        // reference to it.
        return ServiceManager.getMultiCallService().getConfMemberList(mLastCid, callBack);
    }

    @Override
    public AsyncTask searchConfMemberList(String keywords, CallBack<List<RoomMember>, Void> callBack) {
        return ServiceManager.getMultiCallService().searchConfMemberList(mLastCid, keywords, callBack);
    }

    @Override
    public Profile getConfProfile() {
        return ServiceManager.getMultiCallService().getConfProfile(mLastCid);
    }

    @Override
    public ConferenceDescription getConfDescription() {
        return ServiceManager.getMultiCallService().getConfDescription(mLastCid);
    }

    @Override
    public String getConfShareInfo() {
        return ServiceManager.getMultiCallService().getConfShareInfo(mLastCid);
    }

    @Override
    public String getConfLink() {
        return ServiceManager.getMultiCallService().getConfLink(mLastCid);
    }

    @Override
    public void recordStart(CallBack<Boolean, Integer> callBack) {
        // The recording calls that follow share one shape: mLastCid plus a callback with Boolean
        // and Integer type arguments, passed on unchanged.
        ServiceManager.getMultiCallService().recordStart(mLastCid, callBack);
    }

    @Override
    public void recordPause(CallBack<Boolean, Integer> callBack) {
        ServiceManager.getMultiCallService().recordPause(mLastCid, callBack);
    }

    @Override
    public void recordResume(CallBack<Boolean, Integer> callBack) {
        ServiceManager.getMultiCallService().recordResume(mLastCid, callBack);
    }

    @Override
    public void recordFinish(CallBack<Boolean, Integer> callBack) {
        ServiceManager.getMultiCallService().recordFinish(mLastCid, callBack);
    }

    @Override
    public boolean enableRecord() {
        // Recording availability is asked per call, so the answer can differ after changeCall.
        return ServiceManager.getMultiCallService().enableRecord(mLastCid);
    }

    @Override
    public RoomRecordStatus recordGetStaus() {
        return ServiceManager.getMultiCallService().recordGetStaus(mLastCid);
    }

    @Override
    public void rtmpStart(CallBack<Boolean, Integer> callBack) {
        // The RTMP calls mirror the recording calls: same callback type, same target id.
        ServiceManager.getMultiCallService().rtmpStart(mLastCid, callBack);
    }

    @Override
    public void rtmpPause(CallBack<Boolean, Integer> callBack) {
        ServiceManager.getMultiCallService().rtmpPause(mLastCid, callBack);
    }

    @Override
    public void rtmpResume(CallBack<Boolean, Integer> callBack) {
        ServiceManager.getMultiCallService().rtmpResume(mLastCid, callBack);
    }

    @Override
    public void rtmpFinish(CallBack<Boolean, Integer> callBack) {
        ServiceManager.getMultiCallService().rtmpFinish(mLastCid, callBack);
    }

    @Override
    public boolean enableRtmp() {
        return ServiceManager.getMultiCallService().enableRtmp(mLastCid);
    }

    @Override
    public RoomRtmpStatus rtmpGetStaus() {
        return ServiceManager.getMultiCallService().rtmpGetStaus(mLastCid);
    }

    /**
     * 主持人或联席主持人结束会议
     *
     * @return
     */
    @Override
    public boolean finish() {
        // Takes no reason, unlike leave, whose reason string is passed on unchanged.
        return ServiceManager.getMultiCallService().finish(mLastCid);
    }

    /**
     * 普通成员离开会议
     *
     * @param reason
     * @return
     */
    @Override
    public boolean leave(String reason) {
        return ServiceManager.getMultiCallService().leave(mLastCid, reason);
    }

    /**
     * 当前用户是否是主持人或联席主持人
     *
     * @param roomMember
     * @return
     */
    @Override
    public boolean isOrganizer(RoomMember roomMember) {
        // The member being tested is passed in; mLastCid only selects which call the check runs
        // against.
        return ServiceManager.getMultiCallService().isOrganizer(mLastCid, roomMember);
    }

    /**
     * 邀请用户加入，传入userId
     *
     * @param userId
     * @param userType
     * @param callBack
     */
    @Override
    public void invite(String userId, RoomMemberType userType, CallBack<Void, Integer> callBack) {
        // Both invite overloads target mLastCid. The list form carries no member type.
        ServiceManager.getMultiCallService().invite(mLastCid, userId, userType, callBack);
    }

    /**
     * 邀请用户加入，传入userIds
     *
     * @param userIds
     * @param callBack
     */
    @Override
    public void invite(ArrayList<String> userIds, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().invite(mLastCid, userIds, callBack);
    }

    /**
     * 设置参会者音频是否禁用
     *
     * @param user
     * @param mute
     * @param callBack
     */
    @Override
    public void setAudioSendState(RoomMember user, boolean mute, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().setAudioSendState(mLastCid, user, mute, callBack);
    }

    @Override
    public void setAudioRecvState(RoomMember user, boolean mute, CallBack<Void, Integer> callBack) {
        // Receive-side muting uses the same arguments as the send-side setters, forwarded to a
        // separate MultiCallService method.
        ServiceManager.getMultiCallService().setAudioRecvState(mLastCid, user, mute, callBack);
    }

    /**
     * 设置参会者视频是否禁用
     *
     * @param user
     * @param mute
     * @param callBack
     */
    @Override
    public void setVideoSendState(RoomMember user, boolean mute, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().setVideoSendState(mLastCid, user, mute, callBack);
    }

    /**
     * 拒绝所有普通成员发言
     */
    @Override
    public void refuseAllSpeakRequest() {
        // Has no callback and returns nothing, so this class reports no outcome to the caller.
        ServiceManager.getMultiCallService().refuseAllSpeakRequest(mLastCid);
    }

    /**
     * 踢出所有等候室的人
     */
    @Override
    public void kickAllHobbyUser(CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().kickAllHobbyUser(mLastCid, callBack);
    }

    @Override
    public void grantedAllLobbyUser(CallBack<Void, Integer> callBack) {
        // Lobby-wide actions, like kickAllHobbyUser above, take no member and act on the whole
        // call named by mLastCid.
        ServiceManager.getMultiCallService().grantedAllLobbyUser(mLastCid, callBack);
    }

    /**
     * 踢出用户
     *
     * @param user
     * @param callBack
     */
    @Override
    public void kickUser(RoomMember user, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().kickUser(mLastCid, user, callBack);
    }

    /**
     * 移入等候室
     *
     * @param user
     * @param callBack
     */
    @Override
    public void moveUserToHobby(RoomMember user, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().moveUserToHobby(mLastCid, user, callBack);
    }

    @Override
    public void grantedHobbyUser(RoomMember member, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().grantedHobbyUser(mLastCid, member, callBack);
    }

    /**
     * 修改成员权限
     *
     * @param roomMember
     * @param role
     * @param callBack
     */
    @Override
    public void setUserRole(RoomMember roomMember, PermissionRole role, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().setUserRole(mLastCid, roomMember, role, callBack);
    }

    /**
     * 修改成员是否有演讲权限
     *
     * @param roomMember
     * @param isLecturer
     * @param callBack
     */
    @Override
    public void setUserLecturer(RoomMember roomMember, boolean isLecturer, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().setUserLecturer(mLastCid, roomMember, isLecturer, callBack);
    }

    @Override
    public void muteAll(CallBack<Void, Integer> callBack) {
        // muteAll and unmuteAll take only a callback; no member list is sent from here.
        ServiceManager.getMultiCallService().muteAll(mLastCid, callBack);
    }

    @Override
    public void unmuteAll(CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().unmuteAll(mLastCid, callBack);
    }

    @Override
    public AttendeeByPass getConferenceLockAttendeeByPass() {
        return ServiceManager.getMultiCallService().getConferenceLockAttendeeByPass(mLastCid);
    }

    @Override
    public void modifyConferenceLock(AdmissionPolicy admissionPolicy, AttendeeByPass attendeeByPass, AutoPromote autoPromote, CallBack<Void, Integer> callBack) {
        // All three lock settings and the callback are handed over unchanged in one call.
        ServiceManager.getMultiCallService().modifyConferenceLock(mLastCid, admissionPolicy, attendeeByPass, autoPromote, callBack);
    }

    @Override
    public void modifyLayout(VideoLayout layout, int rowCount, CallBack<Void, Integer> callBack) {
        // The row count passes through unchanged alongside the layout.
        ServiceManager.getMultiCallService().modifyLayout(mLastCid, layout, rowCount, callBack);
    }

    @Override
    public void focusVideo(RoomMember member, boolean sync, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().focusVideo(mLastCid, member, sync, callBack);
    }

    @Override
    public VideoLayout getVideoLayout() {
        return ServiceManager.getMultiCallService().getVideoLayout(mLastCid);
    }

    @Override
    public void setSpeakMode(ConferenceViewSpeakMode speakMode, CallBack<Void, Integer> callBack) {
        ServiceManager.getMultiCallService().setSpeakMode(mLastCid, speakMode, callBack);
    }

    @Override
    public long getCallCreateTime() {
        // Goes through getSession, so it reads the same mLastCid call. A null session yields 0,
        // which callers receive in place of a creation time.
        CallSession session = getSession();
        if (session != null) {
            return session.getTimeCreate();
        }
        return 0;
    }

    @Override
    public void startScreenCapture() {
        ServiceManager.getMultiCallService().startScreenCapture(mLastCid);
    }

    @Override
    public void stopScreenCapture() {
        ServiceManager.getMultiCallService().stopScreenCapture(mLastCid);
    }

    @Override
    public void stopScreenCaptureSend() {
        // stopScreenCaptureSend is forwarded separately from stopScreenCapture. This class does
        // not call either from the other.
        ServiceManager.getMultiCallService().stopScreenCaptureSend(mLastCid);
    }

    @Override
    public void startCoopShare() {
        ServiceManager.getMultiCallService().startCoopShare(mLastCid);
    }

    @Override
    public void stopCoopShare() {
        ServiceManager.getMultiCallService().stopCoopShare(mLastCid);
    }

    @Override
    public boolean supportVideoSubscribe() {
        // Asked per call, so the answer follows mLastCid.
        return ServiceManager.getMultiCallService().supportVideoSubscribe(mLastCid);
    }

    @Override
    public void setSvcCodecEnable(boolean enable) {
        ServiceManager.getMultiCallService().setSvcCodecEnable(mLastCid, enable);
    }

    @Override
    public boolean setVideoSubscribe(ArrayList<VideoSubscribe> visibleViewList, ArrayList<Integer> invisibleViewList, boolean forceUpdate) {
        // Both view lists and forceUpdate are handed on unchanged, and the boolean result is
        // MultiCallService's own.
        return ServiceManager.getMultiCallService().setVideoSubscribe(mLastCid, visibleViewList, invisibleViewList, forceUpdate);
    }

    @Override
    public boolean setShareSubscribe(ArrayList<VideoSubscribe> visibleViewList, ArrayList<Integer> invisibleViewList, boolean forceUpdate) {
        return ServiceManager.getMultiCallService().setShareSubscribe(mLastCid, visibleViewList, invisibleViewList, forceUpdate);
    }

    @Override
    public int getAudioIncentiveId() {
        // The current and previous audio incentive ids both come from the call mLastCid names at
        // the time of the request.
        return ServiceManager.getMultiCallService().getAudioIncentiveId(mLastCid);
    }

    @Override
    public int getPreAudioIncentiveId() {
        return ServiceManager.getMultiCallService().getPreAudioIncentiveId(mLastCid);
    }

    @Override
    public List<Integer> getSpeakerIdList() {
        // The speaker id list is returned as MultiCallService produces it, for the current
        // mLastCid.
        return ServiceManager.getMultiCallService().getSpeakerIdList(mLastCid);
    }
}
