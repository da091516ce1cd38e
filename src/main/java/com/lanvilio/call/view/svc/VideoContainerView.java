/*
 * Hosts one UnitVideoView, created on the first updateLayout call and centred in a dark
 * FrameLayout. The view fills the container for local video and wraps its content otherwise. An
 * internal listener on that view keeps the latest frame ratio and passes type changes to the
 * onGetNewVideoType hook. Until updateLayout runs, getVid and getVideoType fall back to -100 and
 * INVALID, and the other calls do nothing.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvilio.ylservice.model.VideoSession;

/**
 * 用来管理视频界面
 */
public class VideoContainerView extends FrameLayout {
    protected UnitVideoView mView;
    protected float mFrameRatio;

    public VideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF252B41);
    }

    public float getFrameRatio() {
        // Other types report the last ratio from the view's frames, which is 0 before any frame
        // arrives or before the view exists.
        return getVideoType() == VideoSession.VideoType.LOCAL ? 0.8f /*16f/20f*/ : mFrameRatio;
    }

    private UnitVideoView.UnitVideoViewListener mUnitVideoViewListener = new UnitVideoView.UnitVideoViewListener() {
        @Override
        public void onSetVideoType(VideoSession.VideoType type) {
            onGetNewVideoType(type);
        }

        @Override
        public void onGetNewFrameRation(float frameRatio) {
            mFrameRatio = frameRatio;
        }
    };

    /**
     * Empty hook for subclasses, called each time the hosted view's setVideoType accepts a type.
     */
    protected void onGetNewVideoType(VideoSession.VideoType type) {}

    public void updateLayout(VideoSession.VideoType type) {
        if (mView == null) {
            mView = new UnitVideoView(getContext());
            mView.addUnitVideotListener(mUnitVideoViewListener);
            mView.setFocusable(false);

            LayoutParams lp;
            if (VideoSession.VideoType.LOCAL.equals(type)) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Z-order is chosen only when the view is created, before it is added; later calls
                // with another type change its size but not this flag.
                mView.setZOrderMediaOverlay(true);
            } else {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mView.setZOrderMediaOverlay(false);
            }

            lp.gravity = Gravity.CENTER;
            addView(mView, lp);
            setFocusable(false);


        } else {
            // The cast holds because the view was added to this FrameLayout with its LayoutParams.
            // If the view has since been detached, it is put back with the updated params.
            LayoutParams lp = (LayoutParams) mView.getLayoutParams();
            if (VideoSession.VideoType.LOCAL.equals(type)) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            mView.setLayoutParams(lp);

            if (mView.getParent() == null)
                addView(mView);
        }
    }

    public void addUnitVideoListener(UnitVideoView.UnitVideoViewListener listener) {
        // Before updateLayout creates the view, the listener is dropped, not queued.
        if (mView != null) {
            mView.addUnitVideotListener(listener);
        }
    }

    public UnitVideoView getSurface() {
        return mView;
    }

    public void setZOrderMediaOverlay(boolean overlay) {
        if (mView != null)
            mView.setZOrderMediaOverlay(overlay);
    }

    public int getVid() {
        return mView != null ? mView.getVid() : -100;
    }

    public VideoSession.VideoType getVideoType() {
        return mView != null ? mView.getVideoType() : VideoSession.VideoType.INVALID;
    }

    public void release() {
        if (mView != null) {
            mView.release();
        }
    }
}
