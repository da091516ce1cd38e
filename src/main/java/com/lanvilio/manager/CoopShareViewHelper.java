/*
 * Connects a SurfaceView to the co-op share native system that the coop service supplies. It
 * forwards surface changes, focus, text-edit queries, pause and resume, and clearing to that
 * system. The constructor sets the view up as a transparent RGBA overlay, registers a holder
 * callback and binds the view to the service. The callback then passes each changed surface to
 * UpdateWindow, and passes null when the surface is destroyed. Every native call is skipped while
 * the native system is null. Touch events go only to a listener installed through
 * setTouchListener, and unbind releases the service binding.
 */
package com.lanvilio.manager;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanvilio.coopshare.TouchListener;
import com.lanvilio.whiteboard.jni.CCoopshareSystem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.utils.PUtils;

public class CoopShareViewHelper {
    /**
     * Fetched once in the constructor; if the service returns null, every forwarding method below
     * does nothing.
     */
    private CCoopshareSystem mCPS;
    private TouchListener    mTouchListener;
    private SurfaceView      mSurfaceView;

    public CoopShareViewHelper(SurfaceView surfaceView) {
        PUtils.coop("CoopShareViewHelper_init", hashCode());
        mSurfaceView = surfaceView;
        mSurfaceView.getHolder().addCallback(getSurfaceHolderCallback());
        // RGBA_8888 with a fully transparent background makes undrawn pixels transparent, and the
        // media-overlay Z order stacks this surface above the window's other surface views.
        mSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mSurfaceView.setBackgroundColor(0x00000000);
        mSurfaceView.setOnHoverListener(new OnHoverListener());
        mSurfaceView.setZOrderMediaOverlay(true);
        mCPS = ServiceManager.getCoopService().getCCoopshareSystem();
        ServiceManager.getCoopService().bind(mSurfaceView);
    }

    public void clear() {
        if (null != mCPS) {
            mCPS.Clear();
        }
    }

    /**
     * Reports the view as a text editor only while the native text editor holds focus; returns
     * false when no native system is attached.
     */
    public boolean onCheckIsTextEditor() {
        if (null != mCPS) {
            return mCPS.TextEdit_HasFocus();
        }

        return false;
    }

    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (null != mCPS) {
            // Losing focus ends any native text input; gaining focus does nothing here.
            if (!gainFocus) {
                mCPS.TextEdit_EndInput();
            }
        }
    }

    /**
     * The event is dropped silently when no listener has been set.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (null != mTouchListener) {
            mTouchListener.onDispatchTouchEvent(event);
        }
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    private SurfaceHolder.Callback getSurfaceHolderCallback() {
        return new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (null != mCPS) {
                    PUtils.coop("CoopShareViewHelper_surfaceChanged_CPS.UpdateWindow", CoopShareViewHelper.this.hashCode());
                    mCPS.UpdateWindow(holder.getSurface());
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (null != mCPS) {
                    PUtils.coop("CoopShareViewHelper_surfaceDestroyed_CPS.clearWindow", CoopShareViewHelper.this.hashCode());
                    // Passing null detaches the native renderer from the surface that is about to
                    // be destroyed.
                    mCPS.UpdateWindow(null);
                }
            }
        };
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Pushes the holder's current surface again so the native side picks up the new
        // configuration.
        if (null != mCPS && null != mSurfaceView) {
            mCPS.UpdateWindow(mSurfaceView.getHolder().getSurface());
        }
    }

    public void onResume() {
        if (null != mCPS) {
            mCPS.Resume();
        }
    }

    public void onPause() {
        if (null != mCPS) {
            mCPS.Pause();
        }
    }

    public void unbind() {
        PUtils.coop("CoopShareViewHelper_CPlatformPorts_unbind", hashCode());
        ServiceManager.getCoopService().unbind();
    }

    private class OnHoverListener implements View.OnHoverListener {
        @Override
        public boolean onHover(View view, MotionEvent motionEvent) {
            return false;
        }
    }

    /**
     * Always returns false, so touch events are not consumed here; forwarding goes through
     * dispatchTouchEvent instead.
     */
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }
}
