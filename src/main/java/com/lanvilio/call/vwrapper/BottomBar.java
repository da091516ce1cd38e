/*
 * Builds the in-call bottom control bar (camera, mic, share, more, hang-up) inside the call
 * fragment's view and keeps its buttons in step with call, conference and media state. init
 * inflates the bar, sends every button through one click listener, registers four service
 * listeners and then applies the join defaults; destory must undo those registrations and stop the
 * dialog timer and the handler. Service callbacks lead into updateCameraMenu and updateMicMenu.
 * These set each button's visibility and selection, plus a mic state tag that onClickMenuMic later
 * reads to decide what a tap does. Screen sharing, recording, live streaming, DTMF and hang-up run
 * through ScreenCaptureManager callbacks and popup menus that call the call and media services.
 */
package com.lanvilio.call.vwrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.CallSettingActivity;
import com.lanvilio.call.TransferActivity;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.model.MoreActionModel;
import com.lanvilio.call.pop.DtmfPopMenu;
import com.lanvilio.call.pop.HangupPopWindow;
import com.lanvilio.call.pop.MorePopMenu;
import com.lanvilio.call.pop.RecordPopMenu;
import com.lanvilio.call.pop.RtmpPopMenu;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.call.utils.TempValueManager;
import com.lanvilio.call.view.ScreenShareDialog;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.utils.CountDownUtil;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallConstance;
import com.lanvilio.ylservice.call.VideoRecorderManger;
import com.lanvilio.ylservice.call.impl.VideoRecordV2;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.CoopLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.ICoopListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;

/**
 * Relies on mFragment, mTalkingState and mInit, which are inherited from AbsViewWrapper. The bar's
 * own view fields stay null until init assigns them, so show, hide and toggleVisibility check
 * mInit first.
 */
public class BottomBar extends AbsViewWrapper {
    /**
     * Mic state tags are stored on mMicView by updateMicMenu and read back by onClickMenuMic. MUTE
     * and UNMUTE are set only outside a conference, where a tap flips the local mic alone. The
     * BYSERVER states also send an audio send state to the server.
     */
    private static final int MIC_STATE_MUTE = 1;
    private static final int MIC_STATE_UNMUTE = 2;
    private static final int MIC_STATE_MUTEBYSERVER = 3;
    private static final int MIC_STATE_UNMUTEBYSERVER = 4;
    /**
     * Set only in updateMicMenu's UNBLOCKING branch for hand-up roles; a tap in this state
     * withdraws the raised hand instead of toggling the mic.
     */
    private static final int MIC_STATE_HANDUP = 5;// 当前为举手状态

    /**
     * 15 * 1000L = 15000 ms. If the open-camera request dialog is still showing after this time,
     * the countdown's onFinish treats it as a refusal through autoHideVideoDialog.
     */
    private static final long INTERVAL_CLOSE_REQUEST_DIALOG = 15 * 1000L;

    /**
     * A single instance is the click listener for all bar buttons and the finish-share button. It
     * also receives the events of the live-stream and record panels.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    private ViewGroup mMenuContainer;
    private TextView mCameraView;
    private TextView mMicView;
    private TextView mShareView;
    private TextView mMoreView;
    private TextView mHangupView;
    /**
     * Created on the first hang-up tap and reused after that; destory drops the reference.
     */
    private HangupPopWindow mHangupPopWindow;

    /**
     * Kept as fields so toggleVisibility can ignore taps while either animation is still running.
     */
    private ValueAnimator mShowAnim;
    private ValueAnimator mHideAnim;

    private RtmpPopMenu rtmpPopMenu;
    private RecordPopMenu recordPopMenu;
    private DtmfPopMenu mDtmfPopMenu;

    /**
     * Set when recording is requested during a plain call. callListener clears it on upgrade
     * failure, or on upgrade success just before starting the recording, so one request starts at
     * most one recording.
     */
    private boolean mNeedStartRecord = false;
    private MorePopMenu mMorePopWindow;

    /**
     * The fragment's activity, taken in init; the casts to Activity for capture requests depend on
     * this.
     */
    private Context mContext;//activity
    private IDoubleVideoView mDoubleVideoView;

    private ViewGroup mRootView;
    private OnBottomBarClick mOnBottomBarClick;
    /**
     * Top icons for the share button: onStartCapture sets the stop icon and onStopCapture restores
     * the start icon.
     */
    private Drawable mDrawableStartShare;
    private Drawable mDrawableStopShare;
    private ScreenShareDialog mScreenShareDialog;
    /**
     * Created at the end of init on the thread running it. onStopCapture posts its UI changes
     * here, and destory removes whatever is still queued.
     */
    private Handler mHandler;

    /**
     * Built lazily on first use and then reused, so autoHideVideoDialog and destory check the same
     * instance.
     */
    private YlAlertDialog mRequestOpenVideoDialog;

    /**
     * Asks the user whether to turn the camera on after the server lifts a video block that this
     * device did not request. Refusing reports the video send state as muted again; true means
     * muted here, matching onClickMenuCamera, which passes the new mute state. Allowing stops the
     * countdown and unmutes the camera locally. The dialog is built with setCancelEnable(false)
     * and a 15 s countdown.
     */
    private void showRequestOpenVideo() {
        if (null == mRequestOpenVideoDialog) {
            mRequestOpenVideoDialog = new YlAlertDialog.Builder(mContext)
                    .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                    .setTitle(AppWrapper.getString(R.string.tk_request_open_camerea))
                    .setContent(AppWrapper.getString(R.string.tk_request_open_camerea_subtitle))
                    .setLeftText(AppWrapper.getString(R.string.tk_member_mic_refuse))
                    .setRightText(AppWrapper.getString(R.string.tk_member_mic_allow))
                    .setCancelEnable(false).setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onLeftBtnClick(String s) {
                            // Refuse: the member passed is whatever curGetInfo returns at click
                            // time. The muting flag marks the change as coming from this device.
                            ServiceManager.getCallService().setVideoSendState(ServiceManager.getCallService().curGetInfo(), true, null);
                            TempValueManager.getInstance().setClickCameraMuting(true);
                        }

                        @Override
                        public void onRightBtnClick(String s) {
                            // Stopping the countdown keeps its 15 s timeout from later firing
                            // autoHideVideoDialog for this request.
                            CountDownUtil.onDestroy();
                            ServiceManager.getMediaService().setCameraMute(false);
                            updateCameraMenu();
                        }
                    }).create();
        }
        // The isShowing check keeps a second unblock that arrives while the dialog is up from
        // restarting the countdown.
        if (null != mRequestOpenVideoDialog && !mRequestOpenVideoDialog.isShowing()) {
            mRequestOpenVideoDialog.show();
            // Per-tick onProcess calls are ignored. Only onFinish matters, and it refuses and
            // dismisses the dialog if it is still up.
            CountDownUtil.start(INTERVAL_CLOSE_REQUEST_DIALOG, 0L, new CountDownUtil.OnCountDownCallBack() {
                @Override
                public void onProcess(int everyTime, int totalTime, int timeStep, int totalStep) {

                }

                @Override
                public void onFinish() {
                    YLog.i(TAG, "onFinish: mRequestOpenVideoDialog=" + mRequestOpenVideoDialog);
                    autoHideVideoDialog();
                }
            });
        }
    }

    /**
     * Acts as an automatic refusal, but only while the dialog is showing. It reports video muted
     * for the current member (skipped when there is none), sets the muting flag, dismisses the
     * dialog and stops the countdown. It is called by the timeout, by a BLOCK video filter and by
     * entering hold-on, so a pending request is removed once the camera is blocked.
     */
    private void autoHideVideoDialog() {
        if (null != mRequestOpenVideoDialog && mRequestOpenVideoDialog.isShowing()) {
            RoomMember curMember = ServiceManager.getCallService().curGetInfo();
            YLog.i(TAG, "autoHideVideoDialog: curMember=" + curMember);
            if (null != curMember) {
                ServiceManager.getCallService().setVideoSendState(curMember, true, null);
            }
            TempValueManager.getInstance().setClickCameraMuting(true);
            mRequestOpenVideoDialog.dismiss();
            CountDownUtil.onDestroy();
        }
    }


    /**
     * Read from settings in init. When false, hide does nothing and show makes the bar visible
     * without animation.
     */
    private boolean mEnableAutoHide = true;

    /**
     * Receives button taps after ListenerAdapter has debounced them and matched them by view id.
     */
    private OnMenuClickListener mMenuClickListener = new OnMenuClickListener();


    /**
     * Finishes the record-after-upgrade flow started in performMoreRecordClick, and opens the DTMF
     * pad when the call asks for authentication.
     */
    private ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onUpgradeConfFailed() {
            // Clearing the flag here stops a later, unrelated successful upgrade from starting a
            // recording.
            mNeedStartRecord = false;
        }

        @Override
        public void onUpgradeConfSuccess() {
            // The flag is cleared before recordStart, so a repeated success callback cannot issue
            // a second start.
            if (mNeedStartRecord) {
                mNeedStartRecord = false;
                //开启录制
                ServiceManager.getCallService().recordStart(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                    @Override
                    public void onSuccess(Boolean result) {

                    }

                    @Override
                    public void onFailure(Integer code) {
                        // A null code and code 900599 are only logged. Any other failure code is
                        // turned into a message by ErrorUtils and shown as a toast.
                        if (code == null || code == 900599) {
                            YLog.e(TAG, "onUpgradeConfSuccess onFailure: bizCode=" + code);
                            return;
                        }
                        ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                    }
                });
            }
        }

        @Override
        public void onNeedAuth() {
            // Authentication is entered through the same DTMF pad that the More menu opens.
            showDtmfDialog();
        }
    };

    /**
     * Builds the message text from ScreenShareDialog.getDesc with the given type and name, and
     * shows it through the talking state. This class uses type 1 when its own share was replaced
     * by someone else and type 3 when another member starts sharing.
     */
    private void alertTopMsg(int type, String targetName) {
        mTalkingState.alertTopMsg(MessageModel.create(mScreenShareDialog.getDesc(type, targetName)));
    }

    /**
     * Screen capture and a received white board are kept apart here: when a white board starts
     * arriving while this device is capturing, local capture is stopped.
     */
    private ICoopListener mCoopListener = new CoopLsnrAdapter() {

        @Override
        public void onCoopTypeChange() {
            //收到白板时停止自己的屏幕共享
            if (ServiceManager.getCoopService().isReceivingWhiteBoard() && ServiceManager.getMediaService().isScreenCaptureStarting()) {
                // Stops capture through the capture manager's shut-down path without running
                // shutDownCoopShare, then returns to the app if none of its activities is visible.
                stopCaptureOnGetWhiteBoard();
            }
        }
    };


    /**
     * Turns conference events into bar updates and share handling. onCurShareChange and
     * onOtherShareChange only record share changes in three fields, and onUserChange resolves
     * them. This way both sides of one update are known before deciding whether this device was
     * replaced or simply told to stop.
     */
    private IConferenceListener mConferenceListener = new ConferenceLsnrAdapter() {

        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> members) {
            updateMenus();
        }

        // Scratch state for one round of user changes; onAfterCurAndOtherFilter resets all three
        // after use.
        private RoomMember mOtherChangedMember;
        private boolean mOtherIsSharing;
        private boolean mCurShareInterrupted;

        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            // The added, modified and removed lists are not inspected; the event only triggers
            // resolution of the pending share flags.
            onAfterCurAndOtherFilter();
        }

        // If its own share was interrupted and another member is now sharing, this device was
        // replaced: capture stops, the channel is kept and the other member's name is announced
        // (type 1). If it was interrupted with nobody else sharing, capture and channel shut down
        // silently. If not interrupted, nothing happens. Example: onCurShareChange(false) while
        // capturing, then onOtherShareChange(B, true), then onUserChange gives the replaced case
        // with B's name.
        private void onAfterCurAndOtherFilter() {
            if (mCurShareInterrupted) {
                if (mOtherIsSharing) {
                    //被其他人顶掉
                    justStopCapture();
                    YLog.i(TAG, "mConferenceListener_onAfterCurAndOtherFilter_辅流被其他人顶掉");
                    // mOtherChangedMember is set together with mOtherIsSharing in
                    // onOtherShareChange, so it is the member whose share caused the replacement.
                    alertTopMsg(1, mOtherChangedMember.getMemberInfo().getDisplayText());
                } else {
                    //stop_without_messge
                    stopCaptureAndShutDownChannel();
                    YLog.i(TAG, "mConferenceListener_onAfterCurAndOtherFilter_被要求关停辅流");
                }
            }
            // Reset after every user change so flags from one update cannot trigger a stop on a
            // later one.
            mCurShareInterrupted = false;
            mOtherIsSharing = false;
            mOtherChangedMember = null;
        }

        @Override
        public void onCurShareChange(boolean isSharing, boolean isFirst) {
            super.onCurShareChange(isSharing, isFirst);
            // True only when the server reports this member as not sharing while local capture is
            // still running. If capture has already ended when the report arrives, nothing counts
            // as interrupted.
            mCurShareInterrupted = !isSharing && ServiceManager.getMediaService().isScreenCaptureStarting();
            YLog.i(TAG, "mConferenceListener_onCurShareChange_自己的辅流中断了:" + mCurShareInterrupted);
        }

        @Override
        public void onOtherShareChange(RoomMember member, boolean isSharing) {
            super.onOtherShareChange(member, isSharing);
            // Stored even when isSharing is false, so onAfterCurAndOtherFilter can see that nobody
            // else took over.
            mOtherChangedMember = member;
            mOtherIsSharing = isSharing;
            // Another member's new share is announced (type 3) only when this device is not
            // capturing. While capturing, the replacement path in onAfterCurAndOtherFilter reports
            // it instead.
            if (isSharing) {
                if (!ServiceManager.getMediaService().isScreenCaptureStarting()) {
                    alertTopMsg(3, member.getMemberInfo().getDisplayText());
                }
            }
        }

        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            // The role decides camera visibility for seminar viewers and whether the mic shows its
            // hand-up form.
            updateMicMenu();
            updateCameraMenu();
        }

        @Override
        public void onCurAudioIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {
            // loadDefaultMicStatus reads the activity intent, so the event is dropped while no
            // activity or intent is available.
            if (mFragment.getActivity() == null || mFragment.getActivity().getIntent() == null) {
                return;
            }
            // The first real filter (old INVALID, or old null with a valid new one) applies the
            // join defaults; later changes mirror the server. Example: old INVALID, new BLOCK
            // reaches loadDefaultMicStatus(BLOCK), which mutes the mic and returns.
            if (MediaFilter.MEDIA_FILTER_INVALID.equals(oldFilter) || (oldFilter == null && !newFilter.equals(MediaFilter.MEDIA_FILTER_INVALID))) {
                loadDefaultMicStatus(newFilter);
            } else {
                // UNBLOCKING keeps the local mic muted until the server reaches UNBLOCK, which
                // unmutes it.
                if (MediaFilter.BLOCK.equals(newFilter) || MediaFilter.UNBLOCKING.equals(newFilter)) {
                    ServiceManager.getMediaService().setMicMute(true);
                } else if (MediaFilter.UNBLOCK.equals(newFilter)) {
                    ServiceManager.getMediaService().setMicMute(false);
                }
                updateMicMenu();
            }
        }

        @Override
        public void onCurVideoIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {
            // Same guard as for audio, because loadDefaultCameraStatus reads the activity intent.
            if (mFragment.getActivity() == null || mFragment.getActivity().getIntent() == null) {
                return;
            }
            // The first real filter applies the join defaults; later ones either ask the user or
            // mirror the server.
            if (MediaFilter.MEDIA_FILTER_INVALID.equals(oldFilter) || (oldFilter == null && !newFilter.equals(MediaFilter.MEDIA_FILTER_INVALID))) {
                loadDefaultCameraStatus();
            } else {
                TempValueManager tempValueManager = TempValueManager.getInstance();
                boolean clickCameraUnmuting = tempValueManager.isClickCameraUnmuting();
                YLog.i(TAG, "BottomBar onCurVideoIngressChange: old=" + oldFilter + " nw=" + newFilter + " isFirst=" + isFirst + " cameraMuting=" + tempValueManager.isClickCameraMuting() + " cameraUnmuting=" + tempValueManager.isClickCameraUnmuting());
                // A BLOCK to UNBLOCK change that is not the first event and did not follow this
                // device's own unmute raises the request dialog instead of turning the camera on.
                // Example: the unblock arrives with clickCameraUnmuting false, so the dialog
                // shows. After a local tap in onClickMenuCamera the flag is true and the camera is
                // unmuted directly.
                if (MediaFilter.BLOCK.equals(oldFilter) && MediaFilter.UNBLOCK.equals(newFilter) && !isFirst && !clickCameraUnmuting) {
                    showRequestOpenVideo();
                } else {
                    // Any other change mirrors the server. A new BLOCK also dismisses a pending
                    // request dialog as a refusal before muting.
                    if (MediaFilter.BLOCK.equals(newFilter)) {
                        autoHideVideoDialog();
                        ServiceManager.getMediaService().setCameraMute(true);
                    } else if (MediaFilter.UNBLOCK.equals(newFilter)) {
                        ServiceManager.getMediaService().setCameraMute(false);
                    }
                    updateCameraMenu();
                }
            }
        }

        @Override
        public void onSpeakModeChange(ConferenceViewSpeakMode oldMode, ConferenceViewSpeakMode newMode, boolean isFirst) {
            updateMicMenu();
        }

        @Override
        public void onCurHoldonChange(boolean isHoldOn, boolean isFirst) {
            // Hold-on hides both buttons through the update calls, which treat a held member as
            // being in the lobby.
            updateMicMenu();
            updateCameraMenu();
            // Capture is stopped on entering hold-on so nothing keeps being shared from the lobby.
            if (isHoldOn && ServiceManager.getMediaService().isScreenCaptureStarting()) {
                stopCaptureAndShutDownChannel();
            }
            // Entering hold-on mutes the camera and refuses any open request. Leaving it unmutes
            // the camera only when the server's video filter is UNBLOCK, so a blocked camera stays
            // off. The mic is not changed here.
            if (isHoldOn) {
                ServiceManager.getMediaService().setCameraMute(true);
                autoHideVideoDialog();
            } else {
                RoomMember curMember = ServiceManager.getCallService().curGetInfo();
                if (null != curMember && MediaFilter.UNBLOCK.equals(curMember.getVideoIngressFilter())) {
                    ServiceManager.getMediaService().setCameraMute(false);
                }
            }
        }

        @Override
        public void onConferenceDescriptionChange(ConferenceDescription newValue) {
        }

        @Override
        public void onConferenceViewChange(ConferenceView newValue) {
        }
    };

    /**
     * The three stop variants differ only in the two flags they pass to StopCapture.
     */
    private void stopCaptureOnGetWhiteBoard() {
        StopCapture(false, false);
    }

    private void stopCaptureAndShutDownChannel() {
        StopCapture(false, true);
    }

    private void justStopCapture() {
        StopCapture(true, false);
    }

    /**
     * justStopCapture selects the capture manager's keep-channel stop instead of the stop that
     * also shuts the channel. shutDownChannel also runs shutDownCoopShare first. Both paths end by
     * bringing the app forward if none of its activities is visible.
     */
    private void StopCapture(boolean justStopCapture, boolean shutDownChannel) {
        if (shutDownChannel) {
            shutDownCoopShare();
        }
        if (justStopCapture) {
            ScreenCaptureManager.justStopCaptureAndKeepChannel();
        } else {
            ScreenCaptureManager.StopCaptureAndShutDownChannel();
        }
        //没有可见的Activity时切回应用前台
        if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
            backToApp();
        }
    }

    private class OnMenuClickListener {
        /**
         * Toggles the local camera. Inside an initialized conference with a known member, it also
         * sends the new mute state to the server. The button itself is not refreshed here. The
         * click flags let onCurVideoIngressChange recognise the resulting filter change as the
         * user's own and skip the request dialog.
         */
        void onClickMenuCamera(TextView view) {
            boolean isCameraMute = ServiceManager.getMediaService().isCameraMute();
            ServiceManager.getMediaService().setCameraMute(!isCameraMute);

            // Outside a conference, or before the member is known, only the local camera changes.
            if (ServiceManager.getCallService().conferenceIsInitialized() && ServiceManager.getCallService().curGetInfo() != null) {
                ServiceManager.getCallService().setVideoSendState(ServiceManager.getCallService().curGetInfo(), !isCameraMute, null);
            }
            // isCameraMute holds the state before the tap, so true means this tap unmutes.
            if (isCameraMute) {//true代表静音状态，点击后变为解除状态
                TempValueManager.getInstance().setClickCameraUnmuting(true);
            } else {
                TempValueManager.getInstance().setClickCameraMuting(true);
            }
        }

        void onClickMenuMic(TextView view) {
            // A tag exists only after updateMicMenu has run with a session, so a tap before that
            // is ignored.
            if (mMicView == null || mMicView.getTag() == null) {
                return;
            }
            // The action follows the tag rather than the live mute state, so it matches what the
            // button currently shows.
            int micTag = (Integer) mMicView.getTag();
            RoomMember curMember = ServiceManager.getCallService().curGetInfo();
            switch (micTag) {
                // Outside a conference a tap flips only the local mic.
                case BottomBar.MIC_STATE_MUTE:
                    ServiceManager.getMediaService().setMicMute(false);
                    break;
                case BottomBar.MIC_STATE_UNMUTE:
                    ServiceManager.getMediaService().setMicMute(true);
                    break;
                // Shown as muted in a conference: notifies the listener, asks the server to let
                // audio through (false), then unmutes locally.
                case BottomBar.MIC_STATE_MUTEBYSERVER:
                    if (curMember == null) {
                        YLog.e(TAG, "curGetInfo() is null");
                        return;
                    }
                    if (mOnBottomBarClick != null) {
                        mOnBottomBarClick.onClickMicUnmute();
                    }
                    ServiceManager.getCallService().setAudioSendState(curMember, false, null);
                    ServiceManager.getMediaService().setMicMute(false);
                    break;
                // Shown as unmuted in a conference: reports audio muted to the server, mutes
                // locally, then notifies the listener.
                case BottomBar.MIC_STATE_UNMUTEBYSERVER:
                    if (curMember == null) {
                        YLog.e(TAG, "curGetInfo() is null");
                        return;
                    }
                    ServiceManager.getCallService().setAudioSendState(curMember, true, null);
                    ServiceManager.getMediaService().setMicMute(true);
                    if (mOnBottomBarClick != null) {
                        mOnBottomBarClick.onClickMicMute();
                    }
                    break;
                // A raised hand is withdrawn by reporting audio muted; the local mic is left
                // unchanged.
                case BottomBar.MIC_STATE_HANDUP:
                    if (curMember == null) {
                        YLog.e(TAG, "curGetInfo() is null");
                        return;
                    }
                    ServiceManager.getCallService().setAudioSendState(curMember, true, null);
                    if (mOnBottomBarClick != null) {
                        mOnBottomBarClick.onClickCancelHandup();
                    }
                    break;
                default:
                    break;
            }
        }

        void onClickMenuShare(TextView view) {
            // A running capture is stopped. An existing share or received white board asks for
            // confirmation first, with type 2, whose right button requests capture. Otherwise
            // capture is requested directly.
            if (ServiceManager.getMediaService().isScreenCaptureStarting()) {
                stopCaptureAndShutDownChannel();
            } else if (ServiceManager.getMediaService().hasScreenShare() || ServiceManager.getCoopService().isReceivingWhiteBoard()) {
                mScreenShareDialog.show(2);
            } else {
                // mContext is the activity set in init, so the cast holds.
                ScreenCaptureManager.requestStartCapture((Activity) mContext);
            }
        }

        void onClickMenuMore(TextView view) {
            // The menu and its item listener are built once; later taps reuse them.
            if (mMorePopWindow == null) {
                mMorePopWindow = new MorePopMenu();
                mMorePopWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                    @Override
                    public void onMenuClick(BaseAdapter adapter, View parentView, int position, long id) {
                        // Items are matched by tag, and most branches dismiss the menu. A settings
                        // or show-local-view tap without mDoubleVideoView, or an unmatched tag,
                        // leaves it open.
                        PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                        if (mMorePopWindow == null) {
                            YLog.e(TAG, "onMenuClick: mMorePopWindow is null");
                            return;
                        }
                        // The cancel row closes the menu without running any action.
                        if (item.type == PopWindow.Item.TYPE_CANCEL) {
                            mMorePopWindow.dismiss();
                            return;
                        }
                        if (item.tag == MorePopMenu.TAG_SETTING) {
                            AnalyticsManager.onEvent(mContext, "Meeting_More_CallSettings");
                            if (null == mDoubleVideoView) {
                                return;
                            }
                            MoreActionModel model = new MoreActionModel();
                            // The settings screen receives the inverse of the small video's
                            // visibility and is started for a result with
                            // CallActivity.REQ_CODE_MORE.
                            model.setHideLocalVideo(!mDoubleVideoView.isSmallVideoVisible());
                            CallSettingActivity.start(mFragment.getActivity(), model, CallActivity.REQ_CODE_MORE);
                            mMorePopWindow.dismiss();
                        } else if (item.tag == MorePopMenu.TAG_RECORD) {
                            AnalyticsManager.onEvent(mContext, "Meeting_More_Recording");
                            // performMoreRecordClick dismisses the menu itself on each of its
                            // paths.
                            performMoreRecordClick(item);
                        } else if (item.tag == MorePopMenu.TAG_DTMF) {
                            AnalyticsManager.onEvent(mContext, "Meeting_More_Dialpad");
                            showDtmfDialog();
                            mMorePopWindow.dismiss();
                        } else if (item.tag == MorePopMenu.TAG_RTMP) {
                            //直播
                            performMoreRtmpClick(item);
                        } else if (item.tag == MorePopMenu.TAG_AUDIO_DUMP_START) {
                            // Starts an audio dump that stops itself 30000 ms (30 s) later. The
                            // stop is posted on a new Handler, not mHandler, so destory's cleanup
                            // does not remove it.
                            ToastUtil.toast(mContext, "Audio Record Start!");
                            ServiceManager.getMediaService().startAudioDump();
                            mMorePopWindow.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast(mContext, "Audio Record Finish!");
                                    ServiceManager.getMediaService().stopAudioDump();
                                }
                            }, 30000L);
                        } else if (item.tag == MorePopMenu.TAG_AUDIO_DUMP_STOP) {
                            ToastUtil.toast(mContext, "Audio Record Finish!");
                            ServiceManager.getMediaService().stopAudioDump();
                            mMorePopWindow.dismiss();
                        } else if (item.tag == MorePopMenu.TAG_SHOW_LOCALVIEW) {
                            //打开小视频
                            if (null != mDoubleVideoView) {
                                // The menu is dismissed only when a video view exists; the hide
                                // branch below dismisses in either case.
                                mDoubleVideoView.setSmallVideoVisible(true);
                                mMorePopWindow.dismiss();
                            }
                        } else if (item.tag == MorePopMenu.TAG_HIDE_LOCALVIEW) {
                            AnalyticsManager.onEvent(mContext, "Meeting_More_HideLocalScreen");
                            //关闭小视频
                            if (null != mDoubleVideoView) {
                                mDoubleVideoView.setSmallVideoVisible(false);
                            }
                            mMorePopWindow.dismiss();
                        } else if (item.tag == MorePopMenu.TAG_VIDEO_RECORDER) {
                            // Toggles frame recording. Turning it off shows the save path
                            // VideoRecordV2.VIDEO_RECORD_PATH and closes the recorder. Turning it
                            // on shows the per-clip frame limit notice.
                            if (VideoRecorderManger.getInstance().isEnable()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("保存路径：");
                                sb.append(VideoRecordV2.VIDEO_RECORD_PATH);
                                sb.append("\n 使用完保存的视频，请记得删除，节省硬盘空间");
                                ToastUtil.toast(mContext, sb.toString());
                                VideoRecorderManger.getInstance().setEnable(false);
                                VideoRecorderManger.getInstance().close();
                            } else {
                                VideoRecorderManger.getInstance().setEnable(true);
                                ToastUtil.toast(mContext, "每段视频最多只支持录取500帧");
                            }
                            mMorePopWindow.dismiss();
                        }

                    }
                });
            }
            // Refreshed on every open so the menu offers show or hide local view according to the
            // current state.
            if (mDoubleVideoView != null) {
                mMorePopWindow.setIsLocalVisible(mDoubleVideoView.isSmallVideoVisible());
            }
            // Shown through the child fragment manager, so it belongs to the call fragment.
            mMorePopWindow.show(mFragment.getChildFragmentManager());

        }

        void onClickMenuHandup(TextView view) {
            // Built once; each tap reopens the same window.
            if (mHangupPopWindow == null) {
                mHangupPopWindow = new HangupPopWindow();
                mHangupPopWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                    @Override
                    public void onMenuClick(BaseAdapter adapter, View parentView, int position, long id) {
                        PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                        if (item.type == PopWindow.Item.TYPE_CANCEL) {
                            mHangupPopWindow.dismiss();
                            return;
                        }
                        // Plain finish and leaving both hang up with the user reason. Finishing
                        // the conference calls finish first and then hangs up. The conference
                        // items dismiss before the service calls; plain finish dismisses after.
                        if (item.tag == HangupPopWindow.TAG_FINISH) {
                            ServiceManager.getCallService().hangup(CallConstance.REASON_HANGUPBYUSER);
                            mHangupPopWindow.dismiss();
                        } else if (item.tag == HangupPopWindow.TAG_FINISH_CONFERENCE) {
                            mHangupPopWindow.dismiss();
                            ServiceManager.getCallService().finish();
                            ServiceManager.getCallService().hangup(CallConstance.REASON_HANGUPBYUSER);
                        } else if (item.tag == HangupPopWindow.TAG_LEFT_CONFERENCE) {
                            mHangupPopWindow.dismiss();
                            ServiceManager.getCallService().hangup(CallConstance.REASON_HANGUPBYUSER);
                        }

                        // Any item other than cancel also stops a running screen capture and shuts
                        // its channel, so sharing does not outlive the call.
                        if (!(item.type == PopWindow.Item.TYPE_CANCEL) && ServiceManager.getMediaService().isScreenCaptureStarting()) {
                            stopCaptureAndShutDownChannel();
                        }
                    }
                });
            }
            mHangupPopWindow.show(mFragment.getChildFragmentManager());
        }
    }


    /**
     * Only the animated "alpha" value is applied, to the container's alpha; the "menuMarginBottom"
     * value is not read by this listener.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimUpdateLsnr = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float factor = (Float) animation.getAnimatedValue("alpha");
            mMenuContainer.setAlpha(factor);
        }
    };

    @Override
    public void init(CallFragment callFragment, AbsTalkingState talkingState, Bundle savedInstanceState) {
        // super.init must run first because the lines below read mFragment.
        super.init(callFragment, talkingState, savedInstanceState);

        mEnableAutoHide = ServiceManager.getSettingsService().isAutoHideContrlBar();

        // The bar is added to the fragment's root view, so init needs the fragment's view to exist
        // already.
        mRootView = (ViewGroup) callFragment.getView();
        mDoubleVideoView = mFragment.getSvcVideoPagerView().getDoubleVideoView();
        mContext = callFragment.getActivity();
        // Inflating with attachToRoot false and then calling addView places the bar as the last
        // child of the root, drawn above the children added before it.
        mMenuContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tk_bottom_bar, mRootView, false);
        mRootView.addView(mMenuContainer);

        mCameraView = (TextView) mMenuContainer.findViewById(R.id.camera);
        mMicView = (TextView) mMenuContainer.findViewById(R.id.mic);
        mShareView = (TextView) mMenuContainer.findViewById(R.id.share);
        mMoreView = (TextView) mMenuContainer.findViewById(R.id.more);
        mHangupView = (TextView) mMenuContainer.findViewById(R.id.hangup);
        // The finish-share button on the sharing view goes through the same listener and stops
        // capture with channel shutdown.
        mFragment.getSharingView().findViewById(R.id.tv_finishShare).setOnClickListener(mListenerAdapter);
        // Registers the capture callbacks before the share button can be tapped.
        initOverlayWindowEvent();

        // Marks the bar as clickable in the audio/video layer; switchMediaType(0) repeats this.
        mFragment.getAudioVideoLayer().addClickableView(mMenuContainer);

        mHangupView.setOnClickListener(mListenerAdapter);
        mCameraView.setOnClickListener(mListenerAdapter);
        mMicView.setOnClickListener(mListenerAdapter);
        mShareView.setOnClickListener(mListenerAdapter);
        mMoreView.setOnClickListener(mListenerAdapter);

        // setCompoundDrawables uses each drawable's bounds, so both share icons get bounds from
        // their minimum size here.
        mDrawableStartShare = mContext.getDrawable(R.drawable.tk_menu_share);
        mDrawableStartShare.setBounds(0, 0, mDrawableStartShare.getMinimumWidth(), mDrawableStartShare.getMinimumHeight());
        mDrawableStopShare = mContext.getDrawable(R.drawable.tk_menu_share_selector);
        mDrawableStopShare.setBounds(0, 0, mDrawableStopShare.getMinimumWidth(), mDrawableStopShare.getMinimumHeight());


        // Four registrations, each removed in destory. From here on their callbacks can call
        // updateCameraMenu and updateMicMenu.
        ServiceManager.getCallService().addConferenceListener(mConferenceListener);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        ServiceManager.getCallService().addCallListener(callListener);
        ServiceManager.getCoopService().addCoopListener(mCoopListener);

        // "Test" is written by onSaveInstanceState. A restored fragment only refreshes the
        // buttons, so join defaults are not applied again on recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean("Test", false)) {
            updateCameraMenu();
            updateMicMenu();
            mMoreView.setVisibility(View.VISIBLE);
        } else {
            loadDefaultConfig();
        }
        // alertTopMsg and onClickMenuShare use mScreenShareDialog, so it must exist before they
        // run.
        initShareDialog();
        // Created last; onStopCapture posts to it.
        mHandler = new Handler();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // Marks that this bar was already set up, for the restore check in init.
            outState.putBoolean("Test", true);
        }
    }

    /**
     * 返回到App主界面
     */
    private void backToApp() {
        PUtils.screenCaptureMenu("execute -> backToApp");
        // Brings the app back to the front through TransferActivity, using the activity context
        // saved in init.
        if (null != mContext) {
            ActivityStackManager.backToFront(mContext, TransferActivity.class);
        }
    }

    /**
     * The left button and an outside tap just dismiss. The right button acts on the type given to
     * show: 1 returns to the app, 2 starts a capture request. The dialog is dismissed after the
     * right-button action.
     */
    private void initShareDialog() {
        mScreenShareDialog = new ScreenShareDialog(mContext);
        mScreenShareDialog.setEventCallback(new ScreenShareDialog.DialogEventCallback() {
            @Override
            public void leftBt() {
                mScreenShareDialog.dismiss();
            }

            @Override
            public void rightBt() {
                // Type 2 comes from onClickMenuShare when a share or white board already exists.
                int type = mScreenShareDialog.getType();
                if (type == 1) {
                    backToApp();
                } else if (type == 2) {
                    ScreenCaptureManager.requestStartCapture((Activity) mContext);
                }
                mScreenShareDialog.dismiss();
            }

            @Override
            public void outSideClick() {
                mScreenShareDialog.dismiss();
            }
        });
    }


    /**
     * Installs the capture manager callbacks. The floating window's left button returns to the app
     * and hides the window; its right button stops sharing. Capture start swaps the share button
     * to its stop form, moves the task to the back and shows the sharing view in place of the
     * video pager. Capture stop undoes this on mHandler.
     */
    private void initOverlayWindowEvent() {
        ScreenCaptureManager.setCallback(new ScreenCaptureManager.Callback() {
            @Override
            public void onWindowLeftClick() {
                PUtils.screenCaptureMenu("onWindowLeftClick");
                backTo();
                ScreenCaptureManager.hideWindow();
            }

            private void backTo() {
                backToApp();
            }

            @Override
            public void onWindowRightClick() {
                PUtils.screenCaptureMenu("onWindowRightClick");
                stopCaptureAndShutDownChannel();
            }

            @Override
            public void onStartCapture() {
                // setCompoundDrawables relies on the bounds set for this drawable in init.
                mShareView.setCompoundDrawables(null, mDrawableStopShare, null, null);
                mShareView.setText(R.string.finish_sharing);
                // Moving the task back lets the user reach other apps to share; the instanceof
                // check guards the cast.
                if (mContext instanceof Activity) {
                    PUtils.screenCaptureMenu("[moveTaskToBack]");
                    ((Activity) mContext).moveTaskToBack(true);
                }
                // The video pager and the sharing view swap so that only one is visible.
                mFragment.getSvcVideoPagerView().setVisibility(View.GONE);
                mFragment.getSharingView().setVisibility(View.VISIBLE);
            }

            // The UI changes are posted to mHandler, created on the thread that ran init, rather
            // than made inside the callback.
            @Override
            public void onStopCapture() {
                //通过mHandler更新界面
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFragment.getSvcVideoPagerView().setVisibility(View.VISIBLE);
                        mFragment.getSharingView().setVisibility(View.GONE);
                        mShareView.setCompoundDrawables(null, mDrawableStartShare, null, null);
                        mShareView.setText(R.string.tk_calldata_share);
                    }
                });
            }
        });
    }

    @Override
    public void destory() {
        // Undoes the four registrations from init so the services stop calling into this bar.
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        ServiceManager.getCallService().removeConferenceListener(mConferenceListener);
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getCoopService().removeCoopListener(mCoopListener);
        // A later hang-up tap would build a new window.
        mHangupPopWindow = null;
        // Drops the capture callbacks installed by initOverlayWindowEvent.
        ScreenCaptureManager.clear();
        mScreenShareDialog.onDestroy();
        if (null != mRequestOpenVideoDialog && mRequestOpenVideoDialog.isShowing()) {
            mRequestOpenVideoDialog.dismiss();
        }
        // Stops the open-camera countdown so its onFinish cannot run after teardown.
        CountDownUtil.onDestroy();
        // Removes pending onStopCapture updates.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes the buttons from current state without touching the devices, unlike
     * loadDefaultConfig.
     */
    public void updateMenus() {
        updateCameraMenu();
        updateMicMenu();
        mMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the join defaults: refreshes the buttons, sets noise blocking from settings, then
     * sets camera and mic. Passing MEDIA_FILTER_INVALID makes loadDefaultMicStatus take its
     * default branch, which also reports the audio state to the server.
     */
    public void loadDefaultConfig() {
        updateCameraMenu();
        updateMicMenu();
        mMoreView.setVisibility(View.VISIBLE);
        boolean openNoiceBlock = ServiceManager.getSettingsService().isNoiceBlock();
        ServiceManager.getMediaService().setNoiseBlock(openNoiceBlock);
        loadDefaultCameraStatus();
        loadDefaultMicStatus(MediaFilter.MEDIA_FILTER_INVALID);
    }

    private void updateCameraMenu() {
        // Per-member data is used only once the conference is initialized, user data is loaded and
        // the current member is known; otherwise the member counts as not in the lobby.
        boolean isMeeting = ServiceManager.getCallService().conferenceIsInitialized();
        CallSession callSession = ServiceManager.getCallService().getSession();
        // Without a session nothing is changed.
        if (callSession == null) {
            YLog.e(TAG, "updateCameraMenu callsession is null!");
            return;
        }
        boolean isLobby = false;
        MediaFilter mediaFilter = MediaFilter.MEDIA_FILTER_INVALID;
        ConferenceViewSpeakMode speakMode = ConferenceViewSpeakMode.INVALID;

        boolean isUserLoadData = ServiceManager.getCallService().isUserDataLoaded();
        RoomMember curMember = ServiceManager.getCallService().curGetInfo();
        if (isMeeting && isUserLoadData && curMember != null) {
            // 已经加入会议
            isLobby = curMember.isHoldOn();
            mediaFilter = curMember.getVideoIngressFilter();
            speakMode = ServiceManager.getCallService().getConfSpeakMode();
        }

        // Example: Profile.SEMINAR with role CAST_VIEWER sets profileEnable to false, so the
        // camera and share buttons are hidden.
        boolean profileEnable = true;
        if (Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile()) && PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())) {
            profileEnable = false;
        }
        YLog.i(TAG, "updateCameraMenu " + "isMeeting " + isMeeting + " ," + "isLobby " + isLobby + ", " + "mediaFilter " + mediaFilter + ",isEnableVideo " + callSession.isEnableVideo() + ",speakMode " + speakMode + ", role " + ServiceManager.getCallService().curGetRole() + ",profile " + ServiceManager.getCallService().getConfProfile());
        //没有视频权限，不显示摄像头按钮
        if (!callSession.isEnableVideo() || !profileEnable || isLobby) {
            // Share is hidden together with the camera, so screen sharing depends on the same
            // video conditions.
            mCameraView.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
        } else {
            mCameraView.setVisibility(View.VISIBLE);
            mShareView.setVisibility(View.VISIBLE);
            YLog.i(TAG, "updateCameraMenu: isCameraMute=" + ServiceManager.getMediaService().isCameraMute());
            // Selected means the camera is on.
            if (ServiceManager.getMediaService().isCameraMute()) {
                mCameraView.setSelected(false);
            } else {
                mCameraView.setSelected(true);
            }
        }

    }

    /**
     * Log tag used by every message in this class.
     */
    private static final String TAG = "CallFragment";

    /**
     * Picks the mic button's visibility, tag, text and icon. Outside a conference only the local
     * mute decides. In a conference a held member gets no mic. Otherwise the server's audio
     * filter, the local mute, the speak mode and the role choose among the server-backed states.
     */
    private void updateMicMenu() {
        boolean isMeeting = ServiceManager.getCallService().conferenceIsInitialized();
        CallSession callSession = ServiceManager.getCallService().getSession();
        if (callSession == null) {
            YLog.e(TAG, "updateMicMenu CallSession is null! ");
            return;
        }
        boolean isLobby = false;
        MediaFilter mediaFilter = MediaFilter.MEDIA_FILTER_INVALID;
        ConferenceViewSpeakMode speakMode = ConferenceViewSpeakMode.INVALID;

        boolean isUserLoadData = ServiceManager.getCallService().isUserDataLoaded();
        RoomMember curMember = ServiceManager.getCallService().curGetInfo();
        ServiceManager.getCallService().curGetInfo();
        if (isMeeting && isUserLoadData && curMember != null) {
            // 已经加入会议
            isLobby = curMember.isHoldOn();
            mediaFilter = curMember.getAudioIngressFilter();
            speakMode = ServiceManager.getCallService().getConfSpeakMode();
        }

        YLog.i(TAG, "updateMicMenu " + "isMeeting " + isMeeting + " ," + "isLobby " + isLobby + ", " + "mediaFilter " +
                mediaFilter + ",isEnableAudio " + callSession.isEnableAudio() + ",profile " + speakMode);

        // Outside a conference the tag is MUTE or UNMUTE, and a tap changes only the local mic.
        if (!isMeeting) {
            if (ServiceManager.getMediaService().isMicMute()) {
                mMicView.setVisibility(View.VISIBLE);
                mMicView.setTag(MIC_STATE_MUTE);
                switchMicDrawableTop(false, false);
            } else {
                mMicView.setVisibility(View.VISIBLE);
                mMicView.setTag(MIC_STATE_UNMUTE);
                switchMicDrawableTop(false, true);
            }
        } else {
            // Held members (in the lobby) get no mic button.
            if (isLobby) {
                mMicView.setVisibility(View.GONE);
            } else {
                // Checked first, so a locally muted mic shows as MUTEBYSERVER even when the filter
                // is UNBLOCK. Example: filter UNBLOCK with the mic muted is not UNBLOCKING and is
                // muted, so the tag becomes MUTEBYSERVER. A tap then asks the server to unmute and
                // unmutes locally.
                if (MediaFilter.BLOCK.equals(mediaFilter) || (!MediaFilter.UNBLOCKING.equals(mediaFilter) && ServiceManager.getMediaService().isMicMute())) {
                    mMicView.setVisibility(View.VISIBLE);
                    mMicView.setTag(MIC_STATE_MUTEBYSERVER);
                    // In hand-up mode, attendees and cast viewers see a selected raise-hand button
                    // instead of the mic.
                    if ((ConferenceViewSpeakMode.HAND_UP.equals(speakMode) && PermissionRole.ATTENDEE.equals(ServiceManager.getCallService().curGetRole())) || PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())) {
                        switchMicDrawableTop(true, true);
                    } else {
                        switchMicDrawableTop(false, false);
                    }
                } else if (MediaFilter.UNBLOCK.equals(mediaFilter)) {
                    // Reached only with the local mic unmuted, because a muted mic was caught
                    // above.
                    mMicView.setVisibility(View.VISIBLE);
                    mMicView.setTag(MIC_STATE_UNMUTEBYSERVER);
                    switchMicDrawableTop(false, true);
                } else if (MediaFilter.UNBLOCKING.equals(mediaFilter)) {
                    // UNBLOCKING means a request is pending, and hand-up roles get a button to put
                    // the hand down. An unmuted mic with any other filter, such as INVALID,
                    // matches no branch and keeps its previous state.
                    mMicView.setVisibility(View.VISIBLE);
                    if ((ConferenceViewSpeakMode.HAND_UP.equals(speakMode) && PermissionRole.ATTENDEE.equals(ServiceManager.getCallService().curGetRole())) || PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())) {
                        mMicView.setTag(MIC_STATE_HANDUP);
                        switchMicDrawableTop(true, false);
                    } else {
                        // Other roles see an unselected mic, and the tag keeps its earlier value.
                        switchMicDrawableTop(false, false);
                    }
                }
            }
        }
    }

    /**
     * In hand-up mode, select true gives the raise-hand text and false the put-down text;
     * otherwise the audio label is used. The chosen selector drawable is sized 32 dp square, and
     * its selected state follows select.
     */
    private void switchMicDrawableTop(boolean isHandUpMode, boolean select) {
        if (isHandUpMode) {
            mMicView.setText(select ? R.string.tk_member_handup_group : R.string.tk_put_down_hand);
        } else {
            mMicView.setText(R.string.tk_calldata_audio);
        }
        Drawable drawable = AppWrapper.getResources().getDrawable(
                isHandUpMode ? R.drawable.tk_menu_handup_selector : R.drawable.tk_menu_mic_selector);
        // 32 dp is converted to pixels for the current density; setCompoundDrawables needs these
        // bounds.
        int size = DensityUtils.dp2px(AppWrapper.getApp(), 32.0F);
        drawable.setBounds(0, 0, size, size);
        mMicView.setCompoundDrawables(null, drawable, null, null);
        mMicView.setSelected(select);
    }

    /**
     * Fades the bar out over 200 ms and sets it GONE when done. Does nothing before init or when
     * auto-hide is off.
     */
    public void hide() {
        if (mInit && mEnableAutoHide) {
            mHideAnim = ObjectAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("alpha", 1, 0),
                    PropertyValuesHolder.ofInt("menuMarginBottom", 0, -mMenuContainer.getHeight()));
            mHideAnim.setDuration(200);
            mHideAnim.addUpdateListener(mAnimUpdateLsnr);
            mHideAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mMenuContainer.setVisibility(View.GONE);
                }
            });
            mHideAnim.start();
        }
    }

    /**
     * With auto-hide on, the bar becomes visible when the animation starts and fades from 0 to 1
     * over 200 ms. With auto-hide off, it simply becomes visible.
     */
    public void show() {
        if (!mInit) {
            return;
        }
        if (mEnableAutoHide) {
            mShowAnim = ObjectAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("alpha", 0, 1),
                    PropertyValuesHolder.ofInt("menuMarginBottom", 0, -mMenuContainer.getHeight()));
            mShowAnim.setDuration(200);
            mShowAnim.addUpdateListener(mAnimUpdateLsnr);
            mShowAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mMenuContainer.setVisibility(View.VISIBLE);
                }
            });
            mShowAnim.start();
        } else {
            mMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores taps during either animation so show and hide do not overlap; otherwise flips the
     * bar based on its current visibility.
     */
    public void toggleVisibility() {
        if (!mInit) {
            return;
        }
        if ((mHideAnim != null && mHideAnim.isRunning()) || (mShowAnim != null && mShowAnim.isRunning())) {
            return;
        }
        if (mMenuContainer != null && mMenuContainer.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * False before init, when no container exists.
     */
    public boolean isVisible() {
        if (mMenuContainer == null) {
            return false;
        }
        return mMenuContainer.getVisibility() == View.VISIBLE;
    }

    public View getContent() {
        return mMenuContainer;
    }

    /**
     * Media type 0 restores the bar's click handling and refreshes the buttons; other types are
     * ignored. The share button's listener is not set here.
     */
    @Override
    public void switchMediaType(int mediaType) {
        if (mediaType == 0) {
            if (mMenuContainer == null) {
                return;
            }
            mFragment.getAudioVideoLayer().addClickableView(mMenuContainer);
            mHangupView.setOnClickListener(mListenerAdapter);
            mCameraView.setOnClickListener(mListenerAdapter);
            mMicView.setOnClickListener(mListenerAdapter);
            mMoreView.setOnClickListener(mListenerAdapter);
            updateMenus();
        }
    }

    /**
     * Chooses the wanted camera state from the join record in the activity intent, falling back to
     * the settings default, and applies it locally. Roles that enableOpenRemoteCamera scores 2 are
     * forced muted; otherwise the server's video filter is brought in line. Needs the fragment's
     * activity, which onCurVideoIngressChange checks before calling.
     */
    private void loadDefaultCameraStatus() {
        CallIntent callIntent = new CallIntent(mFragment.getActivity().getIntent());
        JoinConferenceRecord joinConferenceRecord = callIntent.getJoinConferenceRecord();
        boolean isOpen;
        if (joinConferenceRecord == null) {
            isOpen = ServiceManager.getSettingsService().isDefaultOpenCamera();
        } else {
            isOpen = joinConferenceRecord.isOpenCamera();
        }
        ServiceManager.getMediaService().setCameraMute(!isOpen);
        YLog.i(TAG, "loadDefaultCameraStatus  localCamera isOpen " + isOpen);

        if (enableOpenRemoteCamera() == 2) {
            ServiceManager.getMediaService().setCameraMute(true);
        } else {
            YLog.i(TAG, "loadDefaultCameraStatus remoteCamera isOpen " + isOpen);
            ServiceManager.getMediaService().setCameraMute(!isOpen);
            RoomMember curMember = ServiceManager.getCallService().curGetInfo();
            if (null != curMember) {
                boolean isRemoteVideoOpen = MediaFilter.UNBLOCK.equals(curMember.getVideoIngressFilter());
                YLog.i(TAG, "loadDefaultCameraStatus remoteCamera isRemoteVideoOpen " + isRemoteVideoOpen);
                // Example: camera wanted open, filter BLOCK. isRemoteVideoOpen is false and
                // differs, so the server receives muted false and clickCameraUnmuting is set. The
                // later BLOCK to UNBLOCK change then skips the request dialog.
                if (isRemoteVideoOpen != isOpen) {
                    ServiceManager.getCallService().setVideoSendState(curMember, !isOpen, null);
                    if (isOpen) {
                        TempValueManager.getInstance().setClickCameraUnmuting(true);
                    } else {
                        TempValueManager.getInstance().setClickCameraMuting(true);
                    }
                }
            }
        }
        // Refreshes the button after all device changes.
        updateCameraMenu();
    }

    /**
     * Chooses the wanted mic state from the join record or settings, as the camera does. Roles
     * that enableOpenRemoteMic scores 2 are muted. A BLOCK filter mutes and returns without
     * notifying mOnBottomBarClick. Otherwise the local mic and the server audio state follow the
     * wanted state.
     */
    private void loadDefaultMicStatus(MediaFilter mediaFilter) {
        CallIntent callIntent = new CallIntent(mFragment.getActivity().getIntent());
        JoinConferenceRecord joinConferenceRecord = callIntent.getJoinConferenceRecord();
        boolean isOpen;
        if (joinConferenceRecord == null) {
            isOpen = ServiceManager.getSettingsService().isDefaultOpenMic();
        } else {
            isOpen = joinConferenceRecord.isOpenMic();
        }
        ServiceManager.getMediaService().setMicMute(!isOpen);

        if (enableOpenRemoteMic() == 2) {
            ServiceManager.getMediaService().setMicMute(true);
        } else {
            switch (mediaFilter) {
                case BLOCK:
                    YLog.i(TAG, "loadDefaultMicStatus localMic isOpen " + isOpen);
                    ServiceManager.getMediaService().setMicMute(true);
                    updateMicMenu();
                    return;
                default:
                    YLog.i(TAG, "loadDefaultMicStatus localMic isOpen " + isOpen);
                    ServiceManager.getMediaService().setMicMute(!isOpen);
                    YLog.i(TAG, "loadDefaultMicStatus remoteMic isOpen " + isOpen);
                    // Sends whatever member curGetInfo returns, with muted set to the inverse of
                    // isOpen.
                    ServiceManager.getCallService().setAudioSendState(ServiceManager.getCallService().curGetInfo(), !isOpen, null);
                    break;
            }
        }
        updateMicMenu();

        // The listener is told the wanted state from isOpen, which differs from the device when a
        // role forced the mic muted.
        if (mOnBottomBarClick != null) {
            if (isOpen) {
                mOnBottomBarClick.onClickMicUnmute();
            } else {
                mOnBottomBarClick.onClickMicMute();
            }
        }
    }

    /**
     * Returns 2 when the camera must stay off (cast viewer, or attendee on hold) and 1 when it may
     * follow the user's choice. Returns -1 outside a conference, without a member or for other
     * roles. Callers test only for 2.
     */
    private int enableOpenRemoteCamera() {
        if (!ServiceManager.getCallService().conferenceIsInitialized()) {
            return -1;
        }
        RoomMember rm = ServiceManager.getCallService().curGetInfo();
        if (rm == null) {
            return -1;
        }
        PermissionRole pr = ServiceManager.getCallService().curGetRole();
        switch (pr) {
            case CAST_VIEWER:
                return 2;
            case ATTENDEE:
                if (rm.isHoldOn()) {
                    return 2;
                }
                return 1;
            case PRESENTER:
            case ORGANIZER:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Scores like enableOpenRemoteCamera, except that an attendee in hand-up speak mode also gets
     * 2. Example: ATTENDEE, not held, speak mode HAND_UP gives 2, so the mic starts muted.
     */
    private int enableOpenRemoteMic() {
        if (!ServiceManager.getCallService().conferenceIsInitialized()) {
            return -1;
        }
        RoomMember rm = ServiceManager.getCallService().curGetInfo();
        if (rm == null) {
            return -1;
        }
        PermissionRole pr = ServiceManager.getCallService().curGetRole();
        switch (pr) {
            case CAST_VIEWER:
                return 2;
            case ATTENDEE:
                if (rm.isHoldOn() || ConferenceViewSpeakMode.HAND_UP.equals(ServiceManager.getCallService().getConfSpeakMode())) {
                    return 2;
                }
                return 1;
            case PRESENTER:
            case ORGANIZER:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Skips when the fragment is missing or not added; the isAdded check on the pad stops it from
     * being shown twice.
     */
    public void showDtmfDialog() {
        if (mFragment == null || !mFragment.isAdded()) {
            return;
        }
        if (mDtmfPopMenu == null) {
            mDtmfPopMenu = new DtmfPopMenu();
        }
        if (mDtmfPopMenu.isAdded()) {
            return;
        }
        mDtmfPopMenu.show(mFragment.getChildFragmentManager());
    }

    /**
     * 显示录制面板
     */
    public void showRecordDialog() {
        // Same guards as showDtmfDialog. This panel is shown through the fragment's own
        // FragmentManager instead of the child manager.
        if (mFragment == null || !mFragment.isAdded()) {
            return;
        }
        if (recordPopMenu == null) {
            recordPopMenu = new RecordPopMenu();
            recordPopMenu.setRecordEvent(mListenerAdapter);

        }
        if (recordPopMenu.isAdded()) {
            return;
        }
        recordPopMenu.show(mFragment.getFragmentManager());
    }

    /**
     * 显示直播
     */
    public void showRtmpDialog() {
        // Same guards; the panel sends its events to mListenerAdapter.
        if (mFragment == null || !mFragment.isAdded()) {
            return;
        }
        if (rtmpPopMenu == null) {
            rtmpPopMenu = new RtmpPopMenu();
            rtmpPopMenu.setRtmpEvent(mListenerAdapter);
        }
        if (rtmpPopMenu.isAdded()) {
            return;
        }
        rtmpPopMenu.show(mFragment.getChildFragmentManager());
    }

    /**
     * Outside a conference, starts an upgrade and leaves the recording to callListener. Inside
     * one, only presenters and organizers go on. A stopped recording is started, and the panel
     * then opens unless the status now reads INVALID. Each path dismisses the More menu.
     */
    public void performMoreRecordClick(PopWindow.Item item) {
        //不在会议中，则升级到会议，成功后则开启录制
        if (!ServiceManager.getCallService().conferenceIsInitialized()) {
            mNeedStartRecord = true;
            ServiceManager.getCallService().transferToConference();
            mMorePopWindow.dismiss();
            return;
        }

        PermissionRole rm = ServiceManager.getCallService().curGetRole();
        if (!PermissionRole.PRESENTER.equals(rm) && !PermissionRole.ORGANIZER.equals(rm)) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_record_not_present_error);
            mMorePopWindow.dismiss();
            return;
        }

        // The status is read again after recordStart, so the panel decision below uses whatever
        // the service reports at that moment.
        RoomRecordStatus status = ServiceManager.getCallService().recordGetStaus();
        if (RoomRecordStatus.STOP.equals(status)) {
            //开启录制
            ServiceManager.getCallService().recordStart(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(Boolean result) {


                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }

        if (RoomRecordStatus.INVALID.equals(ServiceManager.getCallService().recordGetStaus())) {
            YLog.i(TAG, "RecordClick when status is INVALID");
            mMorePopWindow.dismiss();
            return;
        }
        showRecordDialog();
        mMorePopWindow.dismiss();
    }

    /**
     * Same flow as recording, but with no role check and no conference upgrade: a stopped stream
     * is started, and the panel opens unless the status is INVALID.
     */
    public void performMoreRtmpClick(PopWindow.Item item) {
        if (RoomRtmpStatus.STOP.equals(ServiceManager.getCallService().rtmpGetStaus())) {
            //开启直播
            ServiceManager.getCallService().rtmpStart(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {

                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }
        if (RoomRtmpStatus.INVALID.equals(ServiceManager.getCallService().rtmpGetStaus())) {
            YLog.i(TAG, "MoreRtmdClick when status is INVALID");
            mMorePopWindow.dismiss();
            return;
        }
        showRtmpDialog();
        mMorePopWindow.dismiss();
    }

    /**
     * May be null; each use checks it first.
     */
    public void setOnBottomBarClick(OnBottomBarClick onBottomBarClick) {
        mOnBottomBarClick = onBottomBarClick;
    }

    /**
     * Refreshes the buttons on device mute changes. Also handles share interruptions outside a
     * conference, weak bandwidth and capture disconnects.
     */
    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onCameraMuteChanged(boolean isMute) {
            updateCameraMenu();
        }

        @Override
        public void onMicMuteChanged(boolean isMute) {
            updateMicMenu();
        }

        // True between onShareSendStart and onShareSendStop; onScreenShare acts only while it is
        // set.
        private boolean mShareSendStarting;

        @Override
        public void onShareSendStart() {
            super.onShareSendStart();
            mShareSendStarting = true;
        }

        @Override
        public void onShareSendStop() {
            super.onShareSendStop();
            mShareSendStarting = false;
        }

        @Override
        public void onScreenShare(boolean isSharing) {
            super.onScreenShare(isSharing);
            YLog.i(TAG, "mMediaListener_onScreenShare:" + isSharing);
            // Inside a conference, the share logic in mConferenceListener applies instead.
            if (!ServiceManager.getCallService().conferenceIsInitialized()) {
                if (mShareSendStarting && ServiceManager.getMediaService().isScreenCaptureStarting()) {
                    // Chooses the name to show: R.string.other_side when the account service state
                    // is 2, otherwise R.string.other_participant.
                    boolean p2p = ServiceManager.getAccountService().getState() == 2;
                    // isSharing true means the other side took over, so capture stops but the
                    // channel stays. False means the share ended, so capture and channel shut
                    // down.
                    if (isSharing) {
                        justStopCapture();
                        alertTopMsg(1, p2p ? mContext.getString(R.string.other_side) : mContext.getString(R.string.other_participant));
                    } else {
                        stopCaptureAndShutDownChannel();
                    }
                    // Cleared so a later event is not handled again for the same share.
                    mShareSendStarting = false;
                }
            }
        }

        // Under weak bandwidth, an unmuted camera is turned off locally and reported muted to the
        // server. The flag marks the change as local for the video filter handler. An already
        // muted camera is left alone.
        @Override
        public void onVideoLackOfBandwidth() {
            if (ServiceManager.getMediaService().isCameraMute()) {
                return;
            }
            YLog.i(TAG, "onVideoLackOfBandwidth close Camera !");
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_weeknet_close_camera);
            TempValueManager.getInstance().setClickCameraMuting(true);
            ServiceManager.getMediaService().setCameraMute(true);
            RoomMember curMember = ServiceManager.getCallService().curGetInfo();
            if (null != curMember) {
                ServiceManager.getCallService().setVideoSendState(curMember, true, null);
            }
        }

        // Brings the app forward when capture disconnects while the user is elsewhere.
        @Override
        public void onScreenCaptureDisconnect() {
            super.onScreenCaptureDisconnect();
            if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
                backToApp();
            }
        }
    };

    /**
     * Rotation is not handled by this bar.
     */
    @Override
    public void onScreenOrientationChanged(int rotation) {

    }

    /**
     * Callbacks for mic actions. loadDefaultMicStatus also calls the mute or unmute callback after
     * applying the join defaults.
     */
    public interface OnBottomBarClick {
        void onClickMicMute();

        void onClickMicUnmute();

        void onClickCancelHandup();
    }

    /**
     * Dispatches button clicks by view id to OnMenuClickListener, and forwards live-stream and
     * record panel events to the call service. Each service call is bound to the fragment's
     * releasable; success is ignored and a failure code is shown as a toast through ErrorUtils.
     */
    private class ListenerAdapter implements View.OnClickListener, RtmpPopMenu.RtmpEvent, RecordPopMenu.RecordEvent {
        @Override
        public void onClick(View view) {
            // Rapid repeated taps are dropped here, before any button is matched.
            if (YLUtils.isInvalidClick()) {
                YLog.i(TAG, "isInvalidClick");
                return;
            }
            int id = view.getId();
            if (id == R.id.hangup) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onClickMenuHandup((TextView) view);
                }
            } else if (id == R.id.camera) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onClickMenuCamera((TextView) view);
                }
            } else if (id == R.id.mic) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onClickMenuMic((TextView) view);
                }
            } else if (id == R.id.share) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onClickMenuShare((TextView) view);
                }
            } else if (id == R.id.more) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onClickMenuMore((TextView) view);
                }
                AnalyticsManager.onEvent(mContext, "Meeting_More");
            } else if (id == R.id.tv_finishShare) {
                // The sharing view's finish button stops capture and shuts the channel, the same
                // as the share button does while capturing.
                stopCaptureAndShutDownChannel();
            }
        }

        /**
         * The six panel events map one to one onto rtmpResume, rtmpPause, rtmpFinish,
         * recordResume, recordPause and recordFinish.
         */
        @Override
        public void continueRtmp() {
            //继续直播
            ServiceManager.getCallService().rtmpResume(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }

        @Override
        public void pauseRtmp() {
            //暂停直播
            ServiceManager.getCallService().rtmpPause(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }

        @Override
        public void stopRtmp() {
            //停止直播
            ServiceManager.getCallService().rtmpFinish(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {

                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }

        @Override
        public void continueRecord() {
            //继续录制
            ServiceManager.getCallService().recordResume(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }

        @Override
        public void pauseRecord() {
            //暂停录制
            ServiceManager.getCallService().recordPause(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }

        @Override
        public void stopRecord() {
            //停止录制
            ServiceManager.getCallService().recordFinish(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onFailure(Integer code) {
                    ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(code));
                }
            });
        }
    }

    /**
     * Runs from StopCapture when shutDownChannel is true, before the capture manager stops
     * capture.
     */
    private void shutDownCoopShare() {
    }

}
