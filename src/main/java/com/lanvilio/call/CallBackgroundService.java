/*
 * A process-wide singleton that watches call, media, screen and network state while no call screen
 * need be open. start wires its listeners into ServiceManager and the notifier singletons, and it
 * must run before any events arrive; stop detaches the same instances. Incoming calls launch the
 * call UI through CallUtils, restarting the app first if it has exited. Connected calls with no
 * visible activity get an incoming notification. Screen-on and reconnect events log the account in
 * again on the main thread, and losing the network shuts down screen capture.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.BatteryNotifier;
import com.lanvilio.base.notifier.BluetoothNotifier;
import com.lanvilio.base.notifier.HeadsetNotifier;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.notifier.ScreenNotifier;
import com.lanvilio.base.notifier.ZoneNotifier;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.call.view.svc.GetDeviceInfoUtil;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

import java.util.List;

public class CallBackgroundService {

    private static final String TAG = "CallBackgroundService";

    /**
     * Created lazily under the class lock in getInstance and never cleared, so the same listener
     * instances are reused across start and stop cycles.
     */
    private static CallBackgroundService mInstance;
    /**
     * Posts to the main looper, so account wakeup and login run on the UI thread whichever thread
     * the notifier calls from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioManager mAudioManager;

    private CallBackgroundService() {
    }

    public static synchronized CallBackgroundService getInstance() {
        if (mInstance == null) {
            mInstance = new CallBackgroundService();
        }
        return mInstance;
    }

    public void start() {
        mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
        GetDeviceInfoUtil.getInstance().init(AppWrapper.getApp());
        ServiceManager.getCallService().addCallListener(mCallAdapter);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        ScreenNotifier.getInstance().registerListener(mScreenStateListener);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        // These four notifiers are only instantiated through getInstance; no listener is
        // registered on them here.
        BatteryNotifier.getInstance();
        BluetoothNotifier.getInstance();
        HeadsetNotifier.getInstance();
        ZoneNotifier.getInstance();
    }

    /**
     * Removes only the four listeners that start registered; mAudioManager and the notifier
     * singletons are left as they are.
     */
    public void stop() {
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        ServiceManager.getCallService().removeCallListener(mCallAdapter);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        ScreenNotifier.getInstance().unregisterListener(mScreenStateListener);
    }

    private IMediaListener mMediaListener = new MediaLsnrAdapter() {

        @Override
        public void onAudioRecordError() {
            // A record error is ignored when the audio permission is missing. Otherwise, while the
            // call status is 5, 1 or 3, the user gets a toast and the call is hung up with code
            // 405103.
            if (!PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO)) {
                return;
            }
            int status = ServiceManager.getCallService().getStatus();
            if (status == 5 || status == 1 || status == 3) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_audiorecord_error);
                YLog.i(TAG, "hangup by onAudioRecordError");
                ServiceManager.getCallService().hangup(405103);
            }
        }
    };

    private CallLsnrAdapter mCallAdapter = new CallLsnrAdapter() {

        @Override
        public void onIncoming(int callId) {
            YLog.i(TAG, "Recv incoming " + callId);

            ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
            Activity activity = activityStackManager.getTopActivity();
            // If the app has exited, it is restarted and the incoming screen is launched from the
            // application context; otherwise it is launched from the current top activity.
            if (activityStackManager.hasExitApp()) {// 已经退出程序
                YLog.i(TAG, "Launch StartActivity ");
                ActivityStackManager.restartApp(AppWrapper.getApp());
                CallUtils.incoming(AppWrapper.getApp());
            } else {
                YLog.i(TAG, "start CallActivity from " + activity);
                CallUtils.incoming(activity);
            }
        }

        @Override
        public void onConnected(int currentCallId) {
            super.onConnected(currentCallId);
            // 没有可见界面时，来电添加来电通知
            ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
            // On API 29 and later, except for one manufacturer checked through DeviceUtils, and on
            // two other manufacturers at any API level, the notification is shown only when no
            // activity is visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !DeviceUtils.isHuaWei() && !activityStackManager.hasVisibleActivity()) {
                showIncomineNotification();
            } else if ((DeviceUtils.isVivo() || DeviceUtils.isXiaoMi()) && !activityStackManager.hasVisibleActivity()) {
                showIncomineNotification();
            }

        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> reason, FinishEventId finishEventId) {
            super.onFinish(callId, reason, finishEventId);
            // Any finish or failure removes the talk notification so that it does not outlive the
            // call.
            LanvilioNotification.getInstance().removeTalkNotification();
        }

        @Override
        public void onFaild(int callId) {
            super.onFaild(callId);
            LanvilioNotification.getInstance().removeTalkNotification();
        }
    };

    private ScreenNotifier.ScreenStateListener mScreenStateListener = new ScreenNotifier.ScreenStateListener() {

        @Override
        public void onScreenOn() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Skips wakeup and auto-login while the call status is 5, 1 or 3; for any
                    // other status the account service is woken and logs in again.
                    int status = ServiceManager.getCallService().getStatus();
                    if (status != 5 && status != 1 && status != 3) {
                        ServiceManager.getAccountService().wakeup();
                        ServiceManager.getAccountService().autoLogin(null);
                    }
                }
            });
        }

        @Override
        public void onScreenOff() {
        }

        @Override
        public void onUserPresent() {
        }
    };

    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {

        @Override
        public void onNetworkStateChanged(boolean isConnect) {
            // On reconnect the account service is told of the change before wakeup and auto-login.
            // On disconnect, a screen capture that is starting is stopped and the media service is
            // informed.
            if (isConnect) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ServiceManager.getAccountService().notifyNetworkChange();
                        ServiceManager.getAccountService().wakeup();
                        ServiceManager.getAccountService().autoLogin(null);
                    }
                });
            } else {
                // 关闭数据共享
                if (ServiceManager.getMediaService().isScreenCaptureStarting()) {
                    ScreenCaptureManager.StopCaptureAndShutDownChannel();
                    ServiceManager.getMediaService().onScreenCaptureDisconnect();
                }
            }
        }
    };

    /**
     * Runs only for a session whose state is 5. The tap intent is the launcher intent if the app
     * has exited, CallActivity when CallUtils.checkPermission passes, or PermissionActivity
     * otherwise. The caller name is then resolved asynchronously before the notification is shown.
     */
    private void showIncomineNotification() {
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        CallSession call =  ServiceManager.getCallService().getSession();
        if (call != null && call.getState() == 5) {
            Intent intent;
            if (activityStackManager.hasExitApp()) {
                String packageName = AppWrapper.getApp().getPackageName();
                intent = AppWrapper.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                if (CallUtils.checkPermission(AppWrapper.getApp())) {
                    intent = new Intent();
                    intent.setClass(activityStackManager.getTopActivity(), CallActivity.class);
                } else {
                    intent = new Intent();
                    intent.setClass(activityStackManager.getTopActivity(), PermissionActivity.class);
                }
            }
            RemoteInfoMatcher.match(call.getDisplayName(), call.getNumber(), new CallBack<RemoteInfoMatcher.MatchResult, Void>() {
                @Override
                public void onSuccess(RemoteInfoMatcher.MatchResult object) {
                    // A match of type 2 supplies the name shown; otherwise the session's display
                    // name is used. The session number is used in both cases.
                    if (object.getType() == 2) {
                        LanvilioNotification.getInstance().showIncomingNotification(object.getName(), call.getNumber(), intent);
                    } else {
                        LanvilioNotification.getInstance().showIncomingNotification(call.getDisplayName(), call.getNumber(), intent);
                    }
                }
            });
        }
    }

}
