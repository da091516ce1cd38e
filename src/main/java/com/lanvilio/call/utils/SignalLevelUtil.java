/*
 * Polls call statistics every few seconds to derive a signal level for bound ImageViews and to
 * detect a weak network for listeners. start schedules CalculateSignalLevelTask on a main-looper
 * handler. Each run recomputes mSignalLevel, sends MSG_UPDATE and reschedules itself;
 * handleMessage then redraws the views and re-evaluates network weakness. Views are held through
 * weak references and listeners in a copy-on-write list, and listeners are told only when the weak
 * state flips. release stops the polling and drops the singleton, so the next getInstance builds
 * fresh state.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.vc.sdk.AudioStreamStats;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.settings.ISettingsService;
import com.lanvilio.yltalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalLevelUtil implements Handler.Callback {

    private static final int MSG_UPDATE = 200;
    private static final String TAG = "SignalLevelUtil";

    /**
     * Milliseconds between task runs, so the weak-network counter moves at most once every three
     * seconds.
     */
    private final int REFRESH_TIME_INTERVAL = 3 * 1000;//三秒读取一次数据
    /**
     * Counts consecutive checks with unstable video or share. It must reach 4, about twelve
     * seconds of polling, before the network is reported weak.
     */
    private int LOST_PACKET_OR_JITTER_COUNT = 0;//达到N次丢包或抖动超过门限，才弱网提示

    private static SignalLevelUtil mInstance;
    private Handler mHandler;
    private List<WeakReference<ImageView>> mBindedView;
    private CalculateSignalLevelTask mCalculateSignalLevelTask;
    /**
     * Level read by getSignalLevel and updateText. It starts at 4, the same value forced during
     * the stability windows.
     */
    private int mSignalLevel = 4;
    private ISettingsService mSettingsService;
    private List<NetSignalListener> mSignalLsnrs;
    /**
     * Last state reported to listeners. It starts false, so a first stable reading notifies
     * nobody.
     */
    private boolean mIsNetWeak;//是否处于弱网状态

    private SignalLevelUtil() {
        mIsNetWeak = false;
        mBindedView = new ArrayList<>();
        mSignalLsnrs = new CopyOnWriteArrayList<>();
        // Bound to the main looper, so the task, MSG_UPDATE handling, view updates and listener
        // calls all run on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mCalculateSignalLevelTask = new CalculateSignalLevelTask();
        mSettingsService = ServiceManager.getSettingsService();
    }

    public static synchronized SignalLevelUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SignalLevelUtil();
        }
        return mInstance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE: {
                updateText();
                checkWeakNetwork();
                break;
            }
        }
        return false;
    }

    public void addNetSignalListener(NetSignalListener listener){
        // contains, which compares with equals, keeps each listener registered only once.
        if (!mSignalLsnrs.contains(listener)){
            mSignalLsnrs.add(listener);
        }
    }

    public void removeNetSignalListener(NetSignalListener listener){
        mSignalLsnrs.remove(listener);
    }

    public void start(){
        // The first calculation runs five seconds after start; after that the task reschedules
        // itself.
        mHandler.postDelayed(mCalculateSignalLevelTask, 5000L);
    }

    public void release() {
        // Stops the polling loop and clears the singleton, so the next getInstance creates an
        // instance with level 4 and a zero counter.
        mHandler.removeCallbacks(mCalculateSignalLevelTask);
        mInstance = null;
    }

    public void bindView(ImageView imageView) {
        // Compares with equals against live referents only. A null view, or one already bound, is
        // not added.
        boolean isBinded = false;
        for (WeakReference<ImageView> view : mBindedView) {
            if (view != null) {
                ImageView imageView1 = view.get();
                if (imageView1 != null) {
                    if (imageView1.equals(imageView)) {
                        isBinded = true;
                        break;
                    }
                }
            }
        }
        if (!isBinded && imageView != null) {
            mBindedView.add(new WeakReference<>(imageView));
        }
    }

    public void removeView(ImageView imageView) {
        // If several live entries match, the last one found is removed.
        WeakReference<ImageView> removeTarget = null;
        for (WeakReference<ImageView> view : mBindedView) {
            if (view != null) {
                ImageView imageView1 = view.get();
                if (imageView1 != null) {
                    if (imageView1.equals(imageView)) {
                        removeTarget = view;
                    }
                }
            }
        }
        if (removeTarget != null) {
            mBindedView.remove(removeTarget);
        }
    }

    public int getSignalLevel() {
        return mSignalLevel;
    }

    private void updateText() {
        for (WeakReference<ImageView> view : mBindedView) {
            if (view != null) {
                ImageView imageView = view.get();
                if (imageView != null) {
                    // Levels 1 to 4 select the matching status image; values outside 0 to 4 leave
                    // the image untouched.
                    switch (mSignalLevel) {
                        case 4:
                            imageView.setImageResource(R.drawable.tk_net_status_4);
                            break;
                        case 3:
                            imageView.setImageResource(R.drawable.tk_net_status_3);
                            break;
                        case 2:
                            imageView.setImageResource(R.drawable.tk_net_status_2);
                            break;
                        case 1:
                            imageView.setImageResource(R.drawable.tk_net_status_1);
                            break;
                        case 0:
                            imageView.setImageResource(R.drawable.tk_net_status_4);
                            break;
                    }
                }
            }
        }
    }

    private void calculateSignalLevel() {
        // Timestamps are in milliseconds and the stability settings in whole seconds. A call
        // created 14999 ms ago gives time 14, which falls within a 15 s window and sets the level
        // to 4.
        int establishStabilityTime = mSettingsService.getEstablishStabilityTime();
        int shareStartStabilityTime = mSettingsService.getShareStartStabilityTime();
        long callCreateTime = ServiceManager.getCallService().getCallCreateTime();
        long shareStartTime = ServiceManager.getMediaService().getScreenShareTime();
        long currentSystemTime = System.currentTimeMillis();
        if (callCreateTime > 0) {
            long time = (currentSystemTime - callCreateTime) / 1000;
            if (time <= establishStabilityTime) {
                mSignalLevel = 4;
            }
        }

        if (shareStartTime > 0) {
            long time = (currentSystemTime - shareStartTime) / 1000;
            if (time <= shareStartStabilityTime) {
                mSignalLevel = 4;
            }
        }

        // When statistics are present, the branches below replace the level set above. Without
        // statistics, the level from the windows or from the previous run stays.
        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();
        if (callStatistic == null) {
            return;
        }

        // A media type of 0 is taken as a video call.
        boolean isVideoCall = ServiceManager.getMediaService().getMediaType() == 0 ? true : false;
        boolean hasShare = ServiceManager.getMediaService().hasScreenShare();
        // Sending share data takes precedence over a received share, which in turn takes
        // precedence over audio and video.
        if (callStatistic.hasShareSendMediaData()) {
            mSignalLevel = callStatistic.getShareSendStatisticsValue();
        } else if (hasShare) {
            mSignalLevel = callStatistic.getShareRecvStatisticsValue();
        } else {
            AudioStreamStats audioMediaData = callStatistic.getAudioMediaData();
            if (audioMediaData == null) {
                return;
            }
            mSignalLevel = callStatistic.getAudioMediaData().getStatisticsValue();
            // For video calls the weakest stream wins: audio 3 and received video 2 give 2. Sent
            // video is included only when there is send data.
            if (isVideoCall) {
                mSignalLevel = Math.min(mSignalLevel, callStatistic.getVideoRecvStatisticsValue());
                if (callStatistic.hasVideoSendMediaData()) {
                    mSignalLevel = Math.min(mSignalLevel, callStatistic.getVideoSendStatisticsValue());
                }
            }
        }
    }

    private void checkWeakNetwork() {
        boolean isNetWeak = isNetworkUnstable();
        if(mIsNetWeak == isNetWeak){//与上次检测状态一致，直接返回
            return;
        }
        mIsNetWeak = isNetWeak;
        // The loop walks a snapshot of the copy-on-write list, so listeners may add or remove
        // themselves inside onNetStateChange.
        for (NetSignalListener listener : mSignalLsnrs) {
            if (listener == null){
                return;
            }
            listener.onNetStateChange(isNetWeak);
        }
    }

    /**
     * 每次检测到只要有一路弱网，就认为当前网络在恶化
     * 但是恶化达到多少次，才可以提示弱网，
     * 所以 我们还需要一个计数器 ， 考虑到音频总是听会说听，所以 音频弱网目前一次性就提示，因为音频体验较差，一般的场景，视频屏幕有弱网，不一定体验就比较差
     */
    private boolean isNetworkUnstable() {
        // The early returns for the stability windows, for audio, and for non-video calls leave
        // the counter untouched; only the video and share results move it.
        boolean isUnstable = false;
        int establishStabilityTime = mSettingsService.getEstablishStabilityTime();
        int shareStartStabilityTime = mSettingsService.getShareStartStabilityTime();
        long callCreateTime = ServiceManager.getCallService().getCallCreateTime();
        long shareStartTime = ServiceManager.getMediaService().getScreenShareTime();
        long currentSystemTime = System.currentTimeMillis();
        // Uses the same windows as calculateSignalLevel: while either window is open, the network
        // is never reported weak.
        if (callCreateTime > 0) {
            long time = (currentSystemTime - callCreateTime) / 1000;
            if (time <= establishStabilityTime) {
                return false;
            }
        }

        if (shareStartTime > 0) {
            long time = (currentSystemTime - shareStartTime) / 1000;
            if (time <= shareStartStabilityTime) {
                return false;
            }
        }

        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();


        // A poor audio MOS reports weakness at once, bypassing the counter.
        if (isAudioMosUnstable(callStatistic)) {
            YLog.i(TAG, "audio is unstable!");
            return true;
        }

        boolean isVideoCall = ServiceManager.getMediaService().getMediaType() == 0 ? true : false;
        if (!isVideoCall){
            return false;
        }

        boolean isVideoUnstable = isVideoUnstable(callStatistic);
        boolean isShareUnstable = isShareScreenUnstable(callStatistic);
        YLog.i(TAG, "isVideoUnstable:" + isVideoUnstable + ", isShareUnstable:" + isShareUnstable);

        // Either video or share instability counts. One stable check resets the counter, so the
        // sequence unstable, stable, unstable gives counts 1, 0, 1.
        if(isVideoUnstable || isShareUnstable) {
            LOST_PACKET_OR_JITTER_COUNT++;
        }else{
            LOST_PACKET_OR_JITTER_COUNT = 0;
        }

        // Needs four consecutive unstable checks: counts 1, 2, 3, 4 turn the result true on the
        // fourth poll.
        isUnstable = LOST_PACKET_OR_JITTER_COUNT >= 4;

        return isUnstable;
    }

    //MOS质量不佳
    private boolean isAudioMosUnstable(CallStatistic callStatistic) {
        // Missing statistics or missing audio data count as stable.
        if (callStatistic == null || callStatistic.getAudioMediaData() == null) {
            return false;
        }

        AudioStreamStats audioData = callStatistic.getAudioMediaData();
        int mosR = audioData.getMosR();
        int mosS = audioData.getMosS();

        // Both values at 0 means there is no MOS data, so the result is stable.
        if (mosR == 0 && mosS == 0) {
            return false;
        }

        int minimum;

        // A single zero is ignored: mosR 0 and mosS 35 give 35. Otherwise the lower value is used,
        // so 30 and 35 give 30.
        if (Math.min(mosS, mosR) == 0) {
            minimum = Math.max(mosS, mosR);
        } else {
            minimum = Math.min(mosS, mosR);
        }

        int threshhold = mSettingsService.getMosTipsLimit();

        // Unstable when the chosen MOS is below either configured limit.
        if (minimum < mSettingsService.getMosAlwaysShowLimit() || minimum < threshhold) {
            return true;
        }

        return false;
    }

    private boolean isVideoUnstable(CallStatistic callStatistic) {

        if (callStatistic == null) {
            return false;
        }

        boolean isVideoSendUnstable = false;
        boolean isVideoRecvUnstable = false;

        int packetLossLimit = mSettingsService.getVideoPacketLossPercent();
        int frameRateLimit = mSettingsService.getVideoFrameRate();
        int jitterLimit = mSettingsService.getVideoAverageJitter();
        int bitRateLimit = mSettingsService.getVideoBitRate();

        //只要丢包率、抖动其中一个不良，就判定网络质量不好
        int videoSendLostRate = callStatistic.getVideoSendLostRate();
        int videoSendFrameRate = callStatistic.getVideoSendFrameRate();
        int videoSendJitter = callStatistic.getVideoSendJitter();
        int videoSendBitRate = callStatistic.getVideoSendBitRate();

        int videoRecvLostRate = callStatistic.getVideoRecvLostRate();
        int videoRecvFrameRate = callStatistic.getVideoRecvFrameRate();
        int videoRecvJitter = callStatistic.getVideoRecvJitter();
        int videoRecvBitRate = callStatistic.getVideoRecvBitRate();

        // Video is judged by loss rate and jitter only, each compared with >=. Loss exactly at the
        // limit, such as 5 with a limit of 5, already counts as unstable.
        isVideoRecvUnstable = videoRecvLostRate >= packetLossLimit || videoRecvJitter >= jitterLimit;

        isVideoSendUnstable = videoSendLostRate >= packetLossLimit || videoSendJitter >= jitterLimit;

        YLog.i(TAG,"isVideoSendUnstable: "+ isVideoSendUnstable +", isVideoRecvUnstable: "+isVideoRecvUnstable);


        // The send side counts only when video is actually being sent; otherwise received video
        // alone decides.
        if (callStatistic.hasVideoSendMediaData()) {
            return isVideoSendUnstable || isVideoRecvUnstable;
        } else {
            return isVideoRecvUnstable;
        }
    }

    private boolean isShareScreenUnstable(CallStatistic callStatistic) {

        if (callStatistic == null) {
            return false;
        }

        boolean isShareSendUnstable = false;
        boolean isShareRecvUnstable = false;

        int packetLossLimit = mSettingsService.getSharePacketLossPercent();
        int frameRateLimit = mSettingsService.getShareFrameRate();
        int jitterLimit = mSettingsService.getShareAverageJitter();

        //只要丢包率、帧率、抖动其中一个不良，就判定网络质量不好
        int shareSendLostRate = callStatistic.getShareSendLostRate();
        int shareSendFrameRate = callStatistic.getShareSendFrameRate();
        int shareSendJitter = callStatistic.getShareSendJitter();

        int shareRecvLostRate = callStatistic.getShareRecvLostRate();
        int shareRecvFrameRate = callStatistic.getShareRecvFrameRate();
        int shareRecvJitter = callStatistic.getShareRecvJitter();

        // Share also checks frame rate, compared with <=, so a frame rate equal to the limit
        // counts as unstable.
        isShareRecvUnstable = shareRecvLostRate >= packetLossLimit || shareRecvFrameRate <= frameRateLimit || shareRecvJitter >= jitterLimit;
        isShareSendUnstable = shareSendLostRate >= packetLossLimit || shareSendFrameRate <= frameRateLimit || shareSendJitter >= jitterLimit;

        YLog.i(TAG,"isShareSendUnstable: "+ isShareSendUnstable +", isShareRecvUnstable: "+isShareRecvUnstable);

        boolean hasShare = ServiceManager.getMediaService().hasScreenShare();
        // When sending a share, only the send side decides; when receiving one, only the receive
        // side. With no share activity the result is false.
        if (callStatistic.hasShareSendMediaData()) {
            return isShareSendUnstable;
        } else if (hasShare) {
            return isShareRecvUnstable;
        }
        return false;
    }

    /**
     * Self-rescheduling runnable: each run posts itself again after REFRESH_TIME_INTERVAL until
     * release removes it.
     */
    private class CalculateSignalLevelTask implements Runnable {

        private boolean mExit = false;
        private boolean mFirst = true;

        @Override
        public void run() {
            YLog.i(TAG, "calculateSignalLevel start");
            calculateSignalLevel();
            // The message is queued behind this run, so the view refresh and the weak check see
            // the level just computed.
            mHandler.sendEmptyMessage(SignalLevelUtil.MSG_UPDATE);
            mHandler.postDelayed(this, REFRESH_TIME_INTERVAL);
        }
    }

    /**
     * Called on the main thread with the new weak state whenever it differs from the last state
     * reported.
     */
    public interface NetSignalListener{
        void onNetStateChange(boolean isNetWeak);
    }
}
