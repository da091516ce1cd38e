/*
 * Records received video frames, one recorder per sink and frame size, for a single process-wide
 * instance. The recorder pool and a single-thread executor exist only when the settings report a
 * debug build or audio recording enabled; otherwise every call returns early. Frames are taken
 * only while setEnable(true) is in force. Recording and close both run on the one executor thread,
 * so they are handled in the order they were submitted. MsgDispatchManager.onFinish calls close
 * when a call ends.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.VideoRecordV2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.VideoFrame;

public class VideoRecorderManger {

    public static final String TAG = "VideoRecorderManger";

    /**
     * False by default, so no frames are recorded until setEnable(true).
     */
    private boolean mEnable;

    private VideoRecorderManger() {
        // When neither setting holds, the pool and executor stay null, and put, onGetFrame and
        // close all return without work.
        if (ServiceManager.getSettingsService().isDebugVersion() || ServiceManager.getSettingsService().enableAudioRecord()) {
            mRecoderPool = new ConcurrentHashMap<>();
            mSingleThread = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * The instance is created on the first getInstance call, when the Holder class is initialised.
     */
    private static class Holder {
        private static VideoRecorderManger sManger = new VideoRecorderManger();
    }

    public static VideoRecorderManger getInstance() {
        return Holder.sManger;
    }

    private ConcurrentHashMap<String, VideoRecordV2> mRecoderPool;

    private ExecutorService mSingleThread;

    /**
     * Returns null when recording was never set up or a recorder for vid already exists;
     * onGetFrame calls it only from the executor thread.
     */
    public VideoRecordV2 put(String vid) {
        if (mRecoderPool == null || mRecoderPool.containsKey(vid)) {
            return null;
        }
        VideoRecordV2 rcv2 = VideoRecordV2.getReceiveRecorder(vid);
        mRecoderPool.put(vid, rcv2);
        return rcv2;
    }

    public void onGetFrame(final int sinkId, final VideoFrame rsp) {
        if (!mEnable) {
            return;
        }
        if (mRecoderPool == null || mSingleThread == null) {
            return;
        }
        mSingleThread.execute(() -> {
            // One recorder per sink and frame size
            String vid = sinkId + "-" + rsp.getRotatedWidth() + "-" + rsp.getRotatedHeight();
            VideoRecordV2 r = mRecoderPool.get(vid);
            if (r == null) {
                r = put(vid);
            }
            if (r != null) {
                r.videoRecord(rsp);
            }
        });
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void close() {
        // Disabling first stops onGetFrame from queueing new frames.
        mEnable = false;
        if (mRecoderPool == null || mSingleThread == null) {
            return;
        }
        // Runs on the executor after any frames already queued, then empties the pool so the next
        // frames create fresh recorders.
        mSingleThread.execute(() -> {
            for (String vid : mRecoderPool.keySet()) {
                VideoRecordV2 r = mRecoderPool.get(vid);
                if (r != null) {
                    log("recorder close vid:" + vid);
                    r.close();
                }
            }
            mRecoderPool.clear();
        });
    }

    private void log(String msg) {
        YLog.d(TAG, msg);
    }


}
