package com.lanvilio.ylservice.call.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Captures the screen: a MediaProjection (granted by the permission result passed in) mirrors the
 * display into the SurfaceTextureHelper's texture, and every frame goes to the observer.
 */
public class ScreenCapturerAndroid implements VideoSink {
    private static final int DISPLAY_FLAGS =
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
    private static final int VIRTUAL_DISPLAY_DPI = 400;

    private final Intent mMediaProjectionPermissionResultData;
    private final MediaProjection.Callback mMediaProjectionCallback;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    private CapturerObserver mCapturerObserver;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private int mWidth;
    private int mHeight;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        mMediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        mMediaProjectionCallback = mediaProjectionCallback;
    }

    /**
     * Returns false when there is no permission result or no projection service.
     */
    public synchronized boolean init(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        if (mMediaProjectionPermissionResultData == null || surfaceTextureHelper == null || capturerObserver == null) {
            return false;
        }
        mSurfaceTextureHelper = surfaceTextureHelper;
        mCapturerObserver = capturerObserver;
        mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mMediaProjectionManager != null;
    }

    public synchronized void startCapture(int width, int height, int frameRate) {
        mWidth = width;
        mHeight = height;
        mMediaProjection = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, mMediaProjectionPermissionResultData);
        if (mMediaProjection == null) {
            mCapturerObserver.onCapturerStarted(false);
            return;
        }
        mMediaProjection.registerCallback(mMediaProjectionCallback, new Handler(Looper.getMainLooper()));
        createVirtualDisplay();
        mCapturerObserver.onCapturerStarted(true);
        mSurfaceTextureHelper.startListening(this);
    }

    /**
     * Recreates the virtual display at the new size, e.g. when the screen rotates.
     */
    public synchronized void changeCaptureFormat(int width, int height, int frameRate) {
        mWidth = width;
        mHeight = height;
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        createVirtualDisplay();
    }

    public synchronized void dispose() {
        if (mMediaProjection == null) {
            return;
        }
        mSurfaceTextureHelper.stopListening();
        mCapturerObserver.onCapturerStopped();
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        mMediaProjection.unregisterCallback(mMediaProjectionCallback);
        mMediaProjection.stop();
        mMediaProjection = null;
    }

    private void createVirtualDisplay() {
        mSurfaceTextureHelper.setTextureSize(mWidth, mHeight);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture", mWidth, mHeight, VIRTUAL_DISPLAY_DPI,
                DISPLAY_FLAGS, new Surface(mSurfaceTextureHelper.getSurfaceTexture()), null, null);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        mCapturerObserver.onFrameCaptured(frame);
    }
}
