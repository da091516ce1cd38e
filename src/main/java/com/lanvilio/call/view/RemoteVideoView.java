/*
 * Hosts a remote video surface centered in a FrameLayout. The surface is sized to its content, and
 * it is exposed through getSurface as a plain SurfaceView and freed through release.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class RemoteVideoView extends FrameLayout {
    public final String TAG = "RemoteVideoView";
    private RemoteVideoSurface mView;

    public RemoteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = new RemoteVideoSurface(context, attrs);
        // Wrap-content sizing with center gravity, so the surface sits at its own size in the
        // middle of the frame.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(mView, params);
    }

    public SurfaceView getSurface() {
        return mView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * UI组件资源回收
     */
    public void release() {
        // Hands the call to the renderer's release to free its rendering resources.
        if (mView != null) {
            mView.release();
        }
    }
}
