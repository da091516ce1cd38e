/*
 * Lays out up to four video views in rows of half-size cells inside a display area clamped to
 * 16:9. A double tap switches one view to full screen and back. The clamped size comes from the
 * real display size and is recomputed in onMeasure after an orientation change. In full-screen
 * mode only the chosen view stays attached, while all former children are parked in mViewList in
 * their old order and resetAllViews re-adds them. All touches are intercepted and fed to a
 * GestureDetector, and double taps and mode changes go to two listeners.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;

public class SplitView extends ViewGroup {
    // 新增加过屏幕分割比例不是4：3，比例是16：9或者16:10的情况，因此定义一个变量
    private static final boolean IS_SUPPORT_16_9 = true;
    private static final int MAX_SIZE_PER_PAGE = 4;
    private static final int SCREEN_WIDTH_MAX_COUNT = 2;
    private static final String TAG = "SplitView";
    /**
     * Offset that centers the clamped area inside the real bounds; it is recomputed on every
     * layout.
     */
    private int mBaseTop;
    private int mCurOrientation;
    private GestureDetector mGestureDetector;

    /**
     * Non-null exactly while in full-screen mode, which is all isFullScreenMode checks.
     */
    private View mFullScreenView;

    /**
     * While in full screen, holds every former child in original order, including the full-screen
     * view itself; empty in grid mode.
     */
    private List<View> mViewList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnScreenModeChangeListener onScreenModeChangeListener;

    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Raw screen coordinates are used because findTargetView compares against
            // getLocationOnScreen.
            Pair<Integer, View> pair = findTargetView((int) e.getRawX(), (int) e.getRawY());
            if (pair == null) {
                YLog.i(TAG, "onDoubleTap: no child on click point.");
                if (null != onItemClickListener) {
                    onItemClickListener.onItemDoubleClickOutside(SplitView.this);
                }
            } else {
                int index = pair.first;
                View view = pair.second;
                YLog.i(TAG, "onDoubleTap isFullScreenMode=" + isFullScreenMode());
                // In full screen the only attached child is the full-screen view, so a double tap
                // on it restores the grid.
                if (isFullScreenMode()) {
                    resetAllViews(view);
                } else {
                    // 黑屏禁止全屏
                    if (view instanceof MemberVideoView && !((MemberVideoView) view).isVideoOff()) {
                        fullScreen(view);
                    }
                }

                // Called for every tap that hits a child, whether or not the mode changed. The
                // index is the child's position among the currently attached children.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemDoubleClick(SplitView.this, view, index);
                }
            }
            return true;
        }
    };
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private boolean isSmaller16_9 = false;

    public SplitView(Context context) {
        super(context);
        init();
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mGestureDetector = new GestureDetector(getContext(), mOnGestureListener);
        mCurOrientation = getResources().getConfiguration().orientation;
        resetScreenWidthAndHeight();
    }

    /**
     * Example: a 2400x1080 display allows 16*1080/9 = 1920 on its long side, so the area becomes
     * 1920x1080 with isSmaller16_9 false. A 1280x800 display is not longer than 1422, so its short
     * side is cut to 9*1280/16 = 720, giving 1280x720 with isSmaller16_9 true. A square display
     * keeps its size.
     */
    private void resetScreenWidthAndHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        wm.getDefaultDisplay().getRealSize(realSize);
        mScreenWidth = realSize.x;
        mScreenHeight = realSize.y;
        int bigViewSize = Math.max(mScreenWidth, mScreenHeight);
        int smallViewSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSLength = 16 * smallViewSize / 9;
        if (IS_SUPPORT_16_9 && bigViewSize > maxSLength) {
            isSmaller16_9 = false;
            if (mScreenWidth > mScreenHeight) {
                mScreenWidth = maxSLength;
                mScreenHeight = smallViewSize;
            } else if (mScreenWidth < mScreenHeight) {
                mScreenWidth = smallViewSize;
                mScreenHeight = maxSLength;
            }
        } else {
            isSmaller16_9 = true;
            if (mScreenWidth > mScreenHeight) {
                maxSLength = 9 * bigViewSize / 16;
                mScreenWidth = bigViewSize;
                mScreenHeight = maxSLength;
            } else if (mScreenWidth < mScreenHeight) {
                maxSLength = 9 * bigViewSize / 16;
                mScreenHeight = bigViewSize;
                mScreenWidth = maxSLength;
            }
        }
    }

    /**
     * In full screen the view is only parked and appears once the grid is restored; otherwise it
     * joins the grid at once.
     */
    public void addVideoView(View view) {
        if (isFullScreenMode()) {
            mViewList.add(view);
        } else {
            addView(view);
        }
    }

    /**
     * In full-screen mode, indices refer to the parked list rather than to attached children.
     */
    public View getChildVideoAt(int index) {
        if (isFullScreenMode()) {
            return mViewList.get(index);
        }
        return super.getChildAt(index);
    }

    public int getChildVideoCount() {
        if (isFullScreenMode()) {
            return mViewList.size();
        }
        return super.getChildCount();
    }

    @Override
    public void addView(View child) {
        // A fifth child is silently ignored. After each add, every child is resized to one grid
        // cell.
        if (getChildCount() >= MAX_SIZE_PER_PAGE) return;
        super.addView(child);
        calculateChildrenParamsAndSet();
    }

    public void removeVideoView(View view) {
        if (isFullScreenMode()) {
            mViewList.remove(view);
            // Removing the full-screen view itself rebuilds the grid from the remaining parked
            // views.
            if (view == mFullScreenView) {
                resetAllViews(view);
            }
        } else {
            removeView(view);
            calculateChildrenParamsAndSet();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The clamped area is recomputed only when the orientation differs from the last one seen.
        if (mCurOrientation != getResources().getConfiguration().orientation) {
            mCurOrientation = getResources().getConfiguration().orientation;
            resetScreenWidthAndHeight();
            if (isFullScreenMode()) {
                removeAllViews();
                // 重设全屏view的宽度
                LayoutParams layoutParams = getFullScreenView().getLayoutParams();
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenHeight;
                getFullScreenView().setLayoutParams(layoutParams);
                // super.addView bypasses this class's override, which would shrink the full-screen
                // view back to a grid cell.
                super.addView(getFullScreenView());

            } else {
                calculateChildrenParamsAndSet();
            }
        }
        // The group takes exactly the sizes offered by its parent, and children are measured from
        // the fixed widths and heights set in their params.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cTop, cLeft;
        int baseLeft;

        int lineHeight = 0;
        int childCount = getChildCount();
        int viewsWidth = 0;
        int viewsHeight = 0;

        int orientation = getResources().getConfiguration().orientation;
        int screenWidth = mScreenWidth;
        mBaseTop = 0;
        viewsWidth = r - l;
        viewsHeight = b - t;
        if (viewsWidth > mScreenWidth) {
            // mBaseTop is half of the width that exceeds the clamped width; if the height also
            // exceeds, half of that excess wins instead.
            mBaseTop = (viewsWidth - mScreenWidth) / 2;
        }
        if (viewsHeight > mScreenHeight) {
            mBaseTop = (viewsHeight - mScreenHeight) / 2;
        }
        // The offset becomes left padding when the width was clamped (portrait with isSmaller16_9,
        // or landscape without it), and the row limit grows by the same amount; otherwise it
        // becomes top padding.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 新增加过屏幕分割比例不是4：3，比例是16：9或者16:10的情况，因此定义一个变量，相应增加计算方式
            if (isSmaller16_9) {
                screenWidth = mScreenWidth + mBaseTop;
                cLeft = mBaseTop;
                cTop = 0;
            } else {
                cLeft = 0;
                cTop = mBaseTop;
            }
        } else {
            if (isSmaller16_9) {
                cLeft = 0;
                cTop = mBaseTop;
            } else {
                screenWidth = mScreenWidth + mBaseTop;
                cLeft = mBaseTop;
                cTop = 0;
            }
        }
        baseLeft = cLeft;


        // Example: a 2400x1080 landscape view with a 1920x1080 area gets mBaseTop 240 and a row
        // limit of 2160. Cells of 960x540 go at left 240 and 1200, and the third one wraps to left
        // 240, top 540.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (View.GONE == child.getVisibility()) {
                continue;
            }

            int cWith = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // 获取margin值，计算绘制point
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            int actualWidth = margin.leftMargin + cWith + margin.rightMargin;
            int actualHeight = margin.topMargin + cHeight + margin.bottomMargin;

            // A child that would pass the row limit starts a new row at the base left, moved down
            // by the previous child's full height. Both branches then place the child the same
            // way.
            if (cLeft + actualWidth > screenWidth) {
                cLeft = baseLeft;
                cTop += lineHeight;

                child.layout(cLeft + margin.leftMargin,
                        cTop + margin.topMargin,
                        cLeft + cWith + margin.leftMargin,
                        cTop + cHeight + margin.topMargin);

                cLeft += actualWidth;
                lineHeight = actualHeight;
            } else {
                child.layout(cLeft + margin.leftMargin,
                        cTop + margin.topMargin,
                        cLeft + cWith + margin.leftMargin,
                        cTop + cHeight + margin.topMargin);

                cLeft += actualWidth;
                lineHeight = actualHeight;
            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, and every event is consumed.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means children never receive touches; they react only through
        // the double-tap callback.
        return true;
    }

    /**
     * Children get MarginLayoutParams so onLayout can read their margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnScreenModeChangeListener(OnScreenModeChangeListener listener) {
        onScreenModeChangeListener = listener;
    }

    public boolean isFullScreenMode() {
        return null != mFullScreenView;
    }

    public View getFullScreenView() {
        return mFullScreenView;
    }

    /**
     * 计算设置子view的layoutparams
     */
    private void calculateChildrenParamsAndSet() {
        // Each cell is half the clamped area in both directions, for example 960x540 for
        // 1920x1080. Measurement and layout then use these params.
        final int width = mScreenWidth / 2;
        final int height = mScreenHeight / 2;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            setViewParams(child, width, height);
        }

    }

    private void setViewParams(View view, int width, int height) {
        LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 根据点击的点，获取对印的view
     */
    private Pair<Integer, View> findTargetView(int eventX, int eventY) {
        // The first child whose on-screen rectangle holds the point wins, returned with its index
        // among attached children; null when no child contains it.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int[] location = new int[2];
            childView.getLocationOnScreen(location);

            int startX = location[0];
            int startY = location[1];
            int endX = childView.getMeasuredWidth() + startX;
            int endY = childView.getMeasuredHeight() + startY;

            Rect rect = new Rect(startX, startY, endX, endY);
            if (rect.contains(eventX, eventY)) {
                return new Pair<>(i, childView);
            }
        }
        return null;
    }

    public void fullScreen(View fullScreenView) {
        try {
            YLog.i(TAG, "fullScreen childCount=" + getChildCount());
            // Parks all current children, the chosen one included, so resetAllViews can restore
            // the original order.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                mViewList.add(view);
            }
            int childCount = getChildCount();
            // childCount is re-read after each removal because indices shift; only the chosen view
            // remains.
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view != fullScreenView) {
                    removeView(view);
                    childCount = getChildCount();
                    // restart the scan from the first child
                    i = -1;
                }

            }
            ViewGroup.LayoutParams layoutParams = fullScreenView.getLayoutParams();
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenHeight;
            fullScreenView.setLayoutParams(layoutParams);

            requestLayout();
            invalidate();

            // From here isFullScreenMode is true, so the view and the listener are told that full
            // screen is on.
            mFullScreenView = fullScreenView;

            if (fullScreenView instanceof MemberVideoView) {
                ((MemberVideoView) fullScreenView).setFullScreen(isFullScreenMode());
            }

            if (null != onScreenModeChangeListener) {
                onScreenModeChangeListener.onScreenModeChange(isFullScreenMode(), fullScreenView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when already in grid mode.
     */
    public void resetAllViews() {
        if (!isFullScreenMode()) {
            return;
        }
        resetAllViews(getFullScreenView());
    }

    public void resetAllViews(View fullScreenView) {
        try {
            YLog.i(TAG, "resetAllViews: ");
            // Cleared first, so the view and the listener below are told that full screen is off;
            // the listener's view argument is null.
            mFullScreenView = null;
            removeAllViews();

            for (View view : mViewList) {
                // A view still attached elsewhere is detached first, because addView rejects a
                // child that already has a parent.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (null != parent && parent instanceof ViewGroup) {
                    parent.removeView(view);
                }
                addView(view);
            }
            mViewList.clear();
            // Restores the cell size for every child, including the former full-screen view.
            calculateChildrenParamsAndSet();

            if (fullScreenView instanceof MemberVideoView) {
                ((MemberVideoView) fullScreenView).setFullScreen(isFullScreenMode());
            }

            if (null != onScreenModeChangeListener) {
                onScreenModeChangeListener.onScreenModeChange(isFullScreenMode(), mFullScreenView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onItemDoubleClick fires for a tap on a child; onItemDoubleClickOutside fires when the tap
     * hits no child.
     */
    public interface OnItemClickListener {
        void onItemDoubleClick(SplitView owner, View view, int position);

        void onItemDoubleClickOutside(SplitView owner);
    }

    /**
     * Called after each switch, with fullScreenView null when leaving full screen.
     */
    public interface OnScreenModeChangeListener {
        void onScreenModeChange(boolean fullScreen, View fullScreenView);
    }
}
