/*
 * Bridges call media between a native Media engine and WebRTC's Android capture and rendering
 * classes: audio mode, volume, mute, echo, gain and noise settings and audio dumps are passed to
 * mMedia, while video is captured and rendered here. Camera and still-image frames both go through
 * mCapturerObserver, which previews them, converts them to I420, wraps them in a NativeFrame and
 * passes them to the call service's onCaptureFrame. Screen-share frames take the same path through
 * mScreenCaptureObserver to onScreenCaptureFrame. EGL contexts, texture helpers and renderers are
 * created on first use by the getters and released again by stopCapture or stopScreenCapture. The
 * start flags make repeated start calls do nothing, setCameraMute only acts after startCapture has
 * made a camera capturer, and the projection Intent must come through initScreenCaptureData before
 * startScreenCapture.
 */
package com.lanvilio.ylservice.call.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.vc.sdk.AudioMode;
import com.vc.sdk.IceProfile;
import com.vc.sdk.Media;
import com.vc.sdk.RtnProfile;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IMediaHandler;
import com.lanvilio.ylservice.call.MediaService;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.settings.AudioCompat;
import com.lanvilio.ylservice.settings.AudioCompatUtil;
import com.lanvilio.ylservice.utils.CallBackProgress;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.PUtils;

import java.io.File;
import java.io.IOException;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.ContextUtils;
import org.webrtc.EglBase;
import org.webrtc.FileImageCapture;
import org.webrtc.GlRectDrawer;
import org.webrtc.JniCommon;
import org.webrtc.NativeFrame;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.voiceengine.WebRtcAudioEffects;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioRecord;
import org.webrtc.voiceengine.WebRtcAudioTrack;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class MediaHandler2 implements IMediaHandler {

    private Media mMedia;//音视频能力核心对象
    /**
     * Owner of posMediaEvent, which sends listener events, and of notifyLocalFrame, which feeds
     * local preview frames.
     */
    private MediaService mService;
    /**
     * Bound to the main looper; the camera/image capturer swap and the repeating echo check are
     * posted here.
     */
    private Handler mMainHandler;
    /**
     * Set only by initializedIceProfile and never cleared, so once set it stays true for the life
     * of this handler.
     */
    private boolean mIceInitialized = false;

    private EglBase mLocalEglBase;//本地渲染需要的EGL上下文
    private EglBase mRomoteEglBase;//远端渲染需要的EGL上下文
    private EglBase mScreenCaptureEglBase;//屏幕共享采集需要的EGL上下文

    private CameraEnumerator mCameraEnumerator;//相机枚举类
    /**
     * Null when no camera exists, before startCapture, and after stopCapture; isVideoCallEnabled
     * and setCameraMute use this null state to mean no video.
     */
    private CameraVideoCapturer mCameraCapture;//相机采集用
    private ScreenCapturerAndroid mScreenCapture;//屏幕共享采集
    /**
     * Still-image source read from the files directory; it replaces the camera while muted, or for
     * the whole session when no camera could be opened.
     */
    private FileImageCapture mFileImageCapturer;
    private EglBase mShareEglBase;
    private SurfaceViewRenderer mShareRenderer;
    /**
     * Shared by the camera and image capturers; its EGL context comes from MediaService, not from
     * mLocalEglBase.
     */
    private SurfaceTextureHelper mSurfaceTextureHelper;
    private SurfaceTextureHelper mScreenSurfaceTextureHelper;
    /**
     * Screen-share size recorded at startScreenCapture; changeScreenCaptureFormat swaps the two
     * values for landscape.
     */
    private int mScreenCaptureWidth;
    private int mScreenCaptureHeight;

    private SurfaceViewRenderer mLocalRenderer;
    private SurfaceViewRenderer mRemoteRenderer;

    /**
     * Guards startCapture against re-entry; cleared only by stopCapture.
     */
    private boolean mStartCapture = false;
    /**
     * True from a successful startScreenCapture until stopScreenCapture; updateCameraOrientation
     * reads it to decide whether to reformat the screen capture.
     */
    private boolean mStartScreenCapture = false;
    /**
     * When true, local frames are not previewed and the local renderer is not mirrored;
     * startCapture and stopCapture reset it to false.
     */
    private boolean mCameraMute = false;

    /**
     * Camera facing reported by the last switch callback, true for the front camera; it starts
     * true and, together with the mute flag, decides whether the local view is mirrored.
     */
    private boolean mCacheCameraFont = true;
    /**
     * Lets stopAudioDump tell whether a dump is running, so stopping twice returns false the
     * second time.
     */
    private boolean mAudioDumping = false;

    /**
     * Screen-projection permission result, consumed by createScreenCapture.
     */
    private Intent mIntent;

    /**
     * Also used in swapped order as the still-image capture size, giving 1280 wide by 720 high.
     */
    public static final int SCREEN_CAPTURE_WIDTH = 720;
    public static final int SCREEN_CAPTURE_HEIGHT = 1280;

    /**
     * Appended to the settings work directory to form the audio dump folder.
     */
    public static final String AUDIO_DUMP_DIR = "/log/crash";

    /**
     * Applies the static WebRTC audio settings first, then builds the Media instance with an audio
     * folder under the app files directory plus the device type and build version, forces IDLE
     * mode and runs initAudioEngine.
     */
    public MediaHandler2(MediaService mediaService) {
        mService = mediaService;
        mMainHandler = new Handler(Looper.getMainLooper());
        // Record errors from the WebRTC Java layer reach listeners as onAudioRecordError through
        // mAudioRecordErrorCallback.
        WebRtcAudioRecord.setErrorCallback(mAudioRecordErrorCallback);
        // Marks the device as excluded from OpenSL ES, so WebRTC uses its Java AudioRecord and
        // AudioTrack path.
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
        // Only one device type gets the fixed sample rate.
        if ("HUAWEI/ELE-AL00".equals(DeviceUtils.getDeviceType())) {
            //该机型固定使用48000采样率
            WebRtcAudioUtils.setDefaultSampleRateHz(48000);
        }
        YLog.i("MediaService", "DeviceType " + DeviceUtils.getDeviceType() + ",buildVersion " + DeviceUtils.getDeviceBuildVersion());
        mMedia = Media.createInstance2(AppWrapper.getApp().getFilesDir().getPath() + "/audio", DeviceUtils.getDeviceType(), DeviceUtils.getDeviceBuildVersion());
        //设置音频模式
        mMedia.setAudioMode(AudioMode.IDLE);
        // Must run after mMedia is created, because it calls setters on it directly.
        initAudioEngine();
        // Raw sample hooks for the microphone and playout are installed only for the two custom
        // ids named here or when audio recording is enabled in settings.
        if ("develop".equals(ServiceManager.getSettingsService().getCustomId())
                || "hook".equals(ServiceManager.getSettingsService().getCustomId())
                || ServiceManager.getSettingsService().enableAudioRecord()) {
            WebRtcAudioRecord.setOnAudioSamplesReady(new AudioRecord());
            WebRtcAudioTrack.setTrackReceiveCallback(new TrackRecord());
        }
    }

    /**
     * Picks one of the two sizes by physical device rotation: landscape (90 or 270) returns width,
     * anything else returns height. For a 720x1280 frame at rotation 0, calling with (720, 1280)
     * gives 1280, and calling with (1280, 720) gives 720.
     */
    public int getRotatedSize(int width, int height) {
        int rotation = ContextUtils.getDeviceOrientation(AppWrapper.getApp());
        if (rotation == 90 || rotation == 270) {
            return width;
        } else {
            return height;
        }
    }

    /**
     * Frame rotation paired with getRotatedSize for screen frames: 0 in landscape, 90 in portrait.
     */
    public int getRotatedOrientation() {
        int rotation = ContextUtils.getDeviceOrientation(AppWrapper.getApp());
        if (rotation == 90 || rotation == 270) {
            return 0;
        } else {
            return 90;
        }
    }

    /**
     * Portrait means device rotation 0 or 180; 90 and 270 count as landscape.
     */
    public boolean isPortrait() {
        int rotation = ContextUtils.getDeviceOrientation(AppWrapper.getApp());
        if (rotation == 90 || rotation == 270) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Chooses whether the platform echo canceller is used. It returns false when the platform has
     * no AcousticEchoCanceler. With one present and no device audio config, it returns true. With
     * a config, all three compat checks must pass.
     */
    private boolean enableSystemAec() {
        //开启系统aec
        AudioCompat compat = ServiceManager.getSettingsService().getDeviceAudioConfig();
        if (WebRtcAudioEffects.canUseAcousticEchoCanceler()) {
            if (null == compat) {
                return true;
            }

            boolean isAudioSourceVoiceCommunicationAvailable = AudioCompatUtil.isAudioSourceVoiceCommunicationAvailable(compat);
            boolean isChipAECSupported = AudioCompatUtil.isChipAECSupported(compat);
            boolean isCommunicationModeAvailable = AudioCompatUtil.isCommunicationModeAvailable(compat);
            YLog.i("MediaService", "enableSystemAec isAudioSourceVoiceCommunicationAvailable "
                    + isAudioSourceVoiceCommunicationAvailable + ",isChipAECSupported " + isChipAECSupported
                    + "isCommunicationModeAvailable " + isCommunicationModeAvailable);
            return isAudioSourceVoiceCommunicationAvailable && isChipAECSupported && isCommunicationModeAvailable;

        }
        return false;
    }

    /**
     * Always false, so initAudioEngine keeps the software gain control.
     */
    private boolean enableSystemAgc() {
        //开启系统agc
        return false;
    }

    /**
     * Always false, so initAudioEngine keeps the software noise suppression.
     */
    private boolean enbaleSystemAns() {
        //开启系统ans
        return false;
    }

    @Override
    public int getAppMaxVolumn() {
        // Fixed scale for setAppVolumn and getAppVolumn; values go to mMedia unchanged.
        return 100;
    }


    @Override
    public int getAppVolumn() {
        return mMedia.getVolume();
    }

    @Override
    public void setAppVolumn(int volumn) {
        YLog.i("MediaService", "setAppVolumn " + volumn);
        mMedia.setVolume(volumn);
    }

    @Override
    public void setNoiseBlock(boolean block) {
        // The block flag turns noise suppression in mMedia on or off.
        mMedia.setEnableAns(block, false);
    }

    @Override
    public void setAudioMode(AudioMode audioMode) {
        mMedia.setAudioMode(audioMode);
    }

    @Override
    public void switchCamera() {
        if (mCameraCapture == null) {
            YLog.e("MediaService", "switchCamera When CameraCapture is null!");
            return;
        }
        if (mCameraCapture instanceof CameraVideoCapturer) {
            if (!isVideoCallEnabled()) {
                YLog.e("MediaService", "Failed to switch camera. Video: " + isVideoCallEnabled());
                return;
            }
            YLog.d("MediaService", "Switch camera");
            mCameraCapture.switchCamera(mCameraSwitchHandler);
        } else {
            YLog.d("MediaService", "Will not switch camera, video caputurer is not a camera");
        }
    }

    /**
     * Video counts as enabled whenever a camera capturer exists.
     */
    private boolean isVideoCallEnabled() {
        return mCameraCapture != null;
    }

    @Override
    public boolean isCameraMute() {
        return mCameraMute;
    }

    @Override
    public void setCameraMute(boolean mute) {
        if (mMedia == null) {
            YLog.e("MediaService", "setCameraMute Meida is null !");
            return;
        }
        if (mCameraCapture == null) {
            //默认没有采集 暂不修改参数
            return;
        }

        if (mCameraMute == mute) {
            //前后状态相同
            return;
        }

        YLog.i("MediaService", "setCameraMute mute " + mute);
        // Updated before the swap is posted, so updateCameraOrientation below already sees the new
        // value and sets mirroring before the capturers change.
        mCameraMute = mute;

        // The image capturer may be missing if its creation failed in startCapture; the swap is
        // then only logged, but the flag above has already changed.
        if ((mCameraCapture != null) && (mFileImageCapturer != null)) {
            // Listeners hear of the change before the capture swap runs on the main thread.
            mService.posMediaEvent(new Function<IMediaListener>() {
                @Override
                public void doSomething(IMediaListener value) {
                    value.onCameraMuteChanged(mute);
                }
            });
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mute) {
                        try {
                            mCameraCapture.stopCapture();
                        } catch (Exception e) {
                            YLog.e("MediaService", "setCameraMute  stopCapture failed : " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                        YLog.i("MediaService", "startCapture FileImage");

                        // Arguments are width, height and frame rate, so the still image is sent
                        // at 1280x720 at 1 frame per second.
                        mFileImageCapturer.startCapture(SCREEN_CAPTURE_HEIGHT, SCREEN_CAPTURE_WIDTH, 1);
                    } else {

                        // Restarts the camera with the same quality-dependent format as
                        // startCapture: HD gives 640x480 and every other quality 640x360, all at
                        // 20 fps.
                        switch (ServiceManager.getSettingsService().getVideoQuality()) {
                            case HD:
                                YLog.i("MediaService", "startCapture 1280x720 20");
                                mCameraCapture.startCapture(640, 480, 20);
                                break;
                            case SMOOTH:
                                YLog.i("MediaService", "startCapture 640x360 20");
                                mCameraCapture.startCapture(640, 360, 20);
                                break;
                            default:
                                YLog.i("MediaService", "startCapture 640x360 20");
                                mCameraCapture.startCapture(640, 360, 20);
                                break;
                        }

                        // The image capturer is stopped only after the camera restarts, which
                        // keeps the gap with no frames short.
                        try {
                            mFileImageCapturer.stopCapture();
                        } catch (InterruptedException e) {
                            YLog.e("MediaService", "setCameraMute  stopFileVideoCapture failed : " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                    }
                }
            });
            updateCameraOrientation();
        } else {
            YLog.e("MediaService", "setCameraMute Failed ,mCameraCapture " + mCameraCapture + ",mFileImageCapturer " + mFileImageCapturer);
        }
    }

    @Override
    public void startCapture() {
        if (mMedia == null) {
            YLog.e("MediaService", "startCapture media is null!");
            return;
        }

        if (mStartCapture) {
            return;
        }
        mStartCapture = true;

        // A new capture session always starts unmuted, whatever state the last session ended in.
        mCameraMute = false;

        YLog.i("MediaService", "startCapture");

        if (null == mCameraCapture) {
            mCameraCapture = createCameraCapturer(AppWrapper.getApp());
            if (null != mCameraCapture) {

                // The camera must be initialized with the shared texture helper and observer
                // before startCapture, or it has nowhere to deliver frames.
                mCameraCapture.initialize(getSurfaceTextureHelper(), AppWrapper.getApp(), mCapturerObserver);

                switch (ServiceManager.getSettingsService().getVideoQuality()) {
                    case HD:
                        YLog.i("MediaService", "startCapture 1280x720 20");
                        mCameraCapture.startCapture(640, 480, 20);
                        break;
                    case SMOOTH:
                        YLog.i("MediaService", "startCapture 640x360 20");
                        mCameraCapture.startCapture(640, 360, 20);
                        break;
                    default:
                        YLog.i("MediaService", "startCapture 640x360 20");
                        mCameraCapture.startCapture(640, 360, 20);
                        break;
                }
            }
        }

        if (null == mFileImageCapturer) {
            try {
                // The source path is under the files directory; constructor arguments in
                // height-then-width order give a 1280x720 image.
                mFileImageCapturer = new FileImageCapture(AppWrapper.getApp().getFilesDir() + "/video/camera-mute", SCREEN_CAPTURE_HEIGHT, SCREEN_CAPTURE_WIDTH);
                mFileImageCapturer.initialize(getSurfaceTextureHelper(), AppWrapper.getApp(), mCapturerObserver);
            } catch (IOException e) {
                YLog.e("MediaService", "FileVideoCapturer create failed : " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        // Reached only when no camera capturer could be created.
        if (mCameraCapture == null && mFileImageCapturer != null) {
            mFileImageCapturer.startCapture(SCREEN_CAPTURE_HEIGHT, SCREEN_CAPTURE_WIDTH, 1);
        }
    }

    /**
     * Chooses the enumerator, the Camera1 API for one device type and otherwise Camera2 when the
     * platform supports it, and also stores it in mCameraEnumerator. It returns null when no
     * camera is listed, the only camera when there is one, and the camera at index 1 when there
     * are two or more.
     */
    private CameraVideoCapturer createCameraCapturer(Context context) {

        if ("Meizu/M578CA".equals(DeviceUtils.getDeviceType())) {
            mCameraEnumerator = new Camera1Enumerator();
        } else {
            mCameraEnumerator = Camera2Enumerator.isSupported(context)
                    ? new Camera2Enumerator(context)
                    : new Camera1Enumerator();
        }

        final String[] deviceNames = mCameraEnumerator.getDeviceNames();

        if (deviceNames == null || deviceNames.length == 0) {
            return null;
        }

        if (deviceNames.length == 1) {
            return mCameraEnumerator.createCapturer(mCameraEnumerator.getDeviceNames()[0], mCameraEventsHandler);
        } else {
            return mCameraEnumerator.createCapturer(mCameraEnumerator.getDeviceNames()[1], mCameraEventsHandler);
        }

    }


    /**
     * Only logs camera lifecycle events; errors and disconnects are not passed on to listeners or
     * acted on.
     */
    private CameraVideoCapturer.CameraEventsHandler mCameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String s) {
            YLog.e("MediaService", "onCameraError " + s);
        }

        @Override
        public void onCameraDisconnected() {
            YLog.i("MediaService", "onCameraDisconnected ");
        }

        @Override
        public void onCameraFreezed(String s) {
            YLog.i("MediaService", "onCameraFreezed " + s);
        }

        @Override
        public void onCameraOpening(String s) {
            YLog.i("MediaService", "onCameraOpening " + s);
        }

        @Override
        public void onFirstFrameAvailable() {
            YLog.i("MediaService", "onFirstFrameAvailable ");
        }

        @Override
        public void onCameraClosed() {
            YLog.i("MediaService", "onCameraClosed ");
        }
    };

    /**
     * Frame sink shared by the camera and still-image capturers; onFrameCaptured is synchronized
     * on this observer, so frames from both sources are handled one at a time.
     */
    private CapturerObserver mCapturerObserver = new CapturerObserver() {

        private int count = 0;
        private long lastTime = 0;
        TimerPrinter printer = new TimerPrinter("onFrameCaptured");
        VideoRecord mediaRecord;

        @Override
        public void onCapturerStarted(boolean success) {
            YLog.i("MediaService", "onCapturerStarted " + success);
            // A new recorder is made on every capturer start, including each mute or unmute swap,
            // and receives every video frame after that.
            mediaRecord = new VideoRecord();
        }

        @Override
        public void onCapturerStopped() {
            YLog.i("MediaService", "onCapturerStopped ");
        }

        @Override
        public synchronized void onFrameCaptured(VideoFrame frame) {
            printer.start();

            //相机与图片采集的帧都在此处理
            //纯音频通话时只做本地预览，不推流
            if (ServiceManager.getMediaService().getMediaType() == 1) {
                mService.notifyLocalFrame(frame);
                return;
            }

            // Balanced by the release near the end, which keeps the frame valid while it is
            // converted and recorded.
            frame.retain();

            VideoFrame.I420Buffer I420frame = null;

            // While muted, the still-image frames still reach the call service but are not shown
            // locally.
            if (!isCameraMute()) {//摄像头静音时不预览
                mService.notifyLocalFrame(frame);
                printer.print("notifyLocalFrame");
            }

            // toI420 gives a buffer that this method owns and must release, which is done after
            // the native frame has been passed on.
            I420frame = frame.getBuffer().toI420();

            if (null != mediaRecord) {
                mediaRecord.videoRecord(frame);
            }

            printer.print("toI420");

            int rotation = frame.getRotation();

            // Uses the frame's rotated width and height together with its rotation value, unlike
            // the screen path, which works out both from device orientation.
            NativeFrame nativeFrame = JniCommon.nativeCreateLogicFrame(
                    I420frame.getDataY(),
                    I420frame.getDataU(),
                    I420frame.getDataV(),
                    I420frame.getStrideY(),
                    I420frame.getStrideU(),
                    I420frame.getStrideV(),
                    frame.getRotatedWidth(),
                    frame.getRotatedHeight(),
                    rotation);

            printer.print("CreateLogicFrame");

            ServiceManager.getCallService().onCaptureFrame(nativeFrame);
            printer.print("onCaptureFrame");
            frame.release();
            I420frame.release();
            printer.print("release");
        }
    };

    /**
     * Receives the asynchronous result of switchCamera and turns it into an onCameraSwitch
     * listener event with a success flag, the facing and an error message.
     */
    private CameraVideoCapturer.CameraSwitchHandler mCameraSwitchHandler = new CameraVideoCapturer.CameraSwitchHandler() {
        @Override
        public void onCameraSwitchDone(boolean isFrontCamera) {
            //更新相机方向 修改渲染镜像
            // 参数true 前置摄像头  false 后置摄像头
            mCacheCameraFont = isFrontCamera;

            updateCameraOrientation();

            mService.posMediaEvent(new Function<IMediaListener>() {
                @Override
                public void doSomething(IMediaListener value) {
                    value.onCameraSwitch(true, isFrontCamera, "");
                }
            });
        }

        @Override
        public void onCameraSwitchError(final String s) {
            YLog.e("MediaService", "onCameraSwitchError " + s);
            mService.posMediaEvent(new Function<IMediaListener>() {
                @Override
                public void doSomething(IMediaListener value) {
                    value.onCameraSwitch(false, false, s);
                }
            });
        }
    };

    //屏幕共享采集回调
    private CapturerObserver mScreenCaptureObserver = new CapturerObserver() {
        VideoRecordV2 mediaRecord;

        @Override
        public void onCapturerStarted(boolean success) {
            YLog.i("MediaService", "ScreenCaptureObserver onCapturerStarted " + success);
        }

        @Override
        public void onCapturerStopped() {
            YLog.i("MediaService", "ScreenCaptureObserver onCapturerStopped ");

            //测试录屏数据
            if (null != mediaRecord) {
                mediaRecord.close();
            }
        }

        @Override
        public synchronized void onFrameCaptured(VideoFrame frame) {
            frame.retain();

            VideoFrame.I420Buffer I420frame = null;

            I420frame = frame.getBuffer().toI420();

            if (null != mediaRecord) {
                mediaRecord.videoRecord(frame);
            }

            int width;
            int height;

            //按设备方向决定旋转角度和宽高
            int rotation = getRotatedOrientation();

            width = getRotatedSize(I420frame.getWidth(), I420frame.getHeight());
            height = getRotatedSize(I420frame.getHeight(), I420frame.getWidth());


            PUtils.whLog("p___screen__frame.getRotatedWidth", width);
            PUtils.whLog("p___screen__frame.getRotatedHeight", height);

            NativeFrame nativeFrame = JniCommon.nativeCreateLogicFrame(
                    I420frame.getDataY(),
                    I420frame.getDataU(),
                    I420frame.getDataV(),
                    I420frame.getStrideY(),
                    I420frame.getStrideU(),
                    I420frame.getStrideV(),
                    width,
                    height,
                    rotation);

            PUtils.whLog("p___screen__nativeFrame.getWidth", nativeFrame.getWidth());
            PUtils.whLog("p___screen__nativeFrame.getHeight", nativeFrame.getHeight());
            PUtils.whLog("p___screen__nativeFrame.getRotation", nativeFrame.getRotation());

            // Screen frames use a separate call-service entry point from camera frames.
            ServiceManager.getCallService().onScreenCaptureFrame(nativeFrame);
            // Releases the retain taken at the top of this method and the I420 buffer made from
            // the frame.
            frame.release();
            I420frame.release();
        }
    };

    @Override
    public void stopCapture() {
        if (mMedia == null) {
            YLog.e("MediaService", "stopCapture media is null!");
            return;
        }

        mCameraMute = false;//重置摄像头打开

        mStartCapture = false;

        if (null != mCameraCapture) {
            // Both capturers were initialized with mSurfaceTextureHelper, so they are disposed
            // before it.
            mCameraCapture.dispose();
            mCameraCapture = null;
            YLog.i("MediaService", "[1-dispose CameraCapture");
        }

        if (null != mFileImageCapturer) {
            mFileImageCapturer.dispose();
            mFileImageCapturer = null;
            YLog.i("MediaService", "2-dispose FileImageCapturer");
        }

        // Renderers are released before the EglBase contexts they were initialized with.
        if (null != mLocalRenderer) {
            mLocalRenderer.release();
            mLocalRenderer = null;
            YLog.i("MediaService", "3-release LocalRenderer");
        }

        if (null != mRemoteRenderer) {
            mRemoteRenderer.release();
            mRemoteRenderer = null;
            YLog.i("MediaService", "4-release RemoteRenderer");
        }

        if (null != mShareRenderer) {
            mShareRenderer.release();
            mShareRenderer = null;
            YLog.i("MediaService", "5-release ShareRenderer");
        }

        if (null != mSurfaceTextureHelper) {
            mSurfaceTextureHelper.dispose();
            mSurfaceTextureHelper = null;
            YLog.i("MediaService", "6-dispose mSurfaceTextureHelper");
        }

        if (null != mLocalEglBase) {
            mLocalEglBase.release();
            mLocalEglBase = null;
            YLog.i("MediaService", "7-release mLocalEglBase]");
        }

        if (null != mRomoteEglBase) {
            mRomoteEglBase.release();
            mRomoteEglBase = null;
            YLog.i("MediaService", "8-release mRomoteEglBase]");
        }

        if (null != mShareEglBase) {
            mShareEglBase.release();
            mShareEglBase = null;
            YLog.i("MediaService", "8-release mShareEglBase]");
        }
    }

    @Override
    public void startImageCapture(String imagePath) {
        if (mMedia == null) {
            YLog.e("MediaService", "startImageCapture media is null!");
            return;
        }
        mCameraMute = true;
        YLog.i("MediaService", "startImageCapture ");
    }

    @Override
    public void startAudioRecord() {
        if (mMedia == null) {
            YLog.e("MediaService", "startAudioRecord media is null!");
            return;
        }
        YLog.i("MediaService", "startAudioRecord ");
        mMedia.startAudioRecord();

        if ("yunce".equals(ServiceManager.getSettingsService().getCustomId())) {
            mMainHandler.postDelayed(mCheckEchoTask, 100);

            startAudioDump();
        }

    }

    @Override
    public void startAudioPlayout() {

        if (mMedia == null) {
            YLog.e("MediaService", "startAudioPlayout media is null!");
            return;
        }
        YLog.i("MediaService", "startAudioPlayout ");
        mMedia.startAudioPlayout();
    }

    @Override
    public void stopAudioRecord() {

        if (mMedia == null) {
            YLog.e("MediaService", "stopAudioRecord media is null!");
            return;
        }
        mMedia.setAudioMode(AudioMode.IDLE);

        mMedia.stopAudioRecord();
        if ("yunce".equals(ServiceManager.getSettingsService().getCustomId())) {
            stopAudioDump();
            //销毁回声检查任务
            mMainHandler.removeCallbacks(mCheckEchoTask);
            //如果检测到回音则上传日志文件
            if (mHasEcho) {
                // Upload results are ignored; the flag below is cleared at once and does not wait
                // for the packing or upload to finish.
                ServiceManager.getLogService().tarLogFile(new CallBack<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        ServiceManager.getYtmsService().feeadback("回音", "回音反馈",
                                "Android" + YLUtils.getAppVersionName(AppWrapper.getApp()),
                                "yunce",
                                s, new CallBackProgress<Void, String>() {
                                    @Override
                                    public void setTransferStatus(int totalBytes, int bytesTransferred, int process_last, int speed) {
                                        super.setTransferStatus(totalBytes, bytesTransferred, process_last, speed);
                                    }

                                    @Override
                                    public void onSuccess(Void result) {
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                mHasEcho = false;
            }
        }
    }

    @Override
    public void stopAudioPlayout() {

        if (mMedia == null) {
            YLog.e("MediaService", "stopAudioPlayout media is null!");
            return;
        }

        mMedia.stopAudioPlayout();
    }

    @Override
    public void setMicMute(final boolean mute) {
        YLog.i("MediaService", "setMicMute " + mute);
        if (mMedia == null) {
            YLog.e("MediaService", "setMicMute media is null!");
            return;
        }
        WebRtcAudioRecord.setMicrophoneMute(mute);
        mMedia.mute(mute);

        mService.posMediaEvent(new Function<IMediaListener>() {
            @Override
            public void doSomething(IMediaListener value) {
                value.onMicMuteChanged(mMedia.isMute());
            }
        });
    }

    @Override
    public boolean isMicMute() {
        if (mMedia == null) {
            YLog.e("MediaService", "isMicMute media is null!");
            return false;
        }
        return mMedia.isMute();
    }

    @Override
    public boolean stopAudioRecordAndPlay() {
        mMedia.stopAudioPlayout();
        mMedia.stopAudioRecord();
        return false;
    }

    @Override
    public synchronized boolean startAudioDump() {
        String dumpDir = ServiceManager.getSettingsService().getWorkDir() + AUDIO_DUMP_DIR;
        File dir = new File(dumpDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mMedia.startAudioDump(dumpDir);
        mAudioDumping = true;
        return true;
    }

    @Override
    public synchronized boolean stopAudioDump() {

        if (!mAudioDumping) {
            return false;
        }

        mMedia.stopAudioDump();

        mAudioDumping = false;
        return true;
    }

    @Override
    public void addRemoteSink(SurfaceViewRenderer remoteRenderer) {
        YLog.i("MediaService", "addRemoteSink " + mRemoteRenderer + " -> " + remoteRenderer);

        if (mRemoteRenderer == remoteRenderer) {
            return;
        }

        if (mRemoteRenderer != null) {
            mRemoteRenderer.release();
        }

        mRemoteRenderer = remoteRenderer;

        mRemoteRenderer.init(getRemoteEglBase().getEglBaseContext(), mRemoteRendererEvents);

        mRemoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        mRemoteRenderer.setEnableHardwareScaler(false);

        switch (ServiceManager.getSettingsService().getVideoQuality()) {
            case HD:
                mRemoteRenderer.setFpsReduction(30f);
                break;
            case SMOOTH:
                YLog.i("MediaService", "startCapture 480x360 20");
                mRemoteRenderer.setFpsReduction(20f);
                break;
            default:
                YLog.i("MediaService", "startCapture 480x360 20");
                mRemoteRenderer.setFpsReduction(20f);
                break;
        }
    }

    @Override
    public void addLocalSink(SurfaceViewRenderer localRenderer) {
        YLog.i("MediaService", "addLocalSink " + mLocalRenderer + " -> " + localRenderer);
        if (mLocalRenderer == localRenderer) {
            return;
        }

        if (mLocalRenderer != null) {
            mLocalRenderer.release();
        }

        mLocalRenderer = localRenderer;

        localRenderer.init(getLocalEglBase().getEglBaseContext(), mLocalRendererEvents,
                EglBase.CONFIG_PLAIN, new GlRectDrawer());

        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        localRenderer.setEnableHardwareScaler(false);
        localRenderer.setMirror(true);

        switch (ServiceManager.getSettingsService().getVideoQuality()) {
            case HD:
                mLocalRenderer.setFpsReduction(20f);
                break;
            case SMOOTH:
                mLocalRenderer.setFpsReduction(20f);
                break;
            default:
                mLocalRenderer.setFpsReduction(20f);
                break;
        }

    }

    @Override
    public void addShareSink(SurfaceViewRenderer shareRenderer) {
        YLog.i("MediaService", "addShareSink " + mShareRenderer + " -> " + shareRenderer);
        if (mShareRenderer == shareRenderer) {
            return;
        }

        if (mShareRenderer != null) {
            mShareRenderer.release();
        }

        mShareRenderer = shareRenderer;

        shareRenderer.init(getShareEglBase().getEglBaseContext(), mShareRendererEvents,
                EglBase.CONFIG_PLAIN, new GlRectDrawer());

        shareRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        shareRenderer.setEnableHardwareScaler(false);

        switch (ServiceManager.getSettingsService().getVideoQuality()) {
            case HD:
                mShareRenderer.setFpsReduction(15f);
                break;
            case SMOOTH:
                mShareRenderer.setFpsReduction(5f);
                break;
            default:
                mShareRenderer.setFpsReduction(5f);
                break;
        }
    }

    @Override
    public void initializeSink(SurfaceViewRenderer renderer) {
        if (null != renderer) {
            renderer.init(getLocalEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
        }
    }

    @Override
    public SurfaceViewRenderer getRemoteSink() {
        return mRemoteRenderer;
    }

    @Override
    public SurfaceViewRenderer getLocalSink() {
        return mLocalRenderer;
    }

    @Override
    public SurfaceViewRenderer getShareSink() {
        return mShareRenderer;
    }

    @Override
    public void initScreenCaptureData(Intent intent) {
        this.mIntent = intent;
    }

    @Override
    public void clearScreenCaptureData() {
        this.mIntent = null;
    }

    @Override
    public void startScreenCapture() {
        if (mMedia == null) {
            PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "mMedia == null ,startScreenCapture is [interrupted]");
            return;
        }

        if (mStartScreenCapture) {
            PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "screen capture has started ,startScreenCapture is [interrupted]");
            return;
        }
        if (null == mScreenCapture) {
            mScreenCapture = createScreenCapture();
            if (mScreenCapture.init(getScreenSurfaceTextureHelper(), AppWrapper.getApp(), mScreenCaptureObserver)) {

                mStartScreenCapture = true;

                // Stored so changeScreenCaptureFormat can swap width and height on rotation.
                mScreenCaptureWidth = SCREEN_CAPTURE_WIDTH;
                mScreenCaptureHeight = SCREEN_CAPTURE_HEIGHT;

                mScreenCapture.startCapture(SCREEN_CAPTURE_WIDTH, SCREEN_CAPTURE_HEIGHT, 20);
                ServiceManager.getCallService().startScreenCapture();

            } else {
                PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "screenCapture init failed ,startScreenCapture is [interrupted]");
                mScreenCapture = null;
            }
        }
    }

    private ScreenCapturerAndroid createScreenCapture() {

        return new ScreenCapturerAndroid(
                mIntent, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        });

    }

    @Override
    public void stopScreenCapture(boolean notifySvr) {
        PUtils.screenCaptureMenu("--------------" + "stopScreenCapture");
        if (mMedia == null) {
            PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "mMedia == null ,stopScreenCapture is [interrupted]");
            return;
        }
        mStartScreenCapture = false;

        ServiceManager.getMediaService().onStopScreenCapture();

        // The call service's stopScreenCapture is called only when notifySvr is false;
        // stopScreenCaptureSend below is always called.
        if (!notifySvr) {
            ServiceManager.getCallService().stopScreenCapture();
        }

        ServiceManager.getCallService().stopScreenCaptureSend();

        if (null != mScreenCapture) {
            PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "[1]stopScreenCapture-dispose mScreenCapture");
            mScreenCapture.dispose();
            mScreenCapture = null;
        }

        if (null != mScreenSurfaceTextureHelper) {
            PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "[2]stopScreenCapture-dispose mScreenSurfaceTextureHelper");
            mScreenSurfaceTextureHelper.dispose();
            mScreenSurfaceTextureHelper = null;
        }

        if (null != mScreenCaptureEglBase) {
            PUtils.screenCaptureMenu(MediaHandler2.class.getSimpleName(), "[3]stopScreenCapture-dispose mScreenCaptureEglBase");
            mScreenCaptureEglBase.release();
            mScreenCaptureEglBase = null;
        }

        PUtils.screenCaptureMenu("--------------" + "stopScreenCapture");
    }

    @Override
    public boolean isScreenCaptureStarting() {
        return mStartScreenCapture;
    }

    private SurfaceTextureHelper getSurfaceTextureHelper() {
        // Made once per capture session with the name CapturerThread on MediaService's LOCAL EGL
        // context, and disposed by stopCapture.
        if (null == mSurfaceTextureHelper) {
            mSurfaceTextureHelper = SurfaceTextureHelper.create("CapturerThread", ServiceManager.getMediaService().getEglBase(VideoSession.VideoType.LOCAL).getEglBaseContext());
        }

        return mSurfaceTextureHelper;
    }

    private SurfaceTextureHelper getScreenSurfaceTextureHelper() {
        // Made on the dedicated screen-capture EGL context, so its lifetime follows
        // stopScreenCapture and not stopCapture.
        if (null == mScreenSurfaceTextureHelper) {
            mScreenSurfaceTextureHelper = SurfaceTextureHelper.create("ScreenCapturerThread", getScreenCaptureEglBase().getEglBaseContext());
        }

        return mScreenSurfaceTextureHelper;
    }

    private EglBase getLocalEglBase() {
        // Each EglBase getter creates a standalone plain-config context, with no shared parent,
        // the first time it is needed after a release.
        if (null == mLocalEglBase) {
            mLocalEglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
        }

        return mLocalEglBase;
    }

    private EglBase getRemoteEglBase() {

        if (null == mRomoteEglBase) {
            mRomoteEglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
        }

        return mRomoteEglBase;
    }

    private EglBase getShareEglBase() {

        if (null == mShareEglBase) {
            mShareEglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
        }

        return mShareEglBase;
    }

    private EglBase getScreenCaptureEglBase() {

        if (null == mScreenCaptureEglBase) {
            mScreenCaptureEglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
        }

        return mScreenCaptureEglBase;
    }

    @Override
    public int getMediaType() {

        CallSession session = ServiceManager.getCallService().getSession();
        if (session != null && session.isEnableVideo()) {
            return 0;
        }

        return 1;
    }

    @Override
    public void initializedIceProfile(IceProfile iceProfile, boolean proxy) {

        if (mMedia == null) {
            YLog.e("MediaService", "initializedIceProfile media is null");
            return;
        }

        // Passes the proxy flag straight to mMedia along with the profile.
        mMedia.setIceProfile(iceProfile, proxy);
        mIceInitialized = true;
    }

    @Override
    public boolean isIceProfileInitialized() {
        return mIceInitialized;
    }

    @Override
    public void setRtnEnable(boolean enable) {
        if (mMedia == null) {
            YLog.e("MediaService", "setRtnEnable media is null");
            return;
        }

        mMedia.setRtnEnable(enable);
    }

    @Override
    public void setRtnProfile(RtnProfile rtnProfile) {
        if (mMedia == null) {
            YLog.e("MediaService", "setRtnProfile media is null");
            return;
        }
        mMedia.setRtnProfile(rtnProfile);
    }

    @Override
    public void initAudioEngine() {
        if (enableSystemAec()) {
            YLog.i("MediaService", "enableSystemAec true");
            mMedia.setEnableAec(true);
            mMedia.enableBuiltInAec(true);
        } else {
            YLog.i("MediaService", "enableSystemAec false");
            mMedia.setEnableAec(true);
        }
        if (enableSystemAgc()) {
            YLog.i("MediaService", "enableSystemAgc true");
            mMedia.setEnableAgc(false);
            mMedia.enableBuiltInAgc(true);
        } else {
            YLog.i("MediaService", "enableSystemAgc false");
            mMedia.setEnableAgc(true);
        }
        if (enbaleSystemAns()) {
            YLog.i("MediaService", "enableSystemAns true");
            mMedia.enableBuiltInNs(true);
            mMedia.setEnableAns(false, false);
        } else {
            YLog.i("MediaService", "enableSystemAns false");
            mMedia.setEnableAns(true, false);
        }
    }

    @Override
    public Media getNativeMedia() {
        return mMedia;
    }

    @Override
    public void updateCameraOrientation() {
        if (mMedia != null) {
            boolean isPortrait = AppWrapper.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isScreenCaptureStarting()) {
                changeScreenCaptureFormat(isPortrait);
            }

            YLog.i("MediaService", "updateCameraOrientation isPortrait " + isPortrait + ",result "
                    + ServiceManager.getCallService().enableVideoPortraitMode(isPortrait));

            if (mLocalRenderer == null) {
                return;
            }

            // Example: front camera and unmuted gives mirroring; unmuting after a switch to the
            // rear camera, or muting, gives none.
            if (mCacheCameraFont && !isCameraMute()) {
                mLocalRenderer.setMirror(true);
            } else {
                mLocalRenderer.setMirror(false);
            }

        }
    }

    @Override
    public void updateOrientationInBackGround(boolean isPortrait) {

        if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
            ServiceManager.getCallService().enableVideoPortraitMode(isPortrait);
            changeScreenCaptureFormat(isPortrait);
        }
    }

    private void changeScreenCaptureFormat(boolean isPortrait) {
        // Portrait keeps the stored 720x1280; landscape swaps to 1280x720. Nothing happens when
        // there is no screen capturer.
        if (mScreenCapture != null) {
            if (isPortrait) {
                mScreenCapture.changeCaptureFormat(mScreenCaptureWidth, mScreenCaptureHeight, 0);
            } else {
                mScreenCapture.changeCaptureFormat(mScreenCaptureHeight, mScreenCaptureWidth, 0);
            }
        }
    }

    /**
     * 渲染事件回调
     */
    private RendererCommon.RendererEvents mLocalRendererEvents = new RendererCommon.RendererEvents() {
        @Override
        public void onFirstFrameRendered() {
            YLog.i("MediaService", "Local onFirstFrameRendered");
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            YLog.i("MediaService", "Local onFrameResolutionChanged " + videoWidth + "x" + videoHeight + ",rotation " + rotation);
        }
    };

    private RendererCommon.RendererEvents mRemoteRendererEvents = new RendererCommon.RendererEvents() {
        @Override
        public void onFirstFrameRendered() {
            YLog.i("MediaService", "Remote onFirstFrameRendered");
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            YLog.i("MediaService", "Remote onFrameResolutionChanged " + videoWidth + "x" + videoHeight + ",rotation " + rotation);
        }
    };

    private RendererCommon.RendererEvents mShareRendererEvents = new RendererCommon.RendererEvents() {
        @Override
        public void onFirstFrameRendered() {
            YLog.i("MediaService", "Share onFirstFrameRendered");
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            YLog.i("MediaService", "Share onFrameResolutionChanged " + videoWidth + "x" + videoHeight + ",rotation " + rotation);
        }
    };

    /**
     * 音频处理
     */
    private WebRtcAudioRecord.WebRtcAudioRecordErrorCallback mAudioRecordErrorCallback = new WebRtcAudioRecord.WebRtcAudioRecordErrorCallback() {
        @Override
        public void onWebRtcAudioRecordInitError(String s) {
            mService.posMediaEvent(new Function<IMediaListener>() {
                @Override
                public void doSomething(IMediaListener value) {
                    value.onAudioRecordError();
                }
            });
        }

        @Override
        public void onWebRtcAudioRecordStartError(WebRtcAudioRecord.AudioRecordStartErrorCode audioRecordStartErrorCode, String s) {
            mService.posMediaEvent(new Function<IMediaListener>() {
                @Override
                public void doSomething(IMediaListener value) {
                    value.onAudioRecordError();
                }
            });
        }

        @Override
        public void onWebRtcAudioRecordError(String s) {
            mService.posMediaEvent(new Function<IMediaListener>() {
                @Override
                public void doSomething(IMediaListener value) {
                    value.onAudioRecordError();
                }
            });
        }
    };


    /**
     * Set by mCheckEchoTask, and read and cleared in stopAudioRecord.
     */
    private boolean mHasEcho = false;

    /**
     * Reads the native microphone level and marks echo when it is above 10; for example, a level
     * of 12 sets the flag, which stays set until stopAudioRecord. The task posts itself again
     * every 30 ms until stopAudioRecord removes it.
     */
    private Runnable mCheckEchoTask = new Runnable() {
        @Override
        public void run() {
            //检查麦克风声音大小
            int micVolume = mMedia.getMicVolume();
            YLog.i("MediaService", "micVolume " + micVolume);
            if (mMedia != null && micVolume > 10) {
                YLog.e("MediaService", "Check Has Echo :" + true);
                mHasEcho = true;
            }
            mMainHandler.postDelayed(mCheckEchoTask, 30);
        }
    };

    SparseArray<Float> videoRatioCache = new SparseArray<>();

}
