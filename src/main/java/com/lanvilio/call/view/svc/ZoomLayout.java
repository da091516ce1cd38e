/*
 * Zooms and pans a single child view: a pinch or a double tap sets a scale between 1 and a
 * maximum, the child is measured at that multiple of this view's size and laid out centred so it
 * spills out equally on every side, and scrolling this view pans across it. Touch events feed a
 * velocity tracker, a drag state machine and two gesture detectors. One-finger drags scroll
 * directly, a fast enough release starts an OverScroller fling, and computeScroll steps that fling
 * each frame. The overridden scrollTo clamps every scroll to the child's bounds, while drags and
 * flings that run into a bound drive four edge effects that draw() paints over the content. Child
 * 0 is the zoom target and child 1, a plain view added on attach, is sized to the viewport.
 */
package com.lanvilio.call.view.svc;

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
import com.lanvilio.call.view.temp.IZoomLayout;

public class ZoomLayout extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener, IZoomLayout{

    private static final String TAG = ZoomLayout.class.getSimpleName();

    private static final boolean DEBUG = true;

    private float mMaxScale = MAX_SCALE;
    private float mScale = 1.0f;
    /**
     * Half of how much the scaled child exceeds this view's width. The child is laid out from
     * -mOffsetX, so the horizontal scroll range is [-mOffsetX, mOffsetX]. Only scale() changes it.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Set once the listener has been told of reaching max or min, so clamped scale events in one
     * gesture report only once. Cleared on a double tap and at the start of each pinch.
     */
    private boolean mZoomMaxNotified;
    private boolean mZoomMinNotified;



    public void setZoomListener(ZoomListener mZoomLsnr) {
        this.mZoomLsnr = mZoomLsnr;
    }

    private ZoomListener mZoomLsnr;

    public interface ZoomListener {
        void onZoomMax();
        void onZoomMin();
    }
    /**
     * Drives flings only; drags scroll the view directly.
     */
    private OverScroller mScroller;

    private MyEdgeEffect mLeftEdgeEffect;
    private MyEdgeEffect mRightEdgeEffect;
    private MyEdgeEffect mTopEdgeEffect;
    private MyEdgeEffect mBottomEdgeEffect;

    private boolean mIsOverScrollLeft;
    private boolean mIsOverScrollTop;
    private boolean mIsOverScrollRight;
    private boolean mIsOverScrollBottom;

    /**
     * Overshoot accumulated beyond each bound while dragging, used to size the edge-effect pull.
     * Reset on release or when a drag moves back inside.
     */
    private int mOverScrollLeftDistance;
    private int mOverScrollTopDistance;
    private int mOverScrollRightDistance;
    private int mOverScrollBottomDistance;

    /**
     * True until a second pointer goes down and reset on up or cancel. Drags and edge-effect
     * drawing happen only while it holds.
     */
    private boolean mSingleFinger = true;

    private static final float OVER_SCROLL_RATIO = 1.f;
    private static final float MAX_SCALE = 2.0f;


    private ScaleGestureDetector mScaleDetector;



    private GestureDetector mGestureDetector;
    private GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            YLog.i(TAG,"onDoubleTap");
            // Clearing both flags lets this tap notify the listener again.
            mZoomMaxNotified = false;
            mZoomMinNotified = false;
            // At or above the maximum, zoom fully out, otherwise fully in. Factors 0 and
            // Float.MAX_VALUE rely on the clamping in scale(): mScale times 0 falls below 1 and
            // becomes 1, and mScale times MAX_VALUE exceeds mMaxScale (or overflows to infinity)
            // and becomes mMaxScale.
            if (mScale >=mMaxScale ) {
               scale( 0.f);
            } else {
                scale( Float.MAX_VALUE );
            }
            return true;
        }
    };
    private int mAlwaysCanScrollDirection;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mScroller = new OverScroller(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        mScaleDetector =  new ScaleGestureDetector(getContext(), this);
        // Quick scale (double tap then drag) is turned off, so a double tap is handled only by the
        // double-tap listener above.
        if (Build.VERSION.SDK_INT >= 19) {
            mScaleDetector.setQuickScaleEnabled(false);
        }
        mGestureDetector = new GestureDetector(getContext(), mGestureLsnr );
        mLeftEdgeEffect = new MyEdgeEffect(context);
        mRightEdgeEffect = new MyEdgeEffect(context);
        mTopEdgeEffect = new MyEdgeEffect(context);
        mBottomEdgeEffect = new MyEdgeEffect(context);
        // ViewGroups skip drawing by default; clearing the flag lets draw() paint the edge
        // effects.
        setWillNotDraw(false);
    }

    /**
     * Applies a relative factor to the current scale, clamps the result to [1, mMaxScale] and
     * derives the centring offsets. Example: width 1080 and a result of 1.5 give realWidth 1620
     * and offsetX 270, so the child spans -270..1350.
     */
    public boolean scale(float scaleFactor) {
        float scale = mScale * scaleFactor;
        boolean reachMax = false;
        if (scale > mMaxScale) {
            scale = mMaxScale;
            reachMax = true;
        }

        boolean reachMin = false;
        if (scale < 1.f) {
            scale = 1.f;
            reachMin = true;

        }

        int realWidth = (int) (getWidth() * scale);
        int realHeight = (int) (getHeight() * scale);

        int random = (realWidth - getWidth()) / 2;
        int offsetX =  random >= 0 ? random : 0;
        random = (realHeight - getHeight()) / 2;
        int offsetY = random >= 0 ? random : 0;

        if (DEBUG) {
            YLog.i(TAG,"onScale " + scale);
        }

        // Nothing is stored when the integer offsets don't move, and this also skips the listener,
        // for example on a further pinch-out already at max. Before the first layout, width and
        // height are 0, so every call returns here.
        if (mOffsetX == offsetX && mOffsetY == offsetY) {
            return false;
        }

        if (reachMax && !mZoomMaxNotified) {
            if (mZoomLsnr != null) {
                mZoomMaxNotified = true;
                mZoomLsnr.onZoomMax();
            }
        }

        if (reachMin && !mZoomMinNotified) {
            if (mZoomLsnr != null) {
                mZoomMinNotified = true;
                mZoomLsnr.onZoomMin();
            }
        }

        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mScale = scale;
        // Re-runs onMeasure with the new mScale and onLayout with the new offsets; the scroll is
        // re-clamped there.
        requestLayout();

        return true;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public boolean isSingleFinger() {
        return mSingleFinger;
    }

    /**
     * True at scale 1, where there is nothing to pan, and the side flags are cleared. Otherwise
     * true only while a drag has pushed past the left or right bound on a second or later move, as
     * set in drag(int, int).
     */
    public boolean isInSide() {
        if (mScale == 1.0f){
            mIsInLeftSide = false;
            mIsInRightSide = false;
            return true;
        }
        return mIsInRightSide ||mIsInLeftSide;
    }

    @Override
    public void resetScale() {
        // Factor 0 makes scale() clamp to 1. The offsets then drop to 0, and the next layout pulls
        // the scroll back to 0,0.
        scale(0);
    }

    /**
     * Takes effect on the next scale() call; a current scale above the new maximum is not reduced
     * here.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh tracker is obtained on each attach to pair with the recycle in
        // onDetachedFromWindow.
        mVelocityTracker = VelocityTracker.obtain();
        // The mask is added only when the zoom target is the sole child, so re-attaching with the
        // mask already present adds no second one.
        if (getChildCount() != 1) {
            return;
        }

        // Mask view laid out over the zoom target.
        View zoomMask = new View(getContext());
        addView(zoomMask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVelocityTracker.recycle();
    }



    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mTouchSlop;

    private boolean mStartDrag;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsInLeftSide;
    private boolean mIsInRightSide;
    private boolean mTouchDown;

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    public void setAlwaysCanScrollHorizontally(int direction) {
        mAlwaysCanScrollDirection = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActionLog.logAction(event, TAG + "onTouchEvent");

        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, so the finger takes over from the current
                // position.
                mScroller.abortAnimation();
                mSingleFinger = event.getPointerCount() == 1;
                mTouchDown = true;
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mSingleFinger = false;
                // Release the left edge effect when a second pointer goes down.
                mLeftEdgeEffect.finish();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Up or cancel ends the gesture: all overscroll tracking is cleared and each edge
                // effect released before a fling is considered.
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
                // Units of 1000 give pixels per second. The velocities are negated because the
                // scroll position moves opposite to the finger.
                velocityTracker.computeCurrentVelocity(1000);

                int initialXVelocity = (int) -velocityTracker.getXVelocity();
                int initialYVelocity = (int) -velocityTracker.getYVelocity();
                // Flings if either axis beats the system minimum. The fling bounds equal
                // scrollTo's clamp, [left, right - width] and [top, bottom - height] of the zoom
                // target, with no overscroll allowed.
                if ((Math.abs(initialXVelocity) > mMinimumVelocity || Math.abs(initialYVelocity) > mMinimumVelocity)) {
                    if(DEBUG) {
                        YLog.i(TAG,"fling xv:" + initialXVelocity + " yv:" + initialYVelocity);
                    }
                    if (getZoomTarget() != null) {
                        mScroller.fling(getScrollX(),getScrollY(),initialXVelocity,initialYVelocity,
                                getZoomTarget().getLeft(),getZoomTarget().getRight() - getWidth(),getZoomTarget().getTop(),getZoomTarget().getBottom() - getHeight(), 0, 0);
                        postInvalidateOnAnimation();
                    }
                }
                // Clearing the tracker starts the next gesture's velocity fresh.
                mVelocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchDown) {
                    // A drag begins once the finger is beyond touch slop from the down point. The
                    // last position is reset to that point, so the slop distance itself is not
                    // applied as a jump.
                    if (!mStartDrag && (mStartDrag = shouldStartDrag(event))) {
                        mLastMotionX = event.getX();
                        mLastMotionY = event.getY();
                    }
                    // Multi-finger moves don't pan; they are left to the scale detector.
                    if (mStartDrag && mSingleFinger) {
                        drag(event);
                    }
                }
                break;
        }
        // Both detectors see every event after the state updates above, so double tap and pinch
        // work alongside drag tracking.
        mGestureDetector.onTouchEvent(event);

        // The scale detector's result decides whether the event is claimed here or passed to
        // View's default handling.
        if(!mScaleDetector.onTouchEvent(event)){
            return super.onTouchEvent(event);
        }else{
            if (DEBUG) {
                YLog.i(TAG,"mScaleDetector onTouchEvent feed ");
            }
            return true;
        }
    }


    @Override
    public void computeScroll() {
        if (getZoomTarget() == null) {
            if(DEBUG) {
                YLog.i(TAG,"computeScroll " + null);
            }
            return;
        }
        // True while a fling is running. The scroller at or past a bound while differing from the
        // already clamped scroll marks the frame that reaches that bound, and its current speed is
        // passed to that edge's effect.
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() <= getZoomTarget().getLeft() && mScroller.getCurrX() != getScrollX()) {
                mLeftEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }

            if (mScroller.getCurrX() >= getZoomTarget().getRight() - getWidth() && mScroller.getCurrX() != getScrollX() ) {
                mRightEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }

            if (mScroller.getCurrY() <= getZoomTarget().getTop() && mScroller.getCurrY() != getScrollY()) {
                mTopEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }

            if (mScroller.getCurrY() >= getZoomTarget().getBottom() - getHeight() && mScroller.getCurrY() != getScrollY()) {
                mBottomEdgeEffect.onAbsorb((int) mScroller.getCurrVelocity());
            }

            // Goes through the clamping scrollTo, so the scroll stays inside the target even if
            // its bounds changed mid-fling.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            if(DEBUG){
                YLog.i(TAG,"scroll x " + mScroller.getCurrX()+ ",y " + mScroller.getCurrY());
            }
            // Keep on drawing until the animation has finished.
            postInvalidateOnAnimation();
        }
    }

    /**
     * The zoom target is child 0. addZoomView inserts at index 0, so this holds even when the mask
     * was added first.
     */
    private View getZoomTarget() {
        return getChildAt(0);
    }

    @Override
    public void addZoomView(View view, ViewGroup.LayoutParams params) {
        addView(view, 0, params);
    }

    public void addZoomView(View view) {
        addView(view, 0);
    }

    /**
     * Deltas are truncated to ints, and the last position is updated only when a non-zero step is
     * applied, so sub-pixel moves accumulate across events instead of being lost.
     */
    private void drag(MotionEvent event) {
        int dx = (int) (event.getX() - mLastMotionX);
        int dy = (int) (event.getY() - mLastMotionY);
        if (dx == 0 && dy == 0) {
            if(DEBUG){
                YLog.i(TAG,"drag not changed skipped");
            }
            return;
        }
        drag(dx, dy);
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();
    }

    /**
     * Checks the proposed scroll against each bound of the zoom target. The first move past a
     * bound only arms that edge. Each later move past it adds the overshoot to a running distance
     * and pulls the effect by distance / width (or height). Moving back inside clears the edge;
     * landing exactly on the bound keeps its state. Example: with the child's left at -540 and
     * scroll -540, dx 30 arms the left edge, and a second dx 30 adds 30 and pulls by 30 / 1080.
     */
    private void drag(int dx, int dy) {
        if(DEBUG) {
            YLog.i(TAG,"drag dx:" + dx + " dy:" + dy);
        }
        if (getZoomTarget() == null) {
            return;
        }

        int scrollX = getScrollX() - dx;
        int scrollY = getScrollY() - dy;
        boolean overScroll = false;
        if (scrollX <getZoomTarget().getLeft()) {
            if (mIsOverScrollLeft) {//再次拖动过左边缘
                mIsInLeftSide = true;
                mOverScrollLeftDistance += Math.abs(scrollX - getZoomTarget().getLeft());
                mLeftEdgeEffect.onPull(mOverScrollLeftDistance * OVER_SCROLL_RATIO / (float) getWidth());
                overScroll = true;
            } else {//第一次拖动过左边缘
                mIsInLeftSide = false;
                mIsOverScrollLeft = true;
                mOverScrollLeftDistance = 0;
            }
        } else if(scrollX> getZoomTarget().getLeft()) {
            //拖动后没有至左边缘
            mIsOverScrollLeft = false;
            mIsInLeftSide = false;
            mOverScrollLeftDistance = 0;
            mLeftEdgeEffect.onRelease();
        }

        if (scrollX > getZoomTarget().getRight() - getWidth()) {
            if (mIsOverScrollRight) {//再次拖动过右边缘
                mIsInRightSide = true;
                mOverScrollRightDistance += Math.abs(scrollX - getZoomTarget().getRight() + getWidth());
                mRightEdgeEffect.onPull(mOverScrollRightDistance * OVER_SCROLL_RATIO / (float) getWidth());
                overScroll = true;
            } else {//第一次拖动过右边缘
                mIsInRightSide = false;
                mIsOverScrollRight = true;
                mOverScrollRightDistance = 0;
            }
        } else if(scrollX< getZoomTarget().getRight() - getWidth()) {
            //拖动后没有至右边缘
            mIsInRightSide = false;
            mIsOverScrollRight = false;
            mOverScrollRightDistance = 0;
            mRightEdgeEffect.onRelease();
        }


        if (scrollY <getZoomTarget().getTop()) {
            if (mIsOverScrollTop) {//再次拖动过上边缘
                mOverScrollTopDistance += Math.abs(scrollY - getZoomTarget().getTop());
                mTopEdgeEffect.onPull(mOverScrollTopDistance * OVER_SCROLL_RATIO / (float) getHeight());
                overScroll = true;
            } else {//第一次拖动过上边缘
                mIsOverScrollTop = true;
                mOverScrollTopDistance = 0;
            }
        } else if(scrollY> getZoomTarget().getTop()) {
            //拖动后没有至上边缘
            mIsOverScrollTop = false;
            mOverScrollTopDistance = 0;
            mTopEdgeEffect.onRelease();
        }

        if (scrollY > getZoomTarget().getBottom() - getHeight()) {
            if (mIsOverScrollBottom) {//再次拖动过下边缘
                mOverScrollBottomDistance += Math.abs(scrollY - getZoomTarget().getBottom() + getHeight());
                mBottomEdgeEffect.onPull(mOverScrollBottomDistance * OVER_SCROLL_RATIO / (float) getHeight());
                overScroll = true;
            } else {//第一次拖动过下边缘
                mIsOverScrollBottom = true;
                mOverScrollBottomDistance = 0;
            }
        } else if(scrollY< getZoomTarget().getBottom() - getHeight()) {
            //拖动后没有至下边缘
            mIsOverScrollBottom = false;
            mOverScrollBottomDistance = 0;
            mBottomEdgeEffect.onRelease();
        }

        // Edge effects redraw only when invalidated, so a pull schedules a frame.
        if (overScroll) {
            postInvalidateOnAnimation();
        }

        // scrollBy goes through the overridden scrollTo, which clamps, so the overshoot measured
        // above never becomes an actual scroll.
        scrollBy(-dx, -dy);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy, fling steps and the re-clamp in onLayout, is limited
        // to the range that keeps the viewport inside the zoom target. With the target laid out
        // from -offset to size + offset, that range is [-mOffsetX, mOffsetX] by [-mOffsetY,
        // mOffsetY], just 0 at scale 1. Without a target, scroll is unrestricted.
        if(DEBUG) {
            YLog.i(TAG,"scrollTo " + x + "," + y);
        }
        if (getZoomTarget() == null) {
            super.scrollTo(x,y);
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
        super.scrollTo(x,y);
    }

    private float mDownX;
    private float mDownY;
    /**
     * Compares squared distances to avoid a square root; for example, slop 8 needs a squared move
     * above 64.
     */
    private boolean shouldStartDrag(MotionEvent event) {
        float xDiff = Math.abs(event.getX() - mDownX);
        float yDiff = Math.abs(event.getY() - mDownY);
        return xDiff * xDiff + yDiff * yDiff > mTouchSlop * mTouchSlop;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning scale()'s result tells the detector whether the factor was consumed; when it
        // wasn't, the next factor is measured from the older span, so tiny steps add up until they
        // move the offsets by a pixel.
        return scale(detector.getScaleFactor());
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        YLog.i(TAG,"onScaleBegin");
        // Each pinch may notify max or min once again.
        mZoomMaxNotified = false;
        mZoomMinNotified = false;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}

    @Override
    public boolean isBoundaryState(boolean moveLeft, boolean stopMove) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // Edge effects are drawn after the children so they appear on top. Each is translated by
        // the scroll to stay fixed to the viewport. The top one is drawn as is, while -90, 90 and
        // 180 degree rotations turn the canvas so its top edge lies along the left, right and
        // bottom edges, with width and height swapped for the side ones. They draw only with one
        // finger down, and a frame is re-requested while any is unfinished.
        super.draw(canvas);

        boolean needsInvalidate = false;

        if (!mLeftEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();

            canvas.translate(getScrollX(), getScrollY());
            canvas.rotate(-90, getHeight()/2, getHeight()/2);
            mLeftEdgeEffect.setSize(getHeight(), getWidth());
            mLeftEdgeEffect.draw(canvas);

            canvas.restoreToCount(restoreCount);
            needsInvalidate = true;
        }

        if (!mTopEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();

            canvas.translate(getScrollX(), getScrollY());

            mTopEdgeEffect.setSize(getWidth(), getHeight());
            mTopEdgeEffect.draw(canvas);

            canvas.restoreToCount(restoreCount);
            needsInvalidate = true;
        }

        if (!mRightEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();

            canvas.translate(getScrollX(), getScrollY());
            canvas.rotate(90, getWidth()/2, getHeight()/2);
            canvas.translate((getWidth() - getHeight())/2, -(getWidth() - getHeight())/2);

            mRightEdgeEffect.setSize(getHeight(), getWidth());
            mRightEdgeEffect.draw(canvas);

            canvas.restoreToCount(restoreCount);
            needsInvalidate = true;
        }

        if (!mBottomEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();

            canvas.translate(getScrollX(), getScrollY());
            canvas.rotate(180, getWidth()/2, getHeight()/2);

            mBottomEdgeEffect.setSize(getWidth(), getHeight());
            mBottomEdgeEffect.draw(canvas);

            canvas.restoreToCount(restoreCount);
            needsInvalidate = true;
        }

        if (needsInvalidate) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(DEBUG) {
            YLog.i(TAG,"onMeasure " + MeasureSpec.toString(widthMeasureSpec)+" " + MeasureSpec.toString(heightMeasureSpec));
        }



        // The zoom target gets the parent's sizes multiplied by mScale with the parent's modes
        // kept; for example, an exact 1080 at scale 2 becomes an exact 2160.
        int widthSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * mScale), modeWidth);
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * mScale), modeHeight);
        if (getZoomTarget()!= null) {
            getZoomTarget().measure(widthSpec, heightSpec);
        }

        // View's default measuring sizes this view from the unscaled specs, and the mask at index
        // 1 is then measured to exactly that size. Children past index 1 are not measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View markView = getChildAt(1);
        if (markView != null) {
            markView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The target is centred and extends mOffsetX and mOffsetY past each side, so it matches
        // the scaled measure: width 1080 with offset 540 gives -540..1620.
        int width = r - l;
        int height = b - t;
        if (getZoomTarget() != null) {
             getZoomTarget().layout(-mOffsetX, -mOffsetY, width + mOffsetX, height + mOffsetY);
        }
        // Passing the current scroll back through scrollTo pulls it into the smaller range after a
        // zoom out.
        scrollTo(getScrollX(),getScrollY());
        // The mask is laid out at the viewport's size from the origin.
        View markView = getChildAt(1);
        if (markView != null) {
            markView.layout(0, 0, width, height);
        }
    }

}
