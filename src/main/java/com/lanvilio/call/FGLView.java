/*
 * A translucent GLSurfaceView placed above other surfaces that shows the remote cursor through
 * FGLRender. Video frames from FrameManager supply the frame size and rotation. From these it
 * derives an aspect ratio and re-measures itself to the largest rectangle of that ratio inside its
 * bounds. Cursor frames from the media service are forwarded to the renderer with that ratio and
 * the measured size, and the renderer calls back render to request a redraw. Both listeners are
 * added on attach and removed on detach.
 */
package com.lanvilio.call;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;

import com.vc.sdk.VideoFramePtr;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.FrameManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;

import org.webrtc.VideoFrame;

public class FGLView extends GLSurfaceView implements FGLRender.IRender, FrameManager.IFrame {
    private FGLRender renderer;
    protected float mFrameRatio;
    private int preFrameWidth;
    private int preFrameHeight;
    private int preFrameRotation;
    private final Object layoutLock = new Object();
    private int mMeasureWidth;
    private int mMeasureHeight;
    private String TAG = "FGLView";

    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onCursorFrame(int version, VideoFramePtr frame) {
            // Passes the current ratio and measured size; until a video frame sets the ratio it
            // stays 0 and the renderer drops the cursor.
            renderer.onFrame(version, frame, mFrameRatio, mMeasureWidth, mMeasureHeight);
        }
    };

    public FGLView(Context context) {
        super(context);
        init();
    }

    public FGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 按视频帧的宽高比测量，不铺满整个容器。
         */
        if (mFrameRatio > 0) {
            // Example: 1000x1000 with ratio 16/9 gives 1.0 < 1.78, so height becomes 1000/1.78 =
            // 562 and the view measures 1000x562; a ratio of 0 or a zero size falls back to the
            // default measure.
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);
            mMeasureWidth = width;
            mMeasureHeight = height;
            if (width > 0 && height > 0) {
                if (((float) width / (float) height) < mFrameRatio) {
                    mMeasureHeight = (int) (width / mFrameRatio);
                } else if (((float) width / (float) height) > mFrameRatio) {
                    mMeasureWidth = (int) (height * mFrameRatio);
                }
                // The min calls keep the result within the offered size despite rounding.
                mMeasureWidth = Math.min(mMeasureWidth, width);
                mMeasureHeight = Math.min(mMeasureHeight, height);
                setMeasuredDimension(mMeasureWidth, mMeasureHeight);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        super.onLayout(changed, l, t, r, b);
    }

    private void init() {
        // ES 2.0 context with 8-bit RGBA, 16-bit depth and no stencil; alpha, a translucent
        // surface and on-top z-order let content beneath show around the cursor.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer = new FGLRender();
        // GLSurfaceView needs setRenderer before setRenderMode; in when-dirty mode a frame is
        // drawn only after requestRender.
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        renderer.setRender(this);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (frame == null)
            return;
        // Only a change in width, height or rotation triggers work, so frames of unchanged size
        // cost one comparison.
        synchronized (layoutLock) {
            int width = frame.getBuffer().getWidth();
            int height = frame.getBuffer().getHeight();
            int rotation = frame.getRotation();
            if (preFrameWidth != width || preFrameHeight != height || preFrameRotation != rotation) {
                preFrameRotation = rotation;
                preFrameWidth = width;
                preFrameHeight = height;
                if (getNewRotatedSize()) {
                    postOrRun(() -> {
                        requestLayout();
                    });
                }
            }
        }
    }

    private boolean getNewRotatedSize() {
        // Both sizes zero keeps the old ratio and skips the relayout.
        if (preFrameWidth == 0 && preFrameHeight == 0) {
            return false;
        }
        // Rotations other than 0 and 180 swap width and height; e.g. 1280x720 at 90 gives ratio
        // 720/1280 = 0.5625.
        final int frameWidth = preFrameRotation == 0 || preFrameRotation == 180 ? preFrameWidth : preFrameHeight;
        final int frameHeight = preFrameRotation == 0 || preFrameRotation == 180 ? preFrameHeight : preFrameWidth;
        mFrameRatio = frameWidth / (float) frameHeight;
        return true;
    }

    private void postOrRun(Runnable runnable) {
        // requestLayout must run on the main thread, so frames arriving on other threads post it
        // to the view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        FrameManager.getInsrance().addIFrame(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        FrameManager.getInsrance().removeIFrame(this);
    }

    @Override
    public void render() {
        // Called by the renderer after each new cursor bitmap; in when-dirty mode this is what
        // makes onDrawFrame run.
        requestRender();
    }

}
