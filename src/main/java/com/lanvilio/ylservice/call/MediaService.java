/*
 * Bridges the native media layer and app listeners: a MediaHandler2 instance does the capture,
 * audio and rendering work, and most public methods forward straight to it. Media events enter
 * through onMeidaEvent, which tracks active and broken audio and share streams as bit masks and
 * fans events out to IMediaListener observers. Some of those events are posted through a Handler
 * and some are called directly on the event thread. Remote, share and local frames are routed to
 * VideoSession sinks held in a VideoSessionPool, keyed by ssrc or stream id. The screen-share flag
 * and start time are written by the event path and read back through getters.
 */
package com.lanvilio.ylservice.call;

import android.content.Intent;
import android.os.Handler;

import com.vc.sdk.AudioMode;
import com.vc.sdk.IceProfile;
import com.vc.sdk.Media;
import com.vc.sdk.MeetingMediaEventId;
import com.vc.sdk.RtnProfile;
import com.vc.sdk.VideoFramePtr;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.MediaHandler2;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.PUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class MediaService extends AbsService implements IMediaService {
    /**
     * Values compared against mCacheMediaType in notifyMeidaTypeChange.
     */
    public final static int MEDIA_TYPE_VIDEO = 0;
    public final static int MEDIA_TYPE_AUDIO = 1;

    /**
     * Bit flags for mStreamEnable and mStreamBroken, one hex digit each: audio 0x001, video 0x010,
     * share 0x100, so STREAM_ALL is 0x111 (273).
     */
    public final static int STREAM_AUDIO = 0x01;
    public final static int STREAM_VIDEO = 0x10;
    public final static int STREAM_SHARE = 0x100;
    public final static int STREAM_ALL = STREAM_AUDIO | STREAM_VIDEO | STREAM_SHARE;

    public static final String TAG = "MediaService";
    /**
     * Copy-on-write, so the notify loops iterate a snapshot, and a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException.
     */
    private List<IMediaListener> lsnrs = new CopyOnWriteArrayList<>();
    private IMediaHandler mMediaHandler;
    /**
     * Created lazily by getEglBase(LOCAL), shared by all local sessions, and released and cleared
     * by stopCameraCapture.
     */
    private EglBase mLocalEglBase;
    /**
     * Wall-clock milliseconds when share receiving started, set to 0 by notifyStopShareFrame and
     * returned by getScreenShareTime.
     */
    private long mTimeShareStart;
    private boolean mShareScreen = false;
    /**
     * Only this initializer assigns it, so remoteRatio always reports 16/9, about 1.78.
     */
    private float mRemoteRatio = 16f / 9f;
    /**
     * Starts as MEDIA_TYPE_VIDEO, so a first notifyMeidaTypeChange(MEDIA_TYPE_VIDEO) counts as no
     * change and notifies nobody.
     */
    private int mCacheMediaType = MEDIA_TYPE_VIDEO;
    /**
     * Streams started since the last stopAudioRecordAndPlay; onMeidaEvent sets only the audio and
     * share bits.
     */
    private int mStreamEnable = 0;
    /**
     * The subset of enabled streams currently reported broken; equality with mStreamEnable means
     * every enabled stream is down.
     */
    private int mStreamBroken = 0;
    private VideoSessionPool mVideoSessionPool = new VideoSessionPool();
    private Handler mMainHandler;

    public MediaService() {
        // A no-argument Handler binds to the Looper of the constructing thread, so the service
        // must be built on a thread that has one, and posted listener events run on that thread.
        mMainHandler = new Handler();
        // The handler is given this service and is created once for the service's lifetime.
        mMediaHandler = new MediaHandler2(this);
    }

    /**
     * Defers delivery to the handler's thread, so listeners receive these events after
     * onMeidaEvent returns; the listener list is read when the Runnable runs, not when it is
     * posted.
     */
    public void posMediaEvent(final Function<IMediaListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMediaListener listener : lsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }


    @Override
    public void initializedIceProfile(IceProfile iceServer, boolean isPublic) {
        mMediaHandler.initializedIceProfile(iceServer, isPublic);
    }

    @Override
    public void setRtnEnable(boolean enable) {
        mMediaHandler.setRtnEnable(enable);
    }

    @Override
    public void setRtnProfile(RtnProfile profile) {
        mMediaHandler.setRtnProfile(profile);
    }

    @Override
    public void initAudioEngine() {
        mMediaHandler.initAudioEngine();
    }

    @Override
    public boolean isIceProfileInitialized() {
        return false;
    }

    @Override
    public synchronized void addMediaListener(IMediaListener listener) {
        // synchronized makes the contains check and the add one step, so concurrent calls cannot
        // register the same listener twice.
        if (!lsnrs.contains(listener)) {
            lsnrs.add(listener);
        }
    }

    @Override
    public synchronized void removeMeidiaListener(IMediaListener listener) {
        lsnrs.remove(listener);
    }

    @Override
    public Media getNativeMedia() {
        return mMediaHandler.getNativeMedia();
    }

    @Override
    public int getMediaType() {
        return mMediaHandler.getMediaType();
    }

    @Override
    public boolean hasScreenShare() {
        return mShareScreen;
    }

    @Override
    public void setHasScreenShare(boolean hasShare) {
        mShareScreen = hasShare;
    }

    @Override
    public float remoteRatio() {
        return mRemoteRatio;
    }

    @Override
    public void onMeidaEvent(final MeetingMediaEventId event) {
        YLog.i(TAG, "onMeidaEvent " + event);
        // Event ids not listed below are logged and otherwise ignored.
        switch (event) {
            case AUDIO_START:
                // The recovery check runs after the bit is set: with enable 0x101 and broken
                // 0x101, audio start keeps them equal, so broken resets to 0 and onStreamRecover
                // is posted; with broken 0x001 nothing is announced and only the audio bit is
                // cleared below.
                mStreamEnable |= STREAM_AUDIO;
                if (mStreamBroken == mStreamEnable) {
                    mStreamBroken = 0;
                    notifyStreamRecover();
                }
                // Clears this stream's broken bit when no full recovery was announced; after the
                // reset to 0 it changes nothing.
                mStreamBroken &= ~STREAM_AUDIO;
                posMediaEvent(new Function<IMediaListener>() {
                    @Override
                    public void doSomething(IMediaListener l) {
                        l.onAudioStart();
                    }
                });
                break;
            case VIDEO_START:
                // Camera orientation is refreshed before listeners hear onVideoStart.
                YLog.i(TAG, "SVC Support " + ServiceManager.getCallService().supportVideoSubscribe());
                updateCameraOrientation();
                posMediaEvent(new Function<IMediaListener>() {
                    @Override
                    public void doSomething(IMediaListener l) {
                        l.onVideoStart();
                    }
                });
                break;
            case SHARE_RECV_START: {
                PUtils.coop("MeetingObserver_onMeidaEvent_SHARE_RECV_START");
                mStreamEnable |= STREAM_SHARE;
                // The coop service is told first, then notifyRecvShareFrame sets the share flag
                // and timestamp and calls listeners synchronously, and only after that does the
                // broken/recover check run for the share bit.
                ServiceManager.getCoopService().performRecvShareScreen();
                notifyRecvShareFrame();
                if (mStreamBroken == mStreamEnable) {
                    mStreamBroken = 0;
                    notifyStreamRecover();
                }
                mStreamBroken &= ~STREAM_SHARE;
                break;
            }
            case SHARE_RECV_STOPED: {
                PUtils.coop("MeetingObserver_onMeidaEvent_SHARE_RECV_STOPED");
                notifyStopShareFrame();
                break;
            }
            case SHARE_SEND_START:
                // Share send start and stop reach listeners directly on the event thread, not
                // through posMediaEvent.
                ServiceManager.getCoopService().performSendShareScreen();
                notifyOnShareSendStart();
                break;
            case SHARE_SEND_STOPED:
                notifyOnShareSendStop();
                break;
            case VIDEO_LACK_OF_BANDWIDTH:
                posMediaEvent(new Function<IMediaListener>() {
                    @Override
                    public void doSomething(IMediaListener l) {
                        l.onVideoLackOfBandwidth();
                    }
                });
                break;
            case AUDIO_BROKEN:
                // onStreamBroken is posted only once every enabled stream is broken: with enable
                // 0x101, AUDIO_BROKEN gives 0x001 and no event, and a later SHARE_BROKEN gives
                // 0x101 and the event fires.
                mStreamBroken |= STREAM_AUDIO;
                if (mStreamBroken == mStreamEnable) {
                    notifyStreamBroken();
                }
                break;
            case SHARE_BROKEN:
                mStreamBroken |= STREAM_SHARE;
                if (mStreamBroken == mStreamEnable) {
                    notifyStreamBroken();
                }
                break;
        }
    }

    /**
     * Runs synchronously, unlike posMediaEvent, so listeners execute on whichever thread delivered
     * the media event.
     */
    private void notifyOnShareSendStart() {
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onShareSendStart();
            }
        }
    }

    private void notifyOnShareSendStop() {
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onShareSendStop();
            }
        }
    }

    @Override
    public void onStopScreenCapture() {
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onStopScreenCapture();
            }
        }
    }

    @Override
    public void notifyVideoFrame(final int ssrc, VideoFrame frame, final int streamUuid) {
        // Each remote frame goes to the recorder first, whether or not any session matches.
        VideoRecorderManger.getInstance().onGetFrame(ssrc, frame);
        // The pool key depends on subscription support: ssrc when video subscribe is supported,
        // otherwise streamUuid. A frame whose key has no registered session is dropped after the
        // recorder has seen it.
        if (ServiceManager.getCallService().supportVideoSubscribe()) {
            for (VideoSession session : mVideoSessionPool.get(VideoSession.VideoType.REMOTE, ssrc)) {
                if (session != null && session.getVideoSink() != null) {
                    session.getVideoSink().onFrame(frame);
                }
            }
        } else {
            for (VideoSession session : mVideoSessionPool.get(VideoSession.VideoType.REMOTE, streamUuid)) {
                if (session != null && session.getVideoSink() != null) {
                    session.getVideoSink().onFrame(frame);
                }
            }
        }
    }

    @Override
    public void notifyCursorFrame(int streamId, VideoFramePtr frame) {
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onCursorFrame(streamId, frame);
            }
        }
    }

    @Override
    public void notifyShareFrame(final int ssrc, VideoFrame frame, final int streamUuid) {
        // Same routing as notifyVideoFrame, but looks up SHARE sessions.
        VideoRecorderManger.getInstance().onGetFrame(ssrc, frame);
        if (ServiceManager.getCallService().supportVideoSubscribe()) {
            for (VideoSession session : mVideoSessionPool.get(VideoSession.VideoType.SHARE, ssrc)) {
                if (session != null && session.getVideoSink() != null) {
                    session.getVideoSink().onFrame(frame);
                }
            }
        } else {
            for (VideoSession session : mVideoSessionPool.get(VideoSession.VideoType.SHARE, streamUuid)) {
                if (session != null && session.getVideoSink() != null) {
                    session.getVideoSink().onFrame(frame);
                }
            }
        }
    }

    @Override
    public void notifyLocalFrame(VideoFrame frame) {
        // Local frames go to every LOCAL session, with no id lookup.
        for (VideoSession session : mVideoSessionPool.get(VideoSession.VideoType.LOCAL)) {
            if (session != null && session.getVideoSink() != null) {
                // While the camera is muted, the frame reaches no sink; the mute state is read
                // again for each session.
                if (!isCameraMute()) {
                    // Each retain is paired with a release around onFrame, so the frame's
                    // reference count returns to where the caller left it.
                    frame.retain();
                    session.getVideoSink().onFrame(frame);
                    frame.release();
                }
            }
        }
    }

    public void notifyRecvShareFrame() {
        // The flag and start time are set before listeners run, so onScreenShare(true) handlers
        // can read hasScreenShare and getScreenShareTime.
        mShareScreen = true;
        mTimeShareStart = System.currentTimeMillis();
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onScreenShare(true);
            }
        }
    }

    public void notifyStopShareFrame() {
        // The flag and time are cleared before listeners receive onScreenShare(false).
        mShareScreen = false;
        mTimeShareStart = 0;
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onScreenShare(false);
            }
        }
    }

    public void notifyStreamBroken() {
        posMediaEvent(new Function<IMediaListener>() {
            @Override
            public void doSomething(IMediaListener l) {
                l.onStreamBroken();
            }
        });
    }

    public void notifyStreamRecover() {
        posMediaEvent(new Function<IMediaListener>() {
            @Override
            public void doSomething(IMediaListener l) {
                l.onStreamRecover();
            }
        });
    }

    @Override
    public void onMeetingReconnectSucc() {
        posMediaEvent(new Function<IMediaListener>() {
            @Override
            public void doSomething(IMediaListener l) {
                l.onMeetingReconnectSucc();
            }
        });
    }

    @Override
    public void onRecvShareFinish() {
        // Clears only the flag; mTimeShareStart keeps its value and no listener is notified.
        mShareScreen = false;
    }

    @Override
    public synchronized void notifyMeidaTypeChange(int type) {
        // Repeated types are dropped, so listeners see only transitions; synchronized keeps the
        // compare and the update consistent across threads.
        if (type == mCacheMediaType) {
            return;
        }
        YLog.i(TAG, "notifyMeidaTypeChange  " + type);
        mCacheMediaType = type;
        for (IMediaListener l : lsnrs) {
            if (l != null) {
                l.onMediaTypeChange(type);
            }
        }
    }

    @Override
    public void switchCamera() {
        mMediaHandler.switchCamera();
    }

    @Override
    public boolean isCameraMute() {
        return mMediaHandler.isCameraMute();
    }

    @Override
    public void setCameraMute(boolean mute) {
        mMediaHandler.setCameraMute(mute);
    }

    @Override
    public void updateCameraOrientation() {
        mMediaHandler.updateCameraOrientation();
    }

    @Override
    public void updateOrientationInBackGround(boolean isPortrait) {
        mMediaHandler.updateOrientationInBackGround(isPortrait);
    }

    @Override
    public void startCapture() {
        mMediaHandler.startCapture();
    }


    @Override
    public void stopCameraCapture() {
        mMediaHandler.stopCapture();
        // Releasing and nulling the shared local context makes the next getEglBase(LOCAL) create a
        // fresh one.
        if (mLocalEglBase != null) {
            mLocalEglBase.release();
        }
        mLocalEglBase = null;
    }

    @Override
    public void startImageCapture(String path) {
        mMediaHandler.startImageCapture(path);
    }

    @Override
    public void startAudioRecord() {
        mMediaHandler.startAudioRecord();
    }

    @Override
    public void startAudioPlayout() {
        mMediaHandler.startAudioPlayout();
    }

    @Override
    public void stopAudioRecord() {
        mMediaHandler.stopAudioRecord();
    }

    @Override
    public void stopAudioPlayout() {
        mMediaHandler.stopAudioPlayout();
    }

    @Override
    public boolean isMicMute() {
        return mMediaHandler.isMicMute();
    }

    @Override
    public void setMicMute(boolean mute) {
        mMediaHandler.setMicMute(mute);
    }

    @Override
    public int getVolumn() {
        return mMediaHandler.getAppVolumn();
    }

    @Override
    public void setVolumn(int volumn) {
        mMediaHandler.setAppVolumn(volumn);
    }

    @Override
    public int getMaxVolumn() {
        return mMediaHandler.getAppMaxVolumn();
    }

    @Override
    public void setNoiseBlock(boolean enable){
        mMediaHandler.setNoiseBlock(enable);
    }

    @Override
    public void setAudioMode(AudioMode mode) {
        mMediaHandler.setAudioMode(mode);
    }

    @Override
    public boolean stopAudioRecordAndPlay() {
        // Resets the stream masks and share flag before stopping audio, so broken/recover tracking
        // for the next call starts from zero.
        mStreamEnable = 0;
        mStreamBroken = 0;
        mShareScreen = false;
        return mMediaHandler.stopAudioRecordAndPlay();
    }

    @Override
    public boolean startAudioDump() {
        return mMediaHandler.startAudioDump();
    }

    @Override
    public boolean stopAudioDump() {
        return mMediaHandler.stopAudioDump();
    }

    @Override
    public void addRemoteSink(SurfaceViewRenderer render) {
        mMediaHandler.addRemoteSink(render);
    }

    @Override
    public void addLocalSink(SurfaceViewRenderer render) {
        mMediaHandler.addLocalSink(render);
    }

    @Override
    public void addShareSink(SurfaceViewRenderer render) {
        mMediaHandler.addShareSink(render);
    }

    @Override
    public SurfaceViewRenderer getRemoteSink() {
        return mMediaHandler.getRemoteSink();
    }

    @Override
    public SurfaceViewRenderer getLocalSink() {
        return mMediaHandler.getLocalSink();
    }

    @Override
    public SurfaceViewRenderer getShareSink() {
        return mMediaHandler.getShareSink();
    }

    @Override
    public void initializeSink(SurfaceViewRenderer render) {
        mMediaHandler.initializeSink(render);
    }

    @Override
    public long getScreenShareTime() {
        return mTimeShareStart;
    }

    @Override
    public void initScreenCaptureData(Intent data) {
        mMediaHandler.initScreenCaptureData(data);
    }

    @Override
    public void clearScreenCaptureData() {
        mMediaHandler.clearScreenCaptureData();
    }

    @Override
    public void startScreenCapture() {
        mMediaHandler.startScreenCapture();
    }

    @Override
    public void justStopCaptureAndKeepChannel(boolean justKeepChannel) {
        // justKeepChannel is passed straight to the handler's stopScreenCapture.
        mMediaHandler.stopScreenCapture(justKeepChannel);
    }

    @Override
    public boolean isScreenCaptureStarting() {
        return mMediaHandler.isScreenCaptureStarting();
    }

    @Override
    public void onScreenCaptureDisconnect() {
        posMediaEvent(new Function<IMediaListener>() {
            @Override
            public void doSomething(IMediaListener l) {
                l.onScreenCaptureDisconnect();
            }
        });
    }

    @Override
    public void addVideoSink(VideoSession session) {
        YLog.i(TAG, "addVideoSink " + session);
        mVideoSessionPool.put(session);
    }

    @Override
    public void removeVideoSink(VideoSession session) {
        YLog.i(TAG, "removeVideoSink " + session);
        mVideoSessionPool.remove(session);
    }

    @Override
    public synchronized EglBase getEglBase(VideoSession.VideoType type) {
        // LOCAL returns one cached context, while REMOTE, SHARE and any other type get a new
        // EglBase on every call that this class does not keep, so releasing those rests with the
        // caller.
        switch (type) {
            case LOCAL:
                if (mLocalEglBase == null) {
                    mLocalEglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
                }
                return mLocalEglBase;
            case REMOTE:
                return EglBase.create(null, EglBase.CONFIG_PLAIN);
            case SHARE:
                return EglBase.create(null, EglBase.CONFIG_PLAIN);
        }
        // Reached only when the type matches no case; a null type throws NullPointerException at
        // the switch instead.
        return EglBase.create(null, EglBase.CONFIG_PLAIN);
    }
}
