/*
 * Keeps one process-wide floating menu window above other apps. showOverlay adds an
 * OverlayWindowView through the WindowManager, and hideOverlay removes it. onTouch drags the
 * window by changing the shared mLayoutParams and pushing them with updateOverlay. Touches on the
 * two buttons both move the window and decide whether the release counts as a click. Button clicks
 * are forwarded to the OverlayClickEventCallback set by the caller.
 */
package com.lanvilio.view.overlayWindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lanvilio.base.AppWrapper;

public class OverlayWindowShowHelper implements View.OnTouchListener, OverlayWindowView.OverlayMenuCallback {
    /**
     * The application context is used, so the singleton holds no activity.
     */
    private Context mContext = AppWrapper.getApp();

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private OverlayWindowView mOverlayWindowView;

    /**
     * Last raw pointer position during a drag; each move adds the change since this point to the
     * window position.
     */
    private int mLastX;
    private int mLastY;
    private int mDownX;
    private int mDownY;
    private final int mTouchSlop;

    private OverlayClickEventCallback mCallback;

    private static OverlayWindowShowHelper sInstance;

    private OverlayWindowShowHelper() {
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Creates the instance lazily and checks again under the class lock, so two threads racing
     * here create only one.
     */
    public static OverlayWindowShowHelper getInstance() {
        if (sInstance == null) {
            synchronized (OverlayWindowShowHelper.class) {
                if (sInstance == null) {
                    sInstance = new OverlayWindowShowHelper();
                }
            }
        }
        return sInstance;
    }

    public void setOverlayMenuCallback(OverlayClickEventCallback callback) {
        mCallback = callback;
    }

    public void showOverlay() {
        int scro_width = 50;
        // Only one overlay exists at a time; a call made while it is shown does nothing.
        if (mOverlayWindowView != null) {
            return;
        }
        mOverlayWindowView = new OverlayWindowView(mContext);
        mOverlayWindowView.setCallback(this);
        mOverlayWindowView.setChildViewsTouchListener(this);

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return;
        }

        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;

        mLayoutParams = new WindowManager.LayoutParams();

        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // From API 26 app overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys stay with the window behind. Not touch-modal, so touches outside
        // the menu reach other windows. The window also shows over the lock screen.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // Top-start gravity makes x and y offsets from the top-left. On a 1080x1920 display the
        // window's top-left starts at (1030, 1870), near the bottom-right corner.
        mLayoutParams.x = width - scro_width;
        mLayoutParams.y = height - scro_width;
        try {
            mWindowManager.addView(mOverlayWindowView, mLayoutParams);
        } catch (RuntimeException e) {
            // A rejected view was never added, so drop it and let the next show try again.
            mOverlayWindowView = null;
            throw e;
        }
    }

    public void updateOverlay() {
        if ((mWindowManager == null) || (mLayoutParams == null) || mOverlayWindowView == null) {
            return;
        }
        mWindowManager.updateViewLayout(mOverlayWindowView, mLayoutParams);
    }

    public void hideOverlay() {
        if (mWindowManager == null || mOverlayWindowView == null) {
            return;
        }
        // Clearing the view lets the next showOverlay build a fresh one.
        mWindowManager.removeView(mOverlayWindowView);
        mOverlayWindowView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int mInScreenX = (int) event.getRawX();
        int mInScreenY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                log("down");
                // Each press resets both the start and last positions. It also makes the buttons
                // clickable again after an earlier drag turned that off.
                mDownX = mLastX = (int) event.getRawX();
                mDownY = mLastY = (int) event.getRawY();
                if (mOverlayWindowView != null) {
                    mOverlayWindowView.setChildViewsClickable(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                log("move");
                log("mInScreenX-> " + mInScreenX);
                log("mInScreenY-> " + mInScreenY);
                log("mLastX-> " + mLastX);
                log("mLastY-> " + mLastY);
                log("mLayoutParams.x-> " + mLayoutParams.x);
                log("mLayoutParams.y-> " + mLayoutParams.y);
                // The window moves by the change since the previous event: last x of 500 and
                // current x of 520 shift it 20 pixels right.
                mLayoutParams.x += mInScreenX - mLastX;
                mLayoutParams.y += mInScreenY - mLastY;
                mLastX = mInScreenX;
                mLastY = mInScreenY;
                log("mLastX-> " + mLastX);
                log("mLastY-> " + mLastY);
                log("mLayoutParams.x-> " + mLayoutParams.x);
                log("mLayoutParams.y-> " + mLayoutParams.y);
                // 移动悬浮窗
                updateOverlay();
                break;
            case MotionEvent.ACTION_UP:
                log("up");
                float endx = event.getRawX();
                float endy = event.getRawY();

                // 仅在未超出滑动阈值时视为点击
                if (null != mOverlayWindowView) {
                    // With a slop of 24, a release 10 pixels from the press keeps the buttons
                    // clickable and the click fires. At 40 pixels they are made non-clickable, so
                    // a drag does not also trigger a button.
                    mOverlayWindowView.setChildViewsClickable(
                            Math.abs(endx - mDownX) < mTouchSlop
                                    && Math.abs(endy - mDownY) < mTouchSlop);
                }
                break;
        }
        // Returning false lets the button's own touch handling run, and that is where the click is
        // decided.
        return false;
    }

    @Override
    public void onLeftEvent() {
        if (mCallback != null) {
            mCallback.onLeftEvent();
        }
    }

    @Override
    public void onRightEvent() {
        if (mCallback != null) {
            mCallback.onRightEvent();
        }
    }

    public interface OverlayClickEventCallback {
        void onLeftEvent();

        void onRightEvent();
    }

    private void log(String msg) {
    }
}
