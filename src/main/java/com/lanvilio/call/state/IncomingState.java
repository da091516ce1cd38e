/*
 * Drives the call screen while a call is ringing, either an incoming call waiting for an answer or
 * an outgoing call waiting for the far end. enter() reads the call direction and media type,
 * inflates a video or audio ring layer, starts the ring tone, vibration and screen wake, fills in
 * the caller's name, and registers call, conference and network listeners. The user, key events
 * and listeners then lead to answer or hangup calls on the call service. exit() undoes the
 * registrations, pending timers, views, tone and wakelock that enter() set up, so the two must be
 * called as a pair.
 */
package com.lanvilio.call.state;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vc.sdk.ConferenceDescription;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.AudioDeviceManager;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.call.utils.LoopPlayer;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.call.utils.ScreenLockUtils;
import com.lanvilio.call.view.VolumnWindow;
import com.lanvilio.call.view.svc.VideoContainerView;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallConstance;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

public class IncomingState extends AbsState {

    private static final String TAG = "IncomingState";

    /**
     * Starts as true but is overwritten in enter(), from the call session when incoming or from
     * the launching intent when outgoing.
     */
    private boolean mIsVideo = true;
    private boolean mIncoming = true;
    private boolean mEnableAudioPick = true;

    /**
     * Null whenever no tone is playing; every path that stops it also clears it, so
     * performRingback() can build a fresh player later.
     */
    private LoopPlayer mPlayer;
    private Vibrator mVibrator;
    private AudioManager mAudioManager;
    private ViewGroup mOverlayerRoot;
    private ViewGroup mRingLayer;
    private AppCompatTextView mHangupView;
    private AppCompatTextView mPickupView;
    private AppCompatImageView mSwitchCameraView;
    private CircleImageView mHeaderView;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private TextView mConnectingView;
    private VolumnWindow mVolumnWindow;
    private VideoContainerView mBackgroundView;
    private ScreenLockUtils mScreenLockUtils;
    private int mVolumnAdjustScale;
    /**
     * Read from the launching intent; the three conference types skip ringback entirely and show a
     * connecting view instead of the caller header.
     */
    private int mCallType = 0;
    private Handler mHandler;
    private View mHeaderContainer;
    private View mNameContainer;
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    @Override
    public void enter(Bundle bundle) {
        mHandler = new Handler();

        // Incoming only when the call service status is exactly 5; any other status is treated as
        // an outgoing call.
        mIncoming = ServiceManager.getCallService().getStatus() == 5;
        mVolumnAdjustScale = AppWrapper.getResources().getDimensionPixelSize(R.dimen.tk_volumn_adjust_scale_talking);
        mOverlayerRoot = mFragment.getOverlayerLayout();

        // All three listeners are removed again in exit(); skipping exit() would leave them
        // attached to the services.
        ServiceManager.getCallService().addCallListener(mCallLsnr);
        ServiceManager.getCallService().addConferenceListener(mConfLsnrAdapter);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        CallIntent callIntent = new CallIntent(mActivity.getIntent());
        mCallType = callIntent.getCallType();


        init();


        if (mIncoming) {
            // mVibrator is not assigned yet at this point, so this first call can only start the
            // tone; vibration starts on the later calls in initLayer() and below.
            performRingback();
            CallSession cs = ServiceManager.getCallService().getSession();
            mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (cs != null) {
                mIsVideo = cs.isEnableVideo();
            } else {
                YLog.e(TAG, "enter incomingState when callsession is null");
            }
        } else {
            // Outgoing calls get a reminder after 52000 ms; notice1Runnable then schedules the
            // hangup 8000 ms later, so an unanswered outgoing call is cancelled at about 60000 ms.
            mHandler.postDelayed(notice1Runnable, 52000L);
            mIsVideo = callIntent.getEnableVideo();
        }

        // The chosen layout is attached to mOverlayerRoot and must be in place before initLayer()
        // looks its views up.
        if (mIsVideo) {
            LayoutInflater.from(mActivity).inflate(R.layout.tk_ring_video_layer, mOverlayerRoot, true);
        } else {
            LayoutInflater.from(mActivity).inflate(R.layout.tk_ring_audio_layer, mOverlayerRoot, true);
        }

        initLayer();

        mScreenLockUtils = new ScreenLockUtils();
        // Incoming calls wake the screen and dismiss the keyguard at once; outgoing calls wait
        // 3000 ms, and exit() drops that pending task if the state ends first.
        if (mIncoming) {
            mScreenLockUtils.acquireScreenWakelock();
            mScreenLockUtils.disableKeyguard();
            performRingback();
        } else {
            //延迟激活屏幕
            mHandler
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mScreenLockUtils.acquireScreenWakelock();
                                    mScreenLockUtils.disableKeyguard();
                                }
                            },

                            3000);

        }

        // Shows whatever name and number the session already has; the listeners below refresh the
        // title when better information arrives.
        CallSession cs = ServiceManager.getCallService().getSession();
        if (cs != null)
            loadRemoteInfo(cs.getDisplayName(), cs.getNumber());

        // For example an incoming audio call shows the audio invite text, while any outgoing call
        // shows the ringing text whatever its media.
        int subTitleRes = mIncoming ? (mIsVideo ? R.string.tk_video_invite : R.string.tk_audio_invite) : R.string.tk_ringing;


        mSubTitleText.setText(subTitleRes);


        // 呼出占用摄像头
        if (PermissionHelper.isGranted(Manifest.permission.CAMERA)
                && (ServiceManager.getMediaService().getMediaType() == 0 || !mIncoming)) {
            YLog.i(TAG, "startCapture when Outgoing");
            ServiceManager.getMediaService().startCapture();
        }

        autoPickComing();
    }

    /**
     * When the setting is on, the call is answered automatically 2000 ms after entering; exit()
     * clears the pending task if the state is left sooner.
     */
    private void autoPickComing() {
        if (ServiceManager.getSettingsService().enableAudioPickComing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pickInComing();
                }
            }, 2000);
        }
    }

    @Override
    public void exit() {
        super.exit();
        if (mBackgroundView != null) {
            mBackgroundView.release();
            mOverlayerRoot.removeView(mBackgroundView);
        }
        mHandler.removeCallbacks(notice1Runnable);
        mHandler.removeCallbacks(notice2Runnable);
        // Clearing all callbacks also drops the delayed screen wake and the auto-pickup task, not
        // just the two timeout notices.
        mHandler.removeCallbacksAndMessages(null);
        ServiceManager.getCallService().removeCallListener(mCallLsnr);
        ServiceManager.getCallService().removeConferenceListener(mConfLsnrAdapter);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        mOverlayerRoot.removeView(mRingLayer);
        stopRingback();
        mScreenLockUtils.releaseScreenWakelock();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        YLog.i(TAG, "onKey: keyCode=" + keyCode);
        //音量键先静音
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // On an incoming call a volume key press silences the tone only; vibration keeps
            // going, and the key is consumed so the volume does not change.
            if (event.getAction() == KeyEvent.ACTION_DOWN && mIncoming) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // The headset hook and media play/pause keys both answer the call, but first
            // initialise the audio device manager with different modes, 0 and 2.
            stopRingback();
            AudioDeviceManager.getInstance().init(0);
            pickInComing();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            stopRingback();
            AudioDeviceManager.getInstance().init(2);
            pickInComing();
            return true;

            //蓝牙唤醒的音量事件
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_DOWN);
        }

        return false;
    }

    /**
     * Media type 1 answers without enabling local video; every other media type answers with
     * video.
     */
    private void pickInComing() {
        if (ServiceManager.getMediaService().getMediaType() == 1) {
            // 接听但不开本地摄像头
            ServiceManager.getCallService().answer(false);
        } else {
            ServiceManager.getCallService().answer(true);
        }
    }

    private void init() {
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Binds the views of whichever ring layer enter() inflated and adapts them to call direction
     * and type; views that one layout may lack are null-checked.
     */
    public void initLayer() {
        mRingLayer = mOverlayerRoot.findViewById(R.id.ring_layer);
        mTitleText = mOverlayerRoot.findViewById(R.id.title);
        mSubTitleText = mOverlayerRoot.findViewById(R.id.sub_title);
        mHeaderView = mOverlayerRoot.findViewById(R.id.header);
        mSwitchCameraView = mOverlayerRoot.findViewById(R.id.switch_camera);
        mHeaderContainer = mOverlayerRoot.findViewById(R.id.header_container);
        mNameContainer = mOverlayerRoot.findViewById(R.id.name_container);
        mConnectingView = mOverlayerRoot.findViewById(R.id.connecting);
        mHangupView = mOverlayerRoot.findViewById(R.id.hangup);
        mPickupView = mOverlayerRoot.findViewById(R.id.pickup);


        View audioPickView = mOverlayerRoot.findViewById(R.id.audio_pickup);
        mHangupView.setOnClickListener(mListenerAdapter);
        mPickupView.setOnClickListener(mListenerAdapter);
        mRingLayer.setOnClickListener(mListenerAdapter);
        mRingLayer.setOnTouchListener(mListenerAdapter);
        if (mSwitchCameraView != null) {
            mSwitchCameraView.setOnClickListener(mListenerAdapter);
        }

        if (mIncoming) {
            // The audio-only pickup button is shown only for incoming calls when mEnableAudioPick
            // is set and the layout has that button.
            if (mEnableAudioPick && audioPickView != null) {
                audioPickView.setVisibility(View.VISIBLE);
                audioPickView.setOnClickListener(mListenerAdapter);
            }
            performRingback();
            mHangupView.setText(R.string.tk_ring_hangup);
        } else {
            if (audioPickView != null)
                audioPickView.setVisibility(View.GONE);
            mPickupView.setVisibility(View.GONE);

            // Conference calls replace the caller header and name with the connecting view and
            // keep only the hangup button.
            if (mCallType == CallIntent.TYPE_CREATE_CONFERENCE || mCallType == CallIntent.TYPE_DIRECT_JOIN_CONFERENCE || mCallType == CallIntent.TYPE_JOIN_CONFERENCE_BY_SCHEDULE) {
                mConnectingView.setVisibility(View.VISIBLE);

                if (mHeaderContainer != null) {
                    mHeaderContainer.setVisibility(View.GONE);
                }
                if (mNameContainer != null) {
                    mNameContainer.setVisibility(View.GONE);
                }
                if (mHangupView != null) {
                    mHangupView.setVisibility(View.VISIBLE);
                }
            }

            // On outgoing calls the hangup button reads as cancel, matching the cancel reason sent
            // from onClick.
            mHangupView.setText(R.string.bs_cancel);
        }

        // Video calls get a full-size local preview added at index 0 so it sits behind the ring
        // layer; exit() releases and removes it.
        if (mIsVideo) {
            mBackgroundView = new VideoContainerView(mFragment.getContext(), null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBackgroundView.updateLayout(VideoSession.VideoType.LOCAL);
            mBackgroundView.getSurface().setVid(-1).setVideoType(VideoSession.VideoType.LOCAL);
            mOverlayerRoot.addView(mBackgroundView, 0, params);
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {

    }

    private void performRingback() {
        // Conference call types never ring or vibrate.
        if (mCallType == CallIntent.TYPE_CREATE_CONFERENCE || mCallType == CallIntent.TYPE_DIRECT_JOIN_CONFERENCE || mCallType == CallIntent.TYPE_JOIN_CONFERENCE_BY_SCHEDULE) {
            return;
        }

        int mode = mAudioManager.getRingerMode();
        // Vibration needs a vibrator, an incoming call and a ringer not in silent mode; vibrate
        // mode still vibrates here.
        if (mVibrator != null && mIncoming && mode != AudioManager.RINGER_MODE_SILENT) {
            YLog.i(TAG, "performRingback vibrate");
            // Pattern {0, 1000, 1000} with repeat index 0: no delay, vibrate for 1 s, pause for 1
            // s, then loop from the start until cancelled.
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        }

        // A tone plays only in normal ringer mode, and only if none is already playing, so the
        // repeated calls from enter() and onRing do not stack players.
        if (mPlayer == null && mode != AudioManager.RINGER_MODE_VIBRATE && mode != AudioManager.RINGER_MODE_SILENT) {
            YLog.i(TAG, "performRingback: getMode=" + mAudioManager.getMode() + " RingStreamType=" + getRingStreamType());
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            if (mIncoming) {
                mPlayer = new LoopPlayer(mActivity, R.raw.tk_income, getRingStreamType());
            } else {
                mPlayer = new LoopPlayer(mActivity, R.raw.tk_ring, getRingStreamType());
            }
            mPlayer.start();
        }
    }

    /**
     * Incoming tones use the ring stream, so they follow the ringer volume; outgoing ringback uses
     * the music stream.
     */
    private int getRingStreamType() {
        YLog.i(TAG, "mIsIncome : " + mIncoming);
        return mIncoming ? AudioManager.STREAM_RING : AudioManager.STREAM_MUSIC;
    }

    /**
     * Safe to call repeatedly: both fields are nulled after stopping, so a second call does
     * nothing.
     */
    void stopRingback() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    /**
     * One shared handler for every button, dispatching on view id.
     */
    private class ListenerAdapter implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.audio_pickup) {
                // The audio-only button always answers without video, whatever the media type.
                ServiceManager.getCallService().answer(false);

            } else if (id == R.id.pickup) {
                pickInComing();

            } else if (id == R.id.hangup) {
                // The same button rejects an incoming call or cancels an outgoing one, with a
                // matching reason code.
                if (mIncoming) {
                    ServiceManager.getCallService().hangup(CallConstance.REASON_REFUSEBYUSER);
                } else {
                    ServiceManager.getCallService().hangup(CallConstance.REASON_CANCELBYUSER);
                }

            } else if (id == R.id.switch_camera) {
                ServiceManager.getMediaService().switchCamera();
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    }

    private ICallListener mCallLsnr = new CallLsnrAdapter() {

        @Override
        public void onRing(int callId) {
            if (!mIncoming) {
                performRingback();
            }
        }

        @Override
        public void onConnected(int callId) {
            super.onConnected(callId);
            CallSession cs = ServiceManager.getCallService().getSession();

            if (cs == null) {
                YLog.e(TAG, "onConnected cs is null!");
                return;
            }

            YLog.i(TAG, "onConnected " + cs.getDisplayName());
            loadRemoteInfo(cs.getDisplayName(), cs.getNumber());
        }

        @Override
        public void onCallInfoChange(int callId, CallSession session) {
            if(session == null){
                YLog.e(TAG, "onCallInfoChange cs is null!");
                return;
            }
            YLog.i(TAG, "onCallInfoChange " + session.getDisplayName());
            loadRemoteInfo(session.getDisplayName(), session.getNumber());
        }
    };

    private ConferenceLsnrAdapter mConfLsnrAdapter = new ConferenceLsnrAdapter() {
        // In conferences the title comes from the subject and the number from the conference
        // number.
        @Override
        public void onConferenceDescriptionChange(ConferenceDescription conferenceDescription) {
            if(conferenceDescription == null){
                YLog.e(TAG, "onCallInfoChange cs is null!");
                return;
            }
           loadRemoteInfo(conferenceDescription.getSubject(), conferenceDescription.getConferenceNumber());
        }

        @Override
        public void onConnectConferenceServer() {
            CallSession cs = ServiceManager.getCallService().getSession();
            if (cs == null) {
                YLog.e(TAG, "onConnectConferenceServer cs is null!");
                return;
            }
            loadRemoteInfo(cs.getDisplayName(), cs.getNumber());
        }
    };

    /**
     * Delay in ms between the busy reminder and the automatic hangup.
     */
    private final static int TIMEOUT_REMINDER = 8000;

    /**
     * Second stage of the outgoing timeout: tells the user and cancels the call with a timeout
     * reason.
     */
    private Runnable notice2Runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_busy_hangup_notice);
            YLog.i(TAG, "Remote busy , hangup by us!");
            ServiceManager.getCallService().hangup(CallConstance.REASON_CANCELBYTIMEOUT);
        }
    };
    /**
     * First stage, posted from enter() for outgoing calls; it only warns and then schedules the
     * second stage.
     */
    private Runnable notice1Runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_remote_busy_notice);
            mHandler.postDelayed(notice2Runnable, TIMEOUT_REMINDER);
        }
    };

    @Override
    public String toString() {
        return TAG;
    }

    /**
     * Rewrites default meeting names, resets the header icon, then asks RemoteInfoMatcher
     * asynchronously for the final title and contact picture.
     */
    void loadRemoteInfo(String displayName, String displayNumber) {
        if (TextUtils.isEmpty(displayName)) {
            displayName = "";
        }
        // A null or empty name becomes "" first, so these searches never fail; with no match both
        // indexes are -1.
        int videoConferenceIndex = displayName.indexOf("'s video conference");
        int personalMeetingIndex = displayName.indexOf("'s Cloud Meeting Room");

        // The suffix must start after index 1, e.g. "Team's video conference" has index 4, so
        // "Team" is put into the localized title; a one-character prefix gives index 1 and is left
        // as is.
        if (videoConferenceIndex > 1) {
            displayName = AppWrapper.getString(R.string.calllog_default_video_meetting_title, displayName.substring(0, videoConferenceIndex));
        } else if (personalMeetingIndex > 1) {
            displayName = AppWrapper.getString(R.string.calllog_default_vmr_title, displayName.substring(0, personalMeetingIndex));
        }

        // The icon is reset to the default before matching, so a previous caller's picture is not
        // shown while the lookup runs.
        IContactService contactService = (IContactService) ModuleManager.getService("/ylcontacts/service");
        if (contactService != null) {
            contactService.setHeaderIcon(null, mHeaderView);
        }

        // The callback is tied to the fragment's releasable, and onSuccess sets the title even
        // when no contact matched.
        RemoteInfoMatcher.match(displayName, displayNumber, new CallBack<RemoteInfoMatcher.MatchResult, Void>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(RemoteInfoMatcher.MatchResult data) {
                if (data.getContact() != null) {
                    IContactService contactService = (IContactService) ModuleManager.getService("/ylcontacts/service");
                    if (contactService != null) {
                        contactService.setHeaderIcon(data.getContact(), mHeaderView);
                    }
                }
                mTitleText.setText(data.getName());
            }
        });
    }

    /**
     * Losing the network ends the call on the main thread with a reason that depends on direction;
     * regaining it does nothing.
     */
    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged(boolean connected) {
            if (!connected) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(AppWrapper.getApp(), R.string.tk_network_disconnect);
                        if (mIncoming) {
                            ServiceManager.getCallService().hangup(CallConstance.REASON_REFUSEBYCAPABILITY);
                        } else {
                            ServiceManager.getCallService().hangup(CallConstance.REASON_CANCELBYACCOUNTOFFLINE);
                        }

                    }
                });
            }
        }
    };

    /**
     * Created when the object is constructed, so it posts to that thread's looper; exit() clears
     * mHandler, not this one.
     */
    private Handler mMainHandler = new Handler();
}
