/*
 * Every touch, focus, text-editor and pause/resume call is handed to the CoopShareViewHelper made
 * in init, and onMeasure sizes the view from mFrameRatio. When the ratio is not set, measuring
 * falls back to SurfaceView.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.lanvilio.coopshare.CoopShareSurfaceViewExpand;
import com.lanvilio.manager.CoopShareViewHelper;
import com.lanvilio.ylservice.utils.PUtils;

/**
 * Surface the co-annotation (whiteboard) engine draws on. A CoopShareViewHelper binds it to the
 * coop service and forwards its surface, focus, touch and pause/resume to the engine. With a frame
 * ratio (width / height) set, the view keeps that ratio inside the space it is given.
 */
public class WhiteBoardView extends SurfaceView implements CoopShareSurfaceViewExpand {
    /**
     * A value of zero or less applies no ratio.
     */
    protected float mFrameRatio;
    private CoopShareViewHelper mCoopHelper;

    public WhiteBoardView(Context context) {
        super(context);
        init();
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the helper exists before any touch, focus or measure call
     * needs it.
     */
    protected void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        mCoopHelper = new CoopShareViewHelper(this);
    }

    protected void log(String key, Object value) {
        PUtils.coop(key, value);
    }

    @Override
    public CoopShareViewHelper getCoopHelper() {
        return mCoopHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mFrameRatio <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // With a ratio of 16/9 and a width of 1080 this gives 607; if the given height is a
        // bounded 500, the width becomes 888 and the height 500.
        int fitHeight = (int) (width / mFrameRatio);
        // An UNSPECIFIED or zero height sets no limit, so the size fitted to the width stands.
        if (height != 0 && fitHeight > height && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = (int) (height * mFrameRatio);
            fitHeight = height;
        }
        setMeasuredDimension(width, fitHeight);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return mCoopHelper.onCheckIsTextEditor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the helper does not consume get the normal SurfaceView handling.
        return mCoopHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees every event before normal dispatch, whatever dispatch returns.
        mCoopHelper.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPause() {
        mCoopHelper.onPause();
    }

    @Override
    public void onResume() {
        mCoopHelper.onResume();
    }

    @Override
    public void unbind() {
        mCoopHelper.unbind();
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        // super runs first, so the view's own focus state is updated before the helper hears of
        // it.
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        mCoopHelper.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
    }
}
