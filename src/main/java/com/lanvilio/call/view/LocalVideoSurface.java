/*
 * Shows the local camera preview on a WebRTC renderer surface. Construction tags the view with the
 * local surface id and registers it with the media service as the local sink. Between
 * surfaceCreated and surfaceDestroyed, a listener passes each local frame to the renderer.
 * Attaching to a window or a configuration change asks the media service to refresh the camera
 * orientation.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class LocalVideoSurface extends SurfaceViewRenderer {

    private static final String TAG = "LocalVideoSurface";

    public LocalVideoSurface(Context context) {
        super(context);
        init();
    }


    public LocalVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Forwards local frames into the renderer's own onFrame. It is added only in surfaceCreated
     * and removed in surfaceDestroyed, so frames reach the renderer only while a drawing surface
     * exists.
     */
    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onLocalFrame(VideoFrame frame) {
            onFrame(frame);
        }
    };

    /**
     * Both constructors call this, so the fixed id and the sink registration apply however the
     * view is created.
     */
    private void init() {
        setId(R.id.local_surface);
        ServiceManager.getMediaService().addLocalSink(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        //监听本地视频流，设置本地预览视频流
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rechecks the orientation once the view is attached, since the display rotation can
        // differ from when the camera was set up.
        ServiceManager.getMediaService().updateCameraOrientation();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ServiceManager.getMediaService().updateCameraOrientation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected String getResourceName() {
        // Supplies this class's tag as the name the renderer base class reports for itself.
        return TAG;
    }
}
