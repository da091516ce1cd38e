/*
 * Renders one video stream on a WebRTC-based surface and reports its state to listeners. Each
 * instance owns a VideoSession that points back at this view as its frame sink, and the session is
 * registered with the media service only while the view is attached to a window. setVid and
 * setVideoType configure the session: the type picks scaling and mirroring, and the quality
 * setting picks a frame-rate cap. Frames arriving through onFrame update a cached aspect ratio,
 * and listeners hear about type changes and new ratios. A media listener, registered in init and
 * removed in release, adjusts mirroring and pausing of a local camera view when the camera is
 * muted or switched.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;

public class UnitVideoView extends BaseSurfaceView {

    /**
     * Built lazily by getResourceName with a generated surface id; the empty string means no tag
     * has been made yet.
     */
    private String TAG = "";

    protected EglBase mEglBase;

    /**
     * -100 marks no id: setVid rejects it, and VideoContainerView reports it when it has no view.
     */
    private int vid = -100;
    private VideoSession.VideoType vType = VideoSession.VideoType.INVALID;


    /**
     * Size and rotation of the last frame seen in onFrame. All start at 0, so the first frame with
     * a nonzero size always counts as a change.
     */
    private int preFrameWidth, preFrameHeight, preFrameRotation;
    /**
     * Copy-on-write iteration works on a snapshot, so a listener added during a notification loop
     * does not disturb that loop or throw ConcurrentModificationException.
     */
    private List<UnitVideoViewListener> mListeners = new CopyOnWriteArrayList<>();
    protected RendererCommon.RendererEvents mRendererEvents;


    private VideoSession videoSession;


    /**
     * Last ratio sent to listeners; it stays 0 until the first frame that has a size.
     */
    private float mFrameRatio = 0;

    /**
     * Changed only by successful camera switches on a local view, and read when the camera is
     * unmuted to restore the mirror.
     */
    private boolean isFrontCamera = true;

    public interface UnitVideoViewListener {
        public void onSetVideoType(VideoSession.VideoType type);

        public void onGetNewFrameRation(float frameRatio);
    }

    /**
     * Adding the same listener twice is ignored, so it is notified once per event.
     */
    public void addUnitVideotListener(UnitVideoViewListener listener) {
        if (!mListeners.contains(listener))
            mListeners.add(listener);
    }

    public UnitVideoView(Context context) {
        super(context);
        init();
    }

    public UnitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors after the field initializers, so mRendererEventsInternal and
     * mediaListener already exist when they are passed on. The EGL context always comes from the
     * media service's LOCAL entry, whatever type is set later, and the renderer is set up with it
     * before the media listener is registered.
     */
    protected void init() {
        videoSession = new VideoSession();
        videoSession.setVideoSink(this);

        YLog.i(getResourceName(), "updateLayout");

        mEglBase = ServiceManager.getMediaService().getEglBase(VideoSession.VideoType.LOCAL);
        init(mEglBase.getEglBaseContext(), mRendererEventsInternal, EglBase.CONFIG_PLAIN, new GlRectDrawer());
        setEnableHardwareScaler(false);

        //媒体变化：如：摄像头镜像翻转通知
        ServiceManager.getMediaService().addMediaListener(mediaListener);
    }

    public VideoSession getVideoSession() {
        return videoSession;
    }

    @Override
    public void release() {
        super.release();
        // Undoes the addMediaListener call made in init.
        ServiceManager.getMediaService().removeMeidiaListener(mediaListener);
    }

    @Override
    protected synchronized String getResourceName() {
        if (TextUtils.isEmpty(TAG))
            TAG = "[UnitVideoView " + YLUtils.genSurfaceId() + "]";
        return TAG;
    }

    public UnitVideoView setVid(int vid) {
        // The invalid sentinel is logged and ignored, leaving the current vid and session
        // untouched; this is still returned for chaining.
        if (vid == -100) {
            YLog.e(getResourceName(), "setVid VID_INVALID");
            return this;
        }
        this.vid = vid;
        videoSession.setVid(vid);
        YLog.e(getResourceName(), "setVid " + vid);
        return this;
    }

    /**
     * 视频变化的事件通知
     *
     * @param renderEvents 视频变化的回调
     */
    public void setRendererEvents(RendererCommon.RendererEvents renderEvents) {
        this.mRendererEvents = renderEvents;
    }

    public UnitVideoView setVideoType(VideoSession.VideoType type) {

        YLog.e(getResourceName(), "setVideoType " + type);

        // Null is logged and ignored, so the previous type, scaling and mirror stay as they were
        // and no listener is called.
        if (type == null) {
            YLog.e(getResourceName(), "setVideoType is null");
            return this;
        }
        this.vType = type;
        videoSession.setVideoType(type);

        // Local video is mirrored with balanced scaling, and shared and remote video fit inside
        // the view without a mirror. Any other type keeps the current scaling and mirror but is
        // still stored and still gets a frame-rate cap.
        switch (type) {
            case LOCAL:
                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                setMirror(true);
                break;
            case SHARE:
            case REMOTE:
                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                setMirror(false);
                break;
            default:
                break;
        }

        //帧率模式在这里设置
        switch (ServiceManager.getSettingsService().getVideoQuality()) {
            // The cap comes from the quality setting, not the type: HD allows 30 fps, and SMOOTH
            // or any other value 20.
            case HD:
                setFpsReduction(30.0F);

                break;
            case SMOOTH:
                int fps = 20;
                YLog.i(getResourceName(), "startVideoCapture 480x360 " + fps);
                setFpsReduction(fps);
                break;
            default:
                fps = 20;
                YLog.i(getResourceName(), "startVideoCapture 480x360 " + fps);
                setFpsReduction(fps);
        }

        // Listeners run after the session and renderer are set up, so getVideoType already returns
        // the new type inside the callback.
        for (UnitVideoViewListener listener : mListeners) {
            if (listener != null) {
                listener.onSetVideoType(type);
            }
        }

        return this;
    }

    public int getVid() {
        return vid;
    }

    public VideoSession.VideoType getVideoType() {
        return vType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The session is a sink for as long as the view is attached; onDetachedFromWindow removes
        // it again.
        ServiceManager.getMediaService().addVideoSink(videoSession);
        YLog.i(getResourceName(), "surfaceCreated");

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceManager.getMediaService().removeVideoSink(videoSession);
        YLog.i(getResourceName(), "surfaceDestroyed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a local camera view asks the media service to re-orient the camera; remote and
        // shared views do nothing here.
        if (videoSession != null && VideoSession.VideoType.LOCAL.equals(videoSession.getVideoType())) {
            ServiceManager.getMediaService().updateCameraOrientation();
        }
    }

    /**
     * Recomputes the aspect ratio only when the rotated size or the rotation changes. The ratio is
     * rotated width / rotated height, so 1280x720 gives about 1.78. The rotated size already
     * accounts for 90 or 270.
     */
    @Override
    public void onFrame(VideoFrame videoFrame) {
        super.onFrame(videoFrame);

        int frameWidth = videoFrame.getRotatedWidth();
        int frameHeight = videoFrame.getRotatedHeight();
        int frameRotation = videoFrame.getRotation();

        // A 1280x720 frame followed by a 720x1280 one passes this check, and the ratio moves from
        // about 1.78 to 0.5625.
        if (preFrameWidth != frameWidth || preFrameHeight != frameHeight || preFrameRotation != frameRotation) {
            preFrameRotation = frameRotation;
            preFrameWidth = frameWidth;
            preFrameHeight = frameHeight;

            if (frameWidth != 0 || frameHeight != 0) {

                int dWidth = preFrameWidth;
                int dHeight = preFrameHeight;

                float currentRatio = dWidth * 1.0f / dHeight;
                // Listeners are told only when the ratio itself changes, so a new rotation that
                // leaves the rotated size's ratio the same sends nothing.
                if (mFrameRatio != currentRatio) {
                    mFrameRatio = currentRatio;
                    for (UnitVideoViewListener listener : mListeners) {
                        if (listener != null) {
                            listener.onGetNewFrameRation(currentRatio);
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards renderer callbacks to whatever setRendererEvents stored, after logging them. It is
     * handed to the renderer in init, so it has to exist as a field initializer and cannot be
     * assigned later.
     */
    protected RendererCommon.RendererEvents mRendererEventsInternal = new RendererCommon.RendererEvents() {

        @Override
        public void onFirstFrameRendered() {
            YLog.i(getResourceName(), "onFirstFrameRendered");
            if (mRendererEvents != null) {
                mRendererEvents.onFirstFrameRendered();
            }
        }

        @Override
        public void onFrameResolutionChanged(int width, int height, int rotation) {
            YLog.i(getResourceName(), "onFrameResolutionChanged " + width + "x" + height + ",rotation " + rotation);
            if (mRendererEvents != null) {
                mRendererEvents.onFrameResolutionChanged(width, height, rotation);
            }
        }
    };

    IMediaListener mediaListener = new MediaLsnrAdapter() {
        /**
         * 摄像头被禁用|打开通知
         *
         * @param isCameraMute true：被禁用；false：打开
         */
        @Override
        public void onCameraMuteChanged(final boolean isCameraMute) {
            // Only a local view reacts. Muting drops the mirror and pauses rendering. Unmuting
            // restores the mirror from the last known camera facing and calls disableFpsReduction,
            // so the rate chosen in setVideoType is not reapplied here.
            if (videoSession != null && VideoSession.VideoType.LOCAL.equals(videoSession.getVideoType())) {
                if (isCameraMute) {
                    setMirror(false);
                    pauseVideo();
                } else {
                    setMirror(isFrontCamera);
                    disableFpsReduction();
                }
            }
        }

        /**
         * 摄像头切换通知(手机)
         */
        @Override
        public void onCameraSwitch(boolean isSuccess, boolean isFront, String error) {
            // Failed switches change nothing. The facing is stored even while muted so that
            // unmuting mirrors correctly, but the mirror is turned on now only for a front camera
            // that is not muted.
            if (videoSession != null && VideoSession.VideoType.LOCAL.equals(videoSession.getVideoType()) && isSuccess) {
                isFrontCamera = isFront;
                if (isFront && !ServiceManager.getMediaService().isCameraMute()) {
                    setMirror(true);
                } else {
                    setMirror(false);
                }
            }
        }
    };
}
