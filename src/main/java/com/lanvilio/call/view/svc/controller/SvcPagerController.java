/*
 * Keeps the video pager's pages and the SDK's video and share subscriptions in step with call and
 * conference state. Media, call, conference, coop and device-info callbacks all funnel into
 * loadMember. loadMember picks one of three paths: an audio-only page, locally built P2P pages, or
 * a throttled member-list fetch that the scene manager orders into PagerModels. Each path hands
 * its pages to updatePageViews, and the fetch path then calls subScribeVideo, which diffs the
 * previously subscribed page against the target page. mLastPagerModel and mLastPagerPosition are
 * shared by all of these paths to remember what is currently subscribed. initialize must run
 * before anything else because it creates the adapter and registers the listeners, and release
 * unregisters them.
 */
package com.lanvilio.call.view.svc.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.VideoSubscribe;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.call.listener.IScenceListener;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.GetDeviceInfoUtil;
import com.lanvilio.call.view.svc.MemberVideoView;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.SingleVideoView;
import com.lanvilio.call.view.svc.SplitView;
import com.lanvilio.call.view.svc.VideoPagerAdapter;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.VideoSplitView;
import com.lanvilio.call.view.svc.scence.IScenceManager;
import com.lanvilio.call.view.svc.scence.ScenceManager;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.call.vwrapper.IndicatorBar;
import com.lanvilio.module.common.guide.Guide;
import com.lanvilio.module.common.guide.model.GuidePage;
import com.lanvilio.module.common.guide.model.HighLight;
import com.lanvilio.module.common.utils.NewUserGuider;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.CoopLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.ICoopListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the pager view through IPagerController and receives GetDeviceInfoUtil click pairs
 * through onClick.
 */
public class SvcPagerController implements IPagerController, GetDeviceInfoUtil.IClickListener {

    public static final String TAG = "SvcPagerController";
    private VideoPagerView mPagerViewContainer;
    /**
     * Page whose streams are currently subscribed; subScribeVideo receives it as the old page, so
     * its ids are unsubscribed when they are absent from the target page. It stays null until the
     * first successful subscribe, and onShareSendStart does nothing while it is null.
     */
    private PagerModel mLastPagerModel;
    /**
     * Position of mLastPagerModel; member reloads and double-clicks resubscribe at this position.
     * It starts at 0 and changes only in onPageSelected.
     */
    private int mLastPagerPosition;
    private int mMaxVideoId = -1;
    /**
     * Remote sizes here are used only when the device level is unknown; the share size is used for
     * every share stream. initialize overwrites all of them from the video quality setting.
     */
    private int mSmallSubscribeWidth = 320;
    private int mSmallSubscribeHeight = 180;
    private int mBigSubscribeWidth = 640;
    private int mBigSubscribeHeight = 360;
    private int mShareSubscribeWidth = 1920;
    private int mShareSubscribeHeight = 1080;

    /**
     * Fixed sizes used once the device level is known: 1280x720 for enlarged views on high-level
     * devices, 640x360 for enlarged views elsewhere and for split tiles on high-level devices, and
     * 320x180 for other split tiles and the previously clicked video.
     */
    private final int mAutoSmallSubscribeWidth = 320;
    private final int mAutoSmallSubscribeHeight = 180;
    private final int mAutoBigSubscribeWidth = 640;
    private final int mAutoBigSubscribeHeight = 360;
    private final int mAutoBigerSubscribeWidth = 1280;
    private final int mAutoBigerSubscribeHeight = 720;
    private final int mAutoShareSubscribeWidth = 1920;
    private final int mAutoShareSubscribeHeight = 1080;
    /**
     * Full share size, used for the HD share subscription and for the share stream just clicked in
     * onClick.
     */
    private final int mLastShareSubscribeWidth = 1920;
    private final int mLastShareSubscribeHeight = 1080;
    private final int mLastSubscribeWidth = 640;
    private final int mLastSubscribeHeight = 360;

    private YLViewPager mViewPager;
    private VideoPagerAdapter mVideoPagerAdapter;
    private IScenceManager mScenceManager;

    private IndicatorBar mIndicatorBar;
    /**
     * Last position reported by onPageSelected; updatePageViews re-reads the page type here after
     * the data changes.
     */
    private int mCurrentPosition = 0;
    //维护当前页面类型
    private int mCurrentPageType;

    public int getCurrentPageType() {
        return mCurrentPageType;
    }

    /**
     * Caches the type of the page at position, or -1 when the adapter has no item there, e.g. when
     * the page list shrinks below the current position.
     */
    private void updateCurrentPgetType(int position) {
        PagerModel pagerModel = mVideoPagerAdapter.getItem(position);
        if (pagerModel != null) {
            mCurrentPageType = pagerModel.getType();
        }else{
            mCurrentPageType = -1;
        }
    }

    /**
     * The subscribe sizes are chosen before loadMember so that the first subscription already uses
     * them. The adapter is attached before loadMember because updatePageViews and subScribeVideo
     * both read it.
     */
    @Override
    public void initialize(VideoPagerView viewContainer, VideoPagerView.MyViewPager viewPager) {
        YLog.i(TAG, "initialize");

        mScenceManager = ScenceManager.getInstance();
        // HD raises the unknown-level sizes to 640x360 small and 1280x720 big; any other quality
        // uses the fixed 320x180 and 640x360 values. The share size is 1920x1080 either way.
        switch (ServiceManager.getSettingsService().getVideoQuality()) {
            case HD:
                mSmallSubscribeWidth = 640;
                mSmallSubscribeHeight = 360;
                mBigSubscribeWidth = 1280;
                mBigSubscribeHeight = 720;
                mShareSubscribeWidth = mLastShareSubscribeWidth;
                mShareSubscribeHeight = mLastShareSubscribeHeight;
                break;
            default:
                mSmallSubscribeWidth = mAutoSmallSubscribeWidth;
                mSmallSubscribeHeight = mAutoSmallSubscribeHeight;
                mBigSubscribeWidth = mAutoBigSubscribeWidth;
                mBigSubscribeHeight = mAutoBigSubscribeHeight;
                mShareSubscribeWidth = mAutoShareSubscribeWidth;
                mShareSubscribeHeight = mAutoShareSubscribeHeight;
                break;
        }

        this.mPagerViewContainer = viewContainer;
        this.mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        ServiceManager.getCallService().addCallListener(mCallListener);
        ServiceManager.getCallService().addConferenceListener(mConferenceListener);
        ScenceManager.getInstance().addScenceChangeListener(mScenceListener);
        GetDeviceInfoUtil.getInstance().addListener(this);
        ServiceManager.getCoopService().addCoopListener(mCoopListener);

        mVideoPagerAdapter = new VideoPagerAdapter(viewContainer);
        mViewPager.setAdapter(mVideoPagerAdapter);
        mVideoPagerAdapter.setOnItemClickListener(onItemClickListener);
        loadMember(true);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Reload with no follow-up task; in the conference path this uses the parameterless trigger,
     * so the fetch subscribes with force false.
     */
    private void loadMember(boolean bForce) {
        loadMember(bForce, null);
    }

    /**
     * Chooses how to rebuild the pages. A pending hang-up flag is consumed: it is reset to false
     * and this one reload is skipped, so the next event reloads normally. Nothing reloads while a
     * screen capture is starting. Conferences that support subscription go through the throttled
     * member fetch, and everything else uses the P2P builder. In both cases a media type other
     * than 0 shows the audio page instead. task runs only after new pages are in place.
     */
    private void loadMember(boolean bForce, Runnable task) {
        if (ServiceManager.getCallService().isHandingUp()) {
            ServiceManager.getCallService().setIsHandingUp(false);
            return;
        }

        if (ServiceManager.getMediaService().isScreenCaptureStarting()) {
            YLog.i(TAG, "not need loadMember when screenCapturing");
            return;
        }

        if (ServiceManager.getCallService().conferenceIsInitialized() &&
                ServiceManager.getCallService().supportVideoSubscribe()) {
            // Media type 0 takes the video path; any other value shows the single audio page.
            if(ServiceManager.getMediaService().getMediaType() == 0){
                if (task == null) {
                    mLoadMembersTask.trigger();
                } else {
                    // bForce and the follow-up task travel together in a Param, which the
                    // throttled run reads back.
                    mLoadMembersTask.trigger(bForce, new Param(bForce, task));
                }
            } else {
                loadAudioData();
            }
        } else {
            //p2P call supportVideoSubscribe is false
            if (ServiceManager.getMediaService().getMediaType() == 0) {
                YLog.i(TAG, "loadP2pData");
                loadP2pData(task);
            } else {
                YLog.i(TAG, "load Audio");
                loadAudioData();
            }
        }
    }

    /**
     * Builds a single page of type 2 with no video entries and replaces the whole page list with
     * it; no subscription call follows.
     */
    private void loadAudioData(){
        List<PagerModel> pagerModels = new ArrayList<>();
        PagerModel pagerModel = new PagerModel();
        pagerModel.setType(2);
        pagerModels.add(pagerModel);
        updatePageViews(pagerModels);
    }

    /**
     * Throttled fetch of the conference member list. Its callback rebuilds the pages and
     * resubscribes the last position, so bursts of member events cause fewer fetches and
     * subscription updates.
     */
    private ThrottleTask<Param> mLoadMembersTask = new ThrottleTask<>(new ThrottleTask.Task<Param>() {
        @Override
        public void run() {
            // Read once, before the asynchronous call; the callback uses this local copy for force
            // and the follow-up task.
            final Param param = mParams;
            ServiceManager.getCallService().getConfMemberList(new CallBack<List<RoomMember>, Void>() {
                @Override
                public void onSuccess(List<RoomMember> roomMembers) {

                    // Counts members who could send video. Example: three members, one CAST_VIEWER
                    // and one on hold, gives videoSize 1. The count is consulted only when the
                    // local member is a cast viewer.
                    int videoSize = 0;
                    for (RoomMember m : roomMembers) {
                        if (m == null) {
                            continue;
                        }

                        if (PermissionRole.INVALID.equals(m.getPermissionRole())
                                || PermissionRole.CAST_VIEWER.equals(m.getPermissionRole())) {
                            continue;
                        }

                        if (!m.isHoldOn() && m.inMeeting() && !m.isDialingIn() && !m.isDialingOut()) {
                            videoSize++;
                        }
                    }
                    // The local member's own state can override the member list. A cast viewer
                    // with nobody counted, or a local member on hold, gets the audio page. That
                    // return also skips the subscription and the follow-up task.
                    final RoomMember member = ServiceManager.getCallService().curGetInfo();
                    if (member != null) {
                        if ((PermissionRole.CAST_VIEWER.equals(member.getPermissionRole()) && videoSize == 0) ||
                                member.isHoldOn()) {
                            YLog.i(TAG, "load Audio for roomMembers.size() == 0");
                            List<PagerModel> pagerModels = new ArrayList<>();
                            PagerModel pagerModel = new PagerModel();
                            pagerModel.setType(2);
                            pagerModels.add(pagerModel);
                            updatePageViews(pagerModels);
                            return;
                        }
                    }
                    // The scene manager decides page grouping and order. Subscription is left
                    // until after the adapter holds the new data, because subScribeVideo looks its
                    // target up by position in the adapter.
                    final List<PagerModel> pagerModels = mScenceManager.order(roomMembers);


                    updatePageViews(pagerModels);
                    //specify it if we want watch a video full screen
                    PagerModel pagerModel;
                    // Without a Param, the change is sent to the SDK as not immediate.
                    if (param == null) {
                        pagerModel = subScribeVideo(mLastPagerModel, mLastPagerPosition, false);
                    } else {
                        pagerModel = subScribeVideo(mLastPagerModel, mLastPagerPosition, param.force);
                    }
                    // A null result means there is no page at mLastPagerPosition, so the
                    // previously subscribed model is kept as the old page for the next diff.
                    if (pagerModel != null) {
                        mLastPagerModel = pagerModel;
                    }
                    // Runs after the pages and subscriptions are updated, so a task such as
                    // mRecvShareScreenTask sees the new data. It is cleared so the same Param
                    // cannot run it twice.
                    if (param != null && param.remainTask != null) {
                        param.remainTask.run();
                        param.remainTask = null;
                    }
                }

                @Override
                public void onFailure(Void data) {
                    super.onFailure(data);
                }
            });
        }
    });

    /**
     * Every page rebuild goes through here. The indicator bar is refreshed only if setIndicatorBar
     * has been called. The far-left guide is tried on each rebuild and shows itself at most once.
     */
    private void updatePageViews(List<PagerModel> pagerModels) {
        mVideoPagerAdapter.setData(pagerModels);
        updateCurrentPgetType(mCurrentPosition);
        if (mIndicatorBar != null) {
            mIndicatorBar.refreshCount(mVideoPagerAdapter.getCount());
        }
        showFarLeftGuide();
    }

    /**
     * Carries the force flag and an optional follow-up task from loadMember into the throttled
     * member fetch.
     */
    private class Param {
        private boolean force;
        private Runnable remainTask;

        public Param(boolean force, Runnable remainTask) {
            this.force = force;
            this.remainTask = remainTask;
        }
    }

    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onScreenShare(boolean bSharing) {
            YLog.i(TAG, "onScreenShare " + bSharing);

            if (ServiceManager.getCallService().conferenceIsInitialized()) {
                // When sharing starts, the reload is followed by mRecvShareScreenTask, which moves
                // to the first page; when sharing stops, no follow-up runs.
                loadMember(true, bSharing ? mRecvShareScreenTask : null);
            } else {
                loadMember(true, bSharing ? mRecvShareScreenTask : null);
            }
        }

        @Override
        public void onVideoStart() {
            loadMember(true);
        }

        @Override
        public void onMeetingReconnectSucc() {
            loadMember(true);
        }

        // On the UI thread, unsubscribes every remote and share id of the last page immediately by
        // passing empty new lists; local entries are left alone. mLastPagerModel is not cleared,
        // so a later subscribe still treats those ids as old.
        @Override
        public void onShareSendStart() {
            AppWrapper.getInstance().postUiRun(new Runnable() {
                @Override
                public void run() {
                    if (mLastPagerModel == null) {
                        return;
                    }

                    ArrayList<Integer> ids = new ArrayList<>();
                    ArrayList<Integer> sids = new ArrayList<>();
                    for (int i = 0; i < mLastPagerModel.getVideoModelSize(); i++) {
                        switch (mLastPagerModel.getVideoTypeIndexOf(i)) {
                            case REMOTE:
                                ids.add(mLastPagerModel.getVideoIdIndexOf(i));
                                break;
                            case SHARE:
                                sids.add(mLastPagerModel.getVideoIdIndexOf(i));
                                break;
                            default:
                                break;
                        }
                    }
                    ServiceManager.getCallService().setVideoSubscribe(new ArrayList<VideoSubscribe>(), ids, true);
                    ServiceManager.getCallService().setShareSubscribe(new ArrayList<VideoSubscribe>(), sids, true);
                }
            });
        }

        @Override
        public void onShareSendStop() {
            // Reload without force, then redraw the adapter's pages once the new data is set.
            loadMember(false, mViewPagerUpdateTask);
        }

        @Override
        public void onStopScreenCapture() {
            loadMember(false, mViewPagerUpdateTask);
        }
    };

    private ICoopListener mCoopListener = new CoopLsnrAdapter(){
        @Override
        public void onCoopTypeChange() {
            // While a whiteboard is being received, the pager jumps to the first page after the
            // reload; otherwise it only redraws.
            Runnable task = ServiceManager.getCoopService().isReceivingWhiteBoard() ? mRecvShareScreenTask : mViewPagerUpdateTask;
            loadMember(false, task);
        }
    };

    private IScenceListener mScenceListener = new IScenceListener() {
        @Override
        public void onMaximizeChange(int vid, int type, PagerModel scenceResult) {

        }
    };

    /**
     * Share end and audio incentive id changes both trigger a non-forced reload.
     */
    private ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onShareFinish() {
            loadMember(false);
        }

        @Override
        public void onAudioIncentiveId(int incentiveId) {
            loadMember(false);
        }
    };

    private IConferenceListener mConferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> roomMembers) {
            // A full member load forces the reload; every other conference event below reloads
            // without force.
            loadMember(true);
        }

        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            // Only additions or removals trigger a reload; a change that lists only modified
            // members leaves the pages as they are.
            if (!StringUtils.isEmpty(added) || !StringUtils.isEmpty(removed)) {
                YLog.i(TAG, "onUserChange new " + added + ",delete " + removed);
                loadMember(false);
            }
        }

        @Override
        public void onOtherDailingInChange(RoomMember roomMember, boolean isDial) {
            loadMember(false);
        }

        @Override
        public void onOtherDialingOutChanger(RoomMember roomMember, boolean isDial) {
            loadMember(false);
        }

        @Override
        public void onCurShareChange(boolean isShare, boolean isFirst) {
            loadMember(false);
        }

        @Override
        public void onOtherShareChange(RoomMember roomMember, boolean isShare) {
            loadMember(false);
        }

        @Override
        public void onCurFocusChange(boolean isFocus, boolean isFirst) {
            loadMember(false);
        }

        @Override
        public void onOtherFocusChange(RoomMember roomMember, boolean isFocus) {
            loadMember(false);
        }

        @Override
        public void onOtherHoldonChange(RoomMember roomMember, boolean bHoldOn) {
            loadMember(false);
        }

        @Override
        public void onCurHoldonChange(boolean bHoldOn, boolean isFirst) {
            loadMember(false);
        }

        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            loadMember(false);
        }
    };

    /**
     * Monitor page changes
     */
    private YLViewPager.OnPageChangeListener mOnPageChangeListener = new YLViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            YLog.i(TAG, "onPageSelected -- " + position);
            mCurrentPosition = position;
            // mLastPagerPosition is used as a child index here, and the bounds check keeps
            // getChildAt from running past the child count. The zoom is reset on the previous
            // page's view so that a scaled video does not stay scaled after the swipe.
            if (mLastPagerPosition < mViewPager.getChildCount()) {
                View view = mViewPager.getChildAt(mLastPagerPosition);
                if (view instanceof IDoubleVideoView) {
                    ((IDoubleVideoView) view).resetBigVideoScale();
                } else if (view instanceof SingleVideoView) {
                    ((SingleVideoView) view).resetScale();
                }
            }
            // Diffs the last page against the newly selected one without forcing. Example: leaving
            // a page with remote ids 5 and 6 for a page with id 7 unsubscribes 5 and 6 and
            // subscribes 7. The position is recorded only when the new page exists.
            PagerModel pagerModel = subScribeVideo(mLastPagerModel, position, false);
            if (pagerModel != null) {
                mLastPagerModel = pagerModel;
                mLastPagerPosition = position;
            }
            updateCurrentPgetType(position);
            // Runs after the type update so the guide check sees the newly selected page's view.
            showSplitGuide(position);
        }
    };

    @Override
    public YLViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onDetachedFromWindow() {
        YLog.i(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        YLog.i(TAG, "onVisibilityChanged");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public IDoubleVideoView getDoubleVideoView() {
        return mVideoPagerAdapter.getPipView();
    }

    @Override
    public boolean intercept(MotionEvent event) {
        // A single-finger touch on a multi-page pager with no drag target pressed is the only case
        // that yields false once the adapter exists. Fewer than two pages, a pressed drag target
        // or a multi-finger touch all yield true, and a missing adapter yields false.
        if (mVideoPagerAdapter == null) {
            return false;
        }
        if (mVideoPagerAdapter.getCount() < 2) {
            return true;
        }
        if (mVideoPagerAdapter.isDragTargetTouchDown()) {
            return true;
        }
        return !mVideoPagerAdapter.isSingleFinger();
    }

    @Override
    public boolean isMultiPage() {
        return mVideoPagerAdapter.getCount() > 1;
    }

    @Override
    public boolean isDragTargetTouchDown() {
        return mVideoPagerAdapter.isDragTargetTouchDown();
    }

    @Override
    public boolean isSingleFinger() {
        return mVideoPagerAdapter.isSingleFinger();
    }

    @Override
    public boolean isInSide() {
        return mVideoPagerAdapter.isInSide();
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent event) {
        return mVideoPagerAdapter.isInDragTargetRect(event);
    }

    @Override
    public boolean isSmallVideoVisiable() {
        return false;
    }

    @Override
    public void setSmallVideoVisiable(boolean visiable) {

    }

    /**
     * Removes the same seven listeners added in initialize(). Always returns false.
     */
    @Override
    public boolean release() {
        YLog.i(TAG, "release");
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mVideoPagerAdapter.release();
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        ServiceManager.getCallService().removeConferenceListener(mConferenceListener);
        ScenceManager.getInstance().removeScenceChangeListener(mScenceListener);
        GetDeviceInfoUtil.getInstance().removeListener(this);
        ServiceManager.getCoopService().removeCoopListener(mCoopListener);
        return false;
    }

    @Override
    public void setIndicatorBar(IndicatorBar indicatorBar) {
        mIndicatorBar = indicatorBar;
    }

     /**
      *@brief 显示"平滑切换分屏"引导提示，方便用户体验单分屏连按切换，只显示一次。
      *
      */
    private void showSplitGuide(final int position){

        if (!NewUserGuider.getInstance().hasShowedSplitGuide()) {
            final View childView = mVideoPagerAdapter.getView(position);
            if(childView instanceof VideoSplitView) {
                final VideoSplitView splitView = (VideoSplitView) childView;
                if (!splitView.hasPermissionToShowGuide()) return;
                final View childFirstView =  splitView.getFirstChildView();
                if(childFirstView != null) {
                    childFirstView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scales the shadow from 1.0 to 1.3 around its centre for 500 ms. A
                            // repeat count of 3 in reverse mode plays it four times, grow, shrink,
                            // grow, shrink, about 2 s in total.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(500);
                            scaleAnimation.setRepeatCount(3);
                            scaleAnimation.setRepeatMode(Animation.REVERSE);
                            // Slides the icon up from half its own height to its resting place
                            // over 800 ms; a repeat count of 1 plays it twice.
                            TranslateAnimation iconAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
                            iconAnimation.setRepeatCount(1);
                            iconAnimation.setDuration(800);
                            // The guide cannot be dismissed by tapping anywhere; only the rl_click
                            // view removes it. Both animations start 500 ms after the layout is
                            // inflated.
                            Guide.with((Activity) splitView.getContext())
                                    .setLabel("svc_split")
                                    .alwaysShow(false)
                                    .addGuidePage(
                                            GuidePage.newInstance()
                                                    .addHighLight(childFirstView, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(AppWrapper.getApp(), 0))
                                                    .setEverywhereCancelable(false)
                                                    .setLayoutRes(R.layout.svc_split_guide_img)
                                                    .setOnLayoutInflatedListener((view, controller) -> {
                                                        view.postDelayed(() -> {
                                                            View shadowView = view.findViewById(R.id.shadow);
                                                            shadowView.startAnimation(scaleAnimation);
                                                            view.findViewById(R.id.iv).startAnimation(iconAnimation);
                                                        }, 500);
                                                        view.findViewById(R.id.rl_click).setOnClickListener(v -> {
                                                            controller.remove();
                                                        });
                                                    })
                                                    .setEnterAnimation(NewUserGuider.getEnterAnim())
                                                    .setExitAnimation(NewUserGuider.getExitAnim())
                                    ).show();
                        }
                    }, 100);
                    // Marked as shown as soon as the runnable is posted, so another page selection
                    // within the 100 ms delay does not post a second guide.
                    NewUserGuider.getInstance().setHasShowedSplitGuide(true);
                }
            }
        }
    }

    /**
     *@brief Shows the far-left video guide once, when video subscription is supported and the current role allows it.
     */
    public void showFarLeftGuide() {
        // An attendee on hold is also excluded. The shown flag is set only after show() inside the
        // adapter's permission check, so rebuilds that fail a check leave the guide available for
        // a later rebuild.
        if (!NewUserGuider.getInstance().hasShowedFarLeftGuide()) {
            final RoomMember member = ServiceManager.getCallService().curGetInfo();
            if (ServiceManager.getCallService().supportVideoSubscribe() && member != null && !PermissionRole.INVALID.equals(member.getPermissionRole()) && !PermissionRole.CAST_VIEWER.equals(member.getPermissionRole()) && !(PermissionRole.ATTENDEE.equals(member.getPermissionRole()) && member.isHoldOn())) {
                if (mVideoPagerAdapter.hasPermissionToShowGuide()) {
                    // Slides the icon horizontally from 0.2 to -0.2 of the parent width over 800
                    // ms, played twice. Any tap on the guide dismisses it.
                    TranslateAnimation iconAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                    iconAnimation.setRepeatCount(1);
                    iconAnimation.setDuration(800);
                    Guide.with((Activity) mVideoPagerAdapter.getPagerView().getContext())
                            .setLabel("svc_far_left")
                            .alwaysShow(false)
                            .addGuidePage(
                                    GuidePage.newInstance()
                                            .addHighLight(mVideoPagerAdapter.getPagerView(), HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(AppWrapper.getApp(), 0))
                                            .setEverywhereCancelable(true)
                                            .setLayoutRes(R.layout.svc_far_left_guide_img)
                                            .setOnLayoutInflatedListener((view, controller) -> {
                                                view.postDelayed(() -> view.findViewById(R.id.iv).startAnimation(iconAnimation), 500);
                                                view.setOnClickListener(v -> controller.remove());
                                            })
                                            .setEnterAnimation(NewUserGuider.getEnterAnim())
                                            .setExitAnimation(NewUserGuider.getExitAnim())
                            ).show();
                    NewUserGuider.getInstance().setHasShowedFarLeftGuide(true);
                }
            }
        }
    }

    private SplitView.OnItemClickListener onItemClickListener = new SplitView.OnItemClickListener() {
        @Override
        public void onItemDoubleClick(SplitView owner, View childView, int position) {
            // The owner's tag must hold its PagerModel and the child must be a MemberVideoView.
            // The maximized vid is recorded before resubscribing because subScribeVideo reads the
            // page's maximize state. The resubscribe is immediate, and notifyDataSetChanged then
            // redraws the pages.
            final PagerModel pagerModel = (PagerModel) owner.getTag();
            MemberVideoView memberVideoView = (MemberVideoView) childView;
            if (pagerModel != null && memberVideoView != null) {
                ScenceManager.getInstance().setMaxScaleVideId(memberVideoView.getVid(), pagerModel);
                subScribeVideo(mLastPagerModel, mLastPagerPosition, true);
                mVideoPagerAdapter.notifyDataSetChanged();
            } else {
                YLog.e(TAG, "onItemDoubleClick pagerModel is null!");
            }
        }

        @Override
        public void onItemDoubleClickOutside(SplitView pagerView) {

        }
    };

    /**
     * Diffs subscriptions between the page that was shown and the page at position, then sends
     * both lists to the call service and returns the target model, or null if no page exists
     * there. Without subscription support it makes no SDK call. Old remote and share ids are
     * collected once each. Every id that also appears on the target is dropped from the
     * unsubscribe list, so it stays subscribed and is re-sent with its new size.
     */
    public PagerModel subScribeVideo(PagerModel pagerModel, int position, boolean bImmediately) {
        // The device level is read once per call and selects the remote sizes below; LEVEL_UNKNOWN
        // falls back to the quality-based mSmall and mBig fields.
        int deviceLevel = GetDeviceInfoUtil.getInstance().judgeDeviceLevel();

        if (!ServiceManager.getCallService().supportVideoSubscribe()) {
            return mVideoPagerAdapter.getItem(position);
        }

        ArrayList<Integer> oldRemoteIds = new ArrayList<Integer>();
        ArrayList<VideoSubscribe> newRemoteIds = new ArrayList<VideoSubscribe>();
        ArrayList<Integer> oldShareIds = new ArrayList<Integer>();
        ArrayList<VideoSubscribe> newShareIds = new ArrayList<VideoSubscribe>();



        if (pagerModel != null) {
            for (int i = 0; i < pagerModel.getVideoModelSize(); i++) {
                int id = pagerModel.getVideoIdIndexOf(i);
                VideoSession.VideoType type = pagerModel.getVideoTypeIndexOf(i);
                if (VideoSession.VideoType.REMOTE.equals(type)) {
                    if (!oldRemoteIds.contains(id)) {
                        oldRemoteIds.add(id);
                    }
                } else if (VideoSession.VideoType.SHARE.equals(type)) {
                    if (!oldShareIds.contains(id)) {
                        oldShareIds.add(id);
                    }
                }
            }
        }
        PagerModel targetModel = mVideoPagerAdapter.getItem(position);

        if (targetModel != null) {
            for (int i = 0; i < targetModel.getVideoModelSize(); i++) {
                VideoSession.VideoType type = targetModel.getVideoTypeIndexOf(i);
                switch (type) {

                    case REMOTE:
                        if (oldRemoteIds.contains(targetModel.getVideoIdIndexOf(i))) {
                            // Boxed with new Integer so that remove(Object) drops the id value;
                            // remove(int) would treat the id as a list index.
                            oldRemoteIds.remove(new Integer(targetModel.getVideoIdIndexOf(i)));
                        }
                        // PIP pages subscribe each id once, at enlarged size: 1280x720 on
                        // high-level devices, 640x360 on known levels below high, and mBig when
                        // the level is unknown. Page types other than TYPE_PIP and TYPE_SPLITE add
                        // no remote subscription for their ids.
                        if (targetModel.getType() == PagerModel.TYPE_PIP) {
                            if (findVideoSubscribe(targetModel.getVideoIdIndexOf(i), newRemoteIds) == null)
                                if(deviceLevel == GetDeviceInfoUtil.LEVEL_UNKNOWN)
                                {
                                    VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mBigSubscribeWidth, mBigSubscribeHeight);
                                    newRemoteIds.add(video);
                                    YLog.i(TAG, "TYPE_PIP:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                                }else if(deviceLevel == GetDeviceInfoUtil.LEVEL_HIGH){
                                    VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoBigerSubscribeWidth, mAutoBigerSubscribeHeight);
                                    newRemoteIds.add(video);
                                    YLog.i(TAG, "TYPE_PIP:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                                } else {
                                    VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoBigSubscribeWidth, mAutoBigSubscribeHeight);
                                    newRemoteIds.add(video);
                                    YLog.i(TAG, "TYPE_PIP:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                                }
                        } else if (targetModel.getType() == PagerModel.TYPE_SPLITE) {
                            // On a maximized split page only the maximized id gets an enlarged
                            // subscription. Every other id is put back on the unsubscribe list,
                            // even if the removal above had just taken it off.
                            if (targetModel.isIsMaximize()) {
                                if (targetModel.getMaximizeVideId() == targetModel.getVideoIdIndexOf(i)) {
                                    if(deviceLevel == GetDeviceInfoUtil.LEVEL_UNKNOWN)
                                    {
                                        newRemoteIds.add(new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mBigSubscribeWidth, mBigSubscribeHeight));
                                    }else if(deviceLevel == GetDeviceInfoUtil.LEVEL_HIGH){
                                        VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoBigerSubscribeWidth,mAutoBigerSubscribeHeight);
                                        newRemoteIds.add(video);
                                        YLog.i(TAG, "SPLITE:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                                    } else {
                                        VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoBigSubscribeWidth,mAutoBigSubscribeHeight);
                                        newRemoteIds.add(video);
                                        YLog.i(TAG, "SPLITE:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                                    }
                                } else {
                                    oldRemoteIds.add(targetModel.getVideoIdIndexOf(i));
                                }
                            } else {
                                // Unmaximized split tiles use 640x360 on high-level devices,
                                // 320x180 on middle and other known levels, and mSmall when the
                                // level is unknown. Unlike PIP, duplicate ids are not filtered
                                // here. Example: old remote ids 3 and 4, target ids 4 and 5 on a
                                // high-level device give unsubscribe 3 and subscribe 4 and 5 at
                                // 640x360.
                                if(deviceLevel == GetDeviceInfoUtil.LEVEL_UNKNOWN)
                                {
                                    newRemoteIds.add(new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mSmallSubscribeWidth, mSmallSubscribeHeight));
                                }else if(deviceLevel == GetDeviceInfoUtil.LEVEL_HIGH){
                                    VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoBigSubscribeWidth,mAutoBigSubscribeHeight);
                                    newRemoteIds.add(video);
                                    YLog.i(TAG, "SPLITE:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());

                                }else if(deviceLevel == GetDeviceInfoUtil.LEVEL_MIDDLE){

                                    VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoSmallSubscribeWidth,mAutoSmallSubscribeHeight);
                                    newRemoteIds.add(video);
                                    YLog.i(TAG, "SPLITE:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());

                                }
                                else
                                {
                                    VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mAutoSmallSubscribeWidth,mAutoSmallSubscribeHeight);
                                    newRemoteIds.add(video);
                                    YLog.i(TAG, "SPLITE:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                                }
                            }
                        }
                        break;
                    case SHARE:
                        if (oldShareIds.contains(targetModel.getVideoIdIndexOf(i))) {
                            oldShareIds.remove(new Integer(targetModel.getVideoIdIndexOf(i)));
                        }
                        // Share streams always use mShareSubscribe size, 1920x1080 under either
                        // quality setting, whatever the device level.
                        VideoSubscribe video = new VideoSubscribe(targetModel.getVideoIdIndexOf(i), mShareSubscribeWidth, mShareSubscribeHeight);
                        newShareIds.add(video);
                        YLog.i(TAG, "SHARE:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                        break;
                    default:
                        break;
                }
            }
        }
        ServiceManager.getCallService().setVideoSubscribe(newRemoteIds, oldRemoteIds, bImmediately);
        ServiceManager.getCallService().setShareSubscribe(newShareIds, oldShareIds, bImmediately);

        return targetModel;
    }

    @Override
    public void onClick(int last, int curClick) {
        YLog.i(TAG, last + "'~" + curClick);
        int deviceLevel = GetDeviceInfoUtil.getInstance().judgeDeviceLevel();
        if (deviceLevel == GetDeviceInfoUtil.LEVEL_UNKNOWN) {
            return;
        }
        PagerModel pagerModel = mVideoPagerAdapter.getItem(0);
        ArrayList<VideoSubscribe> newRemoteIds = new ArrayList<VideoSubscribe>();
        ArrayList<Integer> oldRemoteIds = new ArrayList<>();
        ArrayList<VideoSubscribe> newShareIds = new ArrayList<VideoSubscribe>();
        ArrayList<Integer> oldShareIds = new ArrayList<>();

        if (pagerModel != null) {
            for (int i = 0; i < pagerModel.getVideoModelSize(); i++) {
                if (pagerModel.getVideoModelIndexOf(i).getVideoType().equals(VideoSession.VideoType.SHARE)) {
                    if (last == pagerModel.getVideoModelIndexOf(i).getVid()) {
                        VideoSubscribe video = new VideoSubscribe(pagerModel.getVideoModelIndexOf(i).getVid(), mAutoSmallSubscribeWidth, mAutoSmallSubscribeHeight);
                        newShareIds.add(video);
                        YLog.i(TAG, last + "'~" + curClick + "-setShareSubscribe:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                    } else if (curClick == pagerModel.getVideoModelIndexOf(i).getVid()) {
                        VideoSubscribe video = new VideoSubscribe(pagerModel.getVideoModelIndexOf(i).getVid(), mLastShareSubscribeWidth,mLastShareSubscribeHeight);
                        newShareIds.add(video);
                        YLog.i(TAG, last + "'~" + curClick + "-setShareSubscribe:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                    }
                } else if (pagerModel.getVideoModelIndexOf(i).getVideoType().equals(VideoSession.VideoType.REMOTE)) {
                    if (last == pagerModel.getVideoModelIndexOf(i).getVid()) {
                        VideoSubscribe video = new VideoSubscribe(pagerModel.getVideoModelIndexOf(i).getVid(), mAutoSmallSubscribeWidth, mAutoSmallSubscribeHeight);
                        newRemoteIds.add(video);
                        YLog.i(TAG,  last + "'~" + curClick + "-setVideoSubscribe:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                    } else if (curClick == pagerModel.getVideoModelIndexOf(i).getVid()) {
                        if(deviceLevel == GetDeviceInfoUtil.LEVEL_HIGH){
                            VideoSubscribe video = new VideoSubscribe(pagerModel.getVideoModelIndexOf(i).getVid(), mAutoBigerSubscribeWidth, mAutoBigerSubscribeHeight);
                            newRemoteIds.add(video);
                            YLog.i(TAG,  last + "'~" + curClick + "-setVideoSubscribe:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                        }else{
                            VideoSubscribe video = new VideoSubscribe(pagerModel.getVideoModelIndexOf(i).getVid(), mAutoBigSubscribeWidth, mAutoBigSubscribeHeight);
                            newRemoteIds.add(video);
                            YLog.i(TAG,  last + "'~" + curClick + "-setVideoSubscribe:" + video.getEntity() + "-" + video.getWidth() + "-" + video.getHeight());
                        }

                    }
                }
            }
            ServiceManager.getCallService().setVideoSubscribe(newRemoteIds, oldRemoteIds, false);
            ServiceManager.getCallService().setShareSubscribe(newShareIds, oldShareIds, false);
        }
    }

    /**
     * Linear search returning the first subscription for entity, or null when none matches.
     */
    private VideoSubscribe findVideoSubscribe(int entity, List<VideoSubscribe> videoSubscribes) {
        for (VideoSubscribe videoSubscribe : videoSubscribes) {
            if (videoSubscribe.getEntity() == entity) {
                return videoSubscribe;
            }
        }
        return null;
    }


    /**
     * Builds the P2P pages locally. When a screen share or whiteboard is active, a type 1 page
     * holding the share comes first; the whiteboard uses the fixed id -100 and otherwise the
     * session's remote sub id is used. A type 2 page with remote and local ids always follows, and
     * it is empty when there is no session. Subscription starts with no old page and is immediate.
     * When subscription is unsupported, that call returns without SDK calls. tempTask runs
     * synchronously afterwards.
     */
    private void loadP2pData(Runnable tempTask) {
        List<PagerModel> pagerModels = new ArrayList<>();
        CallSession session = ServiceManager.getCallService().getSession();
        if (ServiceManager.getMediaService().hasScreenShare()
                || ServiceManager.getCoopService().isReceivingWhiteBoard()) {
            PagerModel pagerModel = new PagerModel();
            pagerModel.setType(1);
            if (ServiceManager.getCoopService().isReceivingWhiteBoard()) {
                pagerModel.add(-100, VideoSession.VideoType.SHARE, null);
            } else if (session != null) {
                pagerModel.add(session.getRemoteSubId(), VideoSession.VideoType.SHARE, null);
            }
            pagerModels.add(pagerModel);
        }
        PagerModel pagerModel = new PagerModel();
        if (session != null) {
            pagerModel.add(session.getRemoteSubId(), VideoSession.VideoType.REMOTE, null);
            pagerModel.add(session.getLocalSubId(), VideoSession.VideoType.LOCAL, null);
        }
        pagerModel.setType(2);
        pagerModels.add(pagerModel);
        updatePageViews(pagerModels);
        subScribeVideo(null, 0, true);
        if (tempTask != null) {
            tempTask.run();
        }
    }

    /**
     * Jumps to the first page, where loadP2pData places the share page, and redraws the pages.
     */
    private Runnable mRecvShareScreenTask = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0);
                mVideoPagerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Redraws the adapter's pages without changing position; the adapter check makes it do nothing
     * before initialize.
     */
    private Runnable mViewPagerUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.notifyDataSetChanged();
            }
        }
    };
}
