/*
 * Runs the in-call screen of a conference: it builds the top, bottom, indicator, timer, record and
 * message bars, wires them to the fragment's audio/video layer and video pager, and keeps screen
 * and proximity wake locks in line with the media type. enter creates the main-thread Handler, the
 * components and the listeners in that order, then lays out the UI and applies the current media
 * type. exit undoes all of it and sets mExited so late auto-hide callbacks do nothing. The call,
 * conference, media and network listeners share mMainHandler for posted work. Taps, the auto-hide
 * timer and orientation changes toggle the overlay bars together with system full-screen flags.
 */
package com.lanvilio.call.state;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.vc.sdk.RoomMember;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.AudioDeviceManager;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.pop.BackStackManager;
import com.lanvilio.call.utils.AutoHideHelper;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.call.utils.ScreenLockUtils;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.call.utils.TempValueManager;
import com.lanvilio.call.view.AudioVideoLayer;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.controller.SvcPagerController;
import com.lanvilio.call.view.svc.scence.ScenceManager;
import com.lanvilio.call.vwrapper.AudioContent;
import com.lanvilio.call.vwrapper.BottomBar;
import com.lanvilio.call.vwrapper.IndicatorBar;
import com.lanvilio.call.vwrapper.MessagePrompt;
import com.lanvilio.call.vwrapper.RecordAndRtmpBar;
import com.lanvilio.call.vwrapper.TimerDurationBar;
import com.lanvilio.call.vwrapper.TopBar;
import com.lanvilio.call.vwrapper.VideoContent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallConstance;
import com.lanvilio.ylservice.call.ICallService;
import com.lanvilio.ylservice.call.IMediaService;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;

/**
 * Talking state that owns every bar component and listener for one call; it receives bottom-bar
 * clicks to mirror mute, unmute and cancel-hand-up actions on the top bar.
 */
public class SvcTalkingState extends AbsTalkingState implements BottomBar.OnBottomBarClick {

    /**
     * Call and media services, fetched once in init; several listener callbacks still call
     * ServiceManager directly.
     */
    private ICallService mCallMgr;
    private IMediaService mMediaMgr;
    private TopBar mTopBar;
    private VideoContent mVideoContent;
    private AudioContent mAudioContent;
    private IndicatorBar mIndicatorBar;
    private BottomBar mBottomBar;
    private TimerDurationBar mTimerDurationBar;
    private RecordAndRtmpBar mRecordAndRtmpBar;
    private MessagePrompt mMessagePrompt;
    private AudioVideoLayer mAudioVideoLayer;

    private AutoHideHelper mAutoHideHelper;
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    // 屏幕亮度和屏幕休眠
    private ScreenLockUtils mScreenLockUtils;
    /**
     * Voice-call volume sampled on key-down and key-up of the volume-down key; onKey compares the
     * pair to decide on muting.
     */
    private int mPreVolumn = 0;
    private int mAfterVolumn = 0;
    // 进入时的系统UI状态，退出时恢复
    private int mSystemUIVisibility;
    /**
     * Created in enter on the calling thread's looper; network reconnect work, the registration
     * retry and the stream-broken check are all posted here, and exit clears it.
     */
    private Handler mMainHandler;
    // Set once exit has run, so a later auto-hide does nothing
    private boolean mExited;

    // svc
    private VideoPagerView mVideoPagerView;
    /**
     * vide pager controller
     */
    private SvcPagerController mSvcPagerController;

    /**
     * Order matters: the Handler must exist before init registers listeners that post to it, and
     * loadTalkingUI must run before switchMediaType because switchMediaType may call
     * mAutoHideHelper, which loadTalkingUI creates.
     */
    @Override
    public void enter(Bundle parent) {
        mMainHandler = new Handler();
        mExited = false;
        AudioDeviceManager.getInstance().init(-1);
        init();
        loadTalkingUI(parent);
        switchMediaType();
        SignalLevelUtil.getInstance().start();
        // 保存进入时的系统UI状态，退出时恢复
        mSystemUIVisibility = mFragment.getActivity().getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * Tears down in roughly the reverse of enter: listeners are removed before the components are
     * destroyed, so no callback reaches a destroyed bar through them.
     */
    @Override
    public void exit() {
        super.exit();
        mExited = true;
        // The activity can already be detached here; then the saved system UI flags are not
        // restored.
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(mSystemUIVisibility);
        }
        BackStackManager.getInstance().release();
        ServiceManager.getCallService().removeCallListener(mCallAdapter);
        ServiceManager.getCallService().removeConferenceListener(mConferenceAdapter);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        mTopBar.destory();
        mTimerDurationBar.destory();
        mBottomBar.destory();
        mIndicatorBar.destory();
        mMessagePrompt.destory();
        mRecordAndRtmpBar.destory();
        mAudioContent.destory();
        mVideoContent.destory();
        mScreenLockUtils.releaseProximityWakelock();
        mScreenLockUtils.releaseScreenWakelock();
        SignalLevelUtil.getInstance().release();
        TempValueManager.getInstance().release();
        // Dropping every message here cancels any pending registration retry and any pending
        // stream-broken hang-up check.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mSvcPagerController != null) {
            mSvcPagerController.release();
        }
        ScenceManager.getInstance().release();

    }

    /**
     * Creates the components but does not lay them out; loadTalkingUI calls each component's init
     * afterwards. The screen wake lock is taken for the whole state, while the proximity lock
     * follows the media type.
     */
    private void init() {
        mCallMgr = ServiceManager.getCallService();
        mMediaMgr = ServiceManager.getMediaService();
        mTopBar = new TopBar();
        mIndicatorBar = new IndicatorBar();
        mBottomBar = new BottomBar();
        mTimerDurationBar = new TimerDurationBar();
        mMessagePrompt = new MessagePrompt();
        mRecordAndRtmpBar = new RecordAndRtmpBar();
        mAudioContent = new AudioContent();
        mVideoContent = new VideoContent();
        mAudioVideoLayer = mFragment.getAudioVideoLayer();
        mVideoPagerView = mFragment.getSvcVideoPagerView();
        mSvcPagerController = new SvcPagerController();
        mVideoPagerView.setPagerController(mSvcPagerController);
        mScreenLockUtils = new ScreenLockUtils();
        mScreenLockUtils.acquireScreenWakelock();
        // 进入会议的时候判断是否直接开启距离感应
        if (mMediaMgr.getMediaType() == 1) {
            mScreenLockUtils.acquireProximityWakelock();
        } else {
            mScreenLockUtils.releaseProximityWakelock();
        }
        // Registration happens after all components exist, because callbacks such as
        // onUpgradeConfSuccess touch mBottomBar and mTopBar.
        ServiceManager.getCallService().addCallListener(mCallAdapter);
        ServiceManager.getCallService().addConferenceListener(mConferenceAdapter);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        mBottomBar.setOnBottomBarClick(this);
    }

    /**
     * Re-takes the proximity lock released by onPause when the media type still needs it, then
     * reapplies full-screen flags for the current orientation.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTopBar.onResume();
        if (ServiceManager.getMediaService().getMediaType() == 1) {
            mScreenLockUtils.acquireProximityWakelock();
        }

        // 竖屏退出全屏，横屏进入全屏
        if (AppWrapper.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else {
            setFullScreen(true);
        }
    }

    /**
     * Releases only the proximity lock; the screen wake lock is kept until exit.
     */
    @Override
    public void onPause() {
        if (mScreenLockUtils != null) {
            mScreenLockUtils.releaseProximityWakelock();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAudioContent.onSaveInstanceState(outState);
        mVideoContent.onSaveInstanceState(outState);
        mBottomBar.onSaveInstanceState(outState);
        mTopBar.onSaveInstanceState(outState);
        mIndicatorBar.onSaveInstanceState(outState);
        mRecordAndRtmpBar.onSaveInstanceState(outState);
        mMessagePrompt.onSaveInstanceState(outState);
        mTimerDurationBar.onSaveInstanceState(outState);
    }

    /**
     * Every component is initialized with the same fragment, state and bundle before the position
     * rules run, since the rules read the views those init calls produce.
     */
    private void loadTalkingUI(Bundle parent) {
        mAudioContent.init(mFragment, this, parent);
        mVideoContent.init(mFragment, this, parent);
        mBottomBar.init(mFragment, this, parent);
        mTopBar.init(mFragment, this, parent);
        mIndicatorBar.init(mFragment, this, parent);
        mRecordAndRtmpBar.init(mFragment, this, parent);
        mMessagePrompt.init(mFragment, this, parent);
        mTimerDurationBar.init(mFragment, this, parent);

        addLocalVideoPostionRule();
        addIndicatBarPositionRule();
        addTimerBarPostionRule();

        // Links the indicator bar and the pager in both directions so page changes and the
        // indicator stay in step.
        mIndicatorBar.bindPagerView(mVideoPagerView.getViewPager());
        mVideoPagerView.setIndicatorBar(mIndicatorBar);

        mAudioVideoLayer.setOnClickListener(mListenerAdapter);
        mAudioVideoLayer.setOnTouchClickableView(mListenerAdapter);

        // 自动隐藏菜单
        mAutoHideHelper = new AutoHideHelper() {

            @Override
            public void performHide() {
                if (mExited) {
                    return;
                }
                if (BackStackManager.getInstance().hasPopWinShowing()) {
                    return;
                }
                hideOverlayer();
                setFullScreen(true);
            }
        };
        // First schedule starts right after the UI is built, so the bars hide without any user
        // action.
        mAutoHideHelper.scheduleMenuAutoHide();

    }

    @Override
    public void onClickMicMute() {
        mTopBar.setMicMuting(true);
    }

    @Override
    public void onClickMicUnmute() {
        mTopBar.setMicUnmuting(true);
    }

    @Override
    public void onClickCancelHandup() {
        mTopBar.setCancelHanduping(true);
    }

    /**
     * Each position rule bails out quietly when the view or its layout params are missing; layout
     * params must be RelativeLayout params or the cast throws.
     */
    private void addLocalVideoPostionRule() {
        if (mBottomBar.getContent() == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomBar.getContent()
                .getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // With alignWithParent set, RelativeLayout uses the parent as the anchor when a referenced
        // sibling is gone.
        layoutParams.alignWithParent = true;
        mBottomBar.getContent().setLayoutParams(layoutParams);
    }

    /**
     * Puts the page indicator above the menu container; the timer rule below anchors to the
     * indicator in turn, giving a stack of menu, indicator, timer.
     */
    private void addIndicatBarPositionRule() {
        if (mIndicatorBar.getIndicatorView() == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIndicatorBar.getIndicatorView()
                .getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.menu_container);
        layoutParams.alignWithParent = true;
        mIndicatorBar.getIndicatorView().setLayoutParams(layoutParams);
    }

    /**
     * The timer bar's bottom alignment to the parent is dropped so it sits above the indicator
     * instead.
     */
    private void addTimerBarPostionRule() {
        if (mTimerDurationBar.getContent() == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTimerDurationBar.getContent().getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.indicator_view);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.alignWithParent = true;
        mTimerDurationBar.getContent().setLayoutParams(layoutParams);
    }


    /**
     * Called from enter and from onMediaTypeChange; every component is told the new type, and the
     * position rules are reapplied because the components may change their views for it.
     */
    private void switchMediaType() {
        int mediaType = mMediaMgr.getMediaType();
        YLog.i("CallFragment", "switchMediaType is video " + mediaType);

        // 设置是否启用距离感应器，视频不启用，语音启用
        if (mMediaMgr.getMediaType() == 1) {
            mScreenLockUtils.acquireProximityWakelock();
        } else {
            mScreenLockUtils.releaseProximityWakelock();
            // Outside the proximity branch the menu auto-hide is restarted.
            mAutoHideHelper.scheduleMenuAutoHide();
        }

        // The components are only switched when the fragment supplied an audio/video layer.
        if (mAudioVideoLayer != null) {
            mAudioContent.switchMediaType(mediaType);
            mVideoContent.switchMediaType(mediaType);
            mBottomBar.switchMediaType(mediaType);
            mIndicatorBar.switchMediaType(mediaType);
            mRecordAndRtmpBar.switchMediaType(mediaType);
            mMessagePrompt.switchMediaType(mediaType);
            mTimerDurationBar.switchMediaType(mediaType);
            mTopBar.switchMediaType(mediaType);
        }

        addLocalVideoPostionRule();
        addIndicatBarPositionRule();
        addTimerBarPostionRule();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        YLog.i("CallFragment", "onKey: keyCode=" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BackStackManager.getInstance().pop();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            // Media next and previous keys are turned into volume up and volume down clicks.
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_DOWN);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            YLog.i("CallFragment",
                    "onKey: KEYCODE_VOLUME_UP=" + AudioDeviceManager.getInstance().getVoiceCallVolume() + " action="
                            + event.getAction());
            ServiceManager.getMediaService().setVolumn(AudioDeviceManager.AUDIO_SPEAKER_VOLUME);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The mute check runs on both key-down and key-up, so on a key-down mAfterVolumn still
            // holds the previous key-up reading. Example: a press taking volume 2 to 1 leaves
            // mAfterVolumn at 1; the next key-down reads mPreVolumn 1, the pair is 1 and 1, and
            // volume is set to 0.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mPreVolumn = AudioDeviceManager.getInstance().getVoiceCallVolume();
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mAfterVolumn = AudioDeviceManager.getInstance().getVoiceCallVolume();
            }
            YLog.i("CallFragment",
                    "onKey: action=" + event.getAction() + " mPreVolumn=" + mPreVolumn + " mAfterVolumn=" + mAfterVolumn);
            if (mPreVolumn == 1 && mAfterVolumn == 1) {
                // 音量停在一格时再按音量减则静音
                ServiceManager.getMediaService().setVolumn(0);
            }
        }

        return super.onKey(v, keyCode, event);
    }

    /**
     * Full-screen flags change only while the fragment is visible to the user, but the top, bottom
     * and timer bars are told about the orientation in every case.
     */
    @Override
    public void onScreenOrientationChanged(int nOrientation) {
        if (mFragment.isVisibleToUser()) {
            if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setFullScreen(false);
            } else {
                // 横屏隐藏相关控件，隐藏状态栏
                setFullScreen(true);
            }
        }

        if (mTopBar != null) {
            mTopBar.onScreenOrientationChanged(nOrientation);
        }
        if (mBottomBar != null) {
            mBottomBar.onScreenOrientationChanged(nOrientation);
        }
        if (mTimerDurationBar != null) {
            mTimerDurationBar.onScreenOrientationChanged(nOrientation);
        }
    }

    /**
     * Each tap restarts the hide timer and toggles the overlay, using the top bar's visibility as
     * the shared shown or hidden state for all three bars.
     */
    private void onClickAudioVideoLayer() {
        // 操作界面或主视频，菜单改变
        mAutoHideHelper.scheduleMenuAutoHide();
        if (mTopBar.isVisible()) {
            YLog.i("CallFragment", "onClickAudioVideoLayer hideOverlayer");
            hideOverlayer();
            setFullScreen(true);
        } else {
            YLog.i("CallFragment", "onClickAudioVideoLayer showOverLayer");
            showOverLayer();
            setFullScreen(false);
        }
    }

    // 处理自动隐藏调度集
    private class ListenerAdapter
            implements View.OnClickListener, AudioVideoLayer.OnTouchClickableView {

        @Override
        public void onClick(View view) {
            // Clicks from any other view id are ignored.
            if (view.getId() == R.id.audioVideoLayer) {
                onClickAudioVideoLayer();
            }
        }

        @Override
        public void onTouchClickableView(View view) {
            if (mAutoHideHelper != null) {
                mAutoHideHelper.scheduleMenuAutoHide();
            }
        }
    }

    /**
     * hideOverlayer and showOverLayer move the bottom, top and timer bars together; the indicator
     * and message bars are left as they are.
     */
    private void hideOverlayer() {
        mBottomBar.hide();
        mTopBar.hide();
        mTimerDurationBar.hide();
    }

    private void showOverLayer() {
        mBottomBar.show();
        mTopBar.show();
        mTimerDurationBar.show();
    }

    /**
     * After a successful conference upgrade the menus, info panel and name display are refreshed,
     * and the proximity lock is set again for the current media type.
     */
    private CallLsnrAdapter mCallAdapter = new CallLsnrAdapter() {
        @Override
        public void onUpgradeConfFailed() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_upgrade_conference_failed);
        }

        @Override
        public void onUpgradeConfSuccess() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_upgrade_conference_success);
            mBottomBar.updateMenus();
            mTopBar.updateInfomationPanel();
            mAudioContent.updateNameAndNumber();

            ServiceManager.getMediaService().updateCameraOrientation();
            // 设置是否启用距离感应器，视频不启用，语音启用
            if (mMediaMgr.getMediaType() == 1) {
                mScreenLockUtils.acquireProximityWakelock();
            } else {
                mScreenLockUtils.releaseProximityWakelock();
            }

        }

        @Override
        public void onCallInfoChange(int callId, CallSession callSession) {

        }
    };

    /**
     * Conference callback left empty; the adapter is registered and removed only to keep the
     * listener slot filled.
     */
    private IConferenceListener mConferenceAdapter = new ConferenceLsnrAdapter() {
        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> list) {
        }
    };

    /**
     * Reacts to network changes; all work is posted to mMainHandler, so reconnect logic runs on
     * the handler's thread whatever thread the notifier calls from.
     */
    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {
        // Retry runnable reruns onConnected, which posts a fresh check of the join record and
        // account state.
        private final Runnable mRetryRunnable = new Runnable() {
            @Override
            public void run() {
                onConnected();
            }
        };

        @Override
        public void onNetworkStateChanged(boolean connected) {
            if (connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }

        private void onConnected() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JoinConferenceRecord joinConferenceRecord = new CallIntent(mActivity.getIntent())
                            .getJoinConferenceRecord();
                    YLog.i("CallFragment", "onConnected: record=" + joinConferenceRecord);
                    // A join record that exists and is not a registered join reconnects at once;
                    // in every other case reconnecting waits for the account service state to read
                    // 2.
                    if (joinConferenceRecord != null && !joinConferenceRecord.isRegedJoin()) {
                        ServiceManager.getCallService().reconnect();
                    } else {
                        boolean isReged;
                        if (ServiceManager.getAccountService().getState() == 2) {
                            isReged = true;
                        } else {
                            isReged = false;
                        }
                        YLog.i("CallFragment", " onConnected isReged=" + isReged);
                        if (isReged) {
                            ServiceManager.getCallService().reconnect();
                        } else {// 没注册好,等注册好后才能再入会
                            // Retries every 300 ms until the account state reads 2. One loop at
                            // most; it stops by reconnecting, on a disconnect, or when exit clears
                            // the handler's callbacks.
                            mMainHandler.removeCallbacks(mRetryRunnable);
                            mMainHandler.postDelayed(mRetryRunnable, 300);
                        }
                    }
                }
            });
        }

        // A disconnect cancels the pending registration retry, brings the bars back and shows the
        // reconnect view on the top bar.
        private void onDisconnected() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMainHandler.removeCallbacks(mRetryRunnable);
                    showOverLayer();
                    if (mTopBar != null) {
                        mTopBar.showNetwordReconnectView(true);
                    }
                }
            });
        }
    };

    private IMediaListener mMediaListener = new MediaLsnrAdapter() {

        // Flag shared by onStreamBroken, onStreamRecover and the delayed check; it is read only
        // when the check runs.
        private boolean mIsStreamBroken = false;

        private final Runnable mStreamBrokenCheck = new Runnable() {
            @Override
            public void run() {
                if (mIsStreamBroken) {
                    YLog.e("CallFragment", "hangup by stream broken!");
                    ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_stream_broken);
                    ServiceManager.getCallService().hangup(CallConstance.REASON_HANGUPBYMEDIABROKEN);
                }
            }
        };

        @Override
        public void onMediaTypeChange(int mediaType) {
            switchMediaType();

            if (mediaType == 0) {
                if (ServiceManager.getMediaService().getMediaType() == 0) {
                    ServiceManager.getMediaService().startCapture();
                }
                // 自动切换到最优语音通道：蓝牙 > 耳机 > 扬声器
                if (AudioDeviceManager.getInstance().bluetoothEnable()) {
                    AudioDeviceManager.getInstance().switchDevice(2);
                } else if (AudioDeviceManager.getInstance().headsetEnable()) {
                    AudioDeviceManager.getInstance().switchDevice(0);
                } else {
                    AudioDeviceManager.getInstance().switchDevice(1);
                }
                // Camera orientation is refreshed after the route change, as is also done after a
                // conference upgrade.
                ServiceManager.getMediaService().updateCameraOrientation();
            }
        }

        /**
         * 流中断
         */
        @Override
        public void onStreamBroken() {
            mIsStreamBroken = true;
            // Each break posts a 10 second check, which reads the flag only when it runs.
            // The call is hung up if the stream is still marked broken at that moment.
            // onStreamRecover removes pending checks, and exit drops pending checks.
            mMainHandler.postDelayed(mStreamBrokenCheck, 10 * 1000);
        }

        @Override
        public void onStreamRecover() {
            mIsStreamBroken = false;
            mMainHandler.removeCallbacks(mStreamBrokenCheck);
        }

        @Override
        public void onMeetingReconnectSucc() {
            if (mTopBar != null) {
                mTopBar.showNetwordReconnectView(false);
            }
        }
    };

    @Override
    public void scheduleTopAutoHide() {
        setFullScreen(false);
        mTopBar.show();
        mAutoHideHelper.scheduleMenuAutoHide();
    }

    @Override
    public void alertTopMsg(MessageModel model) {
        mTopBar.alertMsg(model);
    }

    /**
     * Does nothing unless the settings service enables auto-hiding of the control bar, so with
     * that setting off the window flags are never touched after entry. Portrait keeps the status
     * bar but lets content lay out behind it and clears FLAG_FULLSCREEN; landscape hides the
     * status bar, adding immersive mode on API 19 and above, and sets FLAG_FULLSCREEN.
     */
    private void setFullScreen(boolean fullscreen) {
        if (!ServiceManager.getSettingsService().isAutoHideContrlBar()) {
            return;
        }
        YLog.i("CallFragment", "hasNavigation " + false);

        boolean isPortrait = DisplayUtils.isPortrait(mActivity);
        int option;
        if (isPortrait) {
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 19) {
                option |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        }

        // Window calls can throw if the activity is in a bad state; the exception is logged and
        // the flags stay as they were.
        try {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(option);
            if (isPortrait) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            YLog.e("CallFragment", "setFullScreen exception " + e.getLocalizedMessage());
        }
    }

    /**
     * Fixed name for this state, independent of any instance data.
     */
    @Override
    public String toString() {
        return "SvcTalkingState";
    }
}
