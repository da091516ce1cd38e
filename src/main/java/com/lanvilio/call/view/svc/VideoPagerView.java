/*
 * Hosts one full-size pager child and hands lifecycle events, small-video visibility, the
 * indicator bar and touch decisions to an attached pager controller. The inner pager asks the
 * controller on every intercept and touch event, and lets the base pager handle a swipe only when
 * several pages exist and one finger is down. Intercepting also requires that no drag target is
 * pressed and that the touch is inside. Until a controller is set, every query returns a default:
 * false, null or -1. setPagerController and setIndicatorBar may be called in either order, because
 * each one checks whether the other has already run.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.utils.ActionLog;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.controller.IPagerController;
import com.lanvilio.call.view.svc.controller.SvcPagerController;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.call.vwrapper.IndicatorBar;
import com.lanvilio.yltalk.R;

public class VideoPagerView extends RelativeLayout {
    private static final String TAG = "VideoPagerView";

    private IndicatorBar mIndicatorBar;
    private MyViewPager mViewPager;
    private IPagerController mPagerController;

    public VideoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor no pager is created, so mViewPager stays null there and the view is
        // empty.
        if (isInEditMode()) {
            return;
        }
        if (mViewPager == null) {
            mViewPager = new MyViewPager(getContext(), null);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mViewPager, params);
        mViewPager.setFocusable(false);
    }

    public void setPagerController(IPagerController pagerController) {
        // The field is assigned before initialize runs, so the pager's touch handlers and the
        // other forwarding methods already see this controller; pagerController must not be null,
        // since it is dereferenced directly.
        this.mPagerController = pagerController;
        pagerController.initialize(this, mViewPager);
        // Hands over an indicator bar that setIndicatorBar stored before any controller existed.
        if (mIndicatorBar != null) {
            pagerController.setIndicatorBar(mIndicatorBar);
        }
    }

    /**
     * 设置小视频区域是否可见
     */
    public void setSmallVideoVisiable(boolean visiable){
        if (mPagerController != null) {
            mPagerController.setSmallVideoVisiable(visiable);
        }
    }

    /**
     * 小视频区域是否显示
     */
    public boolean isSmallVideoVisiable() {
        if (mPagerController != null) {
            return mPagerController.isSmallVideoVisiable();
        }
        // Without a controller the small video area is reported as hidden.
        return false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (mPagerController != null) {
            mPagerController.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPagerController != null) {
            mPagerController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPagerController != null) {
            mPagerController.onDetachedFromWindow();
        }
    }

    /**
     * A non-static inner class, so each touch callback reads the enclosing view's current
     * mPagerController rather than a copy.
     */
    public class MyViewPager extends YLViewPager {

        public MyViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_video_background));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            ActionLog.logAction(ev, "VideoPagerViewonIntercept");
            // Each early false leaves the gesture to the children instead of starting a page
            // swipe, and the finally block logs the closing bracket on every return path.
            try {
                if (mPagerController == null) {
                    return false;
                }
                YLog.i(TAG, "onInterceptTouchEvent[ ");
                if (!mPagerController.isMultiPage()) {
                    YLog.i(TAG, "isMultiPage ");
                    return false;
                }

                if (mPagerController.isDragTargetTouchDown()) {
                    YLog.i(TAG, "isDragTargetTouchDown ");
                    return false;
                }

                if (!mPagerController.isSingleFinger()) {
                    YLog.i(TAG, "isSingleFinger ");
                    return false;
                }

                if (!mPagerController.isInSide()) {
                    YLog.i(TAG, "isInSide ");
                    return false;
                }
            } finally {
                YLog.i(TAG, "]");
            }
            // Reached only when the controller exists and all four checks pass; the base pager
            // then decides whether to start dragging.
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            ActionLog.logAction(event, "VideoPagerViewonTouchEvent");
            // With no controller the touch is not consumed.
            if (mPagerController == null) {
                return false;
            }
            try {
                YLog.i(TAG, "onTouchEvent [");
                if (!mPagerController.isMultiPage()) {
                    YLog.i(TAG, "isMultiPage ");
                    return false;
                }

                // When a second finger is down, the base pager is fed the same event as
                // ACTION_CANCEL, so any drag in progress is abandoned. The original action is then
                // restored so the caller's event is unchanged for the rest of dispatch.
                if (!VideoPagerView.this.isSingleFinger()) {
                    YLog.i(TAG, "isSingleFinger ");
                    final int action = event.getAction();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    event.setAction(action);
                    return false;
                }
            } finally {
                YLog.i(TAG, "] ");
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Turns off child drawing caches before every frame is drawn.
            setChildrenDrawingCacheEnabled(false);
            super.onDraw(canvas);
        }
    }

    public IDoubleVideoView getDoubleVideoView() {
        if (mPagerController != null) {
            return mPagerController.getDoubleVideoView();
        }
        return null;
    }

    public YLViewPager getViewPager() {
        return mViewPager;
    }

    public int getCurrentPageType() {
        // Only SvcPagerController exposes a page type; any other controller, or none, gives -1.
        if (mPagerController instanceof SvcPagerController) {
            return ((SvcPagerController) mPagerController).getCurrentPageType();
        }
        return -1;
    }

    public void release() {
        if (mPagerController != null) {
            mPagerController.release();
        }
    }

    /**
     * 设置指示器
     */
    public void setIndicatorBar(IndicatorBar indicatorBar) {
        mIndicatorBar = indicatorBar;
        // Passed on now if a controller is already set, otherwise when one is set.
        if (mPagerController != null) {
            mPagerController.setIndicatorBar(indicatorBar);
        }
    }

    /**
     * Package-private hook that returns false, meaning not intercepted, when no controller is set.
     */
    boolean interceptSwapEvent(MotionEvent event){
        if (mPagerController != null) {
            return mPagerController.intercept(event);
        }
        return false;
    }

    boolean isSingleFinger() {
        if (mPagerController != null) {
            return mPagerController.isSingleFinger();
        }
        return false;
    }
}
