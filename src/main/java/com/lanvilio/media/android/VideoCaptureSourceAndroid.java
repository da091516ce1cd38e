/*
 * Wraps a VideoCaptureSource for Android: the constructor works out from the description's url
 * whether the camera faces back or front, and the capture, preview and orientation calls are
 * passed on to the wrapped source. The source is given later through setVideoCaptureSource, and
 * cap_source is null until then, so each delegating method needs it set first.
 */
package com.lanvilio.media.android;

import android.view.SurfaceView;

import com.lanvilio.media.VideoCaptureSource;
import com.lanvilio.media.VideoCaptureSourceFactory;

public class VideoCaptureSourceAndroid {

    public static final int CAMERA_FACING_FRONT = 1;
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_MAX_NUM = 2;
    /**
     * Indexed by facing constant: index 0 is back and index 1 is front, so the constructor's loop
     * index is itself the facing value.
     */
    static final String[] camera_key_map = new String[]{"Facing back", "Facing front"};

    public int camera_facing;

    VideoCaptureSource cap_source;

    VideoCaptureSourceAndroid(VideoCaptureSourceFactory.VideoCaptureSourceDescribe description) {

        cap_source = null;

        // CAMERA_MAX_NUM marks an unknown facing when no key matches; updateCapturedOrientation
        // then passes the orientation on unchanged.
        camera_facing = CAMERA_MAX_NUM;

        for (int i = 0; i < CAMERA_MAX_NUM; i++) {
            // The first match wins, and back is checked before front.
            if (description.url.contains(camera_key_map[i])) {
                camera_facing = i;
                break;
            }
        }
    }

    public final VideoCaptureSource getCaptureSource() {
        return cap_source;
    }

    public int startCapture() {
        return cap_source.startCapture();
    }

    public int stopCapture() {
        return cap_source.stopCapture();
    }

    public int addPreview(SurfaceView win_handle) {

        VideoCaptureSource.RenderWindowWithCoordinate render_win = new VideoCaptureSource.RenderWindowWithCoordinate();

        render_win.win_handle = win_handle;

        return cap_source.addPreview(render_win);
    }

    public int removePreview(SurfaceView win_handle) {
        return cap_source.removePreview(win_handle);
    }

    public int updateCapturedOrientation(int orientation) {
        if (this.camera_facing == CAMERA_FACING_FRONT) {
            // The front camera adds the angle: with a capture orientation of 270 and an input of
            // 90, (270 + 90) % 360 = 0.
            orientation = (cap_source.source_describe.capture_cap.orientation + orientation) % 360;
        } else if (this.camera_facing == CAMERA_FACING_BACK) {
            // The back camera subtracts the angle: with 90 and an input of 270, (90 - 270 + 360) %
            // 360 = 180. The added 360 keeps the result non-negative as long as the input is at
            // most 360 above the capture orientation.
            orientation = (cap_source.source_describe.capture_cap.orientation - orientation + 360) % 360;
        }

        return cap_source.updateCapturedOrientation(orientation);
    }

    void setVideoCaptureSource(VideoCaptureSource source) {
        cap_source = source;
    }
}
