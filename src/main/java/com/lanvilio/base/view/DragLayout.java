/*
 * Splits a drag between interception and handling. A press inside the target's hit rect records
 * the raw press point and the target's margins, and a later move past the touch slop takes the
 * gesture from the children. onTouchEvent then reports the drag start once, turns each further
 * move into clamped margins through moveTarget, and on lift or cancel resets the state and reports
 * the finish. The listener hears press, start, each new position and finish in that order, and a
 * press that never moves far enough only produces onDragDown.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose drag target child follows the finger: a press on the target that moves
 * past the touch slop drags it by changing its left and/or top margin (margin mode bit 1: left,
 * bit 2: top), kept inside this layout.
 */
public class DragLayout extends RelativeLayout {

    public interface DragListener {
        void onDragDown();

        void onStartDrag();

        void onDragFinish();

        void onDragTo(LayoutParams lp);
    }

    /**
     * Bits of mMarginMode; both are set by default so the target moves on both axes, and a mode of
     * 0 moves nothing but still reports onDragTo.
     */
    private static final int MARGIN_LEFT = 1;
    private static final int MARGIN_TOP = 2;

    /**
     * Set once the current press passes the touch slop; moves change the target only while it is
     * true.
     */
    protected boolean mStartDrag;
    /** The target's left and top margins when the press began. */
    protected Point mStartPosition = new Point();

    private View mDragTarget;
    private DragListener mDragListener;
    private int mMarginMode = MARGIN_LEFT | MARGIN_TOP;
    /**
     * How far a finger may move, in pixels scaled for the screen, before a press counts as a drag.
     */
    private final int mTouchSlop;
    private boolean mDownOnTarget;
    /**
     * Raw screen coordinates of the press, compared with later raw positions both for the slop
     * test and for the margin offset.
     */
    private float mDownX;
    private float mDownY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMarginMode(int marginMode) {
        mMarginMode = marginMode;
    }

    public void setDragTarget(View target) {
        mDragTarget = target;
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    /**
     * True from a press on the drag target until the finger is lifted.
     */
    public boolean isDragTargetTouchDown() {
        return mDownOnTarget;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decided only at the press, so a gesture that starts elsewhere is never dragged
                // even if it later passes over the target.
                mDownOnTarget = isOnTarget(ev);
                if (mDownOnTarget) {
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    // isOnTarget already checked that these are this layout's LayoutParams, so the
                    // cast holds.
                    LayoutParams lp = (LayoutParams) mDragTarget.getLayoutParams();
                    mStartPosition.set(lp.leftMargin, lp.topMargin);
                    mStartDrag = false;
                    if (mDragListener != null) {
                        mDragListener.onDragDown();
                    }
                }
                // Down is never intercepted, so the target and the other children still get the
                // press for clicks that never become drags.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true here sends a cancel to the child that had the press and routes
                // the rest of the gesture to onTouchEvent.
                return mDownOnTarget && beyondSlop(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownOnTarget = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that did not start on the target keep the RelativeLayout's normal handling.
        if (!mDownOnTarget) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mStartDrag && beyondSlop(ev)) {
                    mStartDrag = true;
                    if (mDragListener != null) {
                        mDragListener.onStartDrag();
                    }
                }
                if (mStartDrag) {
                    moveTarget(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownOnTarget = false;
                if (mStartDrag) {
                    mStartDrag = false;
                    if (mDragListener != null) {
                        mDragListener.onDragFinish();
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event of a gesture that began on the target, so the layout keeps
        // receiving its moves.
        return true;
    }

    private boolean isOnTarget(MotionEvent ev) {
        if (mDragTarget == null || mDragTarget.getVisibility() != VISIBLE
                || !(mDragTarget.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        Rect rect = new Rect();
        mDragTarget.getHitRect(rect);
        // Event coordinates are local to this layout, the same space as the child's hit rect.
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    private boolean beyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - mDownX) > mTouchSlop || Math.abs(ev.getRawY() - mDownY) > mTouchSlop;
    }

    private void moveTarget(MotionEvent ev) {
        LayoutParams lp = (LayoutParams) mDragTarget.getLayoutParams();
        if ((mMarginMode & MARGIN_LEFT) != 0) {
            // With a 1080-wide layout and a 200-wide target, margins are kept in 0..880, so a
            // start of 800 plus a 150-pixel move gives 950, clamped to 880; max is floored at 0
            // when the target is wider than the layout.
            int max = Math.max(0, getWidth() - mDragTarget.getWidth());
            lp.leftMargin = Math.max(0, Math.min(max, mStartPosition.x + (int) (ev.getRawX() - mDownX)));
        }
        if ((mMarginMode & MARGIN_TOP) != 0) {
            int max = Math.max(0, getHeight() - mDragTarget.getHeight());
            lp.topMargin = Math.max(0, Math.min(max, mStartPosition.y + (int) (ev.getRawY() - mDownY)));
        }
        // Setting the params again requests a layout, which is what actually moves the target on
        // screen.
        mDragTarget.setLayoutParams(lp);
        if (mDragListener != null) {
            mDragListener.onDragTo(lp);
        }
    }
}
