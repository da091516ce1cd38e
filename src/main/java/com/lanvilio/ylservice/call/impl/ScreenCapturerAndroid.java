/*
 * Calls must come in order: construct with the permission result and a projection callback, init
 * with a context and observer, then startCapture, optionally changeCaptureFormat, and finally
 * dispose. The public methods are synchronized on the instance and share the projection, virtual
 * display and reader fields. startCapture creates the display and reader, changeCaptureFormat
 * replaces them, and dispose frees them and stops the projection. Images arrive on the main
 * looper, where they are converted and handed to the observer.
 */
package com.lanvilio.ylservice.call.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.CapturerObserver;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;

import java.nio.ByteBuffer;

/**
 * Captures the screen: a MediaProjection (granted by the permission result passed in) mirrors the
 * display into an ImageReader, and each image goes to the observer as an I420 frame. Frames are
 * read from the ImageReader, so the texture helper handed to init is not used.
 */
public class ScreenCapturerAndroid {
    private static final int DISPLAY_FLAGS =
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
    private static final int VIRTUAL_DISPLAY_DPI = 400;

    private final Intent mMediaProjectionPermissionResultData;
    private final MediaProjection.Callback mMediaProjectionCallback;
    /**
     * Both the projection callback and the image listener run on the main thread, outside the
     * synchronized methods.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CapturerObserver mCapturerObserver;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        mMediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        mMediaProjectionCallback = mediaProjectionCallback;
    }

    /**
     * Returns false when there is no permission result, no observer or no projection service.
     */
    public synchronized boolean init(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        if (mMediaProjectionPermissionResultData == null || capturerObserver == null) {
            return false;
        }
        mCapturerObserver = capturerObserver;
        mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The observer is kept even when this returns false.
        return mMediaProjectionManager != null;
    }

    public synchronized void startCapture(int width, int height, int frameRate) {
        // Precondition: init returned true, because this uses the manager and observer that init
        // stored. A projection is requested again from the saved permission data on each call.
        mMediaProjection = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, mMediaProjectionPermissionResultData);
        if (mMediaProjection == null) {
            // Failure goes to the observer instead of being thrown, and no display is made.
            mCapturerObserver.onCapturerStarted(false);
            return;
        }
        // Registered before the display exists, so if the projection is stopped from outside, the
        // caller's callback hears of it on the main thread.
        mMediaProjection.registerCallback(mMediaProjectionCallback, mHandler);
        createVirtualDisplay(width, height);
        mCapturerObserver.onCapturerStarted(true);
    }

    /**
     * Recreates the virtual display at the new size, e.g. when the screen rotates.
     */
    public synchronized void changeCaptureFormat(int width, int height, int frameRate) {
        // There is nothing to resize before startCapture, or after dispose, because no display
        // exists then.
        if (mVirtualDisplay == null) {
            return;
        }
        // Each create makes a new ImageReader at the new size, so the old display and reader are
        // both released first.
        releaseVirtualDisplay();
        createVirtualDisplay(width, height);
    }

    public synchronized void dispose() {
        // Returns at once when capture never started or dispose already ran, because
        // mMediaProjection is nulled at the end.
        if (mMediaProjection == null) {
            return;
        }
        // The display and reader are released first so no more images are produced; only then does
        // the observer hear of the stop.
        releaseVirtualDisplay();
        mCapturerObserver.onCapturerStopped();
        // Unregistered before stop, so this dispose does not send the caller's callback an onStop.
        mMediaProjection.unregisterCallback(mMediaProjectionCallback);
        mMediaProjection.stop();
        mMediaProjection = null;
    }

    private void createVirtualDisplay(int width, int height) {
        // RGBA_8888 matches the four-byte pixels that toI420 reads, and at most two images are
        // held at once.
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // acquireLatestImage skips older queued images, so a slow main thread drops frames
                // instead of falling behind; null means no image is ready.
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                // toI420 copies the pixels, so the image can be closed right after. The frame gets
                // rotation 0 and the image's timestamp.
                VideoFrame frame = new VideoFrame(toI420(image), 0, image.getTimestamp());
                image.close();
                mCapturerObserver.onFrameCaptured(frame);
                // Released once the observer returns; an observer that keeps the frame must retain
                // it itself.
                frame.release();
            }
        }, mHandler);
        // The display draws into the reader's surface, which is what starts images flowing to the
        // listener.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture", width, height, VIRTUAL_DISPLAY_DPI,
                DISPLAY_FLAGS, mImageReader.getSurface(), null, null);
    }

    private void releaseVirtualDisplay() {
        if (mVirtualDisplay != null) {
            // Each field is nulled after release, so a second call does nothing.
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * RGBA pixels to I420 (BT.601 video range); chroma is taken from the top-left pixel of each 2x2
     * block.
     */
    private static JavaI420Buffer toI420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer rgba = plane.getBuffer();
        JavaI420Buffer buffer = JavaI420Buffer.allocate(width, height);
        ByteBuffer dataY = buffer.getDataY();
        ByteBuffer dataU = buffer.getDataU();
        ByteBuffer dataV = buffer.getDataV();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Byte offset from the plane's strides, because rows may be padded. With rowStride
                // 416 and pixelStride 4, pixel (row 2, col 3) is at 2*416+3*4 = 844.
                int p = row * plane.getRowStride() + col * plane.getPixelStride();
                // The & 0xff turns the signed byte into a value from 0 to 255.
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                // Integer luma formula. White (255,255,255) gives (220*255+128)>>8 = 219, plus 16
                // is 235; black gives 0+16 = 16.
                dataY.put(row * buffer.getStrideY() + col, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                // Only even rows and even columns write chroma, giving one sample per 2x2 block in
                // the half-size planes.
                if ((row & 1) == 0 && (col & 1) == 0) {
                    // Pure blue gives U = ((112*255+128)>>8)+128 = 240, and white gives 128. The
                    // >> floors negative values, so pure red gives ((-9690+128)>>8)+128 = -38+128
                    // = 90.
                    dataU.put(row / 2 * buffer.getStrideU() + col / 2, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    // Pure red gives V = 112+128 = 240, and any grey gives 128.
                    dataV.put(row / 2 * buffer.getStrideV() + col / 2, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
        return buffer;
    }
}
