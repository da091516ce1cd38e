/*
 * Wraps the conference SDK's RoomController so the rest of the service can query a joined
 * conference and send self-control and moderator requests to it. bindRoomController stores the
 * controller and registers mRoomObserver. The observer's callbacks refresh cached state
 * (description, share info and link, the RTMP flag) and pass events on through MultiCallService
 * and ConferenceMsgDispatch. Most action methods send an SDK request that returns a numeric id. A
 * positive id parks the caller's CallBack in operaUtil until onResponse arrives with that id; a
 * non-positive id or a caught exception fails the callback at once. Getters read SDK objects
 * inside null checks or try/catch and fall back to an INVALID value, an empty string or null when
 * something is missing.
 */
package com.lanvilio.ylservice.call.impl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.AutoPromote;
import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceState;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomController;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomMemberType;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRecordUsers;
import com.vc.sdk.RoomRtmpState;
import com.vc.sdk.RoomRtmpStatus;
import com.vc.sdk.RoomSharerType;
import com.vc.sdk.VideoLayout;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.ylservice.AnsyOperaUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLogHelper;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.call.IConferenceHandler;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.call.event.ConferenceEvent;
import com.lanvilio.ylservice.call.msg.ConferenceMsgDispatch;
import com.lanvilio.ylservice.call.msg.MemberMsgController;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each instance serves one CallHandler, whose cid is handed to
 * MultiCallService.conferenceInitialize when a controller is bound.
 */
public class ConferenceHandler implements IConferenceHandler {
    public static final String TAG = "ConferenceService";
    private CallHandler mCallHandler;
    private MultiCallService mService;
    /**
     * Null until bindRoomController, and null again after unbindRoomController or release. A few
     * getters check it; most other methods rely on catching the NullPointerException that follows.
     */
    private RoomController mRoomController;
    /**
     * Bound to the main looper, so the hangup posted from onConnectFailure runs on the main thread
     * whatever thread the SDK observer calls back on.
     */
    private Handler mMainHandler;
    /**
     * Pending-request table. Action methods add a CallBack under the positive request id the SDK
     * returned, and onResponse removes that entry when the SDK answers the same id.
     */
    private AnsyOperaUtil<Integer> operaUtil;
    /**
     * Set only by onGetShareInfo, after onConnectSuccess has asked for it; null before then.
     */
    private String mShareInfo;
    /**
     * Read once from the description component in onConnectSuccess.
     */
    private String mShareLink;
    /**
     * Copy of the conference description, refreshed by updateConferenceDescription. The subject,
     * number, password and lock-type getters read this copy rather than the live controller, so
     * they return defaults before the first connect.
     */
    private ConferenceDescription mCacheConfDesc;
    /**
     * Seeded with the whole member list on connect, then fed the added, modified and removed lists
     * from onUserChange.
     */
    private MemberMsgController curMsgFilter;
    private ConferenceMsgDispatch conferenceMsgDispatch;
    /**
     * Set to true in onConnectSuccess once the share-info request and the link lookup have not
     * thrown; no code here sets it back to false.
     */
    private boolean mUserLoaded = false;
    /**
     * RTMP enable flag reported by the SDK, read on connect and on each onRtmpStateChange;
     * enableRtmp also requires it.
     */
    private boolean mEnableRtmp = false;
    /**
     * Created once per handler and passed to inviteUser, inviteUserList and curMsgFilter.remove,
     * so invitations and removal filtering use the same value.
     */
    private String mUserUUid;//增员的唯一标识

    /**
     * Creates helpers that live as long as the handler; no SDK object is touched until
     * bindRoomController.
     */
    public ConferenceHandler(CallHandler callHandler, MultiCallService service) {
        mCallHandler = callHandler;
        mService = service;
        mMainHandler = new Handler(Looper.getMainLooper());
        operaUtil = new AnsyOperaUtil();
        curMsgFilter = new MemberMsgController(service);
        conferenceMsgDispatch = new ConferenceMsgDispatch(service);
        mUserUUid = UUID.randomUUID().toString();
    }

    /**
     * Synchronized with unbindRoomController and the other synchronized methods on this instance.
     * A null controller is logged and ignored, which leaves any earlier binding in place. The chat
     * service and the observer are hooked up before conferenceInitialize runs, and listeners hear
     * onConnectConferenceServer last.
     */
    @Override
    public synchronized void bindRoomController(RoomController roomController) {
        if (roomController == null) {
            YLog.e(TAG, "bindRoomController roomController is null!");
            return;
        }

        mRoomController = roomController;
        ServiceManager.getChatService().initialize(roomController);
        mRoomController.addObserver(mRoomObserver.getNativeOberver());
        mService.conferenceInitialize(mCallHandler.getCid(), this);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onConnectConferenceServer();
            }
        });
    }

    /**
     * Detaches the observer, drops the controller and calls operaUtil.clear(), which release does
     * not do. It dereferences mRoomController without a null check, so a controller must be bound
     * when it is called.
     */
    @Override
    public synchronized void unbindRoomController(RoomController roomController) {
        mRoomController.removeObserver(mRoomObserver.getNativeOberver());
        mRoomController = null;
        operaUtil.clear();
    }

    /**
     * Null-safe detach of the observer. It does not clear operaUtil, so whatever was registered
     * there is left alone.
     */
    @Override
    public void release() {
        if (mRoomController != null) {
            mRoomController.removeObserver(mRoomObserver.getNativeOberver());
            mRoomController = null;
        }
    }

    /**
     * Reports the flag that onConnectSuccess sets.
     */
    @Override
    public boolean isUserDataLoaded() {
        return mUserLoaded;
    }

    /**
     * Reads the member list in a ThreadPool job and hands the job's result to the callback in
     * finish. With no controller the callback gets an empty list. A null list from the SDK is only
     * skipped for logging and reaches the callback as null. The callback is skipped when it, or
     * its Releasable, is null or already released; the same guard appears on the failure paths
     * throughout this class.
     */
    @Override
    public AsyncTask getConfMemberList(CallBack<List<RoomMember>, Void> callBack) {
        return ThreadPool.post(new Job<List<RoomMember>>("getConfMemberList") {
            @Override
            public List<RoomMember> run() {
                if (mRoomController == null) {
                    return new ArrayList<>();
                }
                List<RoomMember> memberList = mRoomController.getMemberManager().getMemberList();
                if (memberList != null) {
                    YLog.i(TAG, "getConfMemberList Size " + memberList.size());
                }
                return memberList;
            }

            @Override
            public void finish(List<RoomMember> roomMembers) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    callBack.onSuccess(roomMembers);
                }
            }
        });
    }

    /**
     * Filters members on a worker thread. An empty or null key returns the SDK list unfiltered.
     * Otherwise a member matches on display name, then on the pinyin of the name (both through
     * StringUtils.match), then on a plain substring test of the number. The continue statements
     * keep a member from being added twice. Example: key "138" with a member numbered
     * "13800001111" and no name match is added by the number test.
     */
    @Override
    public AsyncTask searchConfMemberList(String key, CallBack<List<RoomMember>, Void> callBack) {
        return ThreadPool.post(new Job<List<RoomMember>>("getConfMemberList") {
            @Override
            public List<RoomMember> run() {
                if (mRoomController == null) {
                    return new ArrayList<>();
                }
                List<RoomMember> resultList = new ArrayList<>();
                List<RoomMember> memberList = mRoomController.getMemberManager().getMemberList();
                if (TextUtils.isEmpty(key)) {
                    return memberList;
                }
                for (RoomMember member : memberList) {
                    String displayText = member.getMemberInfo().getDisplayText();
                    String displayTextPinyin = member.getMemberInfo().getDisplayTextPinyin();
                    String number = member.getMemberInfo().getDisplayNumber();
                    if (StringUtils.match(key, displayText)) {
                        resultList.add(member);
                        continue;
                    }
                    if (StringUtils.match(key, displayTextPinyin)) {
                        resultList.add(member);
                        continue;
                    }
                    if (!TextUtils.isEmpty(number) && number.contains(key)) {
                        resultList.add(member);
                    }
                }
                return resultList;
            }

            @Override
            public void finish(List<RoomMember> roomMembers) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    callBack.onSuccess(roomMembers);
                }
            }
        });
    }

    /**
     * A missing link anywhere in the chain, including an unbound controller, lands in the catch
     * and yields Profile.INVALID.
     */
    @Override
    public Profile getConfProfile() {
        try {
            return mRoomController.getDescriptionComponent().getConferenceDescription().getProfile();
        } catch (Exception e) {
            YLog.e(TAG, "[getConfProfile] " + e.getLocalizedMessage());
        }
        return Profile.INVALID;
    }

    /**
     * Checks for nulls explicitly and returns null rather than a sentinel. It reads the live
     * description, not mCacheConfDesc.
     */
    @Override
    public ConferenceDescription getConfDescription() {
        if (mRoomController == null || mRoomController.getDescriptionComponent() == null) {
            return null;
        }
        return mRoomController.getDescriptionComponent().getConferenceDescription();
    }

    /**
     * Null until onGetShareInfo has run.
     */
    @Override
    public String getConfShareInfo() {
        return mShareInfo;
    }

    @Override
    public String getConfLink() {
        return mShareLink;
    }

    /**
     * Asks the record component to start. A positive return is a request id: the callback is
     * parked in operaUtil and completed later from onResponse. Zero, a negative value or an
     * exception (for example with no controller bound) fails the callback at once with a null
     * code. The pause, resume and finish methods below follow the same flow with other
     * RoomRecordStatus values.
     */
    @Override
    public void recordStart(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRecordComponent().setRecordState(RoomRecordStatus.START);
            YLog.i(TAG, "[recordStart] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[recordStart] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same request flow as recordStart, with RoomRecordStatus.PAUSE.
     */
    @Override
    public void recordPause(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRecordComponent().setRecordState(RoomRecordStatus.PAUSE);
            YLog.i(TAG, "[recordPause] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[recordPause] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same request flow as recordStart, with RoomRecordStatus.RESUME.
     */
    @Override
    public void recordResume(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRecordComponent().setRecordState(RoomRecordStatus.RESUME);
            YLog.i(TAG, "[recordResume] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[recordResume] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same request flow as recordStart, with RoomRecordStatus.STOP.
     */
    @Override
    public void recordFinish(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRecordComponent().setRecordState(RoomRecordStatus.STOP);
            YLog.i(TAG, "[recordFinish] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[recordFinish] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Checks only that a record component exists; unlike enableRtmp, no enable flag from the SDK
     * is consulted.
     */
    @Override
    public boolean enableRecord() {
        return mRoomController != null && mRoomController.getRecordComponent() != null;
    }

    /**
     * Reads the record user's status from the live component. A null anywhere in the chain returns
     * RoomRecordStatus.INVALID, and the log includes the calling thread's name.
     */
    @Override
    public RoomRecordStatus recordGetStaus() {
        try {
            return mRoomController.getRecordComponent().getRecordUsers().getUser().getRecordStatus();
        } catch (Exception e) {
            YLog.e(TAG, "recordGetStaus failed,threadid " + Thread.currentThread().getName() + ":", e);
            return RoomRecordStatus.INVALID;
        }
    }

    /**
     * Same request flow as recordStart, sent to the RTMP component with RoomRtmpStatus.START.
     */
    @Override
    public void rtmpStart(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRtmpComponent().setRtmpState(RoomRtmpStatus.START);
            YLog.i(TAG, "[rtmpStart] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[rtmpStart] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same request flow as rtmpStart, with RoomRtmpStatus.PAUSE.
     */
    @Override
    public void rtmpPause(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRtmpComponent().setRtmpState(RoomRtmpStatus.PAUSE);
            YLog.i(TAG, "[rtmpPause] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[rtmpPause] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same request flow as rtmpStart, with RoomRtmpStatus.RESUME.
     */
    @Override
    public void rtmpResume(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRtmpComponent().setRtmpState(RoomRtmpStatus.RESUME);
            YLog.i(TAG, "[rtmpResume] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[rtmpResume] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same request flow as rtmpStart, with RoomRtmpStatus.STOP.
     */
    @Override
    public void rtmpFinish(CallBack<Boolean, Integer> callBack) {
        int reslt = 0;
        try {
            reslt = mRoomController.getRtmpComponent().setRtmpState(RoomRtmpStatus.STOP);
            YLog.i(TAG, "[rtmpFinish] Request " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[rtmpFinish] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * True only when a controller is bound, its RTMP component exists and mEnableRtmp was last
     * reported true by onConnectSuccess or onRtmpStateChange.
     */
    @Override
    public boolean enableRtmp() {
        return mRoomController != null && mRoomController.getRtmpComponent() != null && mEnableRtmp;
    }

    /**
     * Uses the status of the first RTMP user only. An empty users list throws
     * IndexOutOfBoundsException, and the catch turns that into RoomRtmpStatus.INVALID just as it
     * does for a null.
     */
    @Override
    public RoomRtmpStatus rtmpGetStaus() {
        try {
            return mRoomController.getRtmpComponent().getRtmpState().getUsers().get(0).getRtmpStatus();
        } catch (Exception e) {
            YLog.e(TAG, "rtmpGetStaus failed,threadid " + Thread.currentThread().getName() + ":", e);
            return RoomRtmpStatus.INVALID;
        }
    }

    /**
     * Role of the local member, which is the member manager's owner. It is synchronized on the
     * handler, so it cannot run while bind or unbind is in progress.
     */
    @Override
    public synchronized PermissionRole curGetRole() {
        try {
            return mRoomController.getMemberManager().getOwner().getPermissionRole();
        } catch (Exception e) {
            YLog.e(TAG, "[curGetRole] " + e.getLocalizedMessage());
        }
        return PermissionRole.INVALID;
    }

    /**
     * equals is called on the ORGANIZER constant, so a null role gives false rather than an
     * exception. A missing controller or owner is caught and also gives false.
     */
    @Override
    public boolean curIsOrganizer() {
        try {

            return PermissionRole.ORGANIZER.equals(mRoomController.getMemberManager().getOwner().getPermissionRole());
        } catch (Exception e) {
            YLog.e(TAG, "[curGetRole] " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Live speak mode from the view component's entity state, or INVALID when any part of the
     * chain is missing.
     */
    @Override
    public synchronized ConferenceViewSpeakMode getConfMode() {
        try {
            return mRoomController.getViewComponent().getConferenceView().getEntityState().getSpeakMode();
        } catch (Exception e) {
            YLog.e(TAG, "[getConfMode] " + e.getLocalizedMessage());
        }
        return ConferenceViewSpeakMode.INVALID;
    }

    /**
     * Reads the cached description, so it returns an empty string until
     * updateConferenceDescription has run.
     */
    @Override
    public String getConfSubject() {
        if (mCacheConfDesc == null) {
            return "";
        }
        return mCacheConfDesc.getSubject();
    }

    /**
     * Returns the long number up to its first "**" separator; split takes a regex, hence the
     * escaped asterisks. Example: "8001234**5678" becomes "8001234". A number without "**" comes
     * back whole, and "**123" gives an empty first element, so an empty string is returned.
     */
    @Override
    public String getConfNumber() {
        if (mCacheConfDesc != null) {
            String number = mCacheConfDesc.getConferenceLongNumber();
            YLog.i(TAG, "getConfNumber: number=" + number);
            if (!TextUtils.isEmpty(number)) {
                return number.split("\\*\\*")[0];
            }
        }
        return "";
    }

    /**
     * Has no guard or catch, so it requires a bound controller; otherwise the NullPointerException
     * reaches the caller.
     */
    @Override
    public long getConfId() {
        return mRoomController.getDescriptionComponent().getConferenceId();
    }

    /**
     * Attendee PIN from the cached description, or an empty string before the first description
     * arrives.
     */
    @Override
    public String getConfPassword() {
        if (mCacheConfDesc != null) {
            return mCacheConfDesc.getAttendeePin();
        }
        return "";
    }

    /**
     * Cached admission policy, or ADMISSION_POLICY_INVALID before the first description arrives.
     */
    @Override
    public AdmissionPolicy getConfLockType() {
        if (mCacheConfDesc != null) {
            return mCacheConfDesc.getAdmissionPolicy();
        }
        return AdmissionPolicy.ADMISSION_POLICY_INVALID;
    }

    /**
     * Synchronous form of getConfMemberList that runs on the caller's thread. The SDK list is
     * returned without a null check.
     */
    @Override
    public List<RoomMember> syncGetConfMemberList() {
        if (mRoomController != null) {
            return mRoomController.getMemberManager().getMemberList();
        }
        return new ArrayList<>();
    }

    /**
     * Sets the local member's audio state. The flag goes straight to setAudioState, the same call
     * that refuseAllSpeakRequest makes with true for each member. The callback follows the request
     * flow of recordStart.
     */
    @Override
    public synchronized void curEnableAudioSend(boolean close, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getMemberManager().getOwner().setAudioState(close);
            YLog.e(TAG, "[curEnableAudioSend ] close " + close + " requestId " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[stopCurrentUserAudioSend] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Same as curEnableAudioSend, but for the local member's video through setVideoState.
     */
    @Override
    public synchronized void curEnableVideoSend(boolean close, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getMemberManager().getOwner().setVideoState(close);
            YLog.i(TAG, "[curEnableVideoSend] close " + close + " requestId " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[stopCurrentUserVideoSend] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Asks the SDK to close the conference and treats a positive return as accepted. No id is
     * stored in operaUtil, so a later onResponse for this request finds no callback to complete.
     */
    @Override
    public synchronized boolean finish() {
        YLog.i(TAG, "[finish]");
        try {
            if (mRoomController.close() > 0) {
                return true;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[finish] " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Leaves with the given reason. True means the SDK returned a positive request id; as with
     * finish, nothing is registered for onResponse.
     */
    @Override
    public synchronized boolean leave(String reason) {
        int requestId = 0;
        try {
            requestId = mRoomController.leave(reason);
            YLog.i(TAG, "[leave] " + reason + " requestId " + requestId);
            if (requestId > 0) {
                return true;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[leave] " + e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Checks the given member's role. A null member throws inside the try and is reported as
     * false.
     */
    @Override
    public boolean isOrganizer(RoomMember member) {
        try {
            return PermissionRole.ORGANIZER.equals(member.getPermissionRole());
        } catch (Exception e) {
            YLog.e(TAG, "[isOrganizer] " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Invites one number with the given member type, tagged with mUserUUid. A non-positive id or
     * an exception reports -1 to the callback, while most other methods in this class pass null.
     */
    @Override
    public void invite(String number, RoomMemberType memberType, CallBack<Void, Integer> callBack) {
        YLog.i(TAG, "invite " + number);
        try {
            int reslt = mRoomController.getMemberManager().inviteUser(number, memberType, mUserUUid);
            YLog.i(TAG, "[invite] " + number + " requestId " + reslt);
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
            if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                return;
            }
            callBack.onFailure(-1);
        } catch (Exception e) {
            YLog.e(TAG, "[invite] " + e.getLocalizedMessage());
            if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                callBack.onFailure(-1);
            }
        }

    }

    /**
     * A null list returns without touching the callback. The StringBuffer only builds a log line;
     * for example, ["100","200"] logs as "[100 , 200 , ]". The list itself goes to inviteUserList
     * unchanged, and failures report -1 as in the single invite.
     */
    @Override
    public void invite(ArrayList<String> numbers, CallBack<Void, Integer> callBack) {
        if (numbers == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (String number : numbers) {
            sb.append(number);
            sb.append(" , ");
        }

        sb.append("]");

        try {
            int reslt = mRoomController.getMemberManager().inviteUserList(numbers, mUserUUid);
            YLog.i(TAG, "[invite all] requestId " + reslt + "-" + sb.toString());
            if (reslt > 0) {
                operaUtil.addRequest(reslt, callBack);
                return;
            }
            if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                return;
            }
            callBack.onFailure(-1);
        } catch (Exception e) {
            YLog.e(TAG, "[invite all] " + e.getLocalizedMessage());
            if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                callBack.onFailure(-1);
            }
        }
    }

    /**
     * Acts on another member directly through its RoomMember. A null member throws inside the try
     * and fails the callback.
     */
    @Override
    public void setAudioSendState(RoomMember member, boolean mute, CallBack<Void, Integer> callBack) {
        try {
            int result = member.setAudioState(mute);
            YLog.i(TAG, "[setAudioSendState] requestId " + result + " number " + member.getMemberInfo().getDisplayNumber() + ",name " + member.getMemberInfo().getDisplayText() + ", mute" + mute);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[setAudioSendState] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * The SDK call takes a receive flag, so mute is inverted: mute=true sends
     * setAudioEgressState(false).
     */
    @Override
    public void setAudioRecvState(RoomMember member, boolean mute, CallBack<Void, Integer> callBack) {
        boolean bRecv = !mute;
        try {
            int result = member.setAudioEgressState(bRecv);
            YLog.i(TAG, "[setAudioRecvState] requestId " + result + " number " + member.getMemberInfo().getDisplayNumber() + ",name " + member.getMemberInfo().getDisplayText() + ", mute" + mute);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[setAudioRecvState] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Passes mute straight to setVideoState, unlike setAudioRecvState, which inverts its flag.
     */
    @Override
    public void setVideoSendState(RoomMember member, boolean mute, CallBack<Void, Integer> callBack) {
        try {
            int result = member.setVideoState(mute);
            YLog.i(TAG, "[setVideoSendState] requestId " + result + " number " + member.getMemberInfo().getDisplayNumber() + ",name " + member.getMemberInfo().getDisplayText() + ", mute" + mute + ",requestId " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[setVideoSendState] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Calls setAudioState(true) on each member in turn. The try sits inside the loop, so a member
     * that throws is logged and the rest are still processed. Request ids are discarded and there
     * is no callback, so nothing waits on onResponse for these calls.
     */
    @Override
    public void refuseAllSpeakRequest() {
        YLog.i(TAG, "[refuseAllSpeakRequest] ");
        if (mRoomController == null || mRoomController.getMemberManager() == null) {
            YLog.e(TAG, "[refuseAllSpeakRequest] RoomController is null");
            return;
        }
        YLog.i(TAG, "[refuseAllSpeakRequest]");
        ArrayList<RoomMember> members = mRoomController.getMemberManager().getMemberList();
        if (members == null) {
            return;
        }
        for (RoomMember roomMember : members) {
            try {
                roomMember.setAudioState(true);
            } catch (Exception e) {
                YLog.e(TAG, "[refuseAllSpeakRequest] failed item : " + roomMember);
            }
        }
    }

    /**
     * Removes the whole lobby in one deleteLobbyAll request; the callback follows the request flow
     * of recordStart.
     */
    @Override
    public void kickAllHobbyUser(CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getMemberManager().deleteLobbyAll();
            YLog.i(TAG, "[kickAllHobbyUser] requestId " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[kickAllHobbyUser] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Admits all lobby members in one grantedLobbyAll request; the callback follows the request
     * flow of recordStart.
     */
    @Override
    public void grantedAllLobbyUser(CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getMemberManager().grantedLobbyAll();
            YLog.i(TAG, "[grantedAllLobbyUser] requestResult " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[grantedAllLobbyUser] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Removes one member through kickOut; a null member ends in the failure path.
     */
    @Override
    public void kickUser(RoomMember member, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = member.kickOut();
            YLog.i(TAG, "[kickUser] requestId " + result + " " + member.getMemberInfo());
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[kickUser] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Sends hold() for the member; the callback follows the request flow of recordStart.
     */
    @Override
    public void moveUserToHobby(RoomMember member, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = member.hold();
            YLog.i(TAG, "[moveUserToHobby] requestId " + result + " " + member.getMemberInfo());
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[moveUserToHobby] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Admits one member by calling setAccess(true).
     */
    @Override
    public void grantedHobbyUser(RoomMember member, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = member.setAccess(true);
            YLog.i(TAG, "[grantedHobbyUser] requestId " + result + " " + member.getMemberInfo());
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[grantedHobbyUser] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Sends modifyRole for the member with the requested role.
     */
    @Override
    public void setUserRole(RoomMember member, PermissionRole role, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = member.modifyRole(role);
            YLog.i(TAG, "[setUserRole] requestId " + result + " " + member.getMemberInfo() + ",role " + role);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[setUserRole] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Maps isLecturer straight onto setDemonstrator.
     */
    @Override
    public void setUserLecturer(RoomMember member, boolean isLecturer, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = member.setDemonstrator(isLecturer);
            YLog.i(TAG, "[setUserLecturer] requestId " + result + " " + member.getMemberInfo() + ",lecturer " + isLecturer);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[setUserLecturer] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Sends the admission policy and the attendee bypass to the view component; the callback
     * follows the request flow of recordStart.
     */
    @Override
    public void modifyConferenceLock(AdmissionPolicy policy, AttendeeByPass attendeeByPass, AutoPromote autoPromote, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getViewComponent().modifyConferenceLock(policy, attendeeByPass);
            YLog.i(TAG, "[modifyConferenceLock] reuqestId " + result + " policy" + policy + ",attendeeByPass " + attendeeByPass + ",autoPromote " + autoPromote);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[modifyConferenceLock] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Live bypass setting from the description, or ATTENDEE_BY_PASS_INVALID when any part of the
     * chain is missing.
     */
    @Override
    public AttendeeByPass getConferenceLockAttendeeByPass() {
        try {
            return mRoomController.getDescriptionComponent().getConferenceDescription().getAttendeeByPass();
        } catch (Exception e) {
            YLog.e(TAG, "[getConferenceLockAttendeeByPass] " + e.getLocalizedMessage());
        }
        return AttendeeByPass.ATTENDEE_BY_PASS_INVALID;
    }

    /**
     * One view-component request for the whole conference, unlike refuseAllSpeakRequest, which
     * loops over the members without a callback.
     */
    @Override
    public void muteAll(CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getViewComponent().muteAll();
            YLog.i(TAG, "[muteAll] requestId " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[muteAll] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Counterpart of muteAll, sent through unMuteAll.
     */
    @Override
    public void unmuteAll(CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getViewComponent().unMuteAll();
            YLog.i(TAG, "[unmuteAll] requestId " + result);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[unmuteAll] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Sends setFocus with the focus flag for this member; the callback follows the request flow of
     * recordStart.
     */
    @Override
    public void focusVideo(RoomMember member, boolean focus, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = member.setFocus(focus);
            YLog.i(TAG, "[focusVideo] requestId " + result + " " + member.getMemberInfo());
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[focusVideo] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Sends the speak mode to the view component; the callback follows the request flow of
     * recordStart.
     */
    @Override
    public void setSpeakMode(ConferenceViewSpeakMode speakMode, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getViewComponent().setSpeakMode(speakMode);
            YLog.i(TAG, "[setSpeakMode] requestId " + result + " " + speakMode);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[setSpeakMode] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Sends the layout and maxView to the SDK unchanged.
     */
    @Override
    public void modifyLayout(VideoLayout layout, int maxView, CallBack<Void, Integer> callBack) {
        int result = 0;
        try {
            result = mRoomController.getViewComponent().modifyLayout(layout, maxView);
            YLog.i(TAG, "[modifyLayout] requestId " + result + " layout " + layout + ",maxView " + maxView);
            if (result > 0) {
                operaUtil.addRequest(result, callBack);
                return;
            }
        } catch (Exception e) {
            YLog.e(TAG, "[modifyLayout] " + e.getLocalizedMessage());
        }

        if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
            callBack.onFailure(null);
        }
    }

    /**
     * Reads the layout from the live view state, or VIDEO_LAYOUT_INVALID when any part of the
     * chain is missing.
     */
    @Override
    public VideoLayout getVideoLayout() {
        try {
            VideoLayout layout = mRoomController.getViewComponent().getConferenceView().getEntityState().getVideoLayout();
            YLog.i(TAG, "getVideoLayout layout " + layout);
            return layout;
        } catch (Exception e) {
            YLog.e(TAG, "[getVideoLayout] " + e.getLocalizedMessage());
        }
        return VideoLayout.VIDEO_LAYOUT_INVALID;
    }

    /**
     * Returns the local member. Each null step is logged separately, so the log shows which link
     * was missing.
     */
    @Override
    public RoomMember curGetInfo() {
        if (mRoomController == null) {
            return null;
        }
        if (mRoomController.getMemberManager() == null) {
            YLog.e(TAG, "curGetInfo error MemberManager is null!");
            return null;
        }

        if (mRoomController.getMemberManager().getOwner() == null) {
            YLog.e(TAG, "curGetInfo error owner is null!");
            return null;
        }
        return mRoomController.getMemberManager().getOwner();
    }

    /**
     * Refreshes the cache from the live controller, renames the call log to the subject, then
     * notifies listeners and the message dispatcher. The listener closure reads the mCacheConfDesc
     * field when doSomething runs, not when it is posted, so delayed delivery sees whatever the
     * cache holds at that moment.
     */
    private void updateConferenceDescription() {
        // Dereferences the controller directly; its callers are observer callbacks, which are
        // registered only once a controller is bound.
        mCacheConfDesc = mRoomController.getDescriptionComponent().getConferenceDescription();

        // The call log may be absent, so the display name is set only when both the log and the
        // description exist.
        if (mCallHandler.getCalllog() != null && mCacheConfDesc != null) {
            mCallHandler.getCalllog().setDisplayName(mCacheConfDesc.getSubject());
        }

        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onConferenceDescriptionChange(mCacheConfDesc);
            }
        });
        conferenceMsgDispatch.onConferenceDescriptionChange(mCacheConfDesc);
    }

    /**
     * Registered with the SDK through getNativeOberver in bindRoomController. Field initializers
     * run before the constructor body, so the observer already exists when bind is called.
     */
    private ConferenceEvent mRoomObserver = new ConferenceEvent() {
        @Override
        public void onConnectSuccess() {
            YLog.i(TAG, "onConnectSuccess");
            // Runs first, so the cached description is in place for the getters and the call log
            // before the listeners below hear of the connection.
            updateConferenceDescription();
            try {
                // the share info arrives asynchronously through onGetShareInfo
                mRoomController.getDescriptionComponent().getShareInfo(CallUtils.getLanguage());
                mShareLink = mRoomController.getDescriptionComponent().getConfInfoUrl();
                // Reached only after the share-info request and the link lookup; if either throws,
                // the flag stays false.
                mUserLoaded = true;
                // Seeds the message filter with the whole member list, so later onUserChange lists
                // are applied to a known set.
                curMsgFilter.add(mRoomController.getMemberManager().getMemberList());
                conferenceMsgDispatch.onConferenceViewChange(mRoomController.getViewComponent().getConferenceView());
                conferenceMsgDispatch.onConferenceDescriptionChange(mRoomController.getDescriptionComponent().getConferenceDescription());
                CallLogHelper.printRoomMember(TAG, "onUsersLoadAll", mRoomController.getMemberManager().getOwner());

                // If any step in this try throws, the steps after it are skipped, but the listener
                // event after the catch is still posted.
                mEnableRtmp = mRoomController.getRtmpComponent().getRtmpState().getRtmpEnable();
                RoomRtmpState rtmpState = mRoomController.getRtmpComponent().getRtmpState();
                if (rtmpState != null && rtmpState.getUsers() != null && !rtmpState.getUsers().isEmpty()) {
                    conferenceMsgDispatch.onRtmpInfoChange(rtmpState.getUsers().get(0).getRtmpStatus());
                } else {
                    YLog.e(TAG, "onConnectSuccess onRtmpStateChange data is null!");
                }

                // Gives the dispatcher the starting record status, just as the RTMP status was
                // given above.
                conferenceMsgDispatch.onRecordInfoChange(mRoomController.getRecordComponent().getRecordUsers().getUser().getRecordStatus());
                YLog.i(TAG, "EnableRtmp " + mEnableRtmp);
            } catch (Exception e) {
                YLog.e(TAG, "onUsersLoadAll getMemberManager() is null!");
            }
            // Posted outside the try, so listeners hear about the connection even when the setup
            // above failed partway. onUsersLoadAll reads the member list again when the event is
            // delivered.
            mService.postConferenceEvent(new Function<IConferenceListener>() {
                @Override
                public void doSomething(IConferenceListener conferenceListener) {
                    try {
                        conferenceListener.onConnectConferenceServer();
                        conferenceListener.onUsersLoadAll(mRoomController.getMemberManager().getMemberList());
                    } catch (Exception e) {
                        YLog.e(TAG, "onConnectSuccess " + e.getLocalizedMessage());
                    }
                }
            });
        }

        @Override
        public void onConnectFailure(final int bizCode) {
            YLog.i(TAG, "onConnectFailure " + bizCode);
            mService.postConferenceEvent(new Function<IConferenceListener>() {
                @Override
                public void doSomething(IConferenceListener conferenceListener) {
                    conferenceListener.onConnectFailure(bizCode);
                }
            });

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ServiceManager.getCallService().hangup(405101);
                }
            });
        }

        @Override
        public void onResponse(int response, int bizCode) {
            try {
                YLog.i(TAG, "onResponse " + response + " , " + bizCode);
                if (response < 1) {
                    YLog.e(TAG, "onResponse response is null!");
                    return;
                }
                operaUtil.removeRequest(response, bizCode == 900200, bizCode);
            } catch (Exception e) {
                YLog.e(TAG, "onResponse " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onSubscriptionDisconnect() {
            YLog.e(TAG, "onSubscriptionDisconnect");
        }


        @Override
        public void onConferenceDescriptionChange(ConferenceDescription conferenceDescription) {
            YLog.i(TAG, "onConferenceDescriptionChange " + conferenceDescription);
            updateConferenceDescription();
        }

        @Override
        public void onConferenceStateChange(final ConferenceState conferenceState) {
            YLog.i(TAG, "onConferenceStateChange " + conferenceState);
        }

        @Override
        public void onConferenceViewChange(final ConferenceView conferenceView) {
            try {
                YLog.i(TAG, "onConferenceViewChange " + conferenceView);
                mService.postConferenceEvent(new Function<IConferenceListener>() {
                    @Override
                    public void doSomething(IConferenceListener conferenceListener) {
                        conferenceListener.onConferenceViewChange(conferenceView);
                    }
                });
                conferenceMsgDispatch.onConferenceViewChange(conferenceView);
            } catch (Exception e) {
                YLog.e(TAG, "onConferenceViewChange: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> members) {
            YLog.i(TAG, "onUsersLoadAll " + members.size());
        }

        @Override
        public void onUserChange(final ArrayList<RoomMember> added, final ArrayList<RoomMember> modified, final ArrayList<RoomMember> removed) {
            try {
                YLog.i(TAG, "onUserChange: newMemberList=" + added);
                curMsgFilter.add(added);
                curMsgFilter.filter(modified);
                curMsgFilter.remove(removed, mUserUUid);
                mService.postConferenceEvent(new Function<IConferenceListener>() {
                    @Override
                    public void doSomething(IConferenceListener conferenceListener) {
                        conferenceListener.onUserChange(added, modified, removed);
                    }
                });
            } catch (Exception e) {
                YLog.e(TAG, "onUserChange: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onGetShareInfo(long requestId, String shareInfo) {
            try {
                YLog.i(TAG, "onGetShareInfo: requestId=" + requestId + " shareInfo=" + shareInfo);
                mShareInfo = shareInfo;
                mService.postConferenceEvent(new Function<IConferenceListener>() {
                    @Override
                    public void doSomething(IConferenceListener conferenceListener) {
                        conferenceListener.onConfereceShareInfoChange();
                    }
                });
            } catch (Exception e) {
                YLog.e(TAG, "onGetShareInfo: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onRecordUsersChange(final RoomRecordUsers roomRecordUsers) {
            try {
                if (roomRecordUsers == null || roomRecordUsers.getUser() == null) {
                    YLog.e(TAG, "onRecordUsersChange data is null!");
                    return;
                }
                String recordInfo = "RecordUsersChange " + roomRecordUsers.getUser().getRecordStatus() + ",bizCode " + roomRecordUsers.getBizCode();
                YLog.i(TAG, recordInfo);
                conferenceMsgDispatch.onRecordInfoChange(roomRecordUsers.getUser().getRecordStatus());

                if (roomRecordUsers.getBizCode() > 0
                        && roomRecordUsers.getBizCode() != 900200
                        && roomRecordUsers.getBizCode() != 900400
                ) {
                    mService.postConferenceEvent(new Function<IConferenceListener>() {
                        @Override
                        public void doSomething(IConferenceListener conferenceListener) {
                            conferenceListener.onRecordError(roomRecordUsers.getUser().getRecordStatus(), roomRecordUsers.getBizCode());
                        }
                    });
                }
            } catch (Exception e) {
                YLog.e(TAG, "onRecordUsersChange: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onRtmpStateChange(final RoomRtmpState rtmpState) {
            try {
                if (rtmpState == null || rtmpState.getUsers() == null || rtmpState.getUsers().isEmpty()) {
                    YLog.e(TAG, "onRtmpStateChange data is null!");
                    return;
                }
                String rtmpInfo = "RecordUsersChange " + rtmpState.getUsers().get(0).getRtmpStatus() + ",bizCode " + rtmpState.getBizCode();
                YLog.i(TAG, rtmpInfo);

                mEnableRtmp = rtmpState.getRtmpEnable();
                conferenceMsgDispatch.onRtmpInfoChange(rtmpState.getUsers().get(0).getRtmpStatus());

                if (rtmpState.getBizCode() > 0
                        && rtmpState.getBizCode() != 900200
                        && rtmpState.getBizCode() != 900400
                ) {
                    mService.postConferenceEvent(new Function<IConferenceListener>() {
                        @Override
                        public void doSomething(IConferenceListener conferenceListener) {
                            conferenceListener.onRtmpError(rtmpState.getUsers().get(0).getRtmpStatus(), rtmpState.getBizCode());
                        }
                    });
                }
            } catch (Exception e) {
                YLog.e(TAG, "onRtmpStateChange: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onApplicationSharerChange(final String sharer, final RoomSharerType type) {
            try {
                YLog.i(TAG, "onApplicationSharerChange: entity=" + sharer + " RoomSharerType=" + type);
                mService.postConferenceEvent(new Function<IConferenceListener>() {
                    @Override
                    public void doSomething(IConferenceListener conferenceListener) {
                        conferenceListener.onApplicationSharerChange(sharer, type);
                    }
                });
            } catch (Exception e) {
                YLog.e(TAG, "onApplicationSharerChange: " + StringUtils.getStackTraceDetail(e));
            }
        }
    };
}
