/*
 * Feeds every touch to a scale detector and a gesture detector before the image view's own
 * handling. The first pinch switches the view to matrix scale type, starting from the matrix it
 * was displayed with, and every pinch step and every pan while zoomed edits that one matrix.
 * mScale tracks the zoom relative to that starting matrix.
 */
package com.lanvilio.base.view.pinchimagevie;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom with two fingers (1x to 4x of the fitted picture) and pan
 * with one while zoomed.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the picture as first fitted; onScale keeps it between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the product stays in range: at mScale 3 a step of 2 is cut
                // to 4/3, giving 4, and at 1.2 a step of 0.5 is raised to 1/1.2, giving 1.
                float factor = Math.max(1f / mScale, Math.min(MAX_SCALE / mScale, detector.getScaleFactor()));
                toMatrixMode();
                mScale *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is ignored at the fitted size, so the unzoomed picture cannot be pushed
                // aside.
                if (mScale <= 1f) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private void toMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copies the matrix the current scale type produced before switching, so the picture
            // does not jump when the first zoom begins.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        // Both detectors see every event, and |= keeps the gesture detector from being skipped
        // when the scale detector handled it.
        handled |= mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
