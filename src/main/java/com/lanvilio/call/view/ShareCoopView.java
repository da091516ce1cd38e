/*
 * Extends the white-board view so it also acts as a WebRTC video sink for shared video. It keeps
 * the stream's aspect ratio in the inherited mFrameRatio so layout can follow it. The view
 * registers its own VideoSession with the media service while attached to a window; updateSession
 * copies the type and vid into it and points its sink at this view. onFrame reads only the frame's
 * rotated size and rotation. When these change, it recomputes the ratio and requests layout on the
 * main thread.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.VideoSession;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class ShareCoopView extends WhiteBoardView implements VideoSink, SurfaceHolder.Callback {
    private VideoSession mVideoSession;
    /**
     * Guards the previous-frame fields, because onFrame may be called off the main thread.
     */
    private final Object layoutLock = new Object();
    private int preFrameWidth;
    private int preFrameHeight;
    private int preFrameRotation;

    public ShareCoopView(Context context) {
        super(context);
        mVideoSession = new VideoSession();
    }

    public ShareCoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoSession = new VideoSession();
    }

    @Override
    protected void init() {
        // The surface callbacks registered below are empty, so they do nothing beyond being
        // attached.
        super.init();
        //这里保留surface生命周期回调
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void updateSession(VideoSession videoSession) {
        if(videoSession != null){
            mVideoSession.setVideoType(videoSession.getVideoType());
            mVideoSession.setVid(videoSession.getVid());
            mVideoSession.setVideoSink(this);
        }
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        if (videoFrame == null) return;
        synchronized (layoutLock) {
            int frameWidth = videoFrame.getRotatedWidth();
            int frameHeight = videoFrame.getRotatedHeight();
            int frameRotation = videoFrame.getRotation();
            boolean isWidthChanged = preFrameWidth != frameWidth;
            boolean isHeightChanged = preFrameHeight != frameHeight;
            boolean isRotationChanged = preFrameRotation != frameRotation;
            // Only a change in rotated width, height or rotation updates the ratio, so repeated
            // same-sized frames cost just this comparison.
            if (isWidthChanged || isHeightChanged || isRotationChanged) {
                preFrameRotation = frameRotation;
                preFrameWidth = frameWidth;
                preFrameHeight = frameHeight;
                if (getNewRotatedSize()) {
                    postOrRun(() -> {
                        log("ShareCoopView_mRatio", mFrameRatio);
                        requestLayout();
                    });
                }
            }
        }
    }

    private boolean getNewRotatedSize() {
        // Both dimensions zero leaves mFrameRatio untouched and skips layout. Otherwise the ratio
        // is width over height; for example, 1920x1080 gives about 1.78.
        if (preFrameWidth == 0 && preFrameHeight == 0) {
            return false;
        }
        int rotatedWidth = preFrameWidth;
        int rotatedHeight = preFrameHeight;
        mFrameRatio = (float) rotatedWidth / rotatedHeight;
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so frames reach this view only while it is
        // in a window.
        ServiceManager.getMediaService().addVideoSink(mVideoSession);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceManager.getMediaService().removeVideoSink(mVideoSession);
    }

    private void postOrRun(Runnable runnable) {
        // Runs inline on the main thread; from any other thread it posts to this view's queue, so
        // requestLayout always happens on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
