/*
 * Wraps the local preview surface in a dark frame that fills its parent. In the normal state it
 * lays its children out like any FrameLayout. With the minimize flag set, it pushes the preview
 * surface one full screen width to the right and keeps the other children in place. Callers reach
 * the surface through getSurface and free it through release.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DisplayUtils;

public class LocalVideoView extends FrameLayout {
    private final String TAG = "LocalVideoView";
    private boolean mIsMinimize;
    private LocalVideoSurface mView;

    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsMinimize = false;
        // Opaque dark color shown wherever the preview surface does not cover the frame.
        setBackgroundColor(0xFF252B41);
        // The inflation attributes are passed to the child surface too, so it is built with the
        // same XML attributes as the frame.
        mView = new LocalVideoSurface(context, attrs);
        mView.setFocusable(false);
        // -1 is MATCH_PARENT for both sides, so the surface fills the frame.
        LayoutParams params = new LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        addView(mView, params);
        setFocusable(false);
    }

    public LocalVideoSurface getSurface() {
        return mView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mIsMinimize) {
            // The screen width sets the shift distance, for example 1080 pixels for a screen 1080
            // wide.
            Point mScreenSize = DisplayUtils.getScreenSize(getContext());
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view == mView) {
                    // Moves the surface sideways by the screen width. With l=0 and r=1080 on a
                    // screen 1080 wide, it lands at 1080..2160, outside the visible area.
                    int sl = l + mScreenSize.x;
                    int sr = r + mScreenSize.x;
                    YLog.i(TAG, "set local surfaceview l:" + sl + " t:" + t + " r:" + sr + " b:" + b);
                    view.layout(sl, t, sr, b);
                    continue;
                }
                // Every child except the preview surface gets the frame's full bounds.
                view.layout(l, t, r, b);
            }
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * UI组件资源回收
     */
    public void release() {
        // Passes the call on to the renderer's release so its rendering resources are freed.
        if (mView != null) {
            mView.release();
        }
    }

    public void setMinimize(boolean minimize) {
    }
}
