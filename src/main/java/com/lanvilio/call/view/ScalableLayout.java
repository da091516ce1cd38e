/*
 * Hosts a view that resizes and repositions itself purely by editing its RelativeLayout params
 * within the parent's area minus padding. startScale records a base size and the current margin on
 * each anchored side (left or right, top or bottom, chosen by mMarginMode). setScale multiplies
 * that base by a clamped factor and shifts the anchored margins by half the growth, so the view
 * grows about its centre; scaleAndMove instead centres the scaled view on a given point. The
 * ScaleGestureDetector callbacks drive startScale and setScale, notifying an optional external
 * listener first. A GestureDetector built in init maps a single tap to performClick.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YLUtils;

public class ScalableLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG = ScalableLayout.class.getSimpleName();
    private static final boolean DEBUG = true;
    private static final boolean SCALE_GEGESTURE_ENABLE = false;

    // scale
    private int mStartWidth;
    private int mStartHeight;
    /**
     * Margin on the anchored horizontal side as captured by startScale; setScale offsets from it,
     * while scaleAndMove ignores it.
     */
    private int mStartXMargin;
    private int mStartYMargin;

    private ScaleGestureDetector mScaleDetector;

    /**
     * Anchors to right and bottom by default, so margins are measured from the parent's right and
     * bottom edges unless setMarginMode changes this.
     */
    private int mMarginMode = Gravity.RIGHT | Gravity.BOTTOM;

    private ScaleGestureDetector.OnScaleGestureListener mLsnr;

    // click
    private GestureDetector mGestureDetector;
    /**
     * Turns a completed single tap into performClick so click listeners set on this layout fire.
     */
    private GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            YLog.i(TAG, "onSingleTapUp");
            performClick();
            return false;
        }
    };

    public ScalableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), mGestureLsnr);
    }

    /**
     * Only logs the masked action; all handling is left to RelativeLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DEBUG) {
            YLog.i(TAG, "onTouchEvent " + event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }

    public void setOnScaleLsnr(ScaleGestureDetector.OnScaleGestureListener lsnr) {
        mLsnr = lsnr;
    }

    /**
     * @param mode Gravity.TOP | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT
     */
    public void setMarginMode(int mode) {
        mMarginMode = mode;
        // Rejects a mode that lacks either axis, because the margin methods pick one side per axis
        // and a missing axis would silently fall into the right or bottom branch.
        if (!Gravity.isVertical(mode)) {
            throw new IllegalArgumentException("vertical gravity not found!");
        }
        if (!Gravity.isHorizontal(mode)) {
            throw new IllegalArgumentException("horizontal gravity not found!");
        }
    }


    /**
     * Must run before setScale or scaleAndMove, since both multiply and divide by the size
     * recorded here; the margin is taken from whichever side mMarginMode anchors.
     */
    public void startScale(int startWidth, int startHeight) {
        mStartWidth = startWidth;
        mStartHeight = startHeight;
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (YLUtils.hasGravity(mMarginMode, Gravity.LEFT)) {
            mStartXMargin = layoutParams.leftMargin;
        } else {
            mStartXMargin = layoutParams.rightMargin;
        }
        if (YLUtils.hasGravity(mMarginMode, Gravity.TOP)) {
            mStartYMargin = layoutParams.topMargin;
        } else {
            mStartYMargin = layoutParams.bottomMargin;
        }
    }

    public void setScale(float scaleFactor) {
        // The usable area is the parent's size minus its padding, and every margin below is
        // clamped to stay inside it.
        View gp = (View) getParent();
        int pw = gp.getWidth() - gp.getPaddingLeft() - gp.getPaddingRight();
        int ph = gp.getHeight() - gp.getPaddingTop() - gp.getPaddingBottom();
        // Upper bound is the largest factor that still fits both dimensions. Example: a 1000x600
        // area and a 200x100 start give min(5, 6) = 5, so a factor of 10 becomes 5 and the view
        // becomes 1000x500.
        scaleFactor = Math.min(scaleFactor, Math.min(pw * 1.f / mStartWidth, ph * 1.f / mStartHeight));
        // Lower bound comes from the minimum width and height; minimums of 100x50 on a 200x100
        // start give a floor of 0.5. The max is applied last, so it wins if the bounds cross.
        scaleFactor = Math.max(scaleFactor, Math.max((getMinimumWidth() * 1.f / mStartWidth),
                (getMinimumHeight() * 1.f / mStartHeight)));
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        layoutParams.width = (int) (mStartWidth * scaleFactor);
        layoutParams.height = (int) (mStartHeight * scaleFactor);
        if (YLUtils.hasGravity(mMarginMode, Gravity.LEFT)) {
            // Subtracting half the growth keeps the centre where it was at startScale.
            layoutParams.leftMargin = mStartXMargin - (layoutParams.width - mStartWidth) / 2;
            // First pull the margin back so the far edge stays inside the area, then floor it at
            // 0.
            if (layoutParams.leftMargin + layoutParams.width > pw) {
                layoutParams.leftMargin = pw - layoutParams.width;
            }
            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
            }
            YLog.i(TAG, "leftMargin " + layoutParams.leftMargin);
        } else {
            // Example: start right margin 50, width grown from 200 to 400, gives 50 - 100 = -50;
            // it fits within pw, then the floor raises it to 0.
            layoutParams.rightMargin = mStartXMargin - (layoutParams.width - mStartWidth) / 2;
            if (layoutParams.rightMargin + layoutParams.width > pw) {
                layoutParams.rightMargin = pw - layoutParams.width;
            }
            if (layoutParams.rightMargin < 0) {
                layoutParams.rightMargin = 0;
            }
            YLog.i(TAG, "rightMargin " + layoutParams.rightMargin);
        }
        if (YLUtils.hasGravity(mMarginMode, Gravity.TOP)) {
            layoutParams.topMargin = mStartYMargin - (layoutParams.height - mStartHeight) / 2;
            if (layoutParams.topMargin + layoutParams.height > ph) {
                layoutParams.topMargin = ph - layoutParams.height;
            }
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            }
            YLog.i(TAG, "topMargin " + layoutParams.topMargin);
        } else {
            layoutParams.bottomMargin = mStartYMargin - (layoutParams.height - mStartHeight) / 2;
            if (layoutParams.bottomMargin + layoutParams.height > ph) {
                layoutParams.bottomMargin = ph - layoutParams.height;
            }
            if (layoutParams.bottomMargin < 0) {
                layoutParams.bottomMargin = 0;
            }
            YLog.i(TAG, "bottomMargin " + layoutParams.bottomMargin);
        }

        // Reassigning the params makes the parent lay the view out again with the new size and
        // margins.
        setLayoutParams(layoutParams);
    }

    /**
     * Treats (x, y) as the desired centre, measured from the left and top of the parent's padded
     * area; unlike setScale, no minimum-size floor is applied.
     */
    public void scaleAndMove(float scaleFactor, int x, int y) {

        View gp = (View) getParent();
        int pw = gp.getWidth() - gp.getPaddingLeft() - gp.getPaddingRight();
        int ph = gp.getHeight() - gp.getPaddingTop() - gp.getPaddingBottom();
        scaleFactor = Math.min(scaleFactor, Math.min(pw * 1.f / mStartWidth, ph * 1.f / mStartHeight));
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        layoutParams.width = (int) (mStartWidth * scaleFactor);
        layoutParams.height = (int) (mStartHeight * scaleFactor);
        if (YLUtils.hasGravity(mMarginMode, Gravity.LEFT)) {
            layoutParams.leftMargin = x - layoutParams.width / 2;
            if (layoutParams.leftMargin + layoutParams.width > pw) {
                layoutParams.leftMargin = pw - layoutParams.width;
            }
            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
            }
            YLog.i(TAG, "leftMargin " + layoutParams.leftMargin);
        } else {
            // Converts x into a distance from the right edge. Example: pw 1000, x 800, width 200
            // gives 1000 - 800 - 100 = 100, which puts the centre at 800.
            layoutParams.rightMargin = pw - x - layoutParams.width / 2;
            if (layoutParams.rightMargin + layoutParams.width > pw) {
                layoutParams.rightMargin = pw - layoutParams.width;
            }
            if (layoutParams.rightMargin < 0) {
                layoutParams.rightMargin = 0;
            }
            YLog.i(TAG, "rightMargin " + layoutParams.rightMargin);
        }
        if (YLUtils.hasGravity(mMarginMode, Gravity.TOP)) {
            layoutParams.topMargin = y - layoutParams.height / 2;
            if (layoutParams.topMargin + layoutParams.height > ph) {
                layoutParams.topMargin = ph - layoutParams.height;
            }
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            }
            YLog.i(TAG, "topMargin " + layoutParams.topMargin);
        } else {
            // Same conversion vertically, so y is measured from the top even when the view is
            // anchored to the bottom.
            layoutParams.bottomMargin = ph - y - layoutParams.height / 2;
            if (layoutParams.bottomMargin + layoutParams.height > ph) {
                layoutParams.bottomMargin = ph - layoutParams.height;
            }
            if (layoutParams.bottomMargin < 0) {
                layoutParams.bottomMargin = 0;
            }
            YLog.i(TAG, "bottomMargin " + layoutParams.bottomMargin);
        }

        setLayoutParams(layoutParams);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (DEBUG) {
            YLog.i(TAG, "onScale " + detector.getScaleFactor() + " mStartXMargin:" + mStartXMargin +
                    " mStartYMargin:" + mStartYMargin);
        }
        // The external listener sees each event before this view resizes itself.
        if (mLsnr != null) {
            mLsnr.onScale(detector);
        }
        setScale(detector.getScaleFactor());
        // Returning false tells ScaleGestureDetector the event was not handled, so its factor
        // keeps accumulating from the gesture's start. That is why setScale multiplies the size
        // captured at begin rather than the current size.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (DEBUG) {
            YLog.i(TAG, "onScaleBegin " + detector.getScaleFactor());
        }
        if (mLsnr != null) {
            mLsnr.onScaleBegin(detector);
        }
        // Captures the current size and margins as this gesture's base; returning true lets the
        // detector go on to deliver onScale.
        startScale(getWidth(), getHeight());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (DEBUG) {
            YLog.i(TAG, "onScaleEnd " + detector.getScaleFactor());
        }
        if (mLsnr != null) {
            mLsnr.onScaleEnd(detector);
        }
    }
}
