/*
 * Wraps a native capture object by its address, native_capture_ptr, which the constructor sets.
 * Each public method passes that address, plus its own argument, to the matching native method.
 * source_describe keeps the device url and capability the source was made for.
 */
package com.lanvilio.media;

import android.view.SurfaceView;

/**
 * Java handle for a native capture source. Every call passes native_capture_ptr to native code
 * and returns its result code unchanged.
 */
public class VideoCaptureSource {
    public long native_capture_ptr = 0;
    public VideoCaptureSourceFactory.VideoCaptureSourceDescribe source_describe;

    /**
     * A window that shows the captured (or a remote) picture.
     */
    public static class RenderWindowWithCoordinate {
        public SurfaceView win_handle;
    }

    /**
     * capture_ptr is the native address that every call below passes back.
     */
    public VideoCaptureSource(long capture_ptr, VideoCaptureSourceFactory.VideoCaptureSourceDescribe describe) {
        native_capture_ptr = capture_ptr;
        source_describe = describe;
    }

    public int startCapture() {
        return startCaptureNative(native_capture_ptr);
    }

    public int stopCapture() {
        return stopCaptureNative(native_capture_ptr);
    }

    public int addPreview(RenderWindowWithCoordinate render_win) {
        return addPreviewNative(native_capture_ptr, render_win);
    }

    /**
     * A preview is added with a window object but removed by its bare SurfaceView.
     */
    public int removePreview(SurfaceView win_handle) {
        return removePreviewNative(native_capture_ptr, win_handle);
    }

    public int updateCapturedOrientation(int orientation) {
        return updateCapturedOrientationNative(native_capture_ptr, orientation);
    }

    private native int startCaptureNative(long capture_ptr);

    private native int stopCaptureNative(long capture_ptr);

    private native int addPreviewNative(long capture_ptr, RenderWindowWithCoordinate render_win);

    private native int removePreviewNative(long capture_ptr, SurfaceView win_handle);

    private native int updateCapturedOrientationNative(long capture_ptr, int orientation);
}
