/*
 * Hosts the screen for an active call. It adds one CallFragment to the content view, keeps the
 * window awake and shown over the lock screen, and registers call, conference and media listeners
 * with ServiceManager in onCreateCustom. onDestroy removes those listeners again. When the call
 * service reports a finish or a failure, the call listener picks a toast from the SIP reasons or
 * sends conflict codes to ConflictDialogActivity, then closes the activity. The camera follows the
 * lifecycle: onPause mutes a live camera when the static flag allows it, and onResume unmutes it.
 */
package com.lanvilio.call;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.debug.monitor.CpuMonitor;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.model.MoreActionModel;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.yltalk.R;

import java.util.List;

public class CallActivity extends BaseCallActivity {
    public static final String TAG = "YlCallActivity";
    /**
     * Bundle key under which onSaveInstanceState stores mNeedRestoreCameraState, so a recreated
     * activity can still unmute the camera on its next resume.
     */
    public static final String KEY_CAMERASTATE = "KEY_CAMERASTATE";
    // 切换布局回调code
    public static final int REQ_CODE_LAYERSETTING = 203;
    // 数据共享回调code
    public static final int REQ_CODE_CALLDATA = 201;
    // 会场成员回调code
    public static final int REQ_CODE_MEMBER = 202;
    // 邀请其他人回调code
    public static final int REQ_CODE_INVITEOTHER = 204;
    // 更多界面回调code
    public static final int REQ_CODE_MORE = 205;
    // 聊天界面回调code
    public static final int REQ_CODE_CHAT = 206;

    private FragmentManager mFm;

    /**
     * Set only when showTalkingFragment adds a new fragment. An instance recreated from saved
     * state leaves this null, and its key events then go straight to the default Activity
     * handling.
     */
    private CallFragment mTalkingFragment;

    private ListenerAdapter mLsnrAdapter = new ListenerAdapter();

    /**
     * Built in onCreateCustom around ListenerAdapter; onPause uses it to post a delayed camera
     * orientation update.
     */
    private Handler mHandler;

    /**
     * True only when onPause muted the camera itself. onResume then unmutes it and clears the
     * flag, so a camera the user had already muted stays muted.
     */
    private boolean mNeedRestoreCameraState = false;

    /**
     * Registered for configuration-change broadcasts in registerOrientationBroad. It acts only
     * while screen capture is starting, and it treats rotations 0 and 180 as portrait and 90 and
     * 270 as landscape before passing that to the media service.
     */
    public class OrientationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isScreenCaptureStarting = ServiceManager.getMediaService().isScreenCaptureStarting();
            if (isScreenCaptureStarting) {
                int rotate = getWindowManager().getDefaultDisplay().getRotation();
                boolean isPortrait = rotate == Surface.ROTATION_0 || rotate == Surface.ROTATION_180;
                ServiceManager.getMediaService().updateOrientationInBackGround(isPortrait);
                // The floating capture window is told about the rotation only while it is
                // currently displayed.
                if (ScreenCaptureManager.isWindowShowing) {
                    ScreenCaptureManager.onOrientationChanged();
                }
            }

        }
    }

    private IMediaListener mediaListener = new MediaLsnrAdapter() {

        @Override
        public void onStreamBroken() {
        }
    };

    /**
     * 服务器切换的会议地址缓存
     */
    private String mConflictUrl;

    /**
     * 通话监听
     */
    private ICallListener mCallListener = new CallLsnrAdapter() {
        // A failed call finishes the activity and releases audio directly, without the toast and
        // screen-capture shutdown that exitActivity performs.
        @Override
        public void onFaild(int callId) {
            showHangupFragment();
            AudioDeviceManager.getInstance().release();
        }

        @Override
        public void onConflictError(String conflictUrl) {
            YLog.i(TAG,"onConflictError: conflictUrl=" + conflictUrl);
            // Cached so that a later onFinish carrying a conflict code can pass this address on to
            // ConflictDialogActivity.
            mConflictUrl = conflictUrl;
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> reason, FinishEventId finishEventId) {
            // Conflict codes take priority over finishEventId. If any reason carries 901339 or
            // 901340, the conflict dialog is started with this activity's intent and no toast is
            // shown.
            int errorCode = getConflictCode(reason);
            if (errorCode == 901339 || errorCode == 901340) {
                ConflictDialogActivity.start(getActivity(), errorCode, mConflictUrl, getIntent());
                exitActivity();
            } else {
                // isNeedShowError returns true for every list, so remote hangup and refuse show
                // the ErrorUtils text, falling back to err_default_call when that text is empty.
                // Local cancel, hangup and refuse show nothing, and every other event shows the
                // error text or the same fallback.
                switch (finishEventId) {
                    case REMOTE_HANGUP:
                        if (isNeedShowError(reason)) {
                            String err = ErrorUtils.getErrorMessage(reason);
                            if (TextUtils.isEmpty(err)) {
                                ToastUtil.toast(AppWrapper.getApp(), R.string.err_default_call);
                            } else {
                                ToastUtil.toast(AppWrapper.getApp(), err);
                            }
                        } else {
                            ToastUtil.toast(AppWrapper.getApp(), R.string.reason_remote_hangup);
                        }
                        break;
                    case REMOTE_REFUSE:
                        if (isNeedShowError(reason)) {
                            String err = ErrorUtils.getErrorMessage(reason);
                            if (TextUtils.isEmpty(err)) {
                                ToastUtil.toast(AppWrapper.getApp(), R.string.err_default_call);
                            } else {
                                ToastUtil.toast(AppWrapper.getApp(), err);
                            }
                        } else {
                            ToastUtil.toast(AppWrapper.getApp(), R.string.reason_remote_refuse);
                        }
                        break;
                    case LOCAL_CANCEL:
                    case LOCAL_HANGUP:
                    case LOCAL_REFUSE:
                        break;
                    default:
                        String err = ErrorUtils.getErrorMessage(reason);
                        if (TextUtils.isEmpty(err)) {
                            ToastUtil.toast(AppWrapper.getApp(), R.string.err_default_call);
                        } else {
                            ToastUtil.toast(AppWrapper.getApp(), err);
                        }
                        break;
                }
                // Every non-conflict finish, including local hangups, ends here after its toast.
                exitActivity();
            }

        }
    };

    /**
     * A conference connect failure only shows a toast when ErrorUtils maps the reason to non-empty
     * text; the activity stays open.
     */
    private IConferenceListener mConferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onConnectFailure(int reason) {
            String err = ErrorUtils.getErrorMessage(reason);
            if (!TextUtils.isEmpty(err)) {
                ToastUtil.toast(AppWrapper.getApp(), err);
            }
        }
    };
    private HomeWatcherReceiver mHomeWatcherReceiver;

    private CpuMonitor mCpuMonitor;
    private OrientationReceiver mOrientationReceiver;
    /**
     * Static, so it is shared by every CallActivity instance and survives recreation. Callers can
     * set it to false through setAllowCloseCamera so that onPause leaves the camera on;
     * onActivityResult sets it back to true.
     */
    private static boolean ALLOW_CLOSE_CAMERA = true;

    public static boolean isAllowCloseCamera() {
        return ALLOW_CLOSE_CAMERA;
    }

    public static void setAllowCloseCamera(boolean allowCloseCamera) {
        YLog.i(TAG, "setAllowCloseCamera " + allowCloseCamera);
        ALLOW_CLOSE_CAMERA = allowCloseCamera;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        LanvilioNotification.getInstance().removeTalkNotification();
        // On API 23 and later the window draws its own status bar background in
        // tk_status_bar_color, with content laid out beneath it. On API 19 to 22 the status bar is
        // only made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.tk_status_bar_color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Keeps the call screen awake, lets it wake the display, and lets it show above the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        YLog.i(TAG, "onCreate " + Integer.toHexString(hashCode()));
        mFm = getSupportFragmentManager();
        mHandler = new Handler(mLsnrAdapter);
        // The same listener instances are removed in onDestroy, so these fields must not be
        // replaced while the activity lives.
        ServiceManager.getMediaService().addMediaListener(mediaListener);
        ServiceManager.getCallService().addCallListener(mCallListener);
        ServiceManager.getCallService().addConferenceListener(mConferenceListener);
        // Adds the fragment only when savedInstanceState is null; after recreation the
        // FragmentManager restores the previously added fragment.
        showTalkingFragment(savedInstanceState);

        if (CpuMonitor.isSupported()) {
            mCpuMonitor = new CpuMonitor(this);
        }
        TalkUIEventManager.getInstance().postTalkUIEvent(TalkUIEventManager.TalkUIEvent.CALL_ACTIVITY_ONCREATE, null);
        // Each registration from here on has its counterpart in onDestroy: ForegroundService.stop,
        // unregisterReceiver, unregisterCallback and unregisterHomeKeyReceiver.
        ForegroundService.start();
        registerOrientationBroad();

        initBackAndFrontCallback();
        registerHomeWatcher();
        // Restores the flag that onSaveInstanceState stored, so a camera muted by onPause before
        // recreation is unmuted in the next onResume.
        if (savedInstanceState != null) {
            mNeedRestoreCameraState = savedInstanceState.getBoolean(KEY_CAMERASTATE, false);
        }
    }

    private void registerHomeWatcher() {
        mHomeWatcherReceiver = HomeWatcherReceiver.registerHomeKeyReceiver(this);
    }

    private void registerOrientationBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        mOrientationReceiver = new OrientationReceiver();
        registerReceiver(mOrientationReceiver, intentFilter);
    }

    /**
     * 前后台切换的监听回调
     */
    private void initBackAndFrontCallback() {
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        // When the app moves to the background the screen-capture floating window is shown, and it
        // is hidden again when the app returns to the front.
        activityStackManager.registerBackAndFrontCallback(new ActivityStackManager.BackAndFrontCallback() {
            @Override
            public void onFrontToBackGround() {
                PUtils.screenCaptureMenu("ActivityStackManager", "Front To BackGround");
                ScreenCaptureManager.showWindow();
            }

            @Override
            public void onBackGroundToFront() {
                PUtils.screenCaptureMenu("ActivityStackManager", "BackGround To Front");
                ScreenCaptureManager.hideWindow();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCpuMonitor != null) {
            mCpuMonitor.resume();
        }
        if (mNeedRestoreCameraState) {
            ServiceManager.getMediaService().setCameraMute(false);
            mNeedRestoreCameraState = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCpuMonitor != null) {
            mCpuMonitor.pause();
        }

        // Mutes only a camera that is currently live, and only while ALLOW_CLOSE_CAMERA is true.
        // For example, if the user already muted it, the flag stays false and onResume leaves it
        // muted.
        if (isAllowCloseCamera() && !ServiceManager.getMediaService().isCameraMute()) {
            mNeedRestoreCameraState = true;
            ServiceManager.getMediaService().setCameraMute(true);
            YLog.i(TAG, "onPause Camera Mute");
        }

        // Runs the orientation update 200 ms after the pause on mHandler's thread; it is posted
        // whether or not the camera was muted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceManager.getMediaService().updateCameraOrientation();
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getMediaService().removeMeidiaListener(mediaListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        ServiceManager.getCallService().removeConferenceListener(mConferenceListener);
        ForegroundService.stop(this);
        unregisterReceiver(mOrientationReceiver);
        ActivityStackManager.getInstance().unregisterCallback();
        ScreenCaptureManager.clear();
        HomeWatcherReceiver.unregisterHomeKeyReceiver(this, mHomeWatcherReceiver);
    }

    private void showTalkingFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            FragmentTransaction ft = mFm.beginTransaction();

            mTalkingFragment = new CallFragment();
            mTalkingFragment.setArguments(savedInstanceState);
            ft.add(android.R.id.content, mTalkingFragment, "CallFragment");
            // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
            // cost of the transaction possibly not being restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Ends the call screen by finishing the activity; no fragment is shown.
     */
    public void showHangupFragment() {
        finish();
    }

    /**
     * The back key does nothing here, so the user cannot leave the call screen with it.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The fragment gets the first chance at each key; when it consumes the key, the default
        // Activity handling is skipped.
        if (mTalkingFragment != null && mTalkingFragment.onKey(null, keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (mTalkingFragment != null && mTalkingFragment.onKey(null, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(KEY_CAMERASTATE, mNeedRestoreCameraState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any of the six known sub-screens sets ALLOW_CLOSE_CAMERA back to true.
        // REQ_CODE_MORE also applies the returned MoreActionModel, when one is present.
        switch (requestCode) {
            case REQ_CODE_CALLDATA:
            case REQ_CODE_MEMBER:
            case REQ_CODE_LAYERSETTING:
            case REQ_CODE_INVITEOTHER:
            case REQ_CODE_CHAT:
                setAllowCloseCamera(true);
                break;
            case REQ_CODE_MORE:
                setAllowCloseCamera(true);
                if (data != null) {
                    MoreActionModel moreActionModel = data.getParcelableExtra("MORE_ACTION");
                    handleMoreActionModel(moreActionModel);
                }
                break;
            default:
                break;
        }
        // ScreenCaptureManager receives every result after the switch, including results for
        // unknown request codes.
        ScreenCaptureManager.onActivityResult(data, requestCode, this, resultCode);
    }

    private void handleMoreActionModel(MoreActionModel moreActionModel) {
        if (moreActionModel != null) {
            hideOrShowLocalVideo(!moreActionModel.isHideLocalVideo());
        }
    }

    /**
     * Toggles the small local video view only when its state differs from the requested one.
     * Nothing happens when the call service supports video subscription, when the fragment is not
     * attached, or when there is no double video view.
     */
    private void hideOrShowLocalVideo(boolean isShowSmallVideoView) {
        // 双流时不处理隐藏功能
        if(ServiceManager.getCallService().supportVideoSubscribe()){
            return;
        }
        if (mTalkingFragment != null && mTalkingFragment.isAdded() ) {
            if (mTalkingFragment.getSvcVideoPagerView().getDoubleVideoView() != null) {
                if (isShowSmallVideoView != mTalkingFragment.getSvcVideoPagerView().getDoubleVideoView().isSmallVideoVisible()) {
                    mTalkingFragment.getSvcVideoPagerView().getDoubleVideoView().setSmallVideoVisible(isShowSmallVideoView);
                }
            }
        }
    }

    /**
     * Returns false for every message, so messages fall through to the Handler's own
     * handleMessage.
     */
    private class ListenerAdapter implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    }

    /**
     * Scans in list order and returns the first code that is 901339 or 901340; a null list, an
     * empty list or a list with neither code gives 0. Example: codes [200, 901340, 901339] return
     * 901340.
     */
    public int getConflictCode(List<SipReasonInfo> reasonInfos) {
        if (reasonInfos == null) {
            return 0;
        }
        for (SipReasonInfo sipReasonInfo : reasonInfos) {
            switch (sipReasonInfo.getCode()) {
                case 901339:
                case 901340:
                    return sipReasonInfo.getCode();
                default:
            }


        }
        return 0;
    }

    /**
     * Stops screen capture and its channel before finishing. When no activity of the app is
     * visible, the app is restarted and a new CallActivity is started before this one finishes.
     * Audio devices are released last.
     */
    private void exitActivity() {
        ServiceManager.getMediaService().isScreenCaptureStarting();
        ScreenCaptureManager.StopCaptureAndShutDownChannel();
        if(!ActivityStackManager.getInstance().hasVisibleActivity()){
            ActivityStackManager.restartApp(this);
            this.startActivity(new Intent(this, CallActivity.class));
        }
        showHangupFragment();
        AudioDeviceManager.getInstance().release();
    }


    /**
     * Returns true for any list, including null.
     */
    public boolean isNeedShowError(List<SipReasonInfo> reason) {
        return true;
    }

}
