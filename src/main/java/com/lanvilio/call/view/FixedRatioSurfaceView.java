/*
 * Sizes a SurfaceView to the largest box with aspect ratio mFrameRatio (width / height) that fits
 * the measure spec. It then gives the surface a fixed buffer size whose longer side equals the
 * screen's long side. onMeasure stores the measured box and onLayout reads it, so each layout
 * relies on the preceding measure pass. mCoopDrawScale records buffer width over measured width;
 * while mFrameRatio is zero or negative, default measuring is used and the buffer size is left
 * untouched.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;

import com.lanvilio.ylservice.utils.PUtils;

public class FixedRatioSurfaceView extends SurfaceView {

    /**
     * Protected and zero by default, which disables all fixed-ratio behaviour.
     */
    protected float mFrameRatio;

    protected float mCoopDrawScale = 1.0f;

    private int mLongSide;

    private int mMeasureWidth;

    private int mMeasureHeight;

    public FixedRatioSurfaceView(Context context) {
        super(context);
        init();
    }

    public FixedRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen long side in pixels at construction time, used as the buffer's longer dimension.
        mLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFrameRatio > 0) {
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            log("FixedRatioSurfaceView_onMeasure_spec_width", measuredWidth);
            log("FixedRatioSurfaceView_onMeasure_spec_height", measuredHeight);
            mMeasureWidth = measuredWidth;
            mMeasureHeight = measuredHeight;
            if (measuredWidth > 0 && measuredHeight > 0) {
                float ratio = measuredWidth * 1.0f / measuredHeight;
                // Example: a 1080 x 1080 spec with ratio 0.75 is wider than the frame, so width
                // shrinks to 810 and height stays 1080.
                if (ratio < mFrameRatio) {
                    mMeasureHeight = (int) (measuredWidth / mFrameRatio);
                } else if (ratio > mFrameRatio) {
                    mMeasureWidth = (int) (measuredHeight * mFrameRatio);
                }
                // Keeps both sizes within the spec sizes.
                mMeasureWidth = Math.min(mMeasureWidth, measuredWidth);
                mMeasureHeight = Math.min(mMeasureHeight, measuredHeight);
                log("FixedRatioSurfaceView_onMeasure: " +
                        "AspectRatio: "+ mFrameRatio + "  " +
                        "setMeasuredDimension size：" +
                        "width: " + mMeasureWidth + "  " +
                        "height：" + mMeasureHeight);
                setMeasuredDimension(mMeasureWidth, mMeasureHeight);
                return;
            }
        }
        log("FixedRatioSurfaceView_super.onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mFrameRatio <= 0) {
            return;
        }
        int fixedWidth;
        int fixedHeight;
        // The buffer follows the orientation of the measured box: its longer side is mLongSide,
        // and the shorter side is scaled by the ratio or its inverse so it is never longer. Box
        // 810 x 1080, ratio 0.75 and long side 2400 give 1800 x 2400, and mCoopDrawScale is 1800 /
        // 810 ≈ 2.22.
        if (mMeasureWidth > mMeasureHeight) {
            fixedWidth = mLongSide;
            fixedHeight = (int) (mFrameRatio > 1 ? (fixedWidth / mFrameRatio) : fixedWidth * mFrameRatio);
        } else {
            fixedHeight = mLongSide;
            fixedWidth = (int) (mFrameRatio > 1 ? (fixedHeight / mFrameRatio) : fixedHeight * mFrameRatio);
        }
        mCoopDrawScale = fixedWidth * 1.0F / mMeasureWidth;
        log("FixedRatioSurfaceView_onLayout：" +
                "CoopDrawScale" + mCoopDrawScale + "  " +
                "fixedWidth：" + fixedWidth + "  " +
                "fixedHeight：" + fixedHeight);
        getHolder().setFixedSize(fixedWidth, fixedHeight);
    }

    /**
     * Both log overloads only forward to PUtils.coopSize.
     */
    protected void log(String coop, Object value) {
        PUtils.coopSize(coop, value);
    }

    protected void log(Object coop) {
        PUtils.coopSize(coop);
    }

}
