/*
 * Pinch and double-tap zoom for the first child, with panning, flinging and edge glow. Zooming
 * changes mScale. onMeasure then measures child 0 larger, and onLayout places it centred at
 * negative offsets. The view's own scroll position pans over that enlarged child, within bounds
 * that scrollTo enforces. onTouchEvent passes every event to a velocity tracker, a gesture
 * detector and a scale detector. Single-finger moves past the touch slop scroll the content, and
 * lifting the finger starts an OverScroller fling that computeScroll advances. Four edge effects
 * record pulls and absorbs, and draw paints them on top. The velocity tracker exists only between
 * attach and detach, so touch handling assumes the view is attached.
 */
package com.lanvilio.call.view.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.utils.ActionLog;
import com.lanvilio.call.view.MyEdgeEffect;

/**
 * Child 0 is the zoomed view, and child 1, when present, is an overlay sized to this view;
 * onAttachedToWindow adds a blank overlay when exactly one child exists.
 */
public class ZoomLayout2 extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener, IZoomLayout {
    private static final String TAG = ZoomLayout2.class.getSimpleName();
    private boolean mTouchDown;
    private float mDownX;
    private float mDownY;
    private boolean mStartDrag;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * True until a second pointer goes down, and set back to true on ACTION_UP or ACTION_CANCEL;
     * dragging and edge glow drawing only happen while it is true.
     */
    private boolean mSingleFinger = true;
    private static final boolean DEBUG = true;


    public interface ZoomListener {
        void onZoomMax();

        void onZoomMin();
    }

    private int mMinimumVelocity;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Current zoom factor, which scale() keeps between 1 and mMaxScale.
     */
    private float mScale = 1.0f;
    private float mMaxScale = 2.0f;
    /**
     * Half of the extra width and height the zoomed child has over this view; onLayout places
     * child 0 this far up and left, e.g. 250 for a 1000-pixel width at scale 1.5.
     */
    private int mOffsetX;
    private int mOffsetY;


    private ZoomListener mZoomLsnr;

    /**
     * Each pinch or double tap fires onZoomMax and onZoomMin at most once; onScaleBegin and
     * onDoubleTap clear these flags.
     */
    private boolean mZoomMaxNotified;
    private boolean mZoomMinNotified;

    private OverScroller mScroller;
    /**
     * A negative value makes canScrollHorizontally report true for leftward checks, and a positive
     * value does the same for rightward ones; zero leaves the answer to the scroll bounds.
     */
    private int mAlwaysCanScrollDirection;

    public ZoomLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mScroller = new OverScroller(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();

        mScaleDetector = new ScaleGestureDetector(getContext(), this);
        // Quick scale (double tap then drag) is turned off so that a double tap only reaches
        // onDoubleTap, which toggles between no zoom and the maximum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mScaleDetector.setQuickScaleEnabled(false);
        }
        mGestureDetector = new GestureDetector(getContext(), mGestureLsnr);


        mLeftEdgeEffect = new MyEdgeEffect(context);
        mRightEdgeEffect = new MyEdgeEffect(context);
        mTopEdgeEffect = new MyEdgeEffect(context);
        mBottomEdgeEffect = new MyEdgeEffect(context);
        // ViewGroup skips draw() by default, and the edge effects are painted in draw(), so
        // drawing must stay enabled.
        setWillNotDraw(false);
    }


    public void setZoomListener(ZoomListener lsnr) {
        mZoomLsnr = lsnr;
    }

    /**
     * Multiplies the current scale by the factor and clamps the result to 1..mMaxScale. It commits
     * the result only when the derived offsets differ from the stored ones, and returns whether it
     * committed. For a 1000 by 600 view going from 1 to 1.5, scaleWidth is 1500, scaleHeight is
     * 900, and the offsets become 250 and 150. A factor of 0 lands on 1, and Float.MAX_VALUE lands
     * on mMaxScale.
     */
    public boolean scale(float scale) {
        boolean scaleChanged = false;
        float tmpScale = mScale * scale;
        boolean notifyMax = false;
        if (tmpScale > mMaxScale) {
            tmpScale = mMaxScale;
            notifyMax = true;
        }
        // Tested after the max clamp, so a factor that overshoots the maximum never also reports
        // the minimum.
        boolean notifyMin = tmpScale < 1.0f;
        if (tmpScale < 1.0f) {
            tmpScale = 1.0f;
        }

        int scaleWidth = (int) (getWidth() * tmpScale);
        int scaleHeight = (int) (getHeight() * tmpScale);
        final int scrolledLeft = (scaleWidth - getWidth()) / 2;
        final int scrolledTop = (scaleHeight - getHeight()) / 2;
        int currentWidth = scrolledLeft < 0 ? 0 : scrolledLeft;
        int currentHeight = scrolledTop < 0 ? 0 : scrolledTop;
        YLog.i(TAG, "onScale " + tmpScale);
        // A change too small to move the offsets by a whole pixel is dropped without updating
        // mScale. Listeners are told only on a committing call, so pushing on at the maximum
        // notifies nothing more.
        if (mOffsetX != currentWidth || mOffsetY != currentHeight) {
            if (notifyMax) {
                if (!mZoomMaxNotified && mZoomLsnr != null) {
                    mZoomMaxNotified = true;
                    mZoomLsnr.onZoomMax();
                }
            }
            if (notifyMin) {
                if (!mZoomMinNotified && mZoomLsnr != null) {
                    mZoomMinNotified = true;
                    mZoomLsnr.onZoomMin();
                }
            }
            mOffsetX = currentWidth;
            mOffsetY = currentHeight;
            mScale = tmpScale;
            // The new layout pass makes onMeasure size child 0 by the new mScale, and onLayout
            // reposition it with the new offsets and re-clamp the scroll.
            requestLayout();
            scaleChanged = true;
        }
        return scaleChanged;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public boolean isSingleFinger() {
        return mSingleFinger;
    }

    @Override
    public void resetScale() {
        // A factor of 0 clamps to scale 1 with zero offsets; the following layout then clamps the
        // scroll back to 0,0 because child 0 exactly covers the view.
        scale(0);
    }

    /**
     * Takes effect on the next scale() call; the current scale is not re-clamped here.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mVelocityTracker = VelocityTracker.obtain();
        // Ensures a child exists at index 1 when only the zoom target was added, so onMeasure and
        // onLayout find an overlay there.
        if (getChildCount() == 1) {
            addView(new View(getContext()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVelocityTracker.recycle();
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getZoomTarget() == null) {
            return super.canScrollHorizontally(direction);
        }
        if (direction < 0) {
            if (mAlwaysCanScrollDirection < 0) {
                return true;
            }
            if (getScrollX() > getZoomTarget().getLeft()) {
                return true;
            }
        } else {
            if (mAlwaysCanScrollDirection > 0) {
                return true;
            }
            if (getScrollX() < getZoomTarget().getRight() - getWidth()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAlwaysCanScrollHorizontally(int direction) {
        mAlwaysCanScrollDirection = direction;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActionLog.logAction(event, TAG + "onTouchEvent");
        // Every event reaches the velocity tracker first, so the fling on ACTION_UP uses the whole
        // gesture.
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If being flinged and user touches, stop the fling.
                mScroller.abortAnimation();
                // A new gesture starts here; mStartDrag is cleared only on UP or CANCEL.
                mSingleFinger = event.getPointerCount() == 1;
                mTouchDown = true;
                mDownX = event.getX();
                mDownY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchDown) {
                    // The drag origin is taken at the event that crossed the slop, not at the down
                    // point, so the content does not jump by the slop distance.
                    if (!mStartDrag) {
                        mStartDrag = shouldStartDrag(event);
                        if (mStartDrag) {
                            mLastMotionX = event.getX();
                            mLastMotionY = event.getY();
                        }
                    }
                    // Once a second finger has gone down, this stays false for the rest of the
                    // gesture, so a pinch never pans.
                    if (mStartDrag && mSingleFinger) {
                        drag(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mSingleFinger = false;
                mLeftEdgeEffect.finish();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mStartDrag = false;
                mSingleFinger = true;
                mTouchDown = false;
                mIsOverScrollLeft = false;
                mOverScrollLeftDistance = 0;
                mLeftEdgeEffect.onRelease();
                mIsOverScrollTop = false;
                mOverScrollTopDistance = 0;
                mTopEdgeEffect.onRelease();
                mIsOverScrollRight = false;
                mOverScrollRightDistance = 0;
                mRightEdgeEffect.onRelease();
                mIsOverScrollBottom = false;
                mOverScrollBottomDistance = 0;
                mBottomEdgeEffect.onRelease();

                final VelocityTracker velocityTracker = mVelocityTracker;
                // Compute the X and Y velocities in pixels per second
                velocityTracker.computeCurrentVelocity(1000);

                // Velocities are negated because scrolling moves opposite to the finger: a
                // rightward swipe lowers getScrollX().
                int initialXVelocity = (int) -velocityTracker.getXVelocity();
                int initialYVelocity = (int) -velocityTracker.getYVelocity();

                // Fling only if either velocity exceeds the minimum fling velocity
                if (Math.abs(initialXVelocity) > mMinimumVelocity ||
                        Math.abs(initialYVelocity) > mMinimumVelocity) {
                    YLog.i(TAG, "fling xv:" + initialXVelocity + " yv:" + initialYVelocity);
                    if (getZoomTarget() != null) {
                        // Fling bounds match the clamp in scrollTo, so the fling stops at child
                        // 0's edges; with zero overscroll arguments, the edge glow comes only from
                        // computeScroll.
                        mScroller.fling(getScrollX(), getScrollY(),
                                initialXVelocity, initialYVelocity,
                                getZoomTarget().getLeft(), getZoomTarget().getRight() - getWidth(),
                                getZoomTarget().getTop(), getZoomTarget().getBottom() - getHeight(), 0, 0);
                        postInvalidateOnAnimation();
                    }
                }
                // Cleared so that the next gesture's velocity ignores this one.
                mVelocityTracker.clear();
                break;
        }
        // Both detectors see every event, including those handled above; the double tap handler
        // lives in mGestureLsnr.
        mGestureDetector.onTouchEvent(event);
        if (mScaleDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }


    @Override
    public boolean isBoundaryState(boolean moveLeft, boolean stopMove) {
        // Reports no boundary for any arguments.
        return false;
    }

    @Override
    public void computeScroll() {
        if (getZoomTarget() == null) {
            return;
        }
        // While a fling runs, an edge effect absorbs the current speed once the fling position
        // reaches or passes that edge and differs from the current scroll; scrollTo then clamps
        // the position to child 0's bounds.
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() <= getZoomTarget().getLeft() &&
                    mScroller.getCurrX() != getScrollX()) {
                mLeftEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }
            if (mScroller.getCurrX() >= getZoomTarget().getRight() - getWidth() && mScroller.getCurrX() != getScrollX()) {
                mRightEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }
            if (mScroller.getCurrY() <= getZoomTarget().getTop() && mScroller.getCurrY() != getScrollY()) {
                mTopEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }
            if (mScroller.getCurrY() >= getZoomTarget().getBottom() - getHeight() && mScroller.getCurrY() != getScrollY()) {
                mBottomEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requesting another frame keeps computeScroll running until the scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Null when there are no children, in which case scrolling and canScrollHorizontally fall back
     * to the ViewGroup behaviour.
     */
    private View getZoomTarget() {
        return getChildAt(0);
    }

    @Override
    public void addZoomView(View view, LayoutParams params) {
        // Inserting at index 0 makes the new view the zoom target and shifts existing children up
        // by one, so a previously added target moves to index 1.
        addView(view, 0, params);
    }

    public void addZoomView(View view) {
        addView(view, 0);
    }


    private void drag(MotionEvent event) {
        // Deltas are truncated to whole pixels. When both are zero, the last position is kept, so
        // sub-pixel moves add up until they reach a full pixel.
        final int x = (int) (event.getX() - mLastMotionX);
        final int y = (int) (event.getY() - mLastMotionY);
        if (x == 0 && y == 0) {
            YLog.i(TAG, "drag not changed skipped");
            return;
        }
        drag(x, y);
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();
    }

    /**
     * Applies a finger delta as a scroll in the opposite direction and tracks overscroll per edge
     * for the glow. The first move past an edge only arms that edge's flag; later moves add the
     * overshoot and pull the effect by distance over view size. Example: in a 1000-wide view, with
     * child 0's left at -250 and the scroll at -250, a 20-pixel right move arms the left edge, and
     * the next one pulls 20 / 1000 = 0.02. Sitting exactly on an edge leaves its state unchanged.
     */
    private void drag(int x, int y) {
        YLog.i(TAG, "drag dx:" + x + " dy:" + y);
        if (getZoomTarget() == null) {
            return;
        }
        boolean needInvalidate = false;
        // Because scrollTo clamps, getScrollX() stays on the edge while the finger keeps pushing,
        // so each overshoot added below is that move's delta.
        int currentScrollX = getScrollX() - x;
        int currentScrollY = getScrollY() - y;
        if (currentScrollX < getZoomTarget().getLeft()) {
            if (mIsOverScrollLeft) {
                mOverScrollLeftDistance += Math.abs(currentScrollX - getZoomTarget().getLeft());
                mLeftEdgeEffect.onPull(mOverScrollLeftDistance * 1.0f * OVER_SCROLL_RATIO / getWidth());
                needInvalidate = true;
            } else {
                mIsOverScrollLeft = true;
                mOverScrollLeftDistance = 0;
            }
        } else if (currentScrollX > getZoomTarget().getLeft()) {
            mIsOverScrollLeft = false;
            mOverScrollLeftDistance = 0;
            mLeftEdgeEffect.onRelease();
        }
        if (currentScrollX > getZoomTarget().getRight() - getWidth()) {
            if (mIsOverScrollRight) {
                mOverScrollRightDistance += Math.abs(currentScrollX - getZoomTarget().getRight() + getWidth());
                mRightEdgeEffect.onPull(mOverScrollRightDistance * 1.0f * OVER_SCROLL_RATIO / getWidth());
                needInvalidate = true;
            } else {
                mIsOverScrollRight = true;
                mOverScrollRightDistance = 0;
            }
        } else if (currentScrollX < getZoomTarget().getRight() - getWidth()) {
            mIsOverScrollRight = false;
            mOverScrollRightDistance = 0;
            mRightEdgeEffect.onRelease();
        }

        if (currentScrollY < getZoomTarget().getTop()) {
            if (mIsOverScrollTop) {
                mOverScrollTopDistance += Math.abs(currentScrollY - getZoomTarget().getTop());
                mTopEdgeEffect.onPull(mOverScrollTopDistance * 1.0f * OVER_SCROLL_RATIO / getHeight());
                needInvalidate = true;
            } else {
                mIsOverScrollTop = true;
                mOverScrollTopDistance = 0;
            }
        } else if (currentScrollY > getZoomTarget().getTop()) {
            mIsOverScrollTop = false;
            mOverScrollTopDistance = 0;
            mTopEdgeEffect.onRelease();
        }
        if (currentScrollY > getZoomTarget().getBottom() - getHeight()) {
            if (mIsOverScrollBottom) {
                mOverScrollBottomDistance += Math.abs(currentScrollY - getZoomTarget().getBottom() + getHeight());
                mBottomEdgeEffect.onPull(mOverScrollBottomDistance * 1.0f * OVER_SCROLL_RATIO / getHeight());
                needInvalidate = true;
            } else {
                mIsOverScrollBottom = true;
                mOverScrollBottomDistance = 0;
            }
        } else if (currentScrollY < getZoomTarget().getBottom() - getHeight()) {
            mIsOverScrollBottom = false;
            mOverScrollBottomDistance = 0;
            mBottomEdgeEffect.onRelease();
        }

        if (needInvalidate) {
            postInvalidateOnAnimation();
        }

        // scrollBy goes through the clamping scrollTo, so content never moves past child 0's
        // edges; only the glow shows the overshoot.
        scrollBy(-x, -y);
    }

    /**
     * Clamps to child 0's extent so the view never shows past it. If child 0 were narrower than
     * the view, the upper clamp would win because it runs second. At scale 1 the only allowed
     * position is 0,0.
     */
    @Override
    public void scrollTo(int x, int y) {
        YLog.i(TAG, "scrollTo " + x + "," + y);
        if (getZoomTarget() == null) {
            super.scrollTo(x, y);
            return;
        }
        if (x < getZoomTarget().getLeft()) {
            x = getZoomTarget().getLeft();
        }
        if (x > getZoomTarget().getRight() - getWidth()) {
            x = getZoomTarget().getRight() - getWidth();
        }

        if (y < getZoomTarget().getTop()) {
            y = getZoomTarget().getTop();
        }
        if (y > getZoomTarget().getBottom() - getHeight()) {
            y = getZoomTarget().getBottom() - getHeight();
        }

        super.scrollTo(x, y);
    }


    /**
     * Compares squared distances against the squared slop, which avoids a square root; diagonal
     * movement counts by its full length.
     */
    private boolean shouldStartDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - mDownX);
        float dy = Math.abs(event.getY() - mDownY);
        return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
    }


    /**
     * Multiplier on the pull passed to each edge effect; at 1, a pull distance equal to the view's
     * width or height is passed as 1.
     */
    private static final float OVER_SCROLL_RATIO = 1f;
    /**
     * Pixels pushed past each edge since that edge's flag was armed; reset on release and when the
     * drag moves back inside.
     */
    private int mOverScrollLeftDistance;
    private MyEdgeEffect mLeftEdgeEffect;
    private boolean mIsOverScrollLeft;
    private int mOverScrollRightDistance;
    private MyEdgeEffect mRightEdgeEffect;
    private boolean mIsOverScrollRight;
    private MyEdgeEffect mBottomEdgeEffect;
    private boolean mIsOverScrollBottom;
    private int mOverScrollTopDistance;
    private MyEdgeEffect mTopEdgeEffect;
    private boolean mIsOverScrollTop;
    private int mOverScrollBottomDistance;
    private static final float MAX_SCALE = 2.0f;


    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the edge effects paint over the zoomed content.
        super.draw(canvas);

        boolean needsInvalidate = false;
        // Glow is hidden while more than one finger is down. The canvas is in scrolled
        // coordinates, so each effect first translates by the scroll to draw relative to the
        // visible area.
        if (!mLeftEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            // Rotating by -90 about (height/2, height/2) turns the effect's top edge onto the left
            // side, and the swapped width and height match that rotation.
            canvas.rotate(-90, getHeight() / 2, getHeight() / 2);
            mLeftEdgeEffect.setSize(getHeight(), getWidth());
            mLeftEdgeEffect.draw(canvas);
            needsInvalidate = true;
            canvas.restoreToCount(restoreCount);
        }
        if (!mTopEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            mTopEdgeEffect.setSize(getWidth(), getHeight());
            mTopEdgeEffect.draw(canvas);
            needsInvalidate = true;
            canvas.restoreToCount(restoreCount);
        }
        if (!mRightEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            // Rotating by 90 about the centre and then shifting by half the width-height
            // difference places the effect's top edge along the right side.
            canvas.rotate(90, getWidth() / 2, getHeight() / 2);
            canvas.translate((getWidth() - getHeight()) / 2, -(getWidth() - getHeight()) / 2);
            mRightEdgeEffect.setSize(getHeight(), getWidth());
            mRightEdgeEffect.draw(canvas);
            needsInvalidate = true;
            canvas.restoreToCount(restoreCount);
        }
        if (!mBottomEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            // A 180-degree turn about the centre moves the effect's top edge to the bottom.
            canvas.rotate(180, getWidth() / 2, getHeight() / 2);
            mBottomEdgeEffect.setSize(getWidth(), getHeight());
            mBottomEdgeEffect.draw(canvas);
            needsInvalidate = true;
            canvas.restoreToCount(restoreCount);
        }
        // Another frame is requested while any effect is still animating.
        if (needsInvalidate) {
            postInvalidateOnAnimation();
        }
    }


    /**
     * Double tap zooms to the maximum, or back to scale 1 when already at or above it; scale()
     * clamps the Float.MAX_VALUE factor to mMaxScale.
     */
    private GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            YLog.i(TAG, "onDoubleTap");
            // Cleared so this tap may notify the listener once.
            mZoomMaxNotified = false;
            mZoomMinNotified = false;
            if (mScale >= mMaxScale) {
                scale(0);
            } else {
                scale(Float.MAX_VALUE);
            }
            return true;
        }
    };


    /**
     * Measures child 0 at the spec sizes times mScale with the same modes, e.g. 1000 EXACTLY at
     * scale 1.5 becomes 1500 EXACTLY. It then sizes this view from the unscaled specs, and
     * measures child 1 to exactly this view's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        YLog.i(TAG, "onMeasure " + MeasureSpec.toString(widthMeasureSpec) + " " + MeasureSpec.toString(heightMeasureSpec));
        int adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize * mScale), widthSpecMode);
        int adjustedHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * mScale), heightSpecMode);
        if (getZoomTarget() != null) {
            getZoomTarget().measure(adjustedWidthMeasureSpec, adjustedHeightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View overlayView = getChildAt(1);
        if (overlayView != null) {
            overlayView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        if (getZoomTarget() != null) {
            // Spanning from -offset to size + offset gives child 0 twice the offset in extra size,
            // centred on this view, so zooming keeps the centre fixed.
            getZoomTarget().layout(-mOffsetX, -mOffsetY, width + mOffsetX, height + mOffsetY);
        }
        // Re-clamps the existing scroll to the new bounds, e.g. after zooming out from 1.5 to 1 a
        // scroll of 250 falls back to 0.
        scrollTo(getScrollX(), getScrollY());
        final View overlayView = getChildAt(1);
        if (overlayView != null) {
            overlayView.layout(0, 0, width, height);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false when scale() made no change tells the detector to keep accumulating the
        // factor instead of resetting it, so tiny pinch steps eventually commit.
        return scale(detector.getScaleFactor());
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting every pinch and clearing the notify flags lets each pinch report reaching the
        // maximum or minimum once.
        YLog.i(TAG, "onScaleBegin");
        mZoomMaxNotified = false;
        mZoomMinNotified = false;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


}
