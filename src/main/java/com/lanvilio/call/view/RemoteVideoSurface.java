/*
 * Shows the remote party's video on a WebRTC renderer surface. Construction sets the remote
 * surface id and registers a frame listener. It also adds the view to the media service as the
 * remote sink. The surface lifecycle callbacks log under the "p_surface" tag. They then hand off
 * to the renderer and add or remove the listener that forwards incoming video frames into onFrame.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class RemoteVideoSurface extends SurfaceViewRenderer {

    private static final String TAG = "RemoteVideoSurface";

    public RemoteVideoSurface(Context context) {
        super(context);
        init();
    }

    public RemoteVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sends every incoming remote frame to the renderer's own onFrame.
     */
    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onVideoFrame(VideoFrame frame) {
            onFrame(frame);
        }
    };

    private void init() {
        setId(R.id.remote_surface);
        // Registers the listener at construction, before any surface exists, and registers it
        // again in surfaceCreated.
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        //设置远端画面要设置视频源
        ServiceManager.getMediaService().addRemoteSink(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        log("surfaceCreated");
        super.surfaceCreated(holder);
        // Re-registers after surfaceDestroyed has removed the listener, so frames flow again once
        // a new surface exists.
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        log("surfaceDestroyed");
        super.surfaceDestroyed(holder);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        log("surfaceChanged");
        // Logs the new width and height as key/value lines before the renderer resizes for them.
        log("width", width);
        log("height", height);
        super.surfaceChanged(holder, format, width, height);
    }

    private void log(String message) {
        // Lifecycle events are logged at info level, while key/value details use debug level.
        YLog.i("p_surface", message);
    }

    private void log(String key, Object message) {
        YLog.d("p_surface", key + " -> " + message);

    }

    @Override
    protected String getResourceName() {
        // Gives the renderer base class this class's tag as its name.
        return TAG;
    }
}
