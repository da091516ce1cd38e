/*
 * Opens a camera by id, picks the supported preview size and frame-rate range closest to the
 * request, forces NV21 frames, queues reusable frame buffers and starts the preview, with or
 * without a surface. stopCapture releases the camera; startCapture calls it first and again on any
 * failure, so a failed start leaves mCamera null and the other methods do nothing.
 * setPreviewDisplay and removeLocalPreview move the preview between surfaces while the camera
 * keeps running. mHolder records the surface in use, so removeLocalPreview acts only on that one.
 */
package com.lanvilio.call.video;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lanvilio.base.debug.YLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Exchanger;

/**
 * Drives one camera (android.hardware.Camera) for the capture thread: opens it with the nearest
 * supported size and frame rate, shows the preview on a surface and hands each frame, in buffers
 * it recycles, to a preview callback. Every method runs on the capture thread.
 */
@SuppressWarnings("deprecation")
public class VideoCapture {
    private static final String TAG = "VideoCapture";
    /**
     * The camera fills only buffers that are queued and skips frames when none is free, so each
     * buffer has to come back through addCallbackBuffer.
     */
    private static final int BUFFER_COUNT = 3;

    private Camera mCamera;
    private SurfaceHolder mHolder;

    public void startCapture(int id, int width, int height, int minFps, int maxFps, int orientation,
                             SurfaceHolder holder, Camera.PreviewCallback callback) {
        // Releases a camera that is already open, so a second start reopens it instead of leaving
        // the first one held.
        stopCapture();
        try {
            mCamera = Camera.open(id);
            Camera.Parameters parameters = mCamera.getParameters();
            // nearestSize returns null only for a null or empty list; the camera's default size is
            // then kept.
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            // Camera frame-rate ranges count frames per second times 1000, so a request of 15..30
            // fps is matched as 15000..30000.
            int[] fpsRange = nearestFpsRange(parameters.getSupportedPreviewFpsRange(), minFps * 1000, maxFps * 1000);
            if (fpsRange != null) {
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(orientation);
            // The size is read back after setParameters so the buffers fit the size the camera
            // applied, not the one asked for.
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            // NV21 uses 12 bits per pixel, so a 640x480 preview needs 640*480*12/8 = 460800 bytes
            // per buffer.
            int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < BUFFER_COUNT; i++) {
                mCamera.addCallbackBuffer(new byte[bufferSize]);
            }
            mCamera.setPreviewCallbackWithBuffer(callback);
            mHolder = holder;
            // With a null holder the camera runs without a display; setPreviewDisplay can attach
            // one later.
            if (holder != null) {
                mCamera.setPreviewDisplay(holder);
            }
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            YLog.e(TAG, "startCapture failed: " + e);
            // A failure anywhere after open releases the camera, so mCamera is null again and
            // later calls return early.
            stopCapture();
        }
    }

    public void stopCapture() {
        if (mCamera == null) {
            return;
        }
        try {
            // The callback is cleared before stopping, so no frame reaches it while the camera is
            // being released.
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            YLog.e(TAG, "stopCapture: " + e);
        } finally {
            // Released in finally, so the camera is freed even when stopPreview throws.
            mCamera.release();
            mCamera = null;
            mHolder = null;
        }
    }

    public void setPreviewRotation(int rotation) {
        if (mCamera != null) {
            mCamera.setDisplayOrientation(rotation);
        }
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera == null) {
            return;
        }
        try {
            // The surface is swapped only while the preview is stopped; on an error it is logged
            // and the camera stays open.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            YLog.e(TAG, "setPreviewDisplay failed: " + e);
        }
    }

    /**
     * Takes the preview off holder (when it is the one in use); with needRestart the camera keeps
     * running without a surface. Always ends by exchanging on exchanger, which the surface's
     * destroy callback waits on.
     */
    public void removeLocalPreview(SurfaceHolder holder, boolean needRestart, Exchanger<Boolean> exchanger) {
        try {
            // A holder other than the one in use is ignored, so destroying a surface that was
            // already replaced does not stop the current preview.
            if (mCamera != null && holder == mHolder) {
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(null);
                mHolder = null;
                if (needRestart) {
                    mCamera.startPreview();
                }
            }
        } catch (IOException | RuntimeException e) {
            YLog.e(TAG, "removeLocalPreview: " + e);
        } finally {
            try {
                exchanger.exchange(true);
            } catch (InterruptedException e) {
                // An interrupt during the exchange sets the flag again so the capture thread can
                // still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Distance is |dw| + |dh|: for a 640x480 request, 720x480 scores 80 and 640x360
                // scores 120, so 720x480 wins. The strict < keeps the earlier size on a tie.
                int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return best;
    }

    private static int[] nearestFpsRange(List<int[]> ranges, int min, int max) {
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                // Same metric over the range bounds: for a request of 15000..30000, the range
                // 30000..30000 scores 15000 and 15000..30000 scores 0.
                int diff = Math.abs(range[0] - min) + Math.abs(range[1] - max);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = range;
                }
            }
        }
        return best;
    }
}
