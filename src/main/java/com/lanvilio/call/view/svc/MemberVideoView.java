/*
 * Shows one conference participant's tile: the member's video, the local camera or a shared
 * screen, with overlays for the name, a presenter badge, mic and speaker mute icons, a centred
 * name or no-video view when video is off, and a border that marks the active speaker.
 * Construction registers conference, call and media listeners. Events about this tile re-run
 * refreshUI with the stored member, which picks a branch from the container's current video type,
 * while call events only recolour the border. Small-size mode reduces the overlays and forwards
 * frame ratio changes to a MemberEventListener. release unregisters the listeners and stops the
 * once-per-second statistics refresh.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomSharerType;
import com.vc.sdk.VideoChannelStats;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class MemberVideoView extends FrameLayout {

    private static final String TAG = "MemberVideoView";

    private VideoContainerView mVideoContainerView;
    private TextView mTvName;
    private TextView mTvRoleName;
    private TextView mTvResolutionFps;
    private ImageView mIvMicMute;
    private ImageView mIvSpeakerMute;
    private TextView mTvCenterName;

    /**
     * Starts as off, so isVideoOff reports off until refreshUI or setVideoOff reads the camera
     * mute state or the member's video filter.
     */
    private boolean mIsVideoOff = true;
    private boolean mIsMicOff = false;
    private boolean mIsSpeakerOff = false;
    /**
     * Read by updateCenterNameText, where full screen outranks small mode when choosing the centre
     * name text size.
     */
    private boolean mIsFullScreenMode = false;

    /**
     * Only updated by a non-empty name, so an empty name keeps the previous value for getUserName
     * and the log lines.
     */
    private String mUserName;
    private NoVideoView mVideoMuteView;
    private BorderView mBorderView;
    private ViewGroup mLockView;
    /**
     * The member last passed to refreshUI; the listeners refresh with this stored value rather
     * than the event's member.
     */
    private RoomMember mRoomMember;
    private MemberEventListener mEventListener;
    /**
     * In small mode setBorderColor and showResolutinoFpsView return early, and refreshUI ends by
     * calling refreshUiInSmallMode.
     */
    private boolean mIsSmallSizeMode;
    private ViewGroup mRootView;
    /**
     * Bound to the main looper, so the refresh and hide runnables touch views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            showResolutinoFpsView();
            // Reschedules itself every 1000 ms; the only removal of this task is in release.
            mHandler.postDelayed(refreshTask, 1000);
        }
    };

    private IConferenceListener mConferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onUserChange(ArrayList<RoomMember> addedMembers, ArrayList<RoomMember> removedMembers, ArrayList<RoomMember> changedMembers) {
            YLog.i(TAG, "onUserChange: mRoomMember=" + mRoomMember + " userName=" + getUserName());
            // The local tile refreshes on any membership change, without checking which members
            // changed.
            if (getVideoType() == VideoSession.VideoType.LOCAL) {
                refreshUI(mRoomMember);
                return;
            }
            if (mRoomMember != null) {
                // A match in the added list refreshes and then still scans the removed list, so a
                // member in both lists is refreshed twice; a removed match returns at once.
                for (RoomMember member : addedMembers) {
                    if (mRoomMember.getUserEntity().equals(member.getUserEntity())) {
                        refreshUI(mRoomMember);
                        break;
                    }
                }
                for (RoomMember member : removedMembers) {
                    if (mRoomMember.getUserEntity().equals(member.getUserEntity())) {
                        refreshUI(mRoomMember);
                        return;
                    }
                }
            }
        }

        @Override
        public void onOtherVideoIngressChange(RoomMember remoteMember, MediaFilter oldIngress, MediaFilter newIngress) {
            YLog.i(TAG, "onOtherVideoIngressChange: mRoomMember=" + mRoomMember + " userName=" + getUserName());
            // Only a change for the member shown here, compared by user entity, triggers a
            // refresh.
            if (mRoomMember != null && mRoomMember.getUserEntity().equals(remoteMember.getUserEntity())) {
                refreshUI(mRoomMember);
            }

        }

        @Override
        public void onCurVideoIngressChange(MediaFilter oldIngress, MediaFilter newIngress, boolean isFirst) {
            YLog.i(TAG, "onCurVideoIngressChange: mRoomMember=" + mRoomMember + " userName=" + getUserName());
            // Refreshes on every change to the current user's ingress, whatever this tile's video
            // type.
            refreshUI(mRoomMember);
        }
    };


    private ICallListener mCallListener = new CallLsnrAdapter() {

        @Override
        public void onAudioSpeakerId(List<Integer> speakerIdList) {
            if (speakerIdList == null) {
                YLog.i(TAG, "onSpeakChange: speakerIdList=" + speakerIdList);
                return;
            }
            // Speaker ids are integers, so the member's user entity is parsed for the lookup; for
            // example entity "1024" and the list [7, 1024] give a highlighted border.
            boolean isSpeaker = mRoomMember != null && speakerIdList.contains(Integer.valueOf(mRoomMember.getUserEntity()));
            setBorderColor(isSpeaker);
        }

        @Override
        public void onAudioIncentiveId(int incentiveId) {
            // Same comparison as above, but against a single incentive id instead of a list.
            boolean isSpeaker = mRoomMember != null && incentiveId == Integer.valueOf(mRoomMember.getUserEntity());
            setBorderColor(isSpeaker);
        }
    };

    private IMediaListener mMediaLsnrAdapter = new MediaLsnrAdapter() {

        @Override
        public void onCameraMuteChanged(boolean isMute) {
            YLog.i(TAG, "onCameraMuteChanged: mute=" + isMute + " mRoomMember=" + mRoomMember + " userName=" + getUserName());
            refreshUI(mRoomMember);
        }

        @Override
        public void onMicMuteChanged(boolean isMute) {
            refreshUI(mRoomMember);
        }
    };

    private UnitVideoView.UnitVideoViewListener mUnitVideoViewListener = new UnitVideoView.UnitVideoViewListener() {
        @Override
        public void onSetVideoType(VideoSession.VideoType videoType) {
            // Both callbacks forward only in small mode; outside it getSmallVideoFrameRatio would
            // return 0.
            if (mIsSmallSizeMode && mEventListener != null) {
                mEventListener.onSmallVideoTypeChanged(getSmallVideoFrameRatio());
            }
        }

        @Override
        public void onGetNewFrameRation(float frameRatio) {

            if (mIsSmallSizeMode && mEventListener != null) {
                mEventListener.onSmallVideoFrameChanged(getSmallVideoFrameRatio());
            }
        }
    };
    /**
     * Fixed at construction: selects the whiteboard container in init, and in setVideoOff it makes
     * an incoming whiteboard count as sharing.
     */
    private boolean mAsTheShareContainer;
    private Runnable hideNotice = new Runnable() {
        @Override
        public void run() {
            // Hides the lock notice shown by setFullScreen; posted 3000 ms after entering full
            // screen.
            mLockView.setVisibility(GONE);
        }
    };

    /**
     * Every other constructor delegates here, so the share flag is set before init reads it.
     */
    public MemberVideoView(Context context, AttributeSet attrs, int defStyleAttr, boolean isShareView) {
        super(context, attrs, defStyleAttr);
        mAsTheShareContainer = isShareView;
        init();
    }

    public MemberVideoView(Context context) {
        this(context, false);
    }

    public MemberVideoView(Context context, boolean isShareView) {
        this(context, null, isShareView);
    }

    public MemberVideoView(Context context, AttributeSet attrs, boolean isShareView) {
        this(context, attrs, 0, isShareView);
    }

    private void init() {
        // Inflating with attach set to true returns the parent, so mRootView is this view and its
        // lookups search the same children as findViewById.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_member_video_view, this, true);
        mBorderView = new BorderView(getContext());
        LayoutParams borderLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBorderView.setLayoutParams(borderLayoutParams);
        // Added after the inflated children, so the border is drawn above them.
        addView(mBorderView);
        if (mAsTheShareContainer) {
            mVideoContainerView = new WhiteBoardContainerView(getContext(), null);
        } else {
            mVideoContainerView = new VideoContainerView(getContext(), null);
        }
        // Inserted at index 0 so the video lies beneath the inflated overlays and the border.
        addView(mVideoContainerView, 0);
        mTvCenterName = (TextView) mRootView.findViewById(R.id.tv_center_name);
        mVideoMuteView = (NoVideoView) mRootView.findViewById(R.id.video_mute_view);
        mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
        mTvRoleName = (TextView) mRootView.findViewById(R.id.tv_role_name);
        mIvMicMute = (ImageView) mRootView.findViewById(R.id.iv_mic_mute);
        mIvSpeakerMute = (ImageView) mRootView.findViewById(R.id.iv_speaker_mute);
        mTvResolutionFps = (TextView) findViewById(R.id.tv_resolution_fps);

        // The three registrations here are undone in release; a tile dropped without release stays
        // registered.
        ServiceManager.getCallService().addConferenceListener(mConferenceListener);
        ServiceManager.getCallService().addCallListener(mCallListener);
        ServiceManager.getMediaService().addMediaListener(mMediaLsnrAdapter);
        mLockView = (ViewGroup) mRootView.findViewById(R.id.lock_view);
        // The setting is read once, at construction; turning it on later does not start the
        // statistics refresh for this tile.
        if (ServiceManager.getSettingsService().isResolutionFpsOpen()) {
            mTvResolutionFps.setVisibility(VISIBLE);
            showResolutinoFpsView();
            mHandler.postDelayed(refreshTask, 1000);
        }
    }

    public void setDisableCoop(boolean disableCoop) {
        // Only the whiteboard container accepts this; for a plain video container the call does
        // nothing.
        if (mVideoContainerView instanceof WhiteBoardContainerView) {
            ((WhiteBoardContainerView) mVideoContainerView).setDisableCoop(disableCoop);
        }
    }

    public void setEventListener(MemberEventListener eventListener) {
        mEventListener = eventListener;
    }

    public VideoContainerView getVideoContainerView() {
        return mVideoContainerView;
    }

    public float getSmallVideoFrameRatio() {
        // Returns 0 when not in small mode or when there is no container.
        return mIsSmallSizeMode && mVideoContainerView != null ? mVideoContainerView.getFrameRatio() : 0;
    }

    public UnitVideoView getSurface() {
        if (mVideoContainerView != null) {
            return mVideoContainerView.getSurface();
        }
        return null;
    }

    /**
     * Shows the presenter label when true and hides it otherwise.
     */
    public void setRoleNameView(boolean isHost) {
        if (isHost) {
            mTvRoleName.setVisibility(VISIBLE);
            mTvRoleName.setText(AppWrapper.getString(R.string.tk_conf_lock_presenter));
        } else {
            mTvRoleName.setVisibility(GONE);
        }
    }

    public void setBorderColor(boolean isSpeakIng) {
        // In small mode the border keeps whatever colour it had.
        if (mIsSmallSizeMode) {
            return;
        }
        if (mBorderView != null) {
            mBorderView.setBorderColor(isSpeakIng ? R.color.tk_butn_dark_color : R.color.tk_gray_border);
        }
    }

    /**
     * SHARE hides every overlay, LOCAL reads the local media and member state, and any other type
     * needs a non-null member; the small-mode pass then narrows the overlays again.
     */
    public void refreshUI(RoomMember roomMember) {
        mRoomMember = roomMember;
        //设置状态
        if (getVideoType() == VideoSession.VideoType.SHARE) {
            setAllViewGone();
        } else if (getVideoType() == VideoSession.VideoType.LOCAL) {
            // The role label is hidden first and may be shown again below; the speaker mute icon
            // is never shown for the local tile.
            mTvRoleName.setVisibility(GONE);
            mIvSpeakerMute.setVisibility(GONE);
            RoomMember localMember = ServiceManager.getCallService().curGetInfo();
            if (localMember != null) {
                // Either presenter or organizer role counts as host for the badge.
                setRoleNameView(PermissionRole.PRESENTER.equals(localMember.getPermissionRole())
                        || PermissionRole.ORGANIZER.equals(localMember.getPermissionRole()));
                String userName = localMember.getMemberInfo().getDisplayText();
                setUsername(userName);
                mTvCenterName.setText(userName);
            } else {
                // Without local member info the name falls back to the session's display name, and
                // an empty string hides the name label.
                CallSession callSession = ServiceManager.getCallService().getSession();
                setUsername(callSession != null ? callSession.getDisplayName() : "");
                setRoleNameView(false);
            }
            setMicOff(ServiceManager.getMediaService().isMicMute());
            mIsVideoOff = ServiceManager.getMediaService().isCameraMute();
            // supportVideoSubscribe picks how camera-off is shown: the centred name text when
            // true, the NoVideoView when false. setVideoOff and setCenterNameViewVisibility make
            // the same split.
            if (ServiceManager.getCallService().supportVideoSubscribe()) {
                mTvCenterName.setVisibility(mIsVideoOff ? VISIBLE : GONE);
                updateCenterNameText();
            } else {
                mVideoMuteView.setVisibility(mIsVideoOff ? VISIBLE : GONE);
            }
        } else {
            // Remote and other non-local types need a member; without one every overlay is hidden
            // and the small-mode pass is skipped.
            if (roomMember == null) {
                YLog.e(TAG, "refreshUI: roomMember=" + roomMember);
                setAllViewGone();
                return;
            }
            setRoleNameView(PermissionRole.PRESENTER.equals(roomMember.getPermissionRole())
                    || PermissionRole.ORGANIZER.equals(roomMember.getPermissionRole()));
            setUsername(roomMember.getMemberInfo().getDisplayText());
            // A BLOCK ingress filter marks the mic as muted, and a BLOCK egress filter marks the
            // speaker as muted.
            setMicOff(MediaFilter.BLOCK.equals(roomMember.getAudioIngressFilter()));
            setSpeakerOff(MediaFilter.BLOCK.equals(roomMember.getAudioEgressFilter()));
            setVideoOff(roomMember);
            YLog.i(TAG, "refreshUI: videoType=" + getVideoType() + " vid=" + getVid() + " userName=" + getUserName());
        }
        // Runs after the full refresh and hides everything, then re-shows only the mic and
        // video-off state.
        if (mIsSmallSizeMode) {
            refreshUiInSmallMode(roomMember);
        }
    }


    public void setIsSmallSizeMode(boolean isSmallSizeMode) {
        this.mIsSmallSizeMode = isSmallSizeMode;
    }

    public boolean isSmallSizeMode() {
        return mIsSmallSizeMode;
    }

    public void onSwitchSizeMode() {
        mIsSmallSizeMode = !mIsSmallSizeMode;
        // The container's media-overlay z-order follows the new mode before the overlays are
        // redrawn for it.
        getVideoContainerView().setZOrderMediaOverlay(mIsSmallSizeMode ? true : false);
        refreshUI(mRoomMember);
    }


    private void refreshUiInSmallMode(RoomMember roomMember) {
        if (getVideoType() == VideoSession.VideoType.SHARE) {
            setAllViewGone();
        } else if (getVideoType() == VideoSession.VideoType.LOCAL) {
            setAllViewGone();
            // The local small tile shows the mic icon and camera-off indicator from the media
            // service's mute state.
            setMicOff(ServiceManager.getMediaService().isMicMute());
            setCenterNameViewVisibility(ServiceManager.getMediaService().isCameraMute());
        } else {
            setAllViewGone();
            if (roomMember != null) {
                setMicOff(MediaFilter.BLOCK.equals(roomMember.getAudioIngressFilter()));
                setVideoOff(roomMember);
            }
        }
    }

    /**
     * Stores the flag for isMicOff and toggles the mute icon to match.
     */
    public void setMicOff(boolean isMicOff) {
        mIsMicOff = isMicOff;
        mIvMicMute.setVisibility(isMicOff ? VISIBLE : GONE);
    }

    public void setSpeakerOff(boolean isSpeakerOff) {
        mIsSpeakerOff = isSpeakerOff;
        if (isSpeakerOff) {
            mIvSpeakerMute.setVisibility(VISIBLE);
        } else {
            mIvSpeakerMute.setVisibility(GONE);
        }
    }

    /**
     * Updates mIsVideoOff only when the member's video filter is valid; an invalid filter changes
     * just the indicators.
     */
    public void setVideoOff(RoomMember roomUser) {
        if (roomUser == null) {
            YLog.e(TAG, "setVideoOff: roomMember=" + roomUser);
            return;
        }
        YLog.i(TAG, "setVideoOff: curUserName=" + roomUser.getMemberInfo().getDisplayText() + " getVideoIngressFilter=" + roomUser.getVideoIngressFilter());
        // With an invalid filter the centre name shows if the conference is initialized, otherwise
        // the NoVideoView shows.
        boolean isInvalid = MediaFilter.MEDIA_FILTER_INVALID.equals(roomUser.getVideoIngressFilter());
        // The text is set even while hidden, so a later visibility change shows the current name.
        mTvCenterName.setText(roomUser.getMemberInfo().getDisplayText());
        updateCenterNameText();
        if (ServiceManager.getCallService().supportVideoSubscribe()) {
            if (isInvalid) {
                if (ServiceManager.getCallService().conferenceIsInitialized()) {
                    mTvCenterName.setVisibility(VISIBLE);
                    updateCenterNameText();
                } else {
                    mVideoMuteView.setVisibility(VISIBLE);
                }
            } else {
                // Any filter other than UNBLOCK counts as video off, e.g. BLOCK gives true.
                mIsVideoOff = !MediaFilter.UNBLOCK.equals(roomUser.getVideoIngressFilter());
                mVideoMuteView.setVisibility(GONE);

                //说明当前/正在共享/共享白板
                boolean isWhiteBoardSharing = (roomUser.getSharerState() == RoomSharerType.APPLICATION_SHARE ||
                        roomUser.getSharerState() == RoomSharerType.COOP_SHARE
                        || (mAsTheShareContainer && ServiceManager.getCoopService().isReceivingWhiteBoard()));

                // While the member shares an application or cooperation content, or this share
                // container receives a whiteboard, the centre name stays hidden even with video
                // off so the content is not covered.
                if (isWhiteBoardSharing) {
                    mTvCenterName.setVisibility(GONE);
                } else {
                    mTvCenterName.setVisibility(mIsVideoOff ? VISIBLE : GONE);
                    updateCenterNameText();
                }
            }
        } else {
            // Without video subscription, the NoVideoView plays the role of the centre name, using
            // the same invalid, sharing and off checks.
            if (isInvalid) {
                mVideoMuteView.setVisibility(VISIBLE);
            } else {
                mIsVideoOff = !MediaFilter.UNBLOCK.equals(roomUser.getVideoIngressFilter());
                boolean isSharing = roomUser.getSharerState() == RoomSharerType.APPLICATION_SHARE
                        || roomUser.getSharerState() == RoomSharerType.COOP_SHARE
                        || (mAsTheShareContainer && ServiceManager.getCoopService().isReceivingWhiteBoard());
                if (isSharing) {
                    mVideoMuteView.setVisibility(GONE);
                } else {
                    mVideoMuteView.setVisibility(mIsVideoOff ? VISIBLE : GONE);
                }
            }
        }
    }

    /**
     * Shows the camera-off indicator chosen by supportVideoSubscribe, resizing the centre name
     * text whenever that branch is used.
     */
    public void setCenterNameViewVisibility(boolean isVisible) {
        if (ServiceManager.getCallService().supportVideoSubscribe()) {
            mTvCenterName.setVisibility(isVisible ? VISIBLE : GONE);
            updateCenterNameText();
        } else {
            mVideoMuteView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void updateCenterNameText() {
        // Size priority is full screen, then small mode, then the middle size; dimensions are
        // applied in pixels.
        if (mIsFullScreenMode) {
            mTvCenterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tk_member_big_textsize));
        } else {
            if (isSmallSizeMode()) {
                mTvCenterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tk_member_small_textsize));
            } else {
                mTvCenterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tk_member_middle_textsize));
            }
        }
    }

    public boolean isMicOff() {
        return mIsMicOff;
    }

    public boolean isVideoOff() {
        return mIsVideoOff;
    }

    public void setUsername(String username) {
        // An empty or null name hides the label but leaves mUserName unchanged.
        if (TextUtils.isEmpty(username)) {
            mTvName.setVisibility(GONE);
        } else {
            mUserName = username;
            // The name label shows only once the conference is initialized; before that the name
            // is stored but hidden.
            if (ServiceManager.getCallService().conferenceIsInitialized()) {
                mTvName.setVisibility(VISIBLE);
                mTvName.setText(username);
            } else {
                mTvName.setVisibility(GONE);
            }
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        // Cancelling the pending hide lets repeated calls restart the 3 s timer, and leaving full
        // screen does not let a stale hide fire later.
        mHandler.removeCallbacks(hideNotice);
        mIsFullScreenMode = isFullScreen;
        if (isFullScreen) {
            mBorderView.setVisibility(GONE);
            mLockView.setVisibility(VISIBLE);
            mHandler.postDelayed(hideNotice, 3000);
            updateCenterNameText();
        } else {
            mBorderView.setVisibility(VISIBLE);
            mLockView.setVisibility(GONE);
            updateCenterNameText();
        }
    }

    public void setBorderViewVisibility(int visibility) {
        mBorderView.setVisibility(visibility);
    }

    public void updateLayout(VideoSession.VideoType videoType) {
        if (mVideoContainerView != null) {
            mVideoContainerView.updateLayout(videoType);
        }
    }

    /**
     * The frame ratio callbacks reach MemberEventListener only after this has been called.
     */
    public void addUnitVideoViewListener() {
        if (mVideoContainerView != null) {
            mVideoContainerView.addUnitVideoListener(mUnitVideoViewListener);
        }
    }

    public void setVideoTypeAndVid(VideoSession.VideoType videoType, int vid) {
        if (mVideoContainerView != null) {
            YLog.i(TAG, "setVideoTypeAndVid: videoType=" + videoType + " vid=" + vid + " userName=" + getUserName());
            mVideoContainerView.updateLayout(videoType);
            // The layout is updated for the type before the surface receives its vid and type.
            mVideoContainerView.getSurface().setVid(vid).setVideoType(videoType);
        }
    }

    /**
     * Releases the container, unregisters the listeners added in init and stops the statistics
     * refresh.
     */
    public void release() {
        if (mVideoContainerView != null) {
            mVideoContainerView.release();
        }
        ServiceManager.getCallService().removeConferenceListener(mConferenceListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaLsnrAdapter);
        mHandler.removeCallbacks(refreshTask);
    }

    public String getUserName() {
        return mUserName;
    }

    public int getVid() {
        if (mVideoContainerView != null) {
            return mVideoContainerView.getVid();
        }
        // Returned when there is no container; a positive statistics id compared in
        // showResolutinoFpsView will not match it.
        return -100;
    }

    public VideoSession.VideoType getVideoType() {
        if (mVideoContainerView != null) {
            return mVideoContainerView.getVideoType();
        }
        // INVALID here makes refreshUI take the non-local branch, which needs a member.
        return VideoSession.VideoType.INVALID;
    }

    /**
     * The border, lock view and statistics text are not touched.
     */
    public void setAllViewGone() {
        mTvRoleName.setVisibility(GONE);
        mTvName.setVisibility(GONE);
        mIvSpeakerMute.setVisibility(GONE);
        mIvMicMute.setVisibility(GONE);
        mTvCenterName.setVisibility(GONE);
        mVideoMuteView.setVisibility(GONE);
    }

    public void showResolutinoFpsView() {
        if (mIsSmallSizeMode) {
            return;
        }
        // Exceptions from the statistics chain are caught and printed, so refreshTask still
        // reschedules itself after a failure.
        try {
            CallStatistic statistic = ServiceManager.getCallService().getCallStatistic();
            if (statistic != null) {
                // Remote video matches this tile's vid against the received stream ids; for vid 3
                // and a stream with id 3 at 1280 by 720 the text reads 1280*720. With no match the
                // previous text stays.
                if (getVideoType() == VideoSession.VideoType.REMOTE) {
                    List<VideoChannelStats> statsList = statistic.getAudioVideoMediaData().getVideo().getRecv();
                    for (VideoChannelStats stats : statsList) {
                        if (getVid() == stats.getId()) {
                            String resolution = stats.getWidth() + "*" + stats.getHeight();
                            mTvResolutionFps.setText("分辨率：" + resolution + "  帧率：" + stats.getFrameRate());
                            break;
                        }
                    }
                } else if (getVideoType() == VideoSession.VideoType.SHARE) {
                    // Shared content uses the share receive list instead of the audio-video one.
                    List<VideoChannelStats> statsList = statistic.getShareMediaData().getRecv();
                    for (VideoChannelStats stats : statsList) {
                        if (getVid() == stats.getId()) {
                            String resolution = stats.getWidth() + "*" + stats.getHeight();
                            mTvResolutionFps.setText("分辨率：" + resolution + "  帧率：" + stats.getFrameRate());
                            break;
                        }
                    }
                } else if (getVideoType() == VideoSession.VideoType.LOCAL) {
                    // The local tile reads the single send stream, so no vid match is needed.
                    VideoChannelStats stats = statistic.getAudioVideoMediaData().getVideo().getSend();
                    String resolution = stats.getWidth() + "*" + stats.getHeight();
                    mTvResolutionFps.setText("分辨率：" + resolution + "  帧率：" + stats.getFrameRate());
                }
            } else {
                YLog.e(TAG, "showResolutinoFpsView");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the small tile's frame ratio, from getSmallVideoFrameRatio, when its video type or
     * frame size changes.
     */
    public interface MemberEventListener {
        void onSmallVideoTypeChanged(float newRatio);

        void onSmallVideoFrameChanged(float newRatio);
    }


}
