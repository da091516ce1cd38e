/*
 * Tracks and switches the call audio route among headset, loudspeaker and Bluetooth SCO through
 * the system AudioManager and the media service, as one lazily created shared instance. init
 * chooses a starting device, registers the Bluetooth receiver, headset listener and phone-state
 * listener, then forces a switch; release reverses those registrations and returns the mode to
 * normal, so the two calls come in pairs. Headset, Bluetooth, audio-focus and phone-call events
 * end in switchDevice, which applies the route, stores it in mCurDevice and tells listeners when
 * it changed. A Bluetooth switch starts SCO and arms a 3-second retry timer on the main-thread
 * handler.
 */
package com.lanvilio.call;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vc.sdk.AudioMode;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.BluetoothNotifier;
import com.lanvilio.base.notifier.HeadsetNotifier;
import com.lanvilio.base.utils.TelephoneManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 简述：设备管理类，管理麦克风，扬声器，蓝牙设备以及监听事件或拨打事件导致设备变化
 * 详细描述：初始化时，需要传入初始设备，如果传-1，则检测耳机或者蓝牙设备，对应切换，否则直接切换为初始设备
 */

public class AudioDeviceManager implements HeadsetNotifier.HeadsetListener {

    private String TAG = "AudioDeviceManager";
    /**
     * Created by getInstance; the private constructor means every caller shares this one object
     * and its plug, route and timer state.
     */
    private static AudioDeviceManager mInstance;

    /**
     * Guards init and release, so repeated init calls do nothing until release clears it.
     */
    private boolean isInit;

    /**
     * Passed to init to mean "pick from what is connected"; the other three values are the route
     * codes stored in mCurDevice and reported to listeners.
     */
    public static final int AUDIO_DEVICE_NONE = -1;
    public static final int AUDIO_DEVICE_HEADSET = 0;
    public static final int AUDIO_DEVICE_SPEAKER = 1;
    public static final int AUDIO_DEVICE_BLUETOOTH = 2;
    /**
     * Levels handed to the media service's setVolumn on each switch; the speaker level is also
     * applied once in initConfig.
     */
    public static final int AUDIO_SPEAKER_VOLUME = 90;
    public static final int AUDIO_HEADSET_VOLUME = 50;
    public static final int AUDIO_BLUETOOTH_VOLUME = 50;

    public static final int TAG_SEEKBAR = 0;
    public static final int TAG_VOLUMNKEY = 1;

    /**
     * Plug states seeded in init and then updated by onHeadsetChanged and the Bluetooth receiver;
     * the fallback paths read them to choose the next route.
     */
    private boolean heasetPlugged = false;
    private boolean speakerEnable = false;

    private boolean bluetoothPlugged = false;

    private BluetoothAdapter mBluetoothAdapter;

    private int mStreamType = AudioManager.STREAM_VOICE_CALL;
    /**
     * Current route; holds AUDIO_DEVICE_HEADSET before init, and switchDevice compares against it
     * to skip a switch to the route already in use.
     */
    private int mCurDevice = AUDIO_DEVICE_HEADSET;

    /**
     * Copy-on-write, so listeners can be added or removed while switchDevice is iterating without
     * a ConcurrentModificationException.
     */
    private List<AudioDeviceListener> mListenerList = new CopyOnWriteArrayList<>();

    private AudioManager mAudioManager;

    /**
     * Checks run 3 s apart, and the cap of 2 allows the first SCO start plus at most two restarts
     * after each cancelTimer.
     */
    private static final int BLUETOOTH_SCO_TIMEOUT_MS = 3000;
    private static final int MAX_SCO_CONNECTION_ATTEMPTS = 2;

    /**
     * Main-looper handler holding the SCO timeout, the focus retry and the post-call speaker
     * check; release clears all of them at once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * First focus listener created by requestAudioFocus; reused by later requests and handed to
     * abandonAudioFocus in release.
     */
    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener;

    /**
     * Headset profile proxy delivered asynchronously by BluetoothServiceListener; null until then,
     * and bluetoothTimeout stops its retry chain while it is null.
     */
    private BluetoothHeadset bluetoothHeadset;


    private AudioDeviceManager() {
        mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // The proxy arrives later in mBluetoothServiceListener, not from this call; skipped
            // when the device has no Bluetooth adapter.
            mBluetoothAdapter.getProfileProxy(AppWrapper.getApp(),mBluetoothServiceListener,BluetoothProfile.HEADSET);
        }
    }

    /**
     * 获取实例
     *
     * @return
     */
    public synchronized static AudioDeviceManager getInstance() {
        // The method is synchronized on the class, so two threads cannot both create an instance.
        if (mInstance == null) {
            mInstance = new AudioDeviceManager();
        }
        return mInstance;
    }

    public interface AudioDeviceListener {
        /**
         * Receives the new and previous route codes on the thread that ran the switch, and only
         * when the two differ.
         */
        public void onAudioDeviceChange(int device, int oldDevice);
    }

    /**
     * 设置当前声音设备
     *
     * @param type
     */
    public void setCurDevice(int type) {
        // Stores the route without touching the audio system or notifying listeners; a later
        // unforced switchDevice to the same type then returns early.
        this.mCurDevice = type;
    }

    /**
     * 获取当前声音设备
     *
     * @return
     */
    public int getCurrentDevice() {
        return mCurDevice;
    }

    /**
     * 获取耳机状态
     *
     * @return
     */
    public boolean headsetEnable() {
        return heasetPlugged;
    }

    /**
     * 获取蓝牙连接状态
     *
     * @return
     */
    public boolean bluetoothEnable() {
        return bluetoothPlugged;
    }

    /**
     * 切换声音设备
     *
     * @param type
     */
    public void switchDevice(int type) {
        // Unforced: does nothing when type already equals mCurDevice.
        switchDevice(type, false);
    }

    /**
     * 初始化参数
     *
     * @param deivce
     */
    public synchronized void init(int deivce) {
        if (isInit) {
            return;
        }
        isInit = true;
        initConfig();

        // Communication mode is set before the plug states are read and before the forced switch
        // applies the chosen route.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        heasetPlugged = HeadsetNotifier.getInstance().isPlugged();
        // Bluetooth counts as connected when either A2DP or SCO is on.
        bluetoothPlugged = mAudioManager.isBluetoothA2dpOn() || mAudioManager.isBluetoothScoOn();
        speakerEnable = mAudioManager.isSpeakerphoneOn();
        YLog.i(TAG, "init heasetPlugged=" + heasetPlugged + " bluetoothPlugged=" + bluetoothPlugged
                + " speakerEnable=" + speakerEnable);
        // An explicit device wins; with -1 the branches below cover every combination of the two
        // plug flags, so one of them always sets mCurDevice.
        if (deivce != AUDIO_DEVICE_NONE) {
            //初始化切换为初始输出设备
            mCurDevice = deivce;
        } else if (!heasetPlugged && !bluetoothPlugged) {
            //都没有连接 切换为扬声器
            mCurDevice = AUDIO_DEVICE_SPEAKER;
        } else if (heasetPlugged && bluetoothPlugged) {
            //选择离上一次插入比较近的那个通道
            if (HeadsetNotifier.getInstance().getPluggedTick() >
                    BluetoothNotifier.getInstance().getPluggedTick()) {
                // Example: headset and Bluetooth both connected, headset plugged at a later tick
                // than Bluetooth, gives the headset route; equal ticks fall through to Bluetooth.
                mCurDevice = AUDIO_DEVICE_HEADSET;
            } else {
                mCurDevice = AUDIO_DEVICE_BLUETOOTH;
            }
        } else if (bluetoothPlugged) {
            //蓝牙连接 切换为蓝牙
            mCurDevice = AUDIO_DEVICE_BLUETOOTH;
        } else if (heasetPlugged) {
            //耳机连接 切换为耳机
            mCurDevice = AUDIO_DEVICE_HEADSET;
        }
        // mCurDevice already equals the chosen value, so the forced flag is what makes the route
        // get applied, and listeners get no callback for this first switch since old and new
        // match.
        switchDevice(mCurDevice, true);
    }

    /**
     * Runs once per init, and each registration here is undone in release; it also creates the
     * timeout runnable that startBlueToothSco posts and cancelTimer removes.
     */
    private void initConfig() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        AppWrapper.getApp().registerReceiver(mBloothReceiver, filter);

        HeadsetNotifier.getInstance().registerListener(this);
        TelephoneManager.getInstance().registerListener(mPhoneStateChangeListener);

        YLog.i(TAG, TAG + ": getVolumn=" + ServiceManager.getSettingsService().getVolumn());

        ServiceManager.getMediaService().setVolumn(AUDIO_SPEAKER_VOLUME);

        mBluetoothTimeoutRunnable = new BluetoothRunnable();
    }

    /**
     * Fallback when Bluetooth goes away: clears the Bluetooth flag and, only if Bluetooth is the
     * current route, moves to the wired headset when plugged, else the speaker.
     */
    private void switchHeadsetOrSpeaker(){
        bluetoothPlugged = false;
        if (mCurDevice == AUDIO_DEVICE_BLUETOOTH) {
            if (heasetPlugged) {
                switchDevice(AUDIO_DEVICE_HEADSET);
            } else {
                switchDevice(AUDIO_DEVICE_SPEAKER);
            }
        }
    }


    private void switchDevice(int type, boolean isInit) {
        YLog.i(TAG, "switchDevice: bluetoothPlugged=" + bluetoothPlugged + " mCurDevice=" + mCurDevice + " force=" + isInit + " getMode=" + mAudioManager.getMode());

        // Unless forced, asking for the current route runs no audio calls and fires no listeners.
        if (type == mCurDevice && !isInit) {
            return;
        }
        // A type that matches none of the three cases runs no audio calls but is still stored in
        // mCurDevice below.
        switch (type) {
            case AUDIO_DEVICE_SPEAKER:
                YLog.i(TAG, "switch AUDIO_DEVICE_SPEAKER");
                mAudioManager.setSpeakerphoneOn(true);
                stopBlueToothSco();
                // Speaker and headset both stop SCO and cancel the timer, which also resets the
                // retry count.
                cancelTimer();
                ServiceManager.getMediaService().setAudioMode(AudioMode.HANDSET_FREE);
                // 切换扬声器音量
                ServiceManager.getMediaService().setVolumn(AUDIO_SPEAKER_VOLUME);
                break;
            case AUDIO_DEVICE_HEADSET:
                YLog.i(TAG, "switch AUDIO_DEVICE_HEADSET");
                mAudioManager.setSpeakerphoneOn(false);
                stopBlueToothSco();
                cancelTimer();
                // Of the three routes, only the headset one re-applies communication mode here.
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                ServiceManager.getMediaService().setAudioMode(AudioMode.HANDSET);
                // 切换听筒音量
                ServiceManager.getMediaService().setVolumn(AUDIO_HEADSET_VOLUME);
                break;
            case AUDIO_DEVICE_BLUETOOTH:
                YLog.i(TAG, "switch AUDIO_DEVICE_BLUETOOTH");
                // A missing Bluetooth connection is only logged; the switch still goes on to start
                // SCO.
                if (!bluetoothPlugged) {
                    YLog.i(TAG, "switch bluetooth error not plugged");
                }
                // Cancelling first removes any queued timeout and zeroes the retry count, so each
                // Bluetooth switch gets a fresh set of attempts and only one check is queued.
                cancelTimer();
                startBlueToothSco();
                ServiceManager.getMediaService().setAudioMode(AudioMode.HANDSET_FREE);
                // 切换蓝牙音量
                ServiceManager.getMediaService().setVolumn(AUDIO_BLUETOOTH_VOLUME);
                break;
        }

        // mCurDevice changes after the audio calls, so listeners are told about the route that was
        // just applied.
        int oldType = mCurDevice;
        mCurDevice = type;

        // 监听设备变化
        if (oldType != mCurDevice) {
            for (AudioDeviceListener audioDeviceListener : mListenerList) {
                if (audioDeviceListener != null) {
                    audioDeviceListener.onAudioDeviceChange(mCurDevice, oldType);
                }
            }
        }
    }

    /**
     * Handles the four actions registered in initConfig; adapter power and connection changes
     * drive the route, while SCO audio state broadcasts are only logged.
     */
    private BroadcastReceiver mBloothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            YLog.i(TAG,"BloothReceiver action: " + intent.getAction()
                    +" isBluetoothScoOn="+mAudioManager.isBluetoothScoOn());
            if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                    || intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // A missing extra reads as -1 and matches no case, so an adapter-state intent and
                // a connection-state intent each act through just one of the two switches.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                YLog.i(TAG,"BloothReceiver state: " + state + " connectionState: " + connectionState);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        YLog.e(TAG,"BloothReceiver: STATE_OFF");
                        switchHeadsetOrSpeaker();
                        break;
                }
                switch (connectionState) {
                    case BluetoothAdapter.STATE_DISCONNECTED:
                        YLog.i(TAG,"BloothReceiver STATE_CONNECTING or STATE_DISCONNECTED");
                        switchHeadsetOrSpeaker();
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        YLog.i(TAG,"BloothReceiver STATE_CONNECTED");
                        // A new connection forces the Bluetooth route even over a plugged wired
                        // headset, and restarts SCO even when Bluetooth is already current.
                        bluetoothPlugged = true;
                        switchDevice(AUDIO_DEVICE_BLUETOOTH, true);
                        break;
                }
            }


            if (intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)||
                    intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)) {
                int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                int scoPreState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);
                YLog.i(TAG,"BloothReceiver: scoState=" + scoState + " scoPreState=" + scoPreState
                        +" isBluetoothScoOn="+mAudioManager.isBluetoothScoOn());
                switch (scoState) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                        YLog.i(TAG,"BloothReceiver scoState SCO_AUDIO_STATE_CONNECTING or SCO_AUDIO_STATE_DISCONNECTED");
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        YLog.i(TAG,"BloothReceiver scoState SCO_AUDIO_STATE_CONNECTED");
                        break;
                }
                switch (scoPreState) {
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                        YLog.i(TAG,"BloothReceiver scoPreState SCO_AUDIO_STATE_CONNECTING or SCO_AUDIO_STATE_DISCONNECTED");
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        YLog.i(TAG,"BloothReceiver scoPreState SCO_AUDIO_STATE_CONNECTED");
                        break;
                }
            }
        }
    };
    /**
     * 音频焦点
     *
     * @return
     */
    public int requestAudioFocus() {
        // Requests permanent voice-communication focus, through AudioFocusRequest on API 26 and
        // above and the stream-based call below that, and returns the request result.
        String fouceTag="requestFocus: ";
        // Each request creates a listener, but only the first one created is kept and registered.
        AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                YLog.i(TAG,"onAudioFocusChange: focusChange=" + focusChange+" SDK="+Build.VERSION.SDK_INT );
                    /*
                     * [AUDIOFOCUS_GAIN] 长期获取音频焦点
                     * [AUDIOFOCUS_GAIN_TRANSIENT] 临时获取音频焦点
                     * [AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK AudioManager] 暂时获得焦点，允许另一应用程序小声播放。
                     * [AUDIOFOCUS_LOSS] 音频焦点丢失
                     * [AUDIOFOCUS_LOSS_TRANSIENT] 暂时丢失音频焦点
                     * [AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK] 暂时获得焦点，允许另一应用程序“小声”。
                     */
                switch (focusChange) {
                    // Regaining focus forces mCurDevice to be applied again, so the audio calls
                    // rerun while listeners get no callback since the route is unchanged.
                    case AudioManager.AUDIOFOCUS_GAIN:
                        //重新获取音频焦点后重新切换当前设备
                        switchDevice(getCurrentDevice(),true);
                        break;
                }
            }
        };
        if (mFocusChangeListener == null) {
            mFocusChangeListener = mOnAudioFocusChangeListener;
        }
        //result 获取音频焦点
        int result;
        if (Build.VERSION.SDK_INT >=26) {
            AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build();
            // Delayed gain is accepted, so the result may be AUDIOFOCUS_REQUEST_DELAYED, which is
            // not retried; the listener then gets AUDIOFOCUS_GAIN when focus arrives.
            AudioFocusRequest mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(mPlaybackAttributes)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(mFocusChangeListener)
                    .build();
            result  = mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            int mOriginalStreamType = AudioManager.STREAM_VOICE_CALL;
            result  = mAudioManager.requestAudioFocus(mFocusChangeListener, mOriginalStreamType,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        YLog.i(TAG, fouceTag+ "result=" + result);
        // A failed request retries itself every 500 ms on the main handler until one succeeds or
        // release removes the pending callback.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            //失败后处理
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAudioFocus();
                }
            },500);
        }
        return result;

    }
    /**
     * 设备事件监听
     *
     * @param listener
     */
    public void addAudioDeviceListener(AudioDeviceListener listener) {
        // The contains check keeps one entry per listener, so a listener added twice is notified
        // once and removed by a single call.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    /**
     * 设备事件监听
     *
     * @param listener
     */
    public void removeAudioDeviceListener(AudioDeviceListener listener) {
        mListenerList.remove(listener);
    }


    @Override
    public void onHeadsetChanged(boolean pluged) {
        YLog.i(TAG,"onHeadsetChanged " + pluged);
        // Plugging in always takes the headset route; unplugging prefers Bluetooth, else
        // getSpeakerOrHeadset. Both switches are unforced, so an unchanged route does nothing.
        heasetPlugged = pluged;

        if (pluged) {
            // 耳机插入始终切换听筒
            switchDevice(AUDIO_DEVICE_HEADSET);
        } else {
            if (bluetoothPlugged) {
                // 有蓝牙链接优先使用蓝牙
                switchDevice(AUDIO_DEVICE_BLUETOOTH);
            } else {
                // 无耳机只能切换扬声器
                switchDevice(getSpeakerOrHeadset());
            }
        }
    }

    /**
     * 释放参数
     */
    public void release() {
        // Does nothing unless init ran; mCurDevice keeps its last value, and the next init either
        // replaces it or recomputes it.
        if (!isInit){
            return;
        }
        isInit = false;
        stopBlueToothSco();
        cancelTimer();
        // Drops the focus retry and the post-call speaker check along with the SCO timer.
        mHandler.removeCallbacksAndMessages(null);
        if (mFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mFocusChangeListener);
        }
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        ServiceManager.getMediaService().setAudioMode(AudioMode.IDLE);
        AppWrapper.getApp().unregisterReceiver(mBloothReceiver);
        HeadsetNotifier.getInstance().unregisterListener(this);
        TelephoneManager.getInstance().unregisterListener(mPhoneStateChangeListener);
    }

    /**
     * Saves and forces on camera and mic mute while a system phone call is off-hook, and on idle
     * restores them and retakes mode and focus.
     */
    private TelephoneManager.PhoneStateChangeListener mPhoneStateChangeListener = new TelephoneManager.PhoneStateChangeListener() {

        private boolean mCameraMute = false;
        private boolean mMicMute = false;
        private boolean mMuteSaved = false;

        @Override
        public void onOffHook() {
            YLog.i(TAG, "system dial has established, audioMode : " + mAudioManager.getMode());

            // The user's own mute states are saved before both are forced on, so onIdle can put
            // back what was there.
            mCameraMute = ServiceManager.getMediaService().isCameraMute();
            mMicMute = ServiceManager.getMediaService().isMicMute();
            mMuteSaved = true;

            ServiceManager.getMediaService().setCameraMute(true);
            ServiceManager.getMediaService().setMicMute(true);
        }

        @Override
        public void onIdle() {
            YLog.i(TAG, "system dial , audioMode : " + mAudioManager.getMode());
            // Restores only when onOffHook saved states since the last idle; otherwise mute is
            // left as it is.
            if (mMuteSaved) {
                ServiceManager.getMediaService().setCameraMute(mCameraMute);
            }

            if (mMuteSaved) {
                ServiceManager.getMediaService().setMicMute(mMicMute);
            }
            mMuteSaved = false;

            // Communication mode and focus are taken back after the phone call; a failed focus
            // request keeps retrying every 500 ms.
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            requestAudioFocus();
            switchDevice(mCurDevice);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurDevice == AUDIO_DEVICE_SPEAKER
                            && !mAudioManager.isSpeakerphoneOn()) {
                        switchDevice(mCurDevice);
                    }
                }
            }, 1000);
        }
    };

    /**
     * Set at field initialization, so it already exists when the constructor passes it to
     * getProfileProxy.
     */
    private final BluetoothProfile.ServiceListener mBluetoothServiceListener = new BluetoothServiceListener();

    private class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // The cast holds because the constructor requests only the HEADSET profile.
            bluetoothHeadset = (BluetoothHeadset) proxy;
            YLog.i(TAG, "onServiceConnected: bluetoothHeadset=" + String.valueOf(bluetoothHeadset));
        }
        @Override
        public void onServiceDisconnected(int profile) {
            boolean isBlueToothHeadsetDisconnected = profile == BluetoothProfile.HEADSET;
            YLog.i(TAG, "onServiceDisconnected: isBlueToothHeadsetDisconnected=" + isBlueToothHeadsetDisconnected);
        }
    }


    private int mStartScoCount;

    private Runnable mBluetoothTimeoutRunnable ;

    private class BluetoothRunnable implements Runnable {
        @Override
        public void run() {
            bluetoothTimeout();
        }
    }
    /**
     * 蓝牙超时处理逻辑
     */
    private void bluetoothTimeout() {
        // Example: after a Bluetooth switch the count is 0; at 3 s it becomes 1 and SCO restarts
        // if the first device lacks an audio link, at 6 s it becomes 2 and restarts again, and at
        // 9 s the cap returns without posting another check.
        if (mStartScoCount >= MAX_SCO_CONNECTION_ATTEMPTS){
            return;
        }
        // The count rises before the null and empty checks, and those early returns post no
        // further check, so the chain ends there.
        mStartScoCount ++;
        if (bluetoothHeadset == null) {
            return;
        }
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (StringUtils.isEmpty(devices)){
            YLog.e(TAG,"bluetoothTimeout: devices is null");
            return;
        }
        if (devices.size() > 0) {
            // Only the first connected headset is checked.
            BluetoothDevice device = devices.get(0);
            Log.i(TAG, "bluetoothTimeout connected with " + device.getName()+" isAudioConnected="+bluetoothHeadset.isAudioConnected(device)+
                    " isBluetoothScoOn="+mAudioManager.isBluetoothScoOn());
            if (bluetoothHeadset.isAudioConnected(device)) {
                // An audio link ends the chain and resets the count.
                cancelTimer();
            } else {
                // Restarting SCO posts the next check through startBlueToothSco.
                stopBlueToothSco();
                startBlueToothSco();
            }
        }
    }

    /**
     * 启动蓝牙响应连接
     */
    public void startBlueToothSco() {
        YLog.i(TAG, "startBlueToothSco: current retry count=" + mStartScoCount +
                " isBluetoothScoOn="+mAudioManager.isBluetoothScoOn());
        // Starts SCO, routes audio to it and turns the speaker off, then queues a timeout check;
        // switchDevice calls cancelTimer first so only one check is pending.
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.setSpeakerphoneOn(false);
        mHandler.postDelayed(mBluetoothTimeoutRunnable, BLUETOOTH_SCO_TIMEOUT_MS);
    }
    /**
     * 关闭蓝牙连接
     */
    public void stopBlueToothSco() {
        boolean isBluetoothScoOn = mAudioManager.isBluetoothScoOn();
        YLog.i(TAG, "stopBlueToothSco: isBluetoothScoOn=" + isBluetoothScoOn);
        // Stops SCO and clears the SCO route but leaves the speakerphone setting to the caller.
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
    }

    /**
     * 取消蓝牙连接超时监听
     */
    public void cancelTimer() {
        // Also zeroes the retry count, so it both ends the chain and restores the full attempt
        // budget for the next start.
        mHandler.removeCallbacks(mBluetoothTimeoutRunnable);
        mStartScoCount = 0;
    }

    /**
     * 设定没有耳机情况下，需要切换扬声器还是听筒
     * @return
     */
    public int getSpeakerOrHeadset() {
        // Media type 0 selects the speaker; any other value selects the headset route.
        int audioMode = ServiceManager.getMediaService().getMediaType();
        if (audioMode == 0) {
            return AUDIO_DEVICE_SPEAKER;
        }
        return AUDIO_DEVICE_HEADSET;
    }

    /**
     * 获取当前音量
     * @return
     */
    public int getVoiceCallVolume() {
        // Returns the system volume index of the voice-call stream.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }
}
