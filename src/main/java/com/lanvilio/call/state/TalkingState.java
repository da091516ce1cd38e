/*
 * Drives the in-call screen while a call is active: enter builds the call's UI components,
 * registers call, conference, media and network listeners, and lays the screen out for the
 * session's media type, and exit undoes that setup. Listener callbacks post their work to a
 * main-thread Handler. That Handler also carries the delayed hangup after a lasting stream break
 * and the retry loop that waits for account registration before reconnecting. An AutoHideHelper
 * hides the top bar, bottom bar and timer after a delay, each tap reschedules it, and
 * setFullScreen adjusts system UI flags per orientation. The proximity wakelock is acquired when
 * the media type is 1, the audio case, and is re-decided on resume, pause, upgrade and media
 * switch.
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
import com.lanvilio.call.view.VideoPagerView;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.call.vwrapper.AudioContent;
import com.lanvilio.call.vwrapper.BottomBar;
import com.lanvilio.call.vwrapper.IndicatorBar;
import com.lanvilio.call.vwrapper.MessagePrompt;
import com.lanvilio.call.vwrapper.MuteIcon;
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
 * State object for the talking phase that also receives bottom-bar clicks, since init registers it
 * with setOnBottomBarClick. Most fields stay null until enter has run init and loadTalkingUI.
 */
public class TalkingState extends AbsTalkingState implements BottomBar.OnBottomBarClick {
    private ICallService mCallMgr;
    private IMediaService mMediaMgr;

    private TopBar mTopBar; //top bar component
    private BottomBar mBottomBar; //bottom bar component includes menu
    private RecordAndRtmpBar mRecordAndRtmpBar; //rtmp eand record status icon
    private IndicatorBar mIndicatorBar; //video indicator bar
    private TimerDurationBar mTimerDurationBar; //call duration timer
    private MessagePrompt mMessagePrompt; //message prompt
    private MuteIcon mMuteIcon;//mute transparent prompt
    private AudioContent mAudioContent; //audio content
    private VideoContent mVideoContent; //video content

    private AudioVideoLayer mAudioVideoLayer; //audio or video layer

    private VideoPagerView mVideoPagerView;
    private IDoubleVideoView mDoubleVideoView;

    private AutoHideHelper mAutoHideHelper; //auto hide helper, schedule inner menu

    private ScreenLockUtils mScreenLockUtils;

    /**
     * Created in enter on the calling thread's looper. Every listener callback posts its UI work
     * here, and exit clears all pending work on it.
     */
    private Handler mMainHandler;


    /**
     * Voice-call volume read on the last volume-down ACTION_DOWN and ACTION_UP; both values
     * persist between presses, see onKey.
     */
    private int mPreVolumn = 0;
    private int mAfterVolumn = 0;
    /**
     * System UI visibility captured at the end of enter and written back in exit, so full-screen
     * changes made by setFullScreen don't outlive this state.
     */
    private int mSystemUIVisibility;


    /**
     * A single instance serves as both the click listener and the touch listener of the
     * audio/video layer.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    /**
     * On a successful upgrade to a conference, the menus, info panel and displayed name are
     * refreshed. The proximity wakelock is then re-decided from the media type exactly as init
     * does.
     */
    private CallLsnrAdapter mCallAdapter = new CallLsnrAdapter() {
        @Override
        public void onCallInfoChange(int callId, CallSession session) {
        }

        @Override
        public void onUpgradeConfSuccess() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_upgrade_conference_success);
            mBottomBar.updateMenus();
            mTopBar.updateInfomationPanel();
            mAudioContent.updateNameAndNumber();
            ServiceManager.getMediaService().updateCameraOrientation();
            if (mMediaMgr.getMediaType() == 1) {
                mScreenLockUtils.acquireProximityWakelock();
            } else {
                mScreenLockUtils.releaseProximityWakelock();
            }
        }

        @Override
        public void onUpgradeConfFailed() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_upgrade_conference_failed);
        }
    };
    private IConferenceListener mConferenceAdapter = new ConferenceLsnrAdapter() {
        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> members) {
        }
    };

    /**
     * Loss of the network shows the overlay and the top bar's reconnect view and stops any pending
     * retry. Recovery reconnects the call, first waiting for account state 2 unless the join
     * record marks the call as a non-registered join.
     */
    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {
        // Re-enters the connected branch, so the registration check repeats every 300 ms until the
        // account state reads 2.
        private final Runnable mRetryRunnable = new Runnable() {
            @Override
            public void run() {
                onNetworkStateChanged(true);
            }
        };

        @Override
        public void onNetworkStateChanged(boolean connected) {
            if (connected) {
                //when network recover, reconnect the call.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The join record comes from the activity's launch intent. A null record
                        // takes the else branch, so it waits for registration like a registered
                        // join.
                        JoinConferenceRecord record = new CallIntent(mActivity.getIntent())
                                .getJoinConferenceRecord();
                        YLog.i("CallFragment", "onConnected: record=" + record);
                        if (record != null && !record.isRegedJoin()) {//Non registered call
                            ServiceManager.getCallService().reconnect();
                        } else {
                            boolean isReged = ServiceManager.getAccountService().getState() == 2;
                            YLog.i("CallFragment", " onConnected isReged=" + isReged);
                            if (isReged) {
                                ServiceManager.getCallService().reconnect();
                            } else {
                                // retry until the account is registered
                                mMainHandler.removeCallbacks(mRetryRunnable);
                                // Removing first keeps at most one retry pending, even when
                                // several connected events arrive close together.
                                mMainHandler.postDelayed(mRetryRunnable, 300);
                            }
                        }
                    }
                });
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A broken network cancels the registration retry, so no reconnect is
                        // attempted while offline.
                        mMainHandler.removeCallbacks(mRetryRunnable);
                        showOverLayer();//network broken show the top bar
                        if (mTopBar != null) {
                            mTopBar.showNetwordReconnectView(true);
                        }
                    }
                });
            }
        }
    };
    /**
     * A media type change re-lays out the screen. A stream break starts a countdown of 1000 * 10 =
     * 10,000 ms that hangs up with REASON_HANGUPBYMEDIABROKEN unless onStreamRecover cancels it
     * first.
     */
    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        // This flag is shared by every pending hangup runnable. If onStreamRecover runs within the
        // 10 s window, the flag is cleared and the queued runnable is removed.
        private boolean mIsStreamBroken = false;

        private final Runnable mHangupRunnable = new Runnable() {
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

            // switchMediaType reads the session itself rather than the mediaType argument. Only a
            // change to type 0, video per switchMediaType's mapping, does the extra camera and
            // audio-routing work below.
            switchMediaType();
            if (mediaType == 0) {
                //auto switch video and voice default camera on when video type.
                if (ServiceManager.getMediaService().getMediaType() == 0) {
                    // Capture starts only when the media service also reports type 0; otherwise
                    // the camera is left as it is.
                    ServiceManager.getMediaService().startCapture();
                }
                mDoubleVideoView.switchVideoPosition(true, true);

                // The audio route follows a priority: device 2 when bluetooth is enabled,
                // otherwise device 0 when a headset is enabled, otherwise device 1.
                if (AudioDeviceManager.getInstance().bluetoothEnable()) {
                    AudioDeviceManager.getInstance().switchDevice(2);
                } else if (AudioDeviceManager.getInstance().headsetEnable()) {
                    AudioDeviceManager.getInstance().switchDevice(0);
                } else {
                    AudioDeviceManager.getInstance().switchDevice(1);
                }
                ServiceManager.getMediaService().updateCameraOrientation();
            }
        }

        @Override
        public void onStreamBroken() {
            mIsStreamBroken = true;
            mMainHandler.postDelayed(mHangupRunnable, 1000 * 10);
        }

        @Override
        public void onStreamRecover() {
            mIsStreamBroken = false;
            mMainHandler.removeCallbacks(mHangupRunnable);
        }

        // Hides the reconnect view that the network listener shows on disconnect.
        @Override
        public void onMeetingReconnectSucc() {
            if (mTopBar != null){
                mTopBar.showNetwordReconnectView(false);
            }
        }
    };

    /**
     * The order of steps matters. The Handler must exist before init registers listeners that post
     * to it, and init must build the components before loadTalkingUI initialises them.
     * loadTalkingUI creates mAutoHideHelper, which switchMediaType dereferences whenever the media
     * type isn't 1.
     */
    @Override
    public void enter(Bundle argument) {
        mMainHandler = new Handler();
        AudioDeviceManager.getInstance().init(-1);
        init();
        loadTalkingUI(argument);
        switchMediaType();
        // Resets the double video view's positions after layout, the same call onMediaTypeChange
        // makes after a switch to video.
        mDoubleVideoView.switchVideoPosition(true, true);
        SignalLevelUtil.getInstance().start();
        mSystemUIVisibility = mFragment.getActivity().getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * Listeners are removed before the components they update are destroyed. The activity may
     * already be gone here, hence the null guard before restoring the saved system UI visibility.
     */
    @Override
    public void exit() {
        super.exit();

        //1.Restore the original state.
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(mSystemUIVisibility);
        }
        //2.clear the popBackStack
        BackStackManager.getInstance().release();

        //3.remove listener
        ServiceManager.getCallService().removeCallListener(mCallAdapter);
        ServiceManager.getCallService().removeConferenceListener(mConferenceAdapter);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);

        //4.destroy view
        mTopBar.destory();
        mMuteIcon.destory();
        mTimerDurationBar.destory();
        mBottomBar.destory();
        mIndicatorBar.destory();
        mMessagePrompt.destory();
        mRecordAndRtmpBar.destory();
        mAudioContent.destory();
        mVideoContent.destory();

        //5.release screen lock
        mScreenLockUtils.releaseProximityWakelock();
        mScreenLockUtils.releaseScreenWakelock();

        //6.release  signal level check
        SignalLevelUtil.getInstance().release();
        //7.clear all the temp user input content.
        TempValueManager.getInstance().release();

        //8.remove handler callback.
        if (null != mMainHandler) {
            // A null token removes every pending runnable and message, including the stream-broken
            // hangup and the registration retry, so neither fires after the state is left.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (null != mAutoHideHelper) {
            mAutoHideHelper.cancelMenuAutoHide();
        }

    }

    /**
     * Constructs the components without initialising them; loadTalkingUI does that later with the
     * fragment and bundle. The screen wakelock acquired here is released only in exit.
     */
    private void init() {
        mCallMgr = ServiceManager.getCallService();
        mMediaMgr = ServiceManager.getMediaService();

        mTopBar = new TopBar();
        mBottomBar = new BottomBar();
        mIndicatorBar = new IndicatorBar();
        mMuteIcon = new MuteIcon();
        mTimerDurationBar = new TimerDurationBar();
        mMessagePrompt = new MessagePrompt();
        mRecordAndRtmpBar = new RecordAndRtmpBar();
        mAudioContent = new AudioContent();
        mVideoContent = new VideoContent();

        mAudioVideoLayer = mFragment.getAudioVideoLayer();

        // The double video view comes from the pager, so the fragment must already provide a
        // non-null pager view when init runs.
        mVideoPagerView = mFragment.getVideoPagerView();
        mDoubleVideoView = mVideoPagerView.getDoubleVideoView();

        mScreenLockUtils = new ScreenLockUtils();
        // acquire screen wakelock
        mScreenLockUtils.acquireScreenWakelock();
        if (mMediaMgr.getMediaType() == 1) {
            mScreenLockUtils.acquireProximityWakelock();
        } else {
            mScreenLockUtils.releaseProximityWakelock();
        }
        ServiceManager.getCallService().addCallListener(mCallAdapter);
        ServiceManager.getCallService().addConferenceListener(mConferenceAdapter);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);

        mBottomBar.setOnBottomBarClick(this);
    }

    /**
     * Re-acquires the proximity wakelock that onPause released when the media type is 1. It then
     * re-applies the full-screen flags based on the configuration's orientation.
     */
    @Override
    public void onResume() {
        super.onResume();

        mTopBar.onResume();
        if (ServiceManager.getMediaService().getMediaType() == 1) {
            mScreenLockUtils.acquireProximityWakelock();
        }
        if (AppWrapper.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else {
            setFullScreen(true);
        }
    }

    @Override
    public void onPause() {
        // should release proximity wakelock and no scheduleAutoHide when onPause.
        if (null != mScreenLockUtils) {
            mScreenLockUtils.releaseProximityWakelock();
        }
    }

    /**
     * Each component writes its own state into the same bundle. loadTalkingUI later passes its
     * bundle to each component's init.
     */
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
        mMuteIcon.onSaveInstanceState(outState);
        mTimerDurationBar.onSaveInstanceState(outState);
    }

    /**
     * alertTopMsg and the mic and handup click callbacks below only forward to the matching top
     * bar methods.
     */
    @Override
    public void alertTopMsg(MessageModel msg) {
        mTopBar.alertMsg(msg);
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
     * Initialises every component with the same fragment, state and bundle. It then binds the
     * indicator to the pager's ViewPager, routes the layer's clicks and touches to
     * mListenerAdapter, and starts the first auto-hide countdown.
     */
    private void loadTalkingUI(Bundle savedState) {
        mAudioContent.init(mFragment, this, savedState);
        mVideoContent.init(mFragment, this, savedState);
        mBottomBar.init(mFragment, this, savedState);
        mTopBar.init(mFragment, this, savedState);
        mIndicatorBar.init(mFragment, this, savedState);
        mRecordAndRtmpBar.init(mFragment, this, savedState);
        mMessagePrompt.init(mFragment, this, savedState);
        mMuteIcon.init(mFragment, this, savedState);
        mTimerDurationBar.init(mFragment, this, savedState);

        mIndicatorBar.bindPagerView(mVideoPagerView.getViewPager());
        mAudioVideoLayer.setOnClickListener(mListenerAdapter);
        mAudioVideoLayer.setOnTouchClickableView(mListenerAdapter);

        //init auto hide helper.
        mAutoHideHelper = new AutoHideHelper() {
            // Runs when the countdown expires. While BackStackManager reports a pop window the
            // bars are left as they are; otherwise the overlay bars hide and the screen goes full
            // screen.
            @Override
            public void performHide() {
                //1.if has pop window ,
                if (BackStackManager.getInstance().hasPopWinShowing()) {
                    // no need to auto hide menu bar.
                    return;
                }

                // 2.you can process overlayer to hide menu.
                hideOverlayer();
                setFullScreen(true);
            }
        };
        mAutoHideHelper.scheduleMenuAutoHide();
    }

    /**
     * The display mode comes from the session, not the media service: video enabled gives 0,
     * otherwise 1. A null session only logs and returns, touching no component.
     */
    private void switchMediaType() {
        CallSession session = ServiceManager.getCallService().getSession();
        if (session == null) {
            YLog.e("CallFragment", "switchMediaType error by callsession is null!");
            return;
        }
        // 0 is video, 1 is audio
        int mediaType = session.isEnableVideo() ? 0 : 1;
        YLog.i("CallFragment", "switchMediaType is video " + session.isEnableVideo());
        // The wakelock decision uses mMediaMgr's type, which is read separately from the
        // session-derived mediaType above.
        if (mMediaMgr.getMediaType() == 1) {
            mScreenLockUtils.acquireProximityWakelock();
        } else {
            // should release the wakelock and schedule auto hide bars.
            mScreenLockUtils.releaseProximityWakelock();
            mAutoHideHelper.scheduleMenuAutoHide();
        }

        // do switch display mode here.
        if (mAudioVideoLayer != null) {
            mAudioContent.switchMediaType(mediaType);
            mVideoContent.switchMediaType(mediaType);
            mBottomBar.switchMediaType(mediaType);
            mIndicatorBar.switchMediaType(mediaType);
            mRecordAndRtmpBar.switchMediaType(mediaType);
            mMessagePrompt.switchMediaType(mediaType);
            mMuteIcon.switchMediaType(mediaType);
            mTimerDurationBar.switchMediaType(mediaType);
            mTopBar.switchMediaType(mediaType);
        }
    }

    /**
     * Back on ACTION_DOWN pops the back stack and consumes the event. Every other key, including
     * back on ACTION_UP, runs its branch below and then falls through to super.onKey. Media next
     * and previous become volume up and down clicks, and both the down and up events of a key
     * reach these branches.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        YLog.i("CallFragment", "onKey: keyCode=" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BackStackManager.getInstance().pop();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_DOWN);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            YLog.i("CallFragment", "onKey: KEYCODE_VOLUME_UP="
                    + AudioDeviceManager.getInstance().getVoiceCallVolume() + " action=" + event.getAction());
            // Runs on every volume-up event, both ACTION_DOWN and ACTION_UP.
            ServiceManager.getMediaService().setVolumn(AudioDeviceManager.AUDIO_SPEAKER_VOLUME);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume down sets the volume to 0 when it reads 1 both before and after a press; for
            // example, 1 on DOWN and still 1 on UP leads to setVolumn(0). Because the fields
            // persist, a later DOWN reading 1 after a previous UP that also read 1 passes the
            // check on the DOWN event itself.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mPreVolumn = AudioDeviceManager.getInstance().getVoiceCallVolume();
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mAfterVolumn = AudioDeviceManager.getInstance().getVoiceCallVolume();
            }
            YLog.i("CallFragment", "onKey: action=" + event.getAction() + " mPreVolumn=" + mPreVolumn + " mAfterVolumn=" + mAfterVolumn);
            if (mPreVolumn == 1 && mAfterVolumn == 1) {
                ServiceManager.getMediaService().setVolumn(0);
            }
        }
        return super.onKey(v, keyCode, event);
    }

    /**
     * The full-screen flags change only while the fragment is visible to the user. The bars are
     * told about the orientation either way, and any bar still null, as before init, is skipped.
     */
    @Override
    public void onScreenOrientationChanged(int orientation) {
        if (mFragment.isVisibleToUser()) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setFullScreen(false);
            } else {
                setFullScreen(true);
            }
        }
        // forward the orientation change to the bars
        if (null != mTopBar) {
            mTopBar.onScreenOrientationChanged(orientation);
        }
        if (null != mBottomBar) {
            mBottomBar.onScreenOrientationChanged(orientation);
        }
        if (null != mMuteIcon) {
            mMuteIcon.onScreenOrientationChanged(orientation);
        }
        if (null != mTimerDurationBar) {
            mTimerDurationBar.onScreenOrientationChanged(orientation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The top bar's visibility stands as the state of all three bars. The countdown restarts
     * before the toggle, so a newly shown overlay hides again later.
     */
    private void onClickAudioVideoLayer() {
        mAutoHideHelper.scheduleMenuAutoHide();
        if (mTopBar.isVisible()) {
            hideOverlayer();//you can process overlayer to hide menu.
            setFullScreen(true);
        } else {
            showOverLayer();//you can process overlayer to show menu.
            setFullScreen(false);
        }

    }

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
     * Does nothing unless the auto-hide control bar setting is on. The flags follow the current
     * orientation read from DisplayUtils. Portrait lays out full screen and clears the window
     * FLAG_FULLSCREEN. Landscape hides the status bar, adds immersive mode on KitKat and later,
     * and sets FLAG_FULLSCREEN.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (!ServiceManager.getSettingsService().isAutoHideContrlBar()){
            return;
        }
        boolean hasNavigation = false;
        YLog.i("CallFragment","hasNavigation "+hasNavigation);
        boolean isProtrait = DisplayUtils.isPortrait(mActivity);
        int viewConfig;
        if (isProtrait) {
            viewConfig = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            viewConfig = View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                viewConfig = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        }
        try {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(viewConfig);
            // window fullscreen only in landscape
            if (isProtrait) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception e){
            YLog.e("CallFragment","setFullScreen exception "+e.getLocalizedMessage());
        }
    }

    /**
     * Shows only the top bar rather than the whole overlay, then restarts the countdown that hides
     * it.
     */
    @Override
    public void scheduleTopAutoHide() {
        setFullScreen(false);
        mTopBar.show();
        mAutoHideHelper.scheduleMenuAutoHide();
    }

    @Override
    public String toString() {
        return "TalkingState";
    }

    /**
     * A tap on the layer itself toggles the overlay, while touches on other clickable views only
     * postpone the auto-hide.
     */
    private class ListenerAdapter implements View.OnClickListener, AudioVideoLayer.OnTouchClickableView {

        @Override
        public void onClick(View view) {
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

}
