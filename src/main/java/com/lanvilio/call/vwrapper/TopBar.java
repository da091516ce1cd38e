/*
 * Builds and drives the in-call top bar: init inflates it into the fragment's audio/video layer,
 * wires its buttons, and registers with the call, conference, chat and media services and the
 * network, signal and audio-device singletons, which destory later removes. Conference and call
 * events refresh the title, the arrow and the right-hand buttons, and many events become
 * MessageModel alerts. Alerts wait in the data list and are shown one at a time on topMessageText
 * by a runnable that reposts itself. A separate notice strip shows a weak-network, mobile-network
 * or reconnecting warning. When auto-hide is enabled, the bar fades in and out with 200 ms alpha
 * animations.
 */
package com.lanvilio.call.vwrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ChatPermission;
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
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.AudioDeviceManager;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.chat.ChatPermissionUtils;
import com.lanvilio.call.conference.InviteOtherActivity;
import com.lanvilio.call.conference.MemberActivity;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.pop.AudioDeviceMenu;
import com.lanvilio.call.pop.CallDetailWindow;
import com.lanvilio.call.pop.InviteWindow;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.call.utils.TempValueManager;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.module.common.utils.MarginUtils;
import com.lanvilio.module.common.view.MsgView;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ChatLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IChatListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * init must run before any other method, because every view field is looked up there and stays
 * null until then.
 */
public class TopBar extends AbsViewWrapper implements NetworkNotifier.NatStateChangedListener, SignalLevelUtil.NetSignalListener {

    /**
     * Tags stored on the notice close icon, so a tap on it knows which warning the user dismissed
     * and can turn that warning off.
     */
    private final int NOTICE_TAG_MOBILE_NET = 1;
    private final int NOTICE_TAG_WEAK_NET = 2;
    private ViewGroup mRootView;
    private ViewGroup mTopBar;
    private ImageView arrowImg;
    private TextView titleText;
    private TextView topMessageText;
    private ImageView memberImg;
    private ImageView inviteImg;
    private MsgView mMsgView;
    private ImageView chatImg;
    private ImageView speakerImg;
    private ImageView switchCameraImg;
    private ImageView noticeCloseImg;
    private TextView noticeText;
    private ImageView noticeIconImg;
    private ViewGroup noticeBar;
    private Context mContext;
    /**
     * Taken from settings in init; when false, show sets the bar visible without animating and
     * hide does nothing.
     */
    private boolean mEnableAutoHide = true;
    private ValueAnimator mShowAnim;
    private ValueAnimator mHideAnim;
    private ListenerApdater listenerApdater = new ListenerApdater();
    /**
     * Last value reported by the signal listener; checkWeakNetwork reads it.
     */
    private boolean mIsNetWeak = false;
    /**
     * Cleared when the user closes the mobile-network notice; init first sets it from the
     * traffic-notice setting.
     */
    private boolean mNeedMobileNetNotice = true;
    /**
     * Cleared when the user closes the weak-network notice; showNetwordReconnectView also clears
     * both flags while reconnecting.
     */
    private boolean mNeedWeakNetNotice = true;

    private InviteWindow mInviteWindow;
    private AudioDeviceMenu mAudioDeviceMenu;
    /**
     * A single instance handles clicks for all of the bar's buttons and also receives audio-device
     * changes, so it is both added in init and removed in destory.
     */
    private class ListenerApdater implements View.OnClickListener, AudioDeviceManager.AudioDeviceListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.name_container) {
                // The conference details open only after the conference is initialized and while
                // the "meeting.share" preference is "1"; an unset preference defaults to "1", so
                // details are allowed.
                if (ServiceManager.getCallService().conferenceIsInitialized()) {
                    if ("1".equals(SharedPreferencesHelper.getInstance().getString("meeting.share", "1"))) {
                        AnalyticsManager.onEvent(mContext, "Meeting_Information");
                        showConferenceDetailWindow();
                    }
                }
            } else if (id == R.id.speaker) {
                AnalyticsManager.onEvent(mContext, "Meeting_Other_SelectMicrophone");
                showAudioDeviceMenu();
            } else if (id == R.id.top_member) {
                if (ServiceManager.getCallService().conferenceIsInitialized()) {

                    RoomMember self = ServiceManager.getCallService().curGetInfo();
                    // Blocks the member screen when there is no self info, when the user is on
                    // hold, or when the role is CAST_VIEWER or INVALID; updateRightBtn hides this
                    // button in the first three of these cases.
                    if (self == null
                            || self.isHoldOn()
                            || PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())
                            || PermissionRole.INVALID.equals(ServiceManager.getCallService().curGetRole())) {
                        return;
                    }
                    MemberActivity.start(mFragment.getActivity(), CallActivity.REQ_CODE_MEMBER);
                    AnalyticsManager.onEvent(mContext, "Meeting_ManagementMember");
                }
            } else if (id == R.id.top_invite) {
                // Invite works only in a call that is not yet a conference; it starts the upgrade
                // and opens the invite window right away, without waiting for the upgrade to
                // finish.
                if (!ServiceManager.getCallService().conferenceIsInitialized()) {
                    // Blocks a second transferToConference while one is in progress; callListener
                    // clears the flag on upgrade success or failure.
                    if(isUpgradeConfing) {
                        YLog.w("CallFragment","transferToConference when is alreading in upgrading");
                        return;
                    }
                    isUpgradeConfing = true;
                    // invite other
                    ServiceManager.getCallService().transferToConference();
                    performClickInvite();
                }
            } else if (id == R.id.notice_close) {
                // The tag is an Integer set by checkMobileNetwork or checkWeakNetwork; the
                // reconnect view hides this icon, so only those two tags reach here.
                int type = (int) view.getTag();
                noticeBar.setVisibility(View.GONE);
                if (type == NOTICE_TAG_WEAK_NET) {
                    mNeedWeakNetNotice = false;
                } else if (type == NOTICE_TAG_MOBILE_NET) {
                    mNeedMobileNetNotice = false;
                }
            } else if (id == R.id.switch_camera) {
                AnalyticsManager.onEvent(mContext, "Meeting_Other_SwitchCamera");
                ServiceManager.getMediaService().switchCamera();
            }
        }

        @Override
        public void onAudioDeviceChange(int oldDevice, int newDevice) {
            // The audio device changed, so updateSpeakerMenu swaps the speaker icon to match the
            // current device.
            updateSpeakerMenu();
        }
    }

    @Override
    public void onNatStateChanged(int natType, String natAddress) {
        // A NAT change does not carry weak-network data; it only re-runs the notice checks with
        // the last known state.
        checkNotice();
    }

    @Override
    public void onNetStateChange(boolean netWeak) {
        // The weak flag is stored first so that checkNotice sees the new value.
        mIsNetWeak = netWeak;
        checkNotice();
    }

    @Override
    public void init(CallFragment fragment, AbsTalkingState talkingState, Bundle args) {
        super.init(fragment, talkingState, args);

        // Read once here; a settings change during the call does not affect this bar.
        mEnableAutoHide = ServiceManager.getSettingsService().isAutoHideContrlBar();
        mRootView = fragment.getAudioVideoLayer();
        // mContext is assigned inline here, before the other steps that need it.
        LayoutInflater inflater = LayoutInflater.from(mContext = fragment.getContext());
        // attachToRoot is true, so the inflated bar is added to mRootView and top_bar is then
        // found inside it.
        inflater.inflate(R.layout.tk_top_bar, mRootView, true);
        mTopBar = (ViewGroup) mRootView.findViewById(R.id.top_bar);
        topMessageText = (TextView) mTopBar.findViewById(R.id.top_notice);
        titleText = (TextView) mTopBar.findViewById(R.id.top_title);
        arrowImg = (ImageView) mTopBar.findViewById(R.id.arrow);

        chatImg = (ImageView) mTopBar.findViewById(R.id.chat);
        speakerImg = (ImageView) mTopBar.findViewById(R.id.speaker);
        memberImg = (ImageView) mTopBar.findViewById(R.id.top_member);
        inviteImg = (ImageView) mTopBar.findViewById(R.id.top_invite);
        mMsgView = (MsgView)mTopBar.findViewById(R.id.msg_view);
        switchCameraImg = (ImageView) mTopBar.findViewById(R.id.switch_camera);
        noticeBar = (ViewGroup) mTopBar.findViewById(R.id.notice_content);
        noticeCloseImg = (ImageView) mTopBar.findViewById(R.id.notice_close);
        noticeIconImg = (ImageView) mTopBar.findViewById(R.id.notice_icon);
        noticeText = (TextView) mTopBar.findViewById(R.id.notice_text);
        mTopBar.findViewById(R.id.name_container).setOnClickListener(listenerApdater);
        switchCameraImg.setOnClickListener(listenerApdater);

        inviteImg.setOnClickListener(listenerApdater);
        memberImg.setOnClickListener(listenerApdater);
        speakerImg.setOnClickListener(listenerApdater);
        noticeCloseImg.setOnClickListener(listenerApdater);

        // Registers the bar as clickable on the audio/video layer.
        mFragment.getAudioVideoLayer().addClickableView(mTopBar);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTopBar.getLayoutParams();
        // Pushes the bar below the status bar; onScreenOrientationChanged later keeps this margin
        // in portrait and sets it to 0 in landscape.
        lp.topMargin = DisplayUtils.getStatusBarHeight(mContext);
        mTopBar.setLayoutParams(lp);

        // The mobile notice starts out enabled only if the traffic-notice setting allows it.
        mNeedMobileNetNotice = ServiceManager.getSettingsService().enableTrafficNotice();

        ServiceManager.getCallService().addCallListener(callListener);
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        NetworkNotifier.getInstance().registerListener(this);
        SignalLevelUtil.getInstance().addNetSignalListener(this);
        AudioDeviceManager.getInstance().addAudioDeviceListener(listenerApdater);
        ServiceManager.getChatService().addChatListener(mChatListener);
        ServiceManager.getMediaService().addMediaListener(mediaListener);

        // Initial refresh after the listeners are registered. updateInfomationPanel already calls
        // updateRightBtn, so the next line repeats that step. The speaker icon, the notices and
        // the camera icon are then set from their current state.
        updateInfomationPanel();
        updateRightBtn();
        updateSpeakerMenu();
        checkNotice();
        refreshCameraIcon();
    }

    private void refreshCameraIcon() {
        // The switch-camera button is shown only while the media service reports media type 0;
        // mediaListener calls this again on every type change.
        boolean visible = ServiceManager.getMediaService().getMediaType() == 0;
        switchCameraImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destory() {
        // Removes each listener that init added, so services and singletons stop calling into this
        // bar after it is torn down.
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getMediaService().removeMeidiaListener(mediaListener);
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        SignalLevelUtil.getInstance().removeNetSignalListener(this);
        NetworkNotifier.getInstance().unregisterListener(this);
        AudioDeviceManager.getInstance().removeAudioDeviceListener(listenerApdater);
        ServiceManager.getChatService().removeChatListener(mChatListener);
    }

    @Override
    public void onScreenOrientationChanged(int screenOrientation) {
        // Logs the status bar height and the orientation before the top margin is adjusted.
        YLog.i("CallFragment","statusBarHeight " + DisplayUtils.getStatusBarHeight(mContext) + " ,isPortait " + (screenOrientation == Configuration.ORIENTATION_PORTRAIT));
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            MarginUtils.setMargin(mTopBar, -1, DisplayUtils.getStatusBarHeight(mContext), -1, -1);
        } else {
            MarginUtils.setMargin(mTopBar, -1, 0, -1, -1);
        }
    }

    public void hide() {
        // Does nothing unless mInit is set and auto-hide is enabled.
        if (!mInit || !mEnableAutoHide) {
            return;
        }
        // The bar stays up while alerts are still queued. The alert being shown has already been
        // taken out of data, so only waiting alerts block the hide.
        if(data.size() > 0) {
            return;
        }

        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        // This is ValueAnimator's static factory called through ObjectAnimator, so the animator
        // has no target; mAnimUpdateLsnr applies the alpha to mTopBar on each frame.
        mHideAnim = ObjectAnimator.ofPropertyValuesHolder(holder);
        mHideAnim.setDuration(200);
        mHideAnim.addUpdateListener(mAnimUpdateLsnr);
        mHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The alpha ends at 0 and the bar becomes GONE; show resets the alpha before
                // fading back in.
                mTopBar.setVisibility(View.GONE);
            }
        });
        mHideAnim.start();
    }

    public boolean isVisible() {
        // Returns false before init has inflated the bar.
        if (mTopBar == null) {
            return false;
        }
        return mTopBar.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (!mInit) {
            return;
        }

        if(!mEnableAutoHide) {
            mTopBar.setVisibility(View.VISIBLE);
            return;
        }

        // The alpha runs from 0 to 1, and the bar is set VISIBLE before the animation starts.
        // When auto-hide is off, visibility is set directly with no animation.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        mShowAnim = ObjectAnimator.ofPropertyValuesHolder(holder);
        mShowAnim.setDuration(200);
        mShowAnim.addUpdateListener(mAnimUpdateLsnr);
        // The bar is already visible before this animation starts; setting VISIBLE again at the
        // end only confirms the final state.
        mShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTopBar.setVisibility(View.VISIBLE);
            }
        });
        mTopBar.setAlpha(0f);
        mTopBar.setVisibility(View.VISIBLE);
        mShowAnim.start();

    }

    public void toggleVisibility() {
        if (!mInit) {
            return;
        }
        // Ignores toggles while either fade is running, so rapid taps do not start overlapping
        // animations that fight over the alpha.
        if ((mHideAnim != null && mHideAnim.isRunning()) || (mShowAnim != null && mShowAnim.isRunning())) {
            // is executing animation so ignore
            return;
        }
        if (mTopBar != null && mTopBar.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    public View getContent() {
        return mTopBar;
    }

    private IChatListener mChatListener = new ChatLsnrAdapter() {
        @Override
        public void onReceiveMessage(ChatMessageItem message) {
            // A new chat message marks mMsgView only while the member button is shown; when the
            // button is GONE, the marker stays hidden too.
            if(memberImg.getVisibility() == View.GONE) {
                return;
            }
            mMsgView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFetchFinish() {
            // After chat history is fetched, the marker is recomputed from the unread count rather
            // than forced on.
            initChatRedDot();
        }

        @Override
        public void onImChatPermissionUpdate(boolean isFirst, ChatPermission permission) {
            // The first report raises no tip; later changes raise one only while tips are
            // enabled.
            if (isFirst || !ChatPermissionUtils.isShowChangeTips()) {
                return;
            }
            alertMsg(MessageModel.create(ChatPermissionUtils.getMsgTag()));
        }
    };

    IMediaListener mediaListener = new MediaLsnrAdapter(){
        @Override
        public void onMediaTypeChange(int type) {
            // Calls the adapter's default handling, then refreshes the camera button for the new
            // media type.
            super.onMediaTypeChange(type);
            refreshCameraIcon();
        }
    };

    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {

        @Override
        public void onConferenceDescriptionChange(ConferenceDescription conferenceDescription) {
            // Any change to the conference description, view or member list refreshes the title,
            // the arrow and the buttons together.
            updateInfomationPanel();
        }

        @Override
        public void onConferenceViewChange(ConferenceView conferenceView) {
            updateInfomationPanel();
        }

        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> users) {
            updateInfomationPanel();
        }

        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            updateInfomationPanel();
        }

        @Override
        public void onInviteUserFailed(RoomMember user, int errorCode) {
            // Names the user who could not be invited and adds the message text for the error code
            // to the toast.
            ToastUtil.toast(AppWrapper.getApp(), AppWrapper.getString(R.string.tk_conf_invite_failed, user.getMemberInfo().getDisplayText(), ErrorUtils.getErrorMessage(errorCode)));
        }

        @Override
        public void onCurAudioIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {
            // In a seminar-profile conference, a CAST_VIEWER gets no microphone alerts at all.
            if (Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile()) && PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())) {
                return;
            }

            // On the first report, only a BLOCK state raises an alert, the close-mic message; all
            // transition handling below applies to later reports only.
            if (isFirst) {
                if (MediaFilter.BLOCK.equals(newFilter)) {
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CLOSE_MIC));
                }
            }
            if (isFirst) {
                return;
            }
            // Each branch matches one old/new pair of microphone filters. UNBLOCKING to UNBLOCK
            // means the raised hand was allowed. UNBLOCKING to BLOCK means it was cancelled or
            // refused. BLOCK to UNBLOCKING means a hand was raised. A pending hand-up alert is
            // removed from the queue before the outcome is queued.
            if( MediaFilter.UNBLOCKING.equals(oldFilter) && MediaFilter.UNBLOCK.equals(newFilter)){
                removeMsg(MessageModel.TAG.TAG_CONF_HANDUP);
                ServiceManager.getCallService().curGetInfo();
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_HANDUP_ALLOW));
            }else if(MediaFilter.UNBLOCKING.equals(oldFilter) && MediaFilter.BLOCK.equals(newFilter)){
                removeMsg(MessageModel.TAG.TAG_CONF_HANDUP);
                // cancelHanduping is set through setCancelHanduping when the user cancels their
                // own raised hand; it makes the cancel message appear instead of the refusal, and
                // it is cleared after use.
                if (cancelHanduping) {
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CANCEL_HANDUP));
                    cancelHanduping = false;
                } else {
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_HANDUP_REFUSE));
                }
            }else if(MediaFilter.BLOCK.equals(oldFilter) && MediaFilter.UNBLOCK.equals(newFilter)){
                // micUnmuting marks an unmute the user started, so that change raises no alert.
                // The flag is cleared after any BLOCK-to-UNBLOCK change, whether it was set or
                // not.
                if (!micUnmuting) {
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_OPEN_MIC));
                }
                micUnmuting = false;
            }else if(MediaFilter.UNBLOCK.equals(oldFilter) && MediaFilter.BLOCK.equals(newFilter)){
                // micMuting works the same way for a mute the user started, so only a mute from
                // elsewhere raises the close-mic alert.
                if (!micMuting) {
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CLOSE_MIC));
                }
                micMuting = false;
            }else if(MediaFilter.BLOCK.equals(oldFilter) && MediaFilter.UNBLOCKING.equals(newFilter)){
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_HANDUP));
            }
        }

        @Override
        public void onCurFocusChange(boolean focus, boolean isFirst) {
            if (isFirst) {
                return;
            }

            if (focus) {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_FOCUS));
            } else {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CANCEL_FOCUS));
            }
        }

        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            // The buttons refresh even on the first report, so they match the starting role;
            // alerts come only on later changes.
            updateRightBtn();
            if (isFirst) {
                return;
            }
            // Only PRESENTER, ATTENDEE and CAST_VIEWER have messages; any other new role changes
            // the buttons silently.
            switch (newRole) {
                case PRESENTER:
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_SET_PRESENTER));
                    break;
                case ATTENDEE:
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_SET_VISTOR));
                    break;
                case CAST_VIEWER:
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_SET_CASTVIEWER));
                    break;
            }
        }

        @Override
        public void onCurVideoIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {
            if (isFirst) {
                return;
            }
            // TempValueManager holds the camera mute/unmute flags set when the user taps the
            // camera, which this handler reads and clears.
            TempValueManager temp = TempValueManager.getInstance();
            YLog.i("CallFragment", "TopBar onCurVideoIngressChange: old=" + oldFilter + " nw=" + newFilter + " isFirst=" + isFirst
                    + " cameraMuting=" + temp.isClickCameraMuting() + " cameraUnmuting=" + temp.isClickCameraUnmuting());
            // UNBLOCK only clears the unmuting flag and raises no alert. BLOCK alerts unless the
            // user muted the camera. Any other filter is ignored.
            switch (newFilter) {
                case UNBLOCK:
                    temp.setClickCameraUnmuting(false);
                    break;
                case BLOCK:
                    if (!temp.isClickCameraMuting()) {
                        alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CLOSE_CAMERA));
                    }
                    temp.setClickCameraMuting(false);
                    break;
            }
        }

        @Override
        public void onCurAudioEgressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {
            if (isFirst) {
                return;
            }
            // BLOCK and UNBLOCK of audio egress each have a message; other filter values raise
            // none.
            switch (newFilter) {
                case BLOCK:
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_EGRESS));
                    break;
                case UNBLOCK:
                    alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CANCEL_EGRESS));
                    break;
            }
        }

        @Override
        public void onCurHoldonChange(boolean holdon, boolean isFirst) {
            // On hold, updateRightBtn hides the member button and mMsgView, so the refresh runs on
            // every report, including the first.
            updateRightBtn();
            if (isFirst) {
                return;
            }
            if (holdon) {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_HOLDON));
            } else {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_CANCEL_HOLDON));
            }
        }

        @Override
        public void onAdmissionPolicyChange(AdmissionPolicy oldPolicy, AdmissionPolicy newPolicy, boolean isFirst) {
            if (isFirst) {
                return;
            }
            // Lock changes raise no alert for a CAST_VIEWER, for missing self info, or for a user
            // on hold.
            if(PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())){
                return;
            }
            RoomMember self = ServiceManager.getCallService().curGetInfo();
            if (self == null || self.isHoldOn()) {
                return;
            }
            // Only ANONYMOUS counts as unlocked; any other policy is reported as locked.
            if (AdmissionPolicy.ANONYMOUS.equals(newPolicy)) {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_UNLOCK));
            } else {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_LOCK));
            }
        }

        @Override
        public void onSpeakModeChange(ConferenceViewSpeakMode oldMode, ConferenceViewSpeakMode newMode, boolean isFirst) {
            if (isFirst) {
                return;
            }

            // HAND_UP raises the hand-up speak-mode message; any other mode is reported as free
            // speaking.
            if (ConferenceViewSpeakMode.HAND_UP.equals(newMode)) {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_HANDUP_SPEAKMODE));
            } else {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_FREE_SPEAKMODE));
            }

        }

        @Override
        public void onRecordStatusChange(RoomRecordStatus oldStatus, RoomRecordStatus newStatus, boolean isFirst) {
            // isFirst is not used here. An old status of INVALID is treated as the first report
            // and skipped, and only a move to STOP raises the recording-over alert.
            if (RoomRecordStatus.INVALID.equals(oldStatus)) {
                return;
            }
            if (RoomRecordStatus.STOP.equals(newStatus)) {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_RECORD_OVER));
            }
        }

        @Override
        public void onRtmpStatusChange(RoomRtmpStatus oldStatus, RoomRtmpStatus newStatus, boolean isFirst) {
            // Same rule for RTMP: skip when the old status is INVALID, and alert only on STOP.
            if (RoomRtmpStatus.INVALID.equals(oldStatus)) {
                return;
            }
            if (RoomRtmpStatus.STOP.equals(newStatus)) {
                alertMsg(MessageModel.create(MessageModel.TAG.TAG_CONF_RTMP_OVER));
            }
        }


        @Override
        public void onRtmpError(RoomRtmpStatus status, int error) {
            // Errors are queued as plain-text alerts built from the error code's message, with
            // duration 0 passed to create.
            alertMsg(MessageModel.create(ErrorUtils.getErrorMessage(error), 0));
        }

        @Override
        public void onRecordError(RoomRecordStatus status, int error) {
            alertMsg(MessageModel.create(ErrorUtils.getErrorMessage(error), 0));

        }
    };


    private ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onCallInfoChange(int callId, CallSession callSession) {
            // Any call info change refreshes the whole information panel.
            updateInfomationPanel();
        }

        @Override
        public void onUpgradeConfSuccess() {
            super.onUpgradeConfSuccess();
            // Ends the upgrade started by the invite button, success or failure, so a later tap
            // may try again.
            isUpgradeConfing = false;
        }

        @Override
        public void onUpgradeConfFailed() {
            super.onUpgradeConfFailed();
            isUpgradeConfing = false;
        }
    };

    private ValueAnimator.AnimatorUpdateListener mAnimUpdateLsnr = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //get the alpha value
            Float alpha = (Float) animation.getAnimatedValue("alpha");
            // Both fade animators share this listener, which copies the animated alpha onto the
            // bar because the animators have no target.
            mTopBar.setAlpha(alpha);
        }
    };

    /**
     * updateRightBtn runs first, so the button visibility that updateSubname and initChatRedDot
     * depend on is set before them.
     */
    public void updateInfomationPanel() {

        updateRightBtn();
        updateName();
        updateSubname();
    }

    /**
     * update info view.
     */
    private void updateName() {
        if (titleText == null) {
            return;
        }
        // With no session, the title keeps whatever it showed before.
        final CallSession cs = ServiceManager.getCallService().getSession();
        if (cs == null) {
            YLog.e("CallFragment", "updateInfomationPanel CallSession is null !");
            return;
        }

        // Matching runs asynchronously, and the callback is tied to the fragment's releasable, so
        // the title is set later.
        RemoteInfoMatcher.match(cs.getDisplayName(), cs.getNumber(), new CallBack<RemoteInfoMatcher.MatchResult, Void>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(RemoteInfoMatcher.MatchResult result) {
                // Match type 2 shows the raw session number; any other type formats the matched
                // name with the tk_p2p_name string.
                if (result.getType() == 2) {
                    titleText.setText(cs.getNumber());
                } else {
                    StringBuilder title = new StringBuilder();
                    String tmep = AppWrapper.getString(R.string.tk_p2p_name, result.getName());
                    title.append(tmep);
                    titleText.setText(title.toString());
                }
            }
        });
    }

    private void updateSubname() {
        // The arrow next to the name is shown only in an initialized conference, with self info
        // present and a role other than CAST_VIEWER or INVALID.
        if (ServiceManager.getCallService().conferenceIsInitialized()) {
            if (ServiceManager.getCallService().curGetInfo() == null
                    || PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole())
                    || PermissionRole.INVALID.equals(ServiceManager.getCallService().curGetRole())) {
                arrowImg.setVisibility(View.GONE);
            } else {
                arrowImg.setVisibility(View.VISIBLE);
            }
        } else {
            arrowImg.setVisibility(View.GONE);
        }
    }

    /**
     * update right buttons of info panl.
     */
    public void updateRightBtn() {
        // This method always sets the chat button INVISIBLE, then chooses visibility for the
        // member, marker and invite views.
        chatImg.setVisibility(View.INVISIBLE);
        final CallSession session = ServiceManager.getCallService().getSession();
        // With no call session, the member, marker and invite views are all hidden.
        if (session == null) {
            memberImg.setVisibility(View.GONE);
            mMsgView.setVisibility(View.GONE);
            inviteImg.setVisibility(View.GONE);
            return;
        }
        if (ServiceManager.getCallService().conferenceIsInitialized()) {
            RoomMember self = ServiceManager.getCallService().curGetInfo();
            // In a conference, the member button shows unless self info is missing, the role is
            // CAST_VIEWER or the user is on hold. Invite is never shown in a conference, because
            // inviting from here starts the upgrade.
            if (self != null && !PermissionRole.CAST_VIEWER.equals(self.getPermissionRole()) && !self.isHoldOn()) {
                memberImg.setVisibility(View.VISIBLE);
                initChatRedDot();
            } else {
                memberImg.setVisibility(View.GONE);
                mMsgView.setVisibility(View.GONE);
            }
            inviteImg.setVisibility(View.GONE);
        } else {
            AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
            if (accountSession == null || session == null) {
                memberImg.setVisibility(View.GONE);
                mMsgView.setVisibility(View.GONE);
                inviteImg.setVisibility(View.GONE);
                return;
            }
            // Outside a conference, invite shows only when the account's domain string contains
            // the session's local domain as a substring; the member button and marker stay hidden
            // either way.
            if (accountSession.getYtmsDomain().contains(session.getLocalDomain())) {
                memberImg.setVisibility(View.GONE);
                mMsgView.setVisibility(View.GONE);
                inviteImg.setVisibility(View.VISIBLE);
            } else {
                memberImg.setVisibility(View.GONE);
                mMsgView.setVisibility(View.GONE);
                inviteImg.setVisibility(View.GONE);
            }
        }
    }

    public void checkNotice() {
        // The weak-network notice takes priority; the mobile-network check runs only when no weak
        // notice was shown.
        if (checkWeakNetwork()) {
            return;
        }
        checkMobileNetwork();
    }

    public boolean checkMobileNetwork() {
        // Returns false without touching the strip when the user closed this notice or settings
        // turned it off.
        if (!mNeedMobileNetNotice) {
            return false;
        }


        if (NetworkUtils.isUsingMobileNetwork(mContext)) {
            noticeText.setText(R.string.tk_notice_mobile_net);
            noticeIconImg.setImageResource(R.drawable.tk_icon_warning_blue);
            noticeCloseImg.setVisibility(View.VISIBLE);
            noticeBar.setVisibility(View.VISIBLE);
            // The tag lets a later close tap turn off only the mobile notice.
            noticeCloseImg.setTag(NOTICE_TAG_MOBILE_NET);
            return true;
        }
        return false;
    }

    public boolean checkWeakNetwork() {
        // When this notice is disabled, it neither shows nor hides the strip, so a mobile notice
        // already on screen stays.
        if (!mNeedWeakNetNotice) {
            return false;
        }

        YLog.i("CallFragment", "isNetWeak:" + mIsNetWeak);

        if (mIsNetWeak) {
            noticeText.setText(R.string.tk_notice_net_weak);
            noticeIconImg.setImageResource(R.drawable.tk_icon_warning_red);
            noticeCloseImg.setVisibility(View.VISIBLE);
            noticeBar.setVisibility(View.VISIBLE);
            noticeCloseImg.setTag(NOTICE_TAG_WEAK_NET);
            return true;
        } else {
            // The network is no longer weak, so the strip is hidden; checkNotice may then re-show
            // it with the mobile notice.
            noticeBar.setVisibility(View.GONE);
        }
        return false;
    }

    public void showNetwordReconnectView(boolean show) {
        // Showing the reconnect view turns off both network notices so they cannot replace it.
        // Hiding it sets both flags back to true, including a notice the user had closed before.
        mNeedMobileNetNotice = !show;
        mNeedWeakNetNotice = !show;
        if (show) {
            noticeText.setText(R.string.tk_meeting_reconnect);
            noticeIconImg.setImageResource(R.drawable.tk_icon_reconnect_loading);
            // Spins the notice icon with a linear interpolator, giving a steady loading rotation.
            // The close icon is hidden, so the reconnect notice cannot be dismissed.
            Animation progressAnimation = AnimationUtils.loadAnimation(mContext,
                    R.anim.reconnect_loading);
            LinearInterpolator lin = new LinearInterpolator();
            progressAnimation.setInterpolator(lin);
            noticeIconImg.startAnimation(progressAnimation);
            noticeCloseImg.setVisibility(View.GONE);
            noticeBar.setVisibility(View.VISIBLE);
        } else {
            // The spin must be cleared, or the icon would keep rotating the next time a warning
            // icon is shown.
            noticeIconImg.clearAnimation();
            noticeBar.setVisibility(View.GONE);
        }
    }

    public void performClickInvite() {
        // The window is created once and reused. Its item listener dismisses on cancel, opens
        // contact invite or other-invite, and then dismisses.
        if (mInviteWindow == null) {
            mInviteWindow = new InviteWindow();
            mInviteWindow.setEnableShare(false);
            mInviteWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    if (item.type == PopWindow.Item.TYPE_CANCEL) {
                        mInviteWindow.dismiss();
                        return;
                    }

                    if (item.tag == InviteWindow.TAG_INVITE_CONTACT) {
                        // The contacts module is looked up by route. If it is absent, a toast is
                        // shown and the window stays open.
                        IContactService contactService = (IContactService) ModuleManager.getService("/ylcontacts/service");
                        if (contactService == null) {
                            ToastUtil.toast(AppWrapper.getApp(), R.string.contact_not_found);
                            return;
                        }
                        contactService.startConferenceInviteActivity(mFragment.getActivity());

                    } else if (item.tag == InviteWindow.TAG_INVITE_OTHER) {
                        InviteOtherActivity.start(mFragment.getActivity(), CallActivity.REQ_CODE_INVITEOTHER);
                    }
                    mInviteWindow.dismiss();
                }
            });
        }

        // Contact invites are enabled only while the account service reports state 2; this is
        // checked again on every call, because the window is reused.
        if (ServiceManager.getAccountService().getState() != 2) {
            mInviteWindow.setEnableInviteContacts(false);
        } else {
            mInviteWindow.setEnableInviteContacts(true);
        }

        // Returns if the window is already added to a fragment manager, so repeated taps do not
        // show it twice.
        if (mInviteWindow.isAdded()) {
            return;
        }
        mInviteWindow.show(mFragment.getChildFragmentManager());
    }

    public void showAudioDeviceMenu() {
        if (mAudioDeviceMenu == null) {
            mAudioDeviceMenu = new AudioDeviceMenu();
        }
        // Like the invite window, the menu is created once and skipped while it is already added.
        if (mAudioDeviceMenu.isAdded()) {
            return;
        }

        mAudioDeviceMenu.show(mFragment.getChildFragmentManager());
    }

    void updateSpeakerMenu() {
        int currDevice = AudioDeviceManager.getInstance().getCurrentDevice();
        // Each of the three handled device codes picks its own icon; any other code leaves the
        // current icon unchanged.
        switch (currDevice) {
            case 0:
                speakerImg.setImageResource(R.drawable.tk_top_headset);
                break;
            case 1:
                speakerImg.setImageResource(R.drawable.tk_top_speaker);
                break;
            case 2:
                speakerImg.setImageResource(R.drawable.tk_top_bluetooth);
                break;
        }
    }

    private CallDetailWindow mShareConference;
    public void showConferenceDetailWindow() {
        if (mShareConference == null) {
            mShareConference = new CallDetailWindow();
        }
        // The conference detail window is created once and is not shown again while it is already
        // added.
        if (mShareConference.isAdded()) {
            return;
        }
        mShareConference.show(mFragment.getChildFragmentManager());
    }


    /**
     * Flags set by the setters below when the user starts a hand-up cancel, mute or unmute. The
     * audio-ingress handler reads and clears them to choose or suppress its alert.
     */
    private boolean cancelHanduping = false;
    private boolean micMuting = false;
    private boolean micUnmuting = false;
    /**
     * Set by the invite button, cleared when the upgrade succeeds or fails.
     */
    private boolean isUpgradeConfing = false;
    public void setCancelHanduping(boolean cancelHanduping) {
        this.cancelHanduping = cancelHanduping;
    }

    public void setMicMuting(boolean micMuting) {
        this.micMuting = micMuting;
    }

    public void setMicUnmuting(boolean micUnmuting) {
        this.micUnmuting = micUnmuting;
    }

    /**
     * Queue of alerts still waiting to be shown; the head is removed once it is on screen.
     */
    private List<MessageModel> data = new ArrayList<>();

    public void alertMsg(MessageModel msg) {
        // Every call, even with a null message, reschedules the talking state's auto-hide of the
        // top bar.
        mTalkingState.scheduleTopAutoHide();
        if (msg == null || msg.getMsg() == null) {
            return;
        }

        // Duplicates are checked only against the last queued text. Once that alert is shown and
        // removed, the same text can be queued again.
        if (data.size() > 0) {
            MessageModel lastMsg = data.get(data.size() - 1);
            if (msg.getMsg().equals(lastMsg.getMsg())) {
                return;
            }
        }

        data.add(msg);
        // Only the first alert into an empty, idle queue starts the runnable. Example: alert A
        // posts it. The runnable shows A and reposts after A's duration. An alert B that arrives
        // meanwhile only joins the queue, and the runnable shows it next.
        if(data.size() == 1 && !showingTopBar) {
            showingTopBar = true;
            AppWrapper.getInstance().postUiRun(showTopBarRunnable);
        }
    }

    /**
     * True from the moment the runnable is posted until it finds the queue empty; it keeps
     * alertMsg from posting a second chain of the runnable.
     */
    public boolean showingTopBar = false;
    private Runnable showTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            // When the queue is empty, the message text is hidden and the chain ends; the next
            // alertMsg starts a new chain.
            if(data.size() <= 0) {
                topMessageText.setVisibility(View.GONE);
                showingTopBar = false;
                return;
            }

            MessageModel msg = data.get(0);
            topMessageText.setText(msg.getMsg());
            topMessageText.setVisibility(View.VISIBLE);
            data.remove(0);
            // The runnable reposts itself after the shown message's duration, which is how each
            // alert stays on screen before the next one or the hide.
            AppWrapper.getInstance().postUiDelayRun(showTopBarRunnable,msg.getDuration());
        }
    };

    public void removeMsg(MessageModel.TAG tag) {
        MessageModel temp = null;
        // Finds the last queued alert with the given tag and removes only that one; an alert
        // already on screen is not affected.
        for (MessageModel msg : data) {
            if (msg.getTag().equals(tag)) {
                temp = msg;
            }
        }
        if (temp != null) {
            data.remove(temp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes mMsgView whenever the fragment resumes, since messages may have been read
        // elsewhere.
        initChatRedDot();
    }

    private void initChatRedDot() {
        // Returns when the member button is GONE, so no unread count is fetched.
        if(memberImg.getVisibility() == View.GONE) {
            return;
        }
        ServiceManager.getChatService().getTotalUnReadNum(new CallBack<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                YLog.i("CallFragment","initChatRedDot onSuccess: getTotalUnReadNum=" + result);
                // Checked again because the button can be hidden while the count is being fetched.
                // A count of 0 hides the marker; any other count shows it.
                if(memberImg.getVisibility() == View.GONE) {
                    return;
                }
                if(result == 0) {
                    mMsgView.setVisibility(View.GONE);
                } else {
                    mMsgView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
