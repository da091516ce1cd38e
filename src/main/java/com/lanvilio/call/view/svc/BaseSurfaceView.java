package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * Base of the SVC video units: the WebRTC surface renderer, which draws the frames it is handed
 * as a video sink.
 */
public class BaseSurfaceView extends SurfaceViewRenderer {

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
