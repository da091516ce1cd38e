/*
 * Drives one call, identified by a call id, through a native Meeting object. createMeetingSession
 * builds and configures a fresh CallSession, Calllog and Meeting before dial, recall, incoming,
 * answer-side setup, conference creation, conference join or transfer. The meeting then calls back
 * into mMeetingObserver, which updates the session and call log and forwards events to
 * msgDispatch, the media service and call listeners. Local camera and screen frames travel the
 * other way: native frames are wrapped as I420 CaptureFrameRaw objects and pushed into the sinks
 * that the meeting attaches through the two MediaCapture objects. Native frame buffers handed to
 * this class must be freed once with nativeFreeLogicFrame, whether they are sent or dropped.
 */
package com.lanvilio.ylservice.call.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.vc.sdk.AplloConferenceInvite;
import com.vc.sdk.AplloConferenceUri;
import com.vc.sdk.AvContentType;
import com.vc.sdk.CallDirection;
import com.vc.sdk.CallMedia;
import com.vc.sdk.CallObject;
import com.vc.sdk.CallStatus;
import com.vc.sdk.CaptureFramePlaneDataRaw;
import com.vc.sdk.CaptureFrameRaw;
import com.vc.sdk.CaptureFrameRotate;
import com.vc.sdk.DailParam;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.FrameDeliverySink;
import com.vc.sdk.MediaCapture;
import com.vc.sdk.Meeting;
import com.vc.sdk.MeetingEventId;
import com.vc.sdk.MeetingInfo;
import com.vc.sdk.MeetingMediaEventId;
import com.vc.sdk.PlaneValueType;
import com.vc.sdk.RoomController;
import com.vc.sdk.SipCode;
import com.vc.sdk.SipInviteAgent;
import com.vc.sdk.SipReasonInfo;
import com.vc.sdk.VideoFramePtr;
import com.vc.sdk.VideoRawDataType;
import com.vc.sdk.VideoSubscribe;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.ylservice.R;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.call.FrameManager;
import com.lanvilio.ylservice.call.FrameWrapper;
import com.lanvilio.ylservice.call.ICallHandler;
import com.lanvilio.ylservice.call.IMsgDispatch;
import com.lanvilio.ylservice.call.MsgDispatchManager;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.call.event.CallEvent;
import com.lanvilio.ylservice.call.handler.AsyncHandler;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.Calllog;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.PUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.webrtc.JavaI420Buffer;
import org.webrtc.JniCommon;
import org.webrtc.NativeFrame;
import org.webrtc.VideoFrame;

public class CallHandler implements ICallHandler {
    /**
     * Static, so every CallHandler shares this queue; camera sink connect and disconnect run on
     * it, and so does SendCameraFrameTask.release.
     */
    private static AsyncHandler mSingleAsncHandler = new AsyncHandler();
    /**
     * Static queue shared by all instances for screen work: sink changes, SendScreenFrameTask runs
     * and their releases are all posted here, so they run in that handler's order rather than on
     * the caller's thread.
     */
    private static AsyncHandler mScreenAsyHandler = new AsyncHandler();
    private Timer mTimer;
    private Meeting mMeeting;
    /**
     * Call id fixed at construction and passed with every msgDispatch notification and log line.
     */
    private int mCid;
    private Handler mMainHandler;
    /**
     * Written only from runnables on mSingleAsncHandler; it is null until the meeting connects the
     * camera capture and again after it disconnects.
     */
    private FrameDeliverySink mFrameDeliverySink;
    /**
     * Written only from runnables on mScreenAsyHandler; onScreenCaptureFrame drops frames while it
     * is null.
     */
    private FrameDeliverySink mScreenFrameDeliverySink;
    private ConferenceHandler mConferenceHandler;
    /**
     * Replaced by createMeetingSession, so it describes only the most recent call that this
     * handler started.
     */
    private Calllog mCacheCalllog;
    private CallSession mCallSession;
    /**
     * Guards the hand-off of SendRunnable.frame between the thread that delivers frames and the
     * handler thread that sends them.
     */
    private Object mSinkLock = new Object();
    private FrameWrapper mRemoteFrame = new FrameWrapper();
    private FrameWrapper mShareFrame = new FrameWrapper();
    private MultiCallService mMultiCallService;
    private SendCameraFrameTask preSendCameraFrameTask = null;
    /**
     * The newest screen task that has been posted and may still be waiting; each new screen frame
     * removes and releases it before posting its replacement.
     */
    private SendScreenFrameTask preScreenSendCameraFrameTask = null;
    /**
     * Reset when screen sharing starts or stops locally; it only feeds the frame-rate log in
     * SendScreenFrameTask.
     */
    private int sentFrameCount = 0;
    private IMsgDispatch msgDispatch;
    /**
     * True from onCreateConferenceAfter until onReleaseConferenceBefore; it controls the
     * display-name override and the portrait-mode decision.
     */
    private boolean mEnableConference;
    /**
     * While true, remote video frames are released as soon as they arrive and are not passed on.
     */
    private boolean mTranfering = false;
    /**
     * Remembers the last camera subscription so that repeated identical requests skip the meeting
     * call; it is cleared after a reconnection.
     */
    private VideoSubscribeCache mRemoteVideoSubscribeCache;
    private VideoSubscribeCache mShareVideoSubscribeCache;

    private CShareHandlerInstance mCShareHandlerInstance = CShareHandlerInstance.getInstance();
    /**
     * Current active speaker id; it changes only to a non-zero id different from the current one.
     */
    private int mAudioIncentiveId = 0;
    private int mPreAudioIncentiveId = 0;
    /**
     * One list instance that is cleared and refilled on each speaker update; getSpeakerIdList and
     * posted listener events hand out this same instance.
     */
    private List<Integer> mSpeakerIdList = new ArrayList<>();

    /**
     * Asks the meeting to stop the share stream; the local send task is left running, and
     * stopScreenCaptureSend handles that separately.
     */
    public void stopScreenCapture() {
        if (mMeeting != null) {
            PUtils.screenCaptureMenu("CallHandler", "Meeting.stopSendShare()");
            mMeeting.stopSendShare();
        }
    }

    /**
     * Stops only the local sending side. The pending task's buffers are freed by a posted release,
     * so any run already queued ahead of it still happens first.
     */
    public void stopScreenCaptureSend() {
        PUtils.screenCaptureMenu("CallHandler", "just stop Screen Capture");
        sentFrameCount = 0;
        if (mTimer != null) mTimer.cancel();
        if (preScreenSendCameraFrameTask != null) {
            preScreenSendCameraFrameTask.release();
            preScreenSendCameraFrameTask = null;
        }
    }

    /**
     * Starts the meeting's share stream when a meeting exists, and always restarts the sent-frame
     * count at zero.
     */
    public void startScreenCapture() {
        if (mMeeting != null) {
            PUtils.screenCaptureMenu("CallHandler", "Meeting.startSendShare()");
            mMeeting.startSendShare();
        }
        sentFrameCount = 0;
    }

    /**
     * Does nothing unless the cooperation instance exists and reports cooperation as enabled;
     * stopCoopShare follows the same rule.
     */
    public void startCoopShare() {
        if (mCShareHandlerInstance != null && mCShareHandlerInstance.isCoopEnable()) {
            mCShareHandlerInstance.startCoopShare();
        }
    }

    public void stopCoopShare() {
        if (mCShareHandlerInstance != null && mCShareHandlerInstance.isCoopEnable()) {
            mCShareHandlerInstance.stopCoopShare();
        }
    }


    /**
     * Owns one native screen frame until it is either sent by run or freed by release; both clear
     * the field after freeing, so the buffers are freed at most once.
     */
    private class SendScreenFrameTask implements Runnable {
        private NativeFrame frame;

        public SendScreenFrameTask(NativeFrame frame) {
            this.frame = frame;
        }

        public void release() {
            // The free is posted to the screen queue instead of being done inline, so it cannot
            // run at the same moment as this task's run on that queue.
            mScreenAsyHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (frame != null) {
                        PUtils.timer("last Task is removed and released  task.hash", SendScreenFrameTask.this.hashCode());
                        JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
                        frame = null;
                    }
                }
            });
        }

        @Override
        public void run() {
            // When the sink is null the frame is neither sent nor freed here, so it stays held
            // until release is called.
            if (mScreenFrameDeliverySink != null && frame != null) {
                ArrayList<CaptureFramePlaneDataRaw> framePlaneDataRaws = new ArrayList<>();
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(frame.getyBufferAddr(), frame.getyBufferSize(), frame.getyStride()));
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(frame.getuBufferAddr(), frame.getuBufferSize(), frame.getuStride()));
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(frame.getvBufferAddr(), frame.getvBufferSize(), frame.getvStride()));
                CaptureFrameRotate frameRotate = CaptureFrameRotate.ROTATE_0;
                // Only 180 becomes a rotation for screen frames; 0, 90, 270 and any other value
                // are all sent as ROTATE_0.
                switch (frame.getRotation()) {
                    case 0:
                        frameRotate = CaptureFrameRotate.ROTATE_0;
                        break;
                    case 90:
                        frameRotate = CaptureFrameRotate.ROTATE_0;
                        break;
                    case 180:
                        frameRotate = CaptureFrameRotate.ROTATE_180;
                        break;
                    case 270:
                        frameRotate = CaptureFrameRotate.ROTATE_0;
                        break;
                }

                PUtils.whLog("p___Screen__最终发送数据-->Width", frame.getWidth());
                PUtils.whLog("p___Screen__最终发送数据-->Height", frame.getHeight());
                PUtils.whLog("p___Screen__最终发送数据-->Rotate", frameRotate);

                PUtils.timer("task.run: timer send Frame successful  task.hash", hashCode());

                // The three planes go in Y, U, V order as I420, using the native buffer addresses,
                // sizes and strides directly.
                CaptureFrameRaw captureFrameRaw = new CaptureFrameRaw(VideoRawDataType.I420, frame.getWidth(), frame.getHeight(), framePlaneDataRaws, frameRotate);
                mScreenFrameDeliverySink.onFrameRaw(captureFrameRaw);
                // The count is logged before it is incremented, so the first sent frame is logged
                // as 0.
                PUtils.frameRate("sent total frame count", sentFrameCount++);
                // The buffers are freed right after onFrameRaw returns, so the plane addresses
                // handed to the sink are valid only during that call.
                JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
                frame = null;
            } else {
                PUtils.timer("task.run: frame == null timer send Frame failed  task.hash", hashCode());
            }
        }
    }

    /**
     * Camera counterpart of SendScreenFrameTask. It maps all four rotations directly and frees its
     * frame at the end of run whether or not a sink was present.
     */
    private class SendCameraFrameTask implements Runnable {

        private NativeFrame frame;

        public SendCameraFrameTask(NativeFrame frame) {
            this.frame = frame;
        }

        public void release() {
            mSingleAsncHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (frame != null) {
                        JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
                        frame = null;
                    }
                }
            });
        }

        @Override
        public void run() {

            if (mFrameDeliverySink != null) {
                ArrayList<CaptureFramePlaneDataRaw> framePlaneDataRaws = new ArrayList<>();
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(frame.getyBufferAddr(), frame.getyBufferSize(), frame.getyStride()));
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(frame.getuBufferAddr(), frame.getuBufferSize(), frame.getuStride()));
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(frame.getvBufferAddr(), frame.getvBufferSize(), frame.getvStride()));

                CaptureFrameRotate frameRotate = CaptureFrameRotate.ROTATE_0;
                switch (frame.getRotation()) {
                    case 0:
                        frameRotate = CaptureFrameRotate.ROTATE_0;
                        break;
                    case 90:
                        frameRotate = CaptureFrameRotate.ROTATE_90;
                        break;
                    case 180:
                        frameRotate = CaptureFrameRotate.ROTATE_180;
                        break;
                    case 270:
                        frameRotate = CaptureFrameRotate.ROTATE_270;
                        break;
                }

                CaptureFrameRaw captureFrameRaw = new CaptureFrameRaw(VideoRawDataType.I420, frame.getWidth(), frame.getHeight(), framePlaneDataRaws, frameRotate);
                mFrameDeliverySink.onFrameRaw(captureFrameRaw);

            }
            if (frame != null) {
                JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
                frame = null;
            }
        }
    }

    /**
     * One reusable runnable that holds at most one pending camera frame. Each newer frame replaces
     * and frees the previous unsent one, so when frames arrive faster than the handler runs, only
     * the newest is sent.
     */
    private class SendRunnable implements Runnable {

        private NativeFrame frame;

        /**
         * The swap happens under the lock, but the free of the displaced frame happens outside it.
         * The displaced frame cannot be in use, because run takes the field out under the same
         * lock.
         */
        private void setData(NativeFrame frame) {
            NativeFrame old;
            synchronized (mSinkLock) {
                old = this.frame;
                this.frame = frame;
            }
            if (old != null) {
                JniCommon.nativeFreeLogicFrame(old.getyBufferAddr(), old.getuBufferAddr(), old.getvBufferAddr());
            }
        }

        @Override
        public void run() {
            // The field is taken and cleared once, so a setData call from another thread during
            // this run does not swap buffers between the send and the free, and setData frees
            // only a frame that no run has taken.
            NativeFrame f;
            synchronized (mSinkLock) {
                f = frame;
                frame = null;
            }
            // The frame is skipped when no sink is attached, but it is still freed below.
            if (mFrameDeliverySink != null && f != null) {
                ArrayList<CaptureFramePlaneDataRaw> framePlaneDataRaws = new ArrayList<>();
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(f.getyBufferAddr(), f.getyBufferSize(), f.getyStride()));
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(f.getuBufferAddr(), f.getuBufferSize(), f.getuStride()));
                framePlaneDataRaws.add(new CaptureFramePlaneDataRaw(f.getvBufferAddr(), f.getvBufferSize(), f.getvStride()));

                CaptureFrameRotate frameRotate = CaptureFrameRotate.ROTATE_0;
                switch (f.getRotation()) {
                    case 0:
                        frameRotate = CaptureFrameRotate.ROTATE_0;
                        break;
                    case 90:
                        frameRotate = CaptureFrameRotate.ROTATE_90;
                        break;
                    case 180:
                        frameRotate = CaptureFrameRotate.ROTATE_180;
                        break;
                    case 270:
                        frameRotate = CaptureFrameRotate.ROTATE_270;
                        break;
                }

                CaptureFrameRaw captureFrameRaw = new CaptureFrameRaw(VideoRawDataType.I420, f.getWidth(), f.getHeight(), framePlaneDataRaws, frameRotate);
                // Read again because disconnectSink clears the sink from another handler's thread,
                // so it may have become null since the check above.
                if (mFrameDeliverySink != null) {
                    mFrameDeliverySink.onFrameRaw(captureFrameRaw);
                }
            }
            // Every frame taken out of the field is freed here, whether it was sent or not.
            if (f != null) {
                JniCommon.nativeFreeLogicFrame(f.getyBufferAddr(), f.getuBufferAddr(), f.getvBufferAddr());
            }
        }
    }

    /**
     * new Handler() binds to the Looper of the constructing thread, so construction must happen on
     * a Looper thread. sendRunnable, release and the conference info refresh all run there.
     */
    public CallHandler(MultiCallService multiCallService, int cid) {
        mMultiCallService = multiCallService;
        this.mCid = cid;
        msgDispatch = new MsgDispatchManager(multiCallService);
        mMainHandler = new Handler();
        mRemoteVideoSubscribeCache = new VideoSubscribeCache("SubscribeRemoteVideo");
        mShareVideoSubscribeCache = new VideoSubscribeCache("SubscribeShareVideo");
    }

    @Override
    public boolean conferenceIsInitialized() {
        return this.mEnableConference;
    }

    /**
     * Fixes the advertised camera capture size from the video-quality setting when the object is
     * created: HD gives 1280x720, and SMOOTH or any other value gives 640x360.
     */
    public abstract class CameraMediaCapture extends MediaCapture {
        protected int initWidth;
        protected int initHeight;

        public CameraMediaCapture() {
            switch (ServiceManager.getSettingsService().getVideoQuality()) {
                case HD:
                    initWidth = 1280;
                    initHeight = 720;
                    break;
                case SMOOTH:
                    initWidth = 640;
                    initHeight = 360;
                    break;
                default:
                    initWidth = 640;
                    initHeight = 360;
                    break;
            }
        }
    }

    /**
     * Advertises a portrait 720x1280 screen source at 15 frames per second.
     */
    public abstract class ScreenMediaCapture extends MediaCapture {
        protected int initWidth = 720;
        protected int initHeight = 1280;
        protected int frameRate = 15;
    }

    /**
     * Camera source given to the meeting on MEETING_ESTABLISHED. It is built during CallHandler
     * construction, so it reads the video-quality setting at that moment.
     */
    private MediaCapture mMediaCapture = new CameraMediaCapture() {
        @Override
        public boolean connectSink(final FrameDeliverySink sink) {
            try {
                YLog.i("MultiCallService", "cid " + mCid + " connectSink");
                // The sink is stored on the camera handler rather than inline. Until that posted
                // runnable runs, onCaptureFrame still sees null and frees incoming frames.
                mSingleAsncHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFrameDeliverySink = sink;

                    }
                });

            } catch (Exception e) {
                YLog.e("MultiCallService", "connectSink: " + StringUtils.getStackTraceDetail(e));
            }
            // Reports success even if posting threw, because the exception is only logged.
            return true;
        }

        @Override
        public void disconnectSink(final FrameDeliverySink sink) {
            try {
                YLog.i("MultiCallService", "cid " + mCid + " disconnectSink");

                mSingleAsncHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFrameDeliverySink = null;
                    }
                });

            } catch (Exception e) {
                YLog.e("MultiCallService", "disconnectSink: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public int width() {
            return initWidth;
        }

        @Override
        public int height() {
            return initHeight;
        }

        @Override
        public int frameRate() {
            // The camera frame rate is fixed at 20 regardless of the quality setting.
            return 20;
        }

        @Override
        public boolean setBestResolution(int width, int height) {
            // Resolution change requests from the meeting are always declined, so the advertised
            // size stays fixed.
            return false;
        }
    };

    /**
     * Screen source handed to the meeting on MEETING_MEDIA_READY; its sink is stored and cleared
     * on the screen queue.
     */
    private MediaCapture mScreenMediaCapture = new ScreenMediaCapture() {
        @Override
        public boolean connectSink(final FrameDeliverySink frameSink) {
            try {
                YLog.i("MultiCallService", "mScreenMediaCapture--> cid " + mCid + " connectSink");
                mScreenAsyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScreenFrameDeliverySink = frameSink;
                    }
                });
            } catch (Exception e) {
                YLog.e("MultiCallService", "connectSink: " + StringUtils.getStackTraceDetail(e));
            }
            return true;
        }

        @Override
        public void disconnectSink(final FrameDeliverySink frameSink) {
            try {
                YLog.i("MultiCallService", "mScreenMediaCapture--> cid " + mCid + " disconnectSink");
                mScreenAsyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScreenFrameDeliverySink = null;
                    }
                });
            } catch (Exception e) {
                YLog.e("MultiCallService", "disconnectSink: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public int width() {
            return initWidth;
        }

        @Override
        public int height() {
            return initHeight;
        }

        @Override
        public int frameRate() {
            return frameRate;
        }

        @Override
        public boolean setBestResolution(int width, int height) {
            return false;
        }
    };


    /**
     * Its native observer is registered on each new meeting in createMeetingSession, and all
     * meeting callbacks for this call arrive here.
     */
    private CallEvent mMeetingObserver = new CallEvent() {

        VideoRecord mediaRecord = new VideoRecord();
        // Share recording happens only while this is non-null; MEETING_SHARE_FINISHED closes it.
        VideoRecordV2 shareRecord;

        @Override
        public void onEvent(MeetingEventId event) {
            try {
                YLog.i("MultiCallService", " onEvent cid " + mCid + " , " + event);
                switch (event) {
                    // Each case's steps run in order inside one try, so an exception skips the
                    // rest of that case and is only logged.
                    case MEETING_REDIRECT:
                        msgDispatch.onRing(mCid);
                        break;
                    case MEETING_REFER_DONE:
                        msgDispatch.onMeetingReferSuccess(mCid);
                        break;
                    // The creation time and call-log start time are set only while timeCreate is
                    // 0. A call that is established again, or one that transferToCall has already
                    // stamped, keeps its original start.
                    case MEETING_ESTABLISHED:

                        if (mCallSession != null) {
                            mCallSession.setState(3);
                            if (mCallSession.getTimeCreate() == 0) {
                                mCallSession.setTimeCreate(System.currentTimeMillis());
                                mCacheCalllog.setStartTime(System.currentTimeMillis());
                            }
                            mCacheCalllog.setStatus(CallStatus.CALLRECORD_ANSWER);
                        }

                        // The camera capture is attached only once the call is established, so the
                        // meeting connects the camera sink from this point on.
                        mMeeting.setVideoCapture(mMediaCapture);

                        PUtils.coop("MEETING_ESTABLISHED");
                        onCallInfoChange(mMeeting.fetchInfo());
                        msgDispatch.onEstablish(mCid);
                        break;
                    // The finish reason goes into the call log before the log is merged from the
                    // session and stored, and the conflict URL is reported before onFinish.
                    case MEETING_FINISHED:
                        //console log write need stop
                        ServiceManager.getMediaService().stopAudioDump();
                        //callLog need update
                        FinishEventId finishEventId = mMeeting.fetchInfo().getIdFinishEvent();
                        mCacheCalllog.setFinishEventId(finishEventId);
                        CallUtils.updateCalllogByCallSession(mCallSession, mCacheCalllog);
                        ArrayList<SipReasonInfo> sipReasonInfos = mMeeting.finishReason();
                        msgDispatch.onConflictError(mMeeting.getConflictUrl());
                        msgDispatch.onFinish(mCid, sipReasonInfos, finishEventId);
                        break;
                    // Starts sending share and refreshes the session from invite info. While the
                    // session is still in state 5, set by incoming, it also calls early with an
                    // empty string.
                    case MEETING_SHARE_ESTABLISHED:
                        mMeeting.startSendShare();
                        AplloConferenceInvite inviteInfo = mMeeting.fetchInviteInfo();
                        if (inviteInfo != null) {
                            CallUtils.convertCallSession(inviteInfo, mCallSession);
                        }
                        if ( mCallSession != null && mCallSession.getState() == 5) {
                            mMeeting.early("");
                        }
                        MeetingInfo meetingInfo = mMeeting.fetchInfo();
                        if (meetingInfo != null) {
                            // The call log's media kind follows the meeting's video flag: video
                            // when enabled, audio otherwise.
                            mCacheCalllog.setMedia(meetingInfo.getIsVideoEnabled() ? CallMedia.CALLRECORD_VIDEO : CallMedia.CALLRECORD_AUDIO);
                        }
                        msgDispatch.onConnected(mCid);
                        break;
                    // Notifies the media service and dispatcher first, then stops the local share
                    // stream and closes any share recording.
                    case MEETING_SHARE_FINISHED:
                        PUtils.coop("MEETING_SHARE_FINISHED");
                        ServiceManager.getMediaService().onRecvShareFinish();
                        msgDispatch.onShareFinish();
                        mMeeting.stopSendShare();
                        if (shareRecord != null) shareRecord.close();
                        break;
                    case MEETING_MEDIA_READY:
                        // The share capture is attached here, and not when the call is
                        // established, so the screen sink is connected once media is ready.
                        mMeeting.setShareCapture(mScreenMediaCapture);
                        break;
                    case MEETING_COOPERATION_ESTABLISHED:
                        PUtils.coop("meeting_observer", "MEETING_COOPERATION_ESTABLISHED");
                        msgDispatch.onCoopShareEstablished();
                        ServiceManager.getCoopService().performCooperationEstablished(CallHandler.this);
                        break;
                    case MEETING_COOPERATION_FINISHED:
                        PUtils.coop("meeting_observer", "MEETING_COOPERATION_FINISHED");
                        msgDispatch.onCoopShareFinished();
                        ServiceManager.getCoopService().performCooperationFinished(CallHandler.this);
                        break;
                    case MEETING_EXT_NEED_AUTH:
                        msgDispatch.onNeedAuth();
                        break;
                    // Clearing both caches makes the next subscribe calls reach the meeting even
                    // when their lists match what was sent before the reconnect.
                    case MEETING_RECONNECTION_SUCCESS:
                        mRemoteVideoSubscribeCache.clear();
                        mShareVideoSubscribeCache.clear();
                        MeetingInfo meetingInfo1 = mMeeting.fetchInfo();
                        if (meetingInfo1 != null) {
                            CallUtils.convertCallSession(meetingInfo1, mCallSession);
                        }
                        ServiceManager.getMediaService().onMeetingReconnectSucc();
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                YLog.e("CallService", "[Meeting-onEvent]" + e.getLocalizedMessage());
            }
        }

        @Override
        public void onMediaEvent(MeetingMediaEventId event) {
            YLog.i("MultiCallService", " onMediaEvent cid " + mCid + " , " + event);
            ServiceManager.getMediaService().onMeidaEvent(event);
        }

        // Ignored once the session is in state 4, which the log names finished, and also when info
        // or the session is null. Otherwise the meeting info is merged into the session before
        // listeners are told.
        @Override
        public void onCallInfoChange(MeetingInfo info) {
            YLog.i("MultiCallService", "onCallInfoChange " + info);

            if (mCallSession != null && mCallSession.getState() == 4) {
                YLog.i("MultiCallService", "onCallInfoChange STATE_FINISHED ");
                return;
            }

            try {
                if (info == null) {
                    YLog.i("MultiCallService", " onCallInfoChange cid " + mCid + ", MeetingInfo is null!");
                    return;
                }
                if (mCallSession == null) {
                    YLog.i("MultiCallService", " onCallInfoChange cid " + mCid + ", CallSession is null!");
                    return;
                }
                //call session update
                CallUtils.convertCallSession(info, mCallSession);

                // During a conference with a non-empty subject, the subject replaces whatever
                // display name the meeting info supplied.
                if (mEnableConference && !TextUtils.isEmpty(ServiceManager.getCallService().getConfSubject())) {
                    mCallSession.setDisplayName(ServiceManager.getCallService().getConfSubject());
                }

                // Sends 0 when the session has video enabled and 1 otherwise.
                ServiceManager.getMediaService().notifyMeidaTypeChange(mCallSession.isEnableVideo() ? 0 : 1);
                msgDispatch.onCallInfoChange(mCid, mCallSession);
            } catch (Exception e) {
                YLog.e("CallService", "cid " + mCid + ", [Meeting-onCallInfoChange]" + e.getLocalizedMessage());
            }
        }

        // Binds the controller to the lazily created ConferenceHandler, marks the call as a
        // conference in state and log, then posts an info refresh so the subject-based display
        // name applies.
        @Override
        public void onCreateConferenceAfter(final RoomController controller) {
            try {
                YLog.i("MultiCallService", "cid " + mCid + ",  onCreateConferenceAfter");
                conferenceGetService().bindRoomController(controller);
                mEnableConference = true;
                mCacheCalllog.setCallType(CallObject.CALLRECORD_FOR_CONFERENCE);

                mMainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The meeting may already have been released and cleared by the time this
                        // posted refresh runs.
                        if (mMeeting != null) {
                            MeetingInfo info = mMeeting.fetchInfo();
                            onCallInfoChange(info);
                        }
                    }
                });
            } catch (Exception e) {
                YLog.e("AccountService", "cid " + mCid + ", [Meeting-onCreateConferenceAfter]" + e.getLocalizedMessage());
            }
        }

        @Override
        public void onReleaseConferenceBefore(RoomController controller) {
            try {
                YLog.i("MultiCallService", "cid " + mCid + ",  onReleaseConferenceBefore");
                // The flag is cleared before unbinding, so code running during the unbind already
                // sees the conference as inactive.
                mEnableConference = false;
                conferenceGetService().unbindRoomController(controller);
            } catch (Exception e) {
                YLog.e("AccountService", "cid " + mCid + ", [Meeting-onReleaseConferenceBefore]" + e.getLocalizedMessage());
            }
        }


        @Override
        public void onVideoFrame(final VideoFramePtr frame, final int episcopeId) {
            // While a transfer is in progress, remote frames are released immediately and nothing
            // records or displays them.
            if (mTranfering) {
                frame.releaseData();
                return;
            }
            try {
                ByteBuffer yBuffer = JniCommon.nativeCreateByteBuffer(frame.getData(PlaneValueType.Y).getData(), frame.getData(PlaneValueType.Y).getSize());
                ByteBuffer uBuffer = JniCommon.nativeCreateByteBuffer(frame.getData(PlaneValueType.U).getData(), frame.getData(PlaneValueType.U).getSize());
                ByteBuffer vBuffer = JniCommon.nativeCreateByteBuffer(frame.getData(PlaneValueType.V).getData(), frame.getData(PlaneValueType.V).getSize());

                // releaseData is deferred to the buffer's release callback, so the native frame
                // stays alive until the wrapping buffer is released by whoever holds it last.
                JavaI420Buffer i420 = JavaI420Buffer.wrap(frame.width(), frame.height(), yBuffer, frame.getData(PlaneValueType.Y).getStride(), uBuffer, frame.getData(PlaneValueType.U).getStride(), vBuffer, frame.getData(PlaneValueType.V).getStride(), new Runnable() {
                    @Override
                    public void run() {
                        frame.releaseData();
                    }
                });
                // The frame is built with rotation 0 and timestamp 0.
                VideoFrame vFrame = new VideoFrame(i420, 0, 0);
                mediaRecord.videoRecord(vFrame);
                if (mCallSession != null) {
                    ServiceManager.getMediaService().notifyVideoFrame(episcopeId, vFrame, mCallSession.getRemoteSubId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCursorFrame(VideoFramePtr ptr, int episcopeId) {
            try {
                ServiceManager.getMediaService().notifyCursorFrame(episcopeId, ptr);
                // Released right after notification, so consumers must finish with the cursor data
                // inside notifyCursorFrame.
                ptr.releaseData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShareFrame(final VideoFramePtr ptr, final int episcopeId) {
            try {
                ByteBuffer yBuffer = JniCommon.nativeCreateByteBuffer(ptr.getData(PlaneValueType.Y).getData(), ptr.getData(PlaneValueType.Y).getSize());
                ByteBuffer uBuffer = JniCommon.nativeCreateByteBuffer(ptr.getData(PlaneValueType.U).getData(), ptr.getData(PlaneValueType.U).getSize());
                ByteBuffer vBuffer = JniCommon.nativeCreateByteBuffer(ptr.getData(PlaneValueType.V).getData(), ptr.getData(PlaneValueType.V).getSize());

                // Unlike onVideoFrame, the release callback is empty and releaseData is called
                // directly below. The share planes are therefore valid only until the
                // notifications return.
                JavaI420Buffer i420 = JavaI420Buffer.wrap(ptr.width(), ptr.height(), yBuffer, ptr.getData(PlaneValueType.Y).getStride(), uBuffer, ptr.getData(PlaneValueType.U).getStride(), vBuffer, ptr.getData(PlaneValueType.V).getStride(), new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                VideoFrame vFrame = new VideoFrame(i420, 0, 0);
                if (shareRecord != null) {
                    shareRecord.videoRecord(vFrame);
                }
                if (mCallSession != null) {
                    ServiceManager.getMediaService().notifyShareFrame(episcopeId, vFrame, mCallSession.getRemoteSubId());
                }
                FrameManager.getInsrance().notifyVideoFrame(vFrame);
                ptr.releaseData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Repeats and 0 are ignored, and the previous id is kept. Example: starting at 0, id 7
        // gives pre 0 and current 7; 7 again changes nothing; 9 then gives pre 7 and current 9.
        @Override
        public void onAudioIncentiveId(final int incentiveId) {
            /// Audio Active Speeker change
            if (mAudioIncentiveId != incentiveId && incentiveId != 0) {
                YLog.i("MultiCallService", "onAudioIncentiveId " + incentiveId);
                mPreAudioIncentiveId = mAudioIncentiveId;
                mAudioIncentiveId = incentiveId;
                mMultiCallService.postCallEvent(new Function<ICallListener>() {
                    @Override
                    public void doSomething(ICallListener listener) {
                        listener.onAudioIncentiveId(incentiveId);
                    }
                });
            }
        }

        @Override
        public void onAudioSpeakerId(List<Integer> speakerIds) {
            mSpeakerIdList.clear();
            mSpeakerIdList.addAll(speakerIds);
            // The posted listener receives the shared list object, so it sees whatever contents
            // the list holds when the event runs.
            mMultiCallService.postCallEvent(new Function<ICallListener>() {
                @Override
                public void doSomething(ICallListener listener) {
                    listener.onAudioSpeakerId(mSpeakerIdList);
                }
            });


        }
    };
    /**
     * This single instance is what sendCaptureFrame removes and re-posts on the handler.
     */
    private SendRunnable sendRunnable = new SendRunnable();

    /**
     * Uses the SIP-client meeting path and marks an outgoing video call log. If the meeting cannot
     * be created, the default CallResult is returned without success set and without any dispatch.
     */
    @Override
    public CallResult createConference() {
        CallResult callResultCreateConference = new CallResult();
        if (!createMeetingSession(false)) {
            YLog.e("MultiCallService", "createConference meeting is null");
            return callResultCreateConference;
        }
        mCacheCalllog.setDirection(CallDirection.CALLRECORD_OUTGOING);
        mCallSession.setState(1);
        mCacheCalllog.setMedia(CallMedia.CALLRECORD_VIDEO);

        YLog.i("MultiCallService", "createConference");
        boolean bCreateConference = mMeeting.createAplloConference(AvContentType.AV_VIDEO_AUDIO);
        if (bCreateConference) {
            callResultCreateConference.setSuccess(true);
        } else {
            msgDispatch.onConflictError(mMeeting.getConflictUrl());
            // A refused creation is reported like a local cancel with no SIP reasons, after the
            // conflict URL is dispatched.
            msgDispatch.onFinish(mCid, new ArrayList<SipReasonInfo>(), FinishEventId.LOCAL_CANCEL);
        }
        return callResultCreateConference;
    }

    /**
     * Same flow as dial, except that blanks are removed only from the URI; the number is stored as
     * given.
     */
    @Override
    public CallResult recall(String number, String uri, boolean isVideo) {
        CallResult callResultRecall = new CallResult();
        if (!createMeetingSession(false)) {
            YLog.e("MultiCallService", "recall meeting is null");
            return callResultRecall;
        }

        final String strUri = StringUtils.removeBlankContent(uri);
        mCacheCalllog.setDirection(CallDirection.CALLRECORD_OUTGOING);
        mCacheCalllog.setMedia(isVideo ? CallMedia.CALLRECORD_VIDEO : CallMedia.CALLRECORD_AUDIO);
        mCacheCalllog.setUri(strUri);
        mCallSession.setState(1);
        mCallSession.setNumber(number);

        AvContentType type = isVideo ? AvContentType.AV_VIDEO_AUDIO : AvContentType.AV_ONLY_AUDIO;
        DailParam dailParam = new DailParam(strUri, type);

        boolean isSuccess = mMeeting.dail(dailParam);
        YLog.i("MultiCallService", "recall " + dailParam + ",result " + isSuccess);
        if (isSuccess) {
            callResultRecall.setSuccess(true);
        } else {
            msgDispatch.onConflictError(mMeeting.getConflictUrl());
            msgDispatch.onFinish(mCid, new ArrayList<SipReasonInfo>(), FinishEventId.LOCAL_CANCEL);
        }
        return callResultRecall;
    }

    /**
     * Synchronized so that concurrent callers get the same lazily created ConferenceHandler.
     */
    @Override
    public synchronized ConferenceHandler conferenceGetService() {
        if (mConferenceHandler == null) {
            mConferenceHandler = new ConferenceHandler(this, mMultiCallService);
        }
        return mConferenceHandler;
    }

    /**
     * Returns an empty statistic object when there is no meeting.
     */
    @Override
    public CallStatistic getCallStatistic() {
        CallStatistic callStatistic = new CallStatistic();
        if (mMeeting != null) {
            callStatistic.setAudioVideoMediaData(mMeeting.avMediaStats());
            callStatistic.setShareMediaData(mMeeting.shareMediaStats());
        }
        return callStatistic;
    }

    /**
     * Returns null when there is no meeting.
     */
    @Override
    public String getRemoteUserAgent() {
        if (mMeeting != null) {
            return mMeeting.fetchInfo().getStrUserAgent();
        }

        return null;
    }

    /**
     * Share portrait mode follows the request only while screen capture is starting. Video
     * portrait mode is forced off for a conference without subscribe support, a muted camera, or
     * an account state other than 2; otherwise it follows the request.
     */
    @Override
    public boolean enableVideoPortraitMode(boolean enable) {
        if (mMeeting == null) {
            YLog.e("MultiCallService", "enableVideoPortraitMode " + mMeeting);
            return false;
        }

        YLog.i("MultiCallService", "enableVideoPortraitMode  cid " + mCid + ",enable " + enable);

        if (ServiceManager.getMediaService().isScreenCaptureStarting()) {
            mMeeting.enableSharePortraitMode(enable);
        }

        if ((!mMeeting.supportVideoSubscribe() && mEnableConference) || ServiceManager.getMediaService().isCameraMute() || 2 != ServiceManager.getAccountService().getState()) {
            YLog.e("MultiCallService", "[enableVideoPortraitMode] false");
            return mMeeting.enableVideoPortraitMode(false);
        }

        YLog.e("MultiCallService", "[enableVideoPortraitMode] " + enable);

        return mMeeting.enableVideoPortraitMode(enable);
    }

    @Override
    public Meeting getMeeting() {
        return mMeeting;
    }

    /**
     * The meeting teardown is posted to the handler thread, but the finished state and the native
     * frame cleanup happen immediately, before that teardown runs.
     */
    @Override
    public void release() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mMeeting.setVideoCapture(null);
                mMeeting.setShareCapture(null);
                mMeeting.setObserver(null);
                mMeeting.releaseObject();
                mMeeting = null;
            }
        });
        // Setting state 4 here makes onCallInfoChange ignore any later meeting updates.
        mCallSession.setState(4);
        JniCommon.nativeCleanLogicFrame();
    }

    @Override
    public boolean supportVideoSubscribe() {
        if (mMeeting == null) {
            YLog.e("MultiCallService", "supportVideoSubscribe null!");
            return false;
        }

        return mMeeting.supportVideoSubscribe();
    }

    @Override
    public void setSvcCodecEnable(boolean enable) {
        if (mMeeting == null) {
            YLog.e("MultiCallService", "setSvcCodecEnable null!");
            return;
        }
        YLog.e("MultiCallService", "setSvcCodecEnable" + enable);
        mMeeting.setSvcEnable(enable);
    }

    /**
     * If both lists are empty, this returns true and touches neither the cache nor the meeting.
     * When the cache reports no change and forceUpdate is false, the meeting call is skipped and
     * false is returned.
     */
    @Override
    public boolean setVideoSubscribe(ArrayList<VideoSubscribe> list, ArrayList<Integer> streamIds, boolean forceUpdate) {

        if (mMeeting == null) {
            YLog.e("MultiCallService", "setVideoSubscribe null!");
            return false;
        }
        if (list.isEmpty() && streamIds.isEmpty()) return true;
        boolean setVideoSubscribeSuccess = false;
        if (!mRemoteVideoSubscribeCache.updtaeRemoteSubscribe(list, streamIds) && !forceUpdate) {
            YLog.i("MultiCallService", "setVideoSubscribe not Need ");
        } else {
            setVideoSubscribeSuccess = mMeeting.setVideoSubscribe(list, streamIds);
            YLog.i("MultiCallService", "setVideoSubscribe result " + setVideoSubscribeSuccess);
        }
        return setVideoSubscribeSuccess;
    }

    /**
     * Same rules as setVideoSubscribe, applied to the share stream and its own cache.
     */
    @Override
    public boolean setShareSubscribe(ArrayList<VideoSubscribe> list, ArrayList<Integer> streamIds, boolean forceUpdate) {
        if (mMeeting == null) {
            YLog.e("MultiCallService", "setShareSubscribe null!");
            return false;
        }
        if (list.isEmpty() && streamIds.isEmpty()) return true;
        boolean setShareSubscribeSuccess = false;
        if (!mShareVideoSubscribeCache.updtaeRemoteSubscribe(list, streamIds) && !forceUpdate) {
            YLog.i("MultiCallService", "setShareSubscribe not Need ");
        } else {
            setShareSubscribeSuccess = mMeeting.setShareSubscribe(list, streamIds);
            YLog.i("MultiCallService", "setShareSubscribe result " + setShareSubscribeSuccess);
        }
        return setShareSubscribeSuccess;
    }

    @Override
    public int getAudioIncentiveId() {
        return mAudioIncentiveId;
    }

    @Override
    public int getPreAudioIncentiveId() {
        return mPreAudioIncentiveId;
    }

    /**
     * Returns the live list that onAudioSpeakerId refills, not a snapshot.
     */
    @Override
    public List<Integer> getSpeakerIdList() {
        return mSpeakerIdList;
    }

    /**
     * Answering audio-only also marks the session as picked up by audio before the meeting
     * answers.
     */
    @Override
    public boolean answer(boolean needVideo) {

        if (mMeeting == null) {
            YLog.e("MultiCallService", "answer cid " + mCid + ",  meeting is null");
            return false;
        }

        YLog.i("MultiCallService", "answer cid " + mCid);

        boolean result = false;
        if (needVideo) {
            result = mMeeting.answer(AvContentType.AV_VIDEO_AUDIO);
        } else {
            mCallSession.setAudioPick(true);
            result = mMeeting.answer(AvContentType.AV_ONLY_AUDIO);
        }
        return result;
    }

    /**
     * Replaces the MsgDispatchManager created in the constructor; all later observer events and
     * failure reports go to the new dispatcher.
     */
    @Override
    public void setMsgDispatch(IMsgDispatch msgDispatch) {
        this.msgDispatch = msgDispatch;
    }

    @Override
    public int getCid() {
        return mCid;
    }

    /**
     * Blanks are removed from both number and URI before they are stored and dialled. The session
     * moves to state 1 before dialling, so isBusy is already true even if the dial fails.
     */
    @Override
    public CallResult dial(String number, String uri, boolean isVideo) {
        CallResult callResultDail = new CallResult();
        if (!createMeetingSession(false)) {
            YLog.e("MultiCallService", "dial meeting is null");
            return callResultDail;
        }
        final String strnumber = StringUtils.removeBlankContent(number);
        final String strUri = StringUtils.removeBlankContent(uri);
        mCacheCalllog.setDirection(CallDirection.CALLRECORD_OUTGOING);
        mCacheCalllog.setMedia(isVideo ? CallMedia.CALLRECORD_VIDEO : CallMedia.CALLRECORD_AUDIO);
        mCacheCalllog.setUri(strUri);
        mCallSession.setState(1);
        mCallSession.setNumber(strnumber);
        AvContentType type = isVideo ? AvContentType.AV_VIDEO_AUDIO : AvContentType.AV_ONLY_AUDIO;
        DailParam dailParam = new DailParam(strUri, type);

        boolean isSuccess = mMeeting.dail(dailParam);
        YLog.i("MultiCallService", "dial " + dailParam + ",result " + isSuccess);
        if (isSuccess) {
            callResultDail.setSuccess(true);
        } else {
            msgDispatch.onConflictError(mMeeting.getConflictUrl());
            msgDispatch.onFinish(mCid, new ArrayList<SipReasonInfo>(), FinishEventId.LOCAL_CANCEL);
        }
        return callResultDail;
    }

    @Override
    public CallResult joinConference(final String number, String password, String displayName, String domain, String proxy, String party, AvContentType contentType) {

        CallResult callResultJoin = new CallResult();

        // The dispatcher host is set from the domain before the meeting exists, so the meeting
        // created below uses the updated access agent.
        ServiceManager.getAccountService().getAccessAgent().setDispatcherHost(com.lanvilio.ylservice.utils.StringUtils.getUrlWithHttp(domain));

        // Joining uses createMeeting2, which does not pass the SIP client.
        if (!createMeetingSession(false, true, false)) {
            YLog.e("MultiCallService", "joinConference meeting is null");
            return callResultJoin;
        }

        mCacheCalllog.setDirection(CallDirection.CALLRECORD_OUTGOING);
        // Both video content types are logged as video calls; any other type is logged as audio.
        mCacheCalllog.setMedia((AvContentType.AV_VIDEO_AUDIO.equals(contentType) || AvContentType.AV_ONLY_VIDEO.equals(contentType)) ? CallMedia.CALLRECORD_VIDEO : CallMedia.CALLRECORD_AUDIO);
        mCacheCalllog.setUri(number);
        mCallSession.setState(1);
        mCallSession.setNumber(number);

        AplloConferenceUri aplloConferenceUri = new AplloConferenceUri(number, password, displayName, domain, proxy, party, contentType);
        int result = mMeeting.joinAplloConference(aplloConferenceUri);
        YLog.i("MultiCallService", "joinConference " + aplloConferenceUri + ",result " + result);
        // Only the code 900200 counts as success; any other code is returned as the biz code and
        // reported as a local cancel.
        if (result == 900200) {
            callResultJoin.setSuccess(true);
        } else {
            callResultJoin.setBizCode(result);
            callResultJoin.setSuccess(false);
            msgDispatch.onConflictError(mMeeting.getConflictUrl());
            msgDispatch.onFinish(mCid, new ArrayList<SipReasonInfo>(), FinishEventId.LOCAL_CANCEL);
        }
        return callResultJoin;
    }

    /**
     * Hanging up while the session is still in state 5, set by incoming, logs the call as missed;
     * any other state logs it as answered. The SIP code sent is always SIP_BUSY_HERE.
     */
    @Override
    public boolean hangup(int finishReason) {

        if (mMeeting == null) {
            YLog.e("MultiCallService", "hangup cid " + mCid + ", meeting is null");
            return false;
        }

        YLog.i("MultiCallService", "hangup cid " + mCid);
        if (mCallSession != null) {
            if (mCallSession.getState() == 5) {
                mCacheCalllog.setStatus(CallStatus.CALLRECORD_MISSED);
            } else {
                mCacheCalllog.setStatus(CallStatus.CALLRECORD_ANSWER);
            }
        }

        return mMeeting.hangup(SipCode.SIP_BUSY_HERE, CallUtils.finishReason(finishReason));
    }

    @Override
    public boolean reconnect() {
        if (mMeeting == null) {
            YLog.e("MultiCallService", "reconnect cid " + mCid + ", meeting is null");
            return false;
        }

        YLog.i("MultiCallService", "reconnect");

        return mMeeting.reconnect();
    }

    @Override
    public boolean sendDtmf(int iDigit) {
        if (mMeeting == null) {
            YLog.e("MultiCallService", "sendDtmf cid " + mCid + ", meeting is null");
            return false;
        }
        // The digit is narrowed to a byte, so values outside -128..127 wrap; for example, 300
        // becomes 44.
        return mMeeting.sendDtmf((byte) iDigit);
    }

    /**
     * The caller gives up ownership of the frame. It is either freed here when no camera sink is
     * attached, or handed to sendRunnable, which frees it later.
     */
    @Override
    public void onCaptureFrame(final NativeFrame frame) {
        if (mFrameDeliverySink == null) {
            if (frame != null) {
                JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
            }
            return;
        }
        sendCaptureFrame(frame);
    }

    /**
     * Removing the pending run before setData keeps at most one send queued. Example: if frames A
     * and B arrive before the handler runs, setData(B) frees A and only B is sent.
     */
    private void sendCaptureFrame(NativeFrame frame) {
        mMainHandler.removeCallbacks(sendRunnable);
        sendRunnable.setData(frame);
        mMainHandler.post(sendRunnable);
    }
    @Override
    public void onScreenCaptureFrame(NativeFrame frame) {

        if (mScreenFrameDeliverySink == null) {
            if (frame != null) {
                JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
            }
            return;
        }

        PUtils.timer("get new capture frame");
        // drop the pending frame so only the latest one is sent
        if (preScreenSendCameraFrameTask != null) {
            PUtils.timer("last Task would be removed and released  task.hash", preScreenSendCameraFrameTask.hashCode());
            mScreenAsyHandler.removeCallbacks(preScreenSendCameraFrameTask);
            preScreenSendCameraFrameTask.release();
        }

        preScreenSendCameraFrameTask = new SendScreenFrameTask(frame);
        PUtils.timer("update preTask  task.hash", preScreenSendCameraFrameTask.hashCode());
        mScreenAsyHandler.post(preScreenSendCameraFrameTask);

    }

    /**
     * Refuses the call with null unless the account state is 2. The call log defaults to missed
     * and incoming, and MEETING_ESTABLISHED later changes the status to answered.
     */
    @Override
    public SipInviteAgent incoming() {
        YLog.i("MultiCallService", " incoming ");
        if (ServiceManager.getAccountService().getState() != 2) {
            YLog.e("MultiCallService", "hangup incoming by account unReged");
            return null;
        }

        if (!createMeetingSession(true)) {
            YLog.e("MultiCallService", "incoming meeting is null");
            return null;
        }
        mCacheCalllog.setStatus(CallStatus.CALLRECORD_MISSED);
        mCacheCalllog.setDirection(CallDirection.CALLRECORD_INCOMING);
        SipInviteAgent sipInviteAgent = mMeeting.mediaCallAgent();
        if (sipInviteAgent == null) {
            YLog.e("MultiCallService", "sipInviteAgent is null!");
        } else {
            // State 5 is set only when the meeting returned an invite agent; on null the session
            // keeps its initial state.
            if (mCallSession != null) {
                mCallSession.setState(5);
            }
        }
        return sipInviteAgent;
    }

    /**
     * Creates a fresh meeting on the SIP-client path and starts a conference as the target of a
     * transfer. A failure is reported as a local cancel.
     */
    @Override
    public boolean createConferenceForTransfer(boolean transferAsVideo) {
        if (!createMeetingSession(false, true, true)) {
            YLog.e("MultiCallService", "transferToCall meeting is null");
            return false;
        }

        YLog.i("MultiCallService", "createConferenceForTransfer " + mCid);
        mCallSession.setState(1);
        mCacheCalllog.setDirection(CallDirection.CALLRECORD_OUTGOING);

        boolean result = mMeeting.createAplloConference(transferAsVideo ? AvContentType.AV_VIDEO_AUDIO : AvContentType.AV_ONLY_AUDIO);
        if (!result) {
            msgDispatch.onConflictError(mMeeting.getConflictUrl());
            msgDispatch.onFinish(mCid, new ArrayList<SipReasonInfo>(), FinishEventId.LOCAL_CANCEL);
            YLog.e("MultiCallService", "transferToCall failed by createAplloConference failed !");
        }
        return result;
    }

    @Override
    public boolean transferToCall(ICallHandler other) {

        if (mMeeting == null) {
            YLog.e("MultiCallService", "transferToCall " + mCid + " failed");
            return false;
        }

        YLog.i("MultiCallService", "transferToCall " + other.getCid());

        // Copies this call's creation time into the target's session and call log. The target's
        // MEETING_ESTABLISHED then sees a non-zero time and keeps it, so the call's duration
        // carries over.
        other.getSession().setTimeCreate(mCallSession.getTimeCreate());
        other.getCalllog().setStartTime(mCallSession.getTimeCreate());

        boolean result = mMeeting.transferToCall(other.getMeeting());
        if (!result) {
            msgDispatch.onConflictError(mMeeting.getConflictUrl());
            msgDispatch.onFinish(mCid, new ArrayList<SipReasonInfo>(), FinishEventId.LOCAL_CANCEL);
        }
        return result;
    }

    /**
     * Only states 1, 3 and 5 count as busy; a missing session, state 4 or any other value is not
     * busy.
     */
    @Override
    public boolean isBusy() {
        if (mCallSession == null) {
            YLog.i("MultiCallService", "isBusy  callSession is nulll");
            return false;
        }
        return mCallSession.getState() == 3
                || mCallSession.getState() == 5
                || mCallSession.getState() == 1;
    }

    /**
     * Shortcut that always creates a call log and uses the SIP client.
     */
    private boolean createMeetingSession(boolean isIncoming) {
        return createMeetingSession(isIncoming, true, true);
    }

    /**
     * Every call replaces mCallSession, and also mCacheCalllog when createCalllog is true. These
     * must exist before the caller sets state or log fields, and a failed meeting creation still
     * leaves the new session and log in place.
     */
    private boolean createMeetingSession(boolean isIncoming, boolean createCalllog, boolean useSipClient) {
        mCallSession = new CallSession();
        if (createCalllog) {
            mCacheCalllog = new Calllog();
            mCacheCalllog.setCallType(CallObject.CALLRECORD_FOR_USER);
            mCacheCalllog.setStartTime(0);
            mCacheCalllog.setMedia(CallMedia.CALLRECORD_AUDIO);
            mCacheCalllog.setStatus(CallStatus.CALLRECORD_ANSWER);
            mCacheCalllog.setUri("");
            mCacheCalllog.setContext("");
        }

        if (useSipClient) {
            mMeeting = Meeting.createMeeting(ServiceManager.getAccountService().getSipClient(), ServiceManager.getMediaService().getNativeMedia(), ServiceManager.getAccountService().getAccessAgent(), isIncoming);
        } else {
            mMeeting = Meeting.createMeeting2(ServiceManager.getMediaService().getNativeMedia(), ServiceManager.getAccountService().getAccessAgent());
        }

        if (mMeeting == null) {
            YLog.e("MultiCallService", "createMeetingSession failed");
            return false;
        }
        mMeeting.setClientInfo("Apollo_VCM_Android");

        // The observer is attached before any dial, answer or join, so no early meeting event is
        // missed.
        mMeeting.setObserver(mMeetingObserver.getNativeOberver());
        mMeeting.setSvcEnable(ServiceManager.getSettingsService().getSvcModeEnable());
        mMeeting.setUserAgent(AppWrapper.getString(R.string.sip_user_agent) + "(" + YLUtils.getAppVersionName(AppWrapper.getApp()) + ")");
        mMeeting.setClientInfo("Apollo_VCM_Android");

        // Bit rates and the SVC cap follow the quality setting: HD uses 1280/1280 for calls and a
        // 640x480 cap, while SMOOTH and the default use 760/768 and 640x360. Share is 1400/1400 in
        // every case.
        switch (ServiceManager.getSettingsService().getVideoQuality()) {
            case HD: {
                YLog.i("MultiCallService", "setCallBitRate 1280 x 1280");
                mMeeting.setCallBitRate(1280, 1280);
                mMeeting.setShareBitRate(1400, 1400);
                mMeeting.setSvcMaxResolution(640, 480);
                break;
            }

            case SMOOTH: {
                YLog.i("MultiCallService", "setCallBitRate 760 x 768");
                mMeeting.setCallBitRate(760, 768);
                mMeeting.setShareBitRate(1400, 1400);
                mMeeting.setSvcMaxResolution(640, 360);
                break;
            }

            default: {
                YLog.i("MultiCallService", "setCallBitRate 768 x 768");
                mMeeting.setCallBitRate(760, 768);
                mMeeting.setShareBitRate(1400, 1400);
                mMeeting.setSvcMaxResolution(640, 360);
                break;
            }
        }

        return true;
    }

    @Override
    public CallSession getSession() {
        return mCallSession;
    }

    @Override
    public Calllog getCalllog() {
        return mCacheCalllog;
    }


    /**
     * Set by the transfer flow; onVideoFrame drops remote frames while it is true.
     */
    public void setTranfering(boolean isTranfering) {
        mTranfering = isTranfering;
    }

    /**
     * Always reports SIP, including for meetings created on the createMeeting2 path.
     */
    @Override
    public String getProtocal() {
        return "SIP";
    }
}
