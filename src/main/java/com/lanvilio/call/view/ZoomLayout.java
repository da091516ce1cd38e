/*
 * Container that lets the user pinch, double-tap, drag and fling to zoom and pan its first child.
 * The child is moved through its view scale and translation properties rather than by scrolling.
 * Touch events go to a ScaleGestureDetector that calls scale(), to a GestureDetector for double
 * taps and flings, and to the class's own slop check, which starts single-finger dragging;
 * computeScroll turns the fling Scroller's positions back into drag steps. All panning passes
 * through getTransValue, which clamps the shared offsets mTransOffsetX/Y against the mMaxTrans*
 * bounds; those bounds are recomputed on each scale from the unzoomed child size that
 * calculateOriginSize caches. When a drag can go no further, four edge effects are pulled and
 * drawn over the children.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.utils.ActionLog;
import com.lanvilio.call.view.temp.IZoomLayout;

/**
 * Child index 0 is always the zoom target and index 1, when present, is a full-size overlay view;
 * measuring, layout and every lookup depend on that order.
 */
public class ZoomLayout extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener, IZoomLayout {

    private static final String TAG = ZoomLayout.class.getSimpleName();
    private static final float MIN_SCALE = 1f;
    /**
     * Multiplies the accumulated over-edge distance before it is divided by the view size; with 1
     * the pull fraction is simply distance over height or width.
     */
    private static final float OVER_SCROLL_RATIO = 1f;
    /**
     * Compile-time switch for all logging helpers and the per-event ActionLog call in
     * onTouchEvent.
     */
    private static final boolean DEBUG = true;

    /**
     * Its positions are absolute translation offsets started from mTransOffsetX/Y, not scroll
     * positions; computeScroll converts them back into deltas.
     */
    private final Scroller mFlingScroller;
    private final boolean mOrientationPortrait;
    private int mTouchSlop;
    private int mMinimumVelocity;

    /**
     * Upper bound for mScale, used by scale() and by onDoubleTap to decide whether to reset or
     * zoom in.
     */
    private float mMaxScale = 2;
    private float mScale = MIN_SCALE;

    private boolean mSingleFinger = true;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    private float mDownX;
    private float mDownY;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Only the sign is read: negative forces canScrollHorizontally(-1) to true, positive forces
     * canScrollHorizontally(1) to true, zero leaves both to the position check.
     */
    private int mAlwaysCanScrollDirection;

    private MyEdgeEffect mLeftEdgeEffect;
    private MyEdgeEffect mRightEdgeEffect;
    private MyEdgeEffect mTopEdgeEffect;
    private MyEdgeEffect mBottomEdgeEffect;
    private boolean mIsOverScrollLeft;
    private boolean mIsOverScrollRight;
    private boolean mIsOverScrollTop;
    private boolean mIsOverScrollBottom;
    /**
     * Pixels dragged past an edge, counted from the second over-edge move onward and turned into
     * the edge effect's pull fraction.
     */
    private int mOverScrollLeftDistance;
    private int mOverScrollRightDistance;
    private int mOverScrollTopDistance;
    private int mOverScrollBottomDistance;
    private boolean mStartDrag;
    private boolean mTouchDown;
    /**
     * Both start true because unzoomed content cannot pan; updateHorizontalBoundaryState rewrites
     * them after every scale, drag and finger lift.
     */
    private boolean mIsInLeftBoundary = true;
    private boolean mIsInRightBoundary = true;
    private ZoomListener mZoomLsnr;

    /**
     * Guards calculateOriginSize so the unzoomed geometry is captured once; reCalculateOriginSize
     * clears it after a configuration change.
     */
    private boolean hasCalculateSize = false;
    private float mChildWidthScaled = 0;
    private float mChildHeightScaled = 0;
    private float mChildWidthOrigin = 0;
    private float mChildHeightOrigin = 0;
    /**
     * Mirror of the target's current translation in pixels; getTransValue writes them and scale()
     * clamps them.
     */
    private float mTransOffsetX = 0;
    private float mTransOffsetY = 0;
    /**
     * Translation may range from -mMaxTransLeft to mMaxTransRight horizontally and from
     * -mMaxTransTop to mMaxTransBottom vertically.
     */
    private float mMaxTransLeft;
    private float mMaxTransRight;
    private float mMaxTransTop;
    private float mMaxTransBottom;
    private float mParentWidth;
    private float mParentHeight;
    /**
     * True only inside onConfigurationChanged, so that calculateOriginSize swaps width and height
     * for a layout that has not yet been redone.
     */
    private boolean mOrientationWillChange = false;
    private int mLastOrientation;
    /**
     * Child edges inside this layout, cached by calculateOriginSize and used by calculateMaxTrans
     * to shrink the pan range by any gap between child and parent.
     */
    private int mChildPosTop;
    private int mChildPosLeft;
    private int mChildPosRight;
    private int mChildPosBottom;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vcfg = ViewConfiguration.get(getContext());
        mOrientationPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        mLastOrientation = getContext().getResources().getConfiguration().orientation;
        mMinimumVelocity = vcfg.getScaledMinimumFlingVelocity();
        mTouchSlop = vcfg.getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(getContext(), this);
        // Quick scale would turn a double-tap-and-drag into a zoom, which would compete with the
        // double-tap toggle in mGestureLsnr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 禁止快速缩放检测器
            mScaleDetector.setQuickScaleEnabled(false);
        }
        mGestureDetector = new GestureDetector(getContext(), mGestureLsnr);
        mLeftEdgeEffect = new MyEdgeEffect(context);
        mRightEdgeEffect = new MyEdgeEffect(context);
        mTopEdgeEffect = new MyEdgeEffect(context);
        mBottomEdgeEffect = new MyEdgeEffect(context);
        // ViewGroups skip onDraw by default; drawing has to stay enabled for the edge effects
        // painted in draw().
        setWillNotDraw(false);
        mFlingScroller = new Scroller(getContext(), new DecelerateInterpolator());
    }

    public void setZoomListener(ZoomListener lsnr) {
        mZoomLsnr = lsnr;
    }

    /**
     * A factor of 0 always clamps to scale 1, so this also resets translation and fires onZoomMin.
     */
    @Override
    public void resetScale() {
        scale(0);
    }

    /**
     * Float.MAX_VALUE times any scale of at least 1 exceeds mMaxScale (a product above the float
     * range becomes infinity), so the result clamps to mMaxScale and onZoomMax fires.
     */
    public void maxScale() {
        scale(Float.MAX_VALUE);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public boolean scale(float deltaRatio) {
        log("deltaRatio", deltaRatio);
        log("deltaRatio", deltaRatio);
        View zoomTarget = getZoomTarget();
        if (deltaRatio != 1f && zoomTarget != null) {
            float targetScale = mScale * deltaRatio;
            log("当前_缩放倍数", mScale);
            boolean isMaxScale = false;
            boolean isMinScale = false;
            if (targetScale > mMaxScale) {
                targetScale = mMaxScale;
                isMaxScale = true;
            }
            if (targetScale < 1f) {
                targetScale = 1f;
                isMinScale = true;
            }

            // The listener is told on every clamped call, not only on the first, so repeated
            // pinching at a limit fires the callback again and again.
            if (mZoomLsnr != null) {
                if (isMaxScale) {
                    mZoomLsnr.onZoomMax();
                } else if (isMinScale) {
                    mZoomLsnr.onZoomMin();
                }
            }
            log("目标_缩放倍数", targetScale);
            mScale = targetScale;
            log("mScale", targetScale);
            calculateMaxTrans();
            mTransOffsetX = Math.max(-mMaxTransLeft, Math.min(mTransOffsetX, mMaxTransRight));
            mTransOffsetY = Math.max(-mMaxTransTop, Math.min(mTransOffsetY, mMaxTransBottom));
            zoomTarget.setTranslationX(mTransOffsetX);
            zoomTarget.setTranslationY(mTransOffsetY);
            updateHorizontalBoundaryState();
            log("mScale", mScale);
            // At scale 1 the horizontal bounds and both offsets are forced to 0, so the content
            // snaps back exactly into place.
            if (mScale == 1) {
                mMaxTransLeft = 0;
                mMaxTransRight = 0;
                log("mMaxTransRight", 0f);
                mTransOffsetX = 0;
                mTransOffsetY = 0;
                zoomTarget.setTranslationX(0);
                zoomTarget.setTranslationY(0);
            }
            zoomTarget.setScaleY(mScale);
            zoomTarget.setScaleX(mScale);
            return true;
        }
        return false;
    }

    /**
     * Half the growth of the scaled child is the distance it sticks out past each side when scaled
     * about its centre, less any gap between the child and the parent edge. Example: a 1000-pixel
     * child filling a 1000-pixel parent at scale 2 gives (2000-1000)/2 = 500 on both sides.
     */
    private void calculateMaxTrans() {
        calculateScaledSize();
        float maxLeftRight = (mChildWidthScaled - mChildWidthOrigin) / 2f;
        mMaxTransLeft = (maxLeftRight - (mParentWidth - mChildPosRight));
        mMaxTransRight = (maxLeftRight - (mChildPosLeft));
        float maxTopBottom = (mChildHeightScaled - mChildHeightOrigin) / 2f;
        mMaxTransTop = (maxTopBottom - (mParentHeight - mChildPosBottom));
        mMaxTransBottom = (maxTopBottom - (mChildPosTop));
        log("mMaxTransRight", mMaxTransRight);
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
     * Only stored; the current scale is not re-clamped until the next scale() call.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() != 1) {
            return;
        }

        addView(new View(getContext()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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
            return getScrollX() > getZoomTarget().getLeft();
        } else {
            if (mAlwaysCanScrollDirection > 0) {
                return true;
            }
            return getScrollX() < getZoomTarget().getRight() - getWidth();
        }
    }

    @Override
    public void setAlwaysCanScrollHorizontally(int direction) {
        this.mAlwaysCanScrollDirection = direction;
    }

    @Override
    public boolean isBoundaryState(boolean moveLeft, boolean stopMove) {
        if (stopMove) {
            log("不移");
            return false;
        } else if (moveLeft) {
            log("左移");
            log("右边_达到边界", mIsInRightBoundary);
            return mIsInRightBoundary;
        } else {
            log("右移");
            log("左边_达到边界", mIsInLeftBoundary);
            return mIsInLeftBoundary;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (DEBUG) {
            ActionLog.logAction(ev, TAG + "onTouchEvent");
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so it does not keep moving the content under
                // the finger.
                mFlingScroller.abortAnimation();
                mSingleFinger = ev.getPointerCount() == 1;
                mTouchDown = true;
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Lazily captures the unzoomed geometry on the first touch, when layout has
                // already given the child its size.
                calculateOriginSize();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns off single-finger dragging and edge-effect drawing until
                // the gesture ends.
                mSingleFinger = false;
                mLeftEdgeEffect.finish();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchDown) {
                    // Dragging starts only once the finger has moved past the touch slop; the
                    // last-motion point is reset then, so the slop distance itself is not applied
                    // as movement.
                    if (!mStartDrag) {
                        mStartDrag = shouldStartDrag(ev);
                        if (mStartDrag) {
                            mLastMotionX = ev.getX();
                            mLastMotionY = ev.getY();
                        }
                    } else if (mSingleFinger) {
                        drag(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                updateHorizontalBoundaryState();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends the gesture: the next MOVE must pass the slop again, and all four edge
                // effects are released.
                mStartDrag = false;
                mSingleFinger = true;
                mTouchDown = false;
                updateHorizontalBoundaryState();
                releaseEdgeEffect();
                break;
        }
        mGestureDetector.onTouchEvent(ev);

        if (mScaleDetector.onTouchEvent(ev)) {
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log("onConfigurationChanged_竖屏", newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        mOrientationWillChange = newConfig.orientation != mLastOrientation;
        mLastOrientation = newConfig.orientation;
        resetScale();
        reCalculateOriginSize();
        mOrientationWillChange = false;
    }

    private void reCalculateOriginSize() {
        hasCalculateSize = false;
        calculateOriginSize();
    }

    /**
     * Runs only while hasCalculateSize is false, and returns without setting it if there is no
     * target, so a later touch retries. It records parent and child sizes and positions, resets
     * offsets and scale bookkeeping to the unzoomed state, and refreshes the boundary flags.
     */
    private void calculateOriginSize() {
        if (!hasCalculateSize) {
            log("计算原始尺寸calculateInitSize");
            View zoomTarget = getZoomTarget();
            if (zoomTarget == null) {
                return;
            }

            // During an orientation change the current width and height still describe the old
            // layout, so they are swapped to stand for the new one.
            if (mOrientationWillChange) {
                mParentWidth = getHeight();
                mParentHeight = getWidth();
            } else {
                mParentWidth = getWidth();
                mParentHeight = getHeight();
            }
            logOri("mParentWidth", mParentWidth);
            logOri("mParentHeight", mParentHeight);
            if (mOrientationWillChange) {
                mChildPosLeft = zoomTarget.getTop();
                mChildPosRight = zoomTarget.getBottom();
                mChildPosTop = zoomTarget.getLeft();
                mChildPosBottom = zoomTarget.getRight();
            } else {
                mChildPosLeft = zoomTarget.getLeft();
                mChildPosRight = zoomTarget.getRight();
                mChildPosTop = zoomTarget.getTop();
                mChildPosBottom = zoomTarget.getBottom();
            }
            logOri("mChildPosLeft", mChildPosLeft);
            logOri("mChildPosRight", mChildPosRight);
            logOri("mChildPosTop", mChildPosTop);
            logOri("mChildPosBottom", mChildPosBottom);
            // Unzoomed bounds are the gaps between child and parent; for a child filling its
            // parent all four are 0, so nothing can pan until scale() recomputes them.
            mMaxTransLeft = mChildPosLeft;
            mMaxTransTop = mChildPosTop;
            mMaxTransRight = mParentWidth - mChildPosRight;
            mMaxTransBottom = mParentHeight - mChildPosBottom;
            logOri("mMaxTransTop", mMaxTransTop);
            logOri("mMaxTransLeft", mMaxTransLeft);
            logOri("mMaxTransRight", mMaxTransRight);
            logOri("mMaxTransBottom", mMaxTransBottom);

            if (mOrientationWillChange) {
                mChildWidthOrigin = zoomTarget.getHeight();
                mChildHeightOrigin = zoomTarget.getWidth();
            } else {
                mChildWidthOrigin = zoomTarget.getWidth();
                mChildHeightOrigin = zoomTarget.getHeight();
            }
            logOri("mChildWidthOrigin", mChildWidthOrigin);
            logOri("mChildHeightOrigin", mChildHeightOrigin);
            mTransOffsetX = 0;
            mTransOffsetY = 0;
            mScale = 1;
            calculateScaledSize();
            updateHorizontalBoundaryState();
            hasCalculateSize = true;
        }
    }

    private void calculateScaledSize() {
        mChildHeightScaled = mChildHeightOrigin * mScale;
        mChildWidthScaled = mChildWidthOrigin * mScale;
    }

    @Override
    public void computeScroll() {
        View zoomTarget = getZoomTarget();
        if (zoomTarget == null) {
            return;
        }
        if (mFlingScroller.computeScrollOffset()) {
            logFling("computeScroll");
            logFling("Scroller.getCurrY()", mFlingScroller.getCurrY());
            if (DEBUG) {
                logFling("当前Y方向偏移量_mTransOffsetY", mTransOffsetY);
            }
            float dy = mFlingScroller.getCurrY() - mTransOffsetY;
            if (DEBUG) {
                logFling("实际Y_fling偏移", dy);
            }

            logFling("Scroller.getCurrX()", mFlingScroller.getCurrX());
            if (DEBUG) {
                logFling("当前X方向偏移量_mTransOffsetX", mTransOffsetX);
            }
            float dx = mFlingScroller.getCurrX() - mTransOffsetX;
            if (DEBUG) {
                logFling("实际X_fling偏移", dx);
            }
            drag((int) dx, (int) dy);
            postInvalidateOnAnimation();
        }
    }

    private View getZoomTarget() {
        return getChildAt(0);
    }

    @Override
    public void addZoomView(View view, ViewGroup.LayoutParams params) {
        // Index 0 makes the new view the zoom target even if the overlay view was already added.
        addView(view, 0, params);
    }

    public void addZoomView(View view) {
        addView(view, 0);
    }
    /**
     * When both whole-pixel deltas are 0, the last-motion point is kept, so slow sub-pixel
     * movement adds up until it reaches a full pixel instead of being lost.
     */
    private void drag(MotionEvent ev) {
        int dx = (int) (ev.getX() - mLastMotionX);
        int dy = (int) (ev.getY() - mLastMotionY);

        if (dx == 0 && dy == 0) {
            YLog.i(TAG, "drag not changed skipped");
            return;
        }

        drag(dx, dy);
        mLastMotionX = ev.getX();
        mLastMotionY = ev.getY();
    }

    /**
     * Applies a finger or fling delta on each axis. getTransValue returns the part that fits
     * within the bounds and updates the stored offset, and that part is added to the target's
     * translation. When nothing fits on an axis, the move is fed to that axis's edge effects
     * instead.
     */
    private void drag(int dx, int dy) {
        YLog.i(TAG, "drag dx:" + dx + " dy:" + dy);
        View zoomTarget = getZoomTarget();
        if (zoomTarget == null) {
            return;
        }

        int oldX = getScrollX();
        int oldY = getScrollY();

        // Positive dx (content pulled right) makes newX negative, which the boundary-effect
        // methods treat as moving past the left edge.
        int newX = oldX - dx;
        int newY = oldY - dy;

        boolean requestInvalidate = false;
        float xTransValue = getHorizontalTransValue(dx);
        log("X方向移动变量", xTransValue);
        if (xTransValue == 0) {
            requestInvalidate = horizontalBoundaryEffect(newX, requestInvalidate);
        } else {
            log("mTransOffsetX", mTransOffsetX);
            float posNewX = getZoomTarget().getTranslationX() + xTransValue;
            getZoomTarget().setTranslationX(posNewX);
            log("实际_移动后_X_的位置", posNewX);
        }
        float yTransValue = getVerticalTransValue(dy);
        log("Y方向移动变量", yTransValue);
        if (yTransValue == 0) {
            requestInvalidate = verticalBoundaryEffect(newX, newY, requestInvalidate);
        } else {
            log("mTransOffsetY", mTransOffsetY);
            float posNewY = getZoomTarget().getTranslationY() + yTransValue;
            getZoomTarget().setTranslationY(posNewY);
            log("实际_移动后_Y_的位置", posNewY);
        }
        updateHorizontalBoundaryState();
        if (requestInvalidate) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Same scheme as horizontalBoundaryEffect, on the vertical axis and scaled by height.
     */
    private boolean verticalBoundaryEffect(int newX, int newY, boolean requestInvalidate) {
        if (newY < getZoomTarget().getTop()) {
            if (mIsOverScrollTop) {
                mOverScrollTopDistance += Math.abs(newY - getZoomTarget().getTop());
                mTopEdgeEffect.onPull(mOverScrollTopDistance * OVER_SCROLL_RATIO / getHeight());
                requestInvalidate = true;
            } else {
                mIsOverScrollTop = true;
                mOverScrollTopDistance = 0;
            }
        } else if (newY > getZoomTarget().getTop()) {
            mIsOverScrollTop = false;
            mOverScrollTopDistance = 0;
            mTopEdgeEffect.onRelease();
        }
        if (newY > getZoomTarget().getBottom() - getHeight()) {
            if (mIsOverScrollBottom) {
                mOverScrollBottomDistance += Math.abs(newY - getZoomTarget().getBottom() + getHeight());
                mBottomEdgeEffect.onPull(mOverScrollBottomDistance * OVER_SCROLL_RATIO / getHeight());
                requestInvalidate = true;
            } else {
                mIsOverScrollBottom = true;
                mOverScrollBottomDistance = 0;
            }
        } else if (newY < getZoomTarget().getBottom() - getHeight()) {
            mIsOverScrollBottom = false;
            mOverScrollBottomDistance = 0;
            mBottomEdgeEffect.onRelease();
        }
        return requestInvalidate;
    }

    /**
     * The first move past an edge only arms the flag; later moves add their distance and pull the
     * effect. Example: with width 1000 and a target laid out at 0, three rightward moves of 12
     * pixels arm, then pull 0.012, then 0.024. Moving back inside releases the effect, and an
     * exact match with the edge changes nothing.
     */
    private boolean horizontalBoundaryEffect(int newX, boolean requestInvalidate) {
        if (newX < getZoomTarget().getLeft()) {
            if (mIsOverScrollLeft) {
                mOverScrollLeftDistance += Math.abs(newX - getZoomTarget().getLeft());
                mLeftEdgeEffect.onPull(mOverScrollLeftDistance * OVER_SCROLL_RATIO / getWidth());
                requestInvalidate = true;
            } else {
                mIsOverScrollLeft = true;
                mOverScrollLeftDistance = 0;
            }
        } else if (newX > getZoomTarget().getLeft()) {
            mIsOverScrollLeft = false;
            mOverScrollLeftDistance = 0;
            mLeftEdgeEffect.onRelease();
        }
        if (newX > getZoomTarget().getRight() - getWidth()) {
            if (mIsOverScrollRight) {
                mOverScrollRightDistance += Math.abs(newX - getZoomTarget().getRight() + getWidth());
                mRightEdgeEffect.onPull(mOverScrollRightDistance * OVER_SCROLL_RATIO / getWidth());
                requestInvalidate = true;
            } else {
                mIsOverScrollRight = true;
                mOverScrollRightDistance = 0;
            }
        } else if (newX < getZoomTarget().getRight() - getWidth()) {
            mIsOverScrollRight = false;
            mOverScrollRightDistance = 0;
            mRightEdgeEffect.onRelease();
        }
        return requestInvalidate;
    }

    /**
     * The content counts as at a horizontal edge only when the offset's magnitude equals
     * mMaxTransLeft exactly; the sign of the offset then picks the side. A positive offset shows
     * the left edge, a negative one shows the right edge, and 0 with a bound of 0 means both. Both
     * signs are compared with the left bound.
     */
    private void updateHorizontalBoundaryState() {
        log("更新边界状态...............................");
        boolean boundary = Math.abs(mTransOffsetX) == mMaxTransLeft;
        log("偏移量", Math.abs(mTransOffsetX));
        log("最大偏移量", mMaxTransLeft);
        if (boundary) {
            if (mTransOffsetX > 0) {
                log("zoomLayout到达_左边界");
                mIsInLeftBoundary = true;
                mIsInRightBoundary = false;
            } else if (mTransOffsetX == 0) {
                log("zoomLayout到达_左_右_边界");
                mIsInLeftBoundary = true;
                mIsInRightBoundary = true;
            } else {
                log("zoomLayout到达_右边界");
                mIsInLeftBoundary = false;
                mIsInRightBoundary = true;
            }
        } else {
            log("zoomLayout_没有达到边界");
            mIsInLeftBoundary = false;
            mIsInRightBoundary = false;
        }
        log("更新边界状态...............................");
    }

    private float getHorizontalTransValue(float dx) {
        return getTransValue(dx, mMaxTransLeft, mMaxTransRight, mTransOffsetX, false);
    }

    private float getVerticalTransValue(float dy) {
        return getTransValue(dy, mMaxTransTop, mMaxTransBottom, mTransOffsetY, true);
    }

    /**
     * Returns how much of delta d may be applied and stores the clamped position in mTransOffsetX
     * or mTransOffsetY. Example with both bounds at 500: offset 480 and d=40 give position 520,
     * capped to 500, so it returns 20 and stores 500. With bounds of 0, as at scale 1, any nonzero
     * d is capped to 0 and falls into the final branch, which returns 0 and leaves the offset
     * unchanged.
     */
    private float getTransValue(float d, float maxLeft, float maxRight, float offset, boolean vertical) {
        float dxTransValue;
        if (DEBUG) {
            log("offset");
        }
        if (d == 0) {
            dxTransValue = 0;
        } else {
            float posNew = offset + d;
            float newTrans = Math.abs(posNew);
            // newTrans is the distance from centre, capped at maxLeft; it is compared with
            // maxRight when moving in the positive direction and with maxLeft when moving in the
            // negative one.
            if (newTrans > maxLeft) {
                newTrans = maxLeft;
            }
            if (DEBUG) {
                log("offset", offset);
                log("delta", d);
                log("预期_移动的位置", newTrans);
                log("negativeMax", maxLeft);
                log("positiveMax", maxRight);
            }
            if (newTrans > 0) {
                if (d > 0) {
                    if (DEBUG) {
                        log("右移");
                    }
                    if (newTrans < maxRight) {
                        dxTransValue = d;
                        if (DEBUG) {
                            log("范围内");
                        }
                    } else {
                        dxTransValue = maxRight - offset;
                        posNew = maxRight;
                        if (DEBUG) {
                            log("越界");
                        }
                    }
                } else {
                    if (DEBUG) {
                        log("左移");
                    }
                    if (newTrans < maxLeft) {
                        dxTransValue = d;
                        if (DEBUG) {
                            log("范围内");
                        }
                    } else {
                        // With the offset at or above -maxLeft this is -(offset + maxLeft),
                        // exactly the step that lands on -maxLeft.
                        dxTransValue = -Math.abs(offset + maxLeft);
                        posNew = -maxLeft;
                        if (DEBUG) {
                            log("越界");
                        }
                    }
                }
            } else if (posNew == 0) {
                dxTransValue = d;
            } else {
                dxTransValue = 0;
                posNew = offset;
            }
            if (vertical) {
                mTransOffsetY = posNew;
            } else {
                mTransOffsetX = posNew;
            }
        }
        return dxTransValue;
    }

    /**
     * Compares squared distances to avoid a square root. Example with slop 8: a move of (6, 6)
     * gives 72 > 64, so dragging starts.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        boolean needsInvalidate = false;
        if (!mLeftEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();

            canvas.translate(getScrollX(), getScrollY());
            // Rotating by -90 degrees puts the effect on the left side; its size is given as
            // (height, width) because it now runs along the vertical edge.
            canvas.rotate(-90, getHeight() / 2, getHeight() / 2);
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
            canvas.rotate(90, getWidth() / 2, getHeight() / 2);
            // After the 90-degree turn about the centre, this shift moves the rotated area back so
            // its edge lies on the right side when width and height differ.
            canvas.translate((getWidth() - getHeight()) / 2, -(getWidth() - getHeight()) / 2);
            mRightEdgeEffect.setSize(getHeight(), getWidth());
            mRightEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
            needsInvalidate = true;
        }
        if (!mBottomEdgeEffect.isFinished() && mSingleFinger) {
            final int restoreCount = canvas.save();

            canvas.translate(getScrollX(), getScrollY());
            canvas.rotate(180, getWidth() / 2, getHeight() / 2);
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
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        YLog.i(TAG, "onMeasure " + MeasureSpec.toString(widthMeasureSpec)
                + " " + MeasureSpec.toString(heightMeasureSpec));

        int targetWidth = widthSize;
        int targetHeight = heightSize;

        // 按缩放倍数测量子视图大小
        int scaledWidth = (int) (targetWidth * mScale);
        int scaledHeight = (int) (targetHeight * mScale);

        int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(scaledWidth, widthMode);
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(scaledHeight, heightMode);

        if (getZoomTarget() != null) {
            // 手动测量缩放的子视图
            getZoomTarget().measure(widthMeasureSpecNew, heightMeasureSpecNew);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View touchEventLayer = getChildAt(1);
        if (touchEventLayer != null) {
            touchEventLayer.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (getZoomTarget() != null) {
            getZoomTarget().layout(0, 0, w, h);
        }

        // 第二个子视图手动布局，铺满整个布局
        View touchEventLayer = getChildAt(1);
        if (touchEventLayer != null) {
            touchEventLayer.layout(0, 0, w, h);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        log("onScale");
        return scale(detector.getScaleFactor());
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        YLog.i(TAG, "onScaleBegin");
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Callbacks fired from scale() whenever the requested scale had to be clamped to mMaxScale or
     * to 1.
     */
    public interface ZoomListener {
        void onZoomMax();

        void onZoomMin();
    }

    private final GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            YLog.i(TAG, "onDoubleTap");
            if (mScale >= mMaxScale) {
                resetScale();
            } else {
                maxScale();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            logFling("onFling");

            int minY = 0;
            int maxY = 0;
            float dy = e2.getY() - e1.getY();
            if (dy > 0) {
                minY = (int) mTransOffsetY;
                maxY = (int) mMaxTransBottom;
            } else {
                minY = (int) -mMaxTransBottom;
                maxY = (int) mTransOffsetY;
            }

            int minX = 0;
            int maxX = 0;
            float dx = e2.getX() - e1.getX();
            if (dx > 0) {
                minX = (int) mTransOffsetX;
                maxX = (int) mMaxTransRight;
            } else {
                minX = (int) -mMaxTransRight;
                maxX = (int) mTransOffsetX;
            }

            if (Math.abs(dy) > Math.abs(dx)) {
                if (Math.abs(dy) < mMinimumVelocity) {
                    return super.onFling(e1, e2, 0, velocityY);
                }
                velocityX = 0;
            } else {
                if (Math.abs(dx) < mMinimumVelocity) {
                    return super.onFling(e1, e2, velocityX, 0);
                }
                velocityY = 0;
            }
            if (DEBUG) {
                logFling("mTransOffsetY", mTransOffsetY);
            }
            logFling("minY", minY);
            logFling("maxY", maxY);
            mFlingScroller.fling((int) mTransOffsetX, (int) mTransOffsetY,
                    (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
            postInvalidateOnAnimation();
            return true;
        }
    };

    /**
     * Clears all four over-edge states and distances so the next gesture starts fresh, and lets
     * each effect animate away.
     */
    private void releaseEdgeEffect() {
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
    }

    /**
     * Logging helpers are no-ops unless DEBUG is set; the zoom, fling and orientation groups each
     * use their own tag.
     */
    private void log(String title, Object msg) {
        if (DEBUG) {
            YLog.d( "p_zoom", title + "->" + msg);

        }
    }

    private void log(String msg) {
        if (DEBUG) {
            YLog.i("p_zoom", msg);
        }
    }

    private void logFling(String title, Object msg) {
        if (DEBUG) {
            YLog.d( "p_fling", title + "->" + msg);
        }
    }

    private void logFling(String msg) {
        if (DEBUG) {
            YLog.i("p_fling", msg);
        }
    }

    private void logOri(String msg) {
        if (DEBUG) {
            YLog.i("p_orien", msg);
        }
    }

    private void logOri(String title, Object msg) {
        if (DEBUG) {
            YLog.d( "p_orien", title + "->" + msg);
        }
    }

}
