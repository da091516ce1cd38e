/*
 * Renders screen-share frames with the WebRTC SurfaceViewRenderer. On construction it sets a fixed
 * id and registers as the media service's share sink. It also subscribes a listener that feeds
 * each onShareFrame frame into the renderer's own onFrame. The listener is added again whenever a
 * surface is created and removed when the surface is destroyed.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class ShareVideoSurface extends SurfaceViewRenderer {
    private static final String TAG = "ShareVideoSurface";

    public ShareVideoSurface(Context context) {
        super(context);
        // The listener's field initializer runs right after super() returns, so the field is
        // already set when this call passes it.
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        init();
    }

    public ShareVideoSurface(Context context, AttributeSet attr) {
        super(context, attr);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        init();
    }

    private void init() {
        // The fixed id lets other code find this surface with findViewById.
        setId(R.id.share_surface);
        ServiceManager.getMediaService().addShareSink(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        // Re-added for each new surface because surfaceDestroyed removes it.
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.surfaceDestroyed(surfaceHolder);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
    }

    @Override
    protected String getResourceName() {
        // Supplies TAG as the resource name the renderer base class asks for.
        return TAG;
    }

    private IMediaListener mMediaListener = new MediaLsnrAdapter(){
        @Override
        public void onShareFrame(VideoFrame frame) {
            onFrame(frame);
        }
    };
}
