/*
 * Keeps one horizontal LinearLayout of LittleDot views inside the scroll view. setNum rebuilds the
 * dots, and setSelected repaints two of them and scrolls. mCurrent is shared by setNum,
 * setSelected and the rotation handler, and mScreenWidth is the width scrollToCenter centers
 * against. Dot clicks only report an index to the registered handler; the view does not change its
 * own selection.
 */
package com.lanvilio.module.common.view.indicator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanvilio.module.common.R;

/**
 * Horizontally scrolling row of dots, one per page; the selected dot is recolored and scrolled
 * toward the screen center. Both constructors build the dot container, so setNum and setSelected
 * rely on it.
 */
public class IndicatorView extends HorizontalScrollView implements PagerIndicator {

    // 每一个小点的大小
    private int mLittleDotSize = ViewGroup.LayoutParams.WRAP_CONTENT;
    // 小点之间的间隔
    private int mDotSpan = 36;
    // 小点的半径
    private float mDotRadius = 6;
    // 当前选中下标
    private int mCurrent = 0;
    // 总小圆点个数
    private int mTotal = 0;

    // 选中后的颜色
    private int mSelectedColor = 0xFF377BEE;
    // 未选中的颜色
    private int mUnSelectedColor = 0xFFC5CEDB;

    /**
     * The only child of this scroll view; every dot lives here, and a dot's child index equals its
     * own index.
     */
    private LinearLayout mLinearLayout;
    private OnDotClickHandler mOnDotClickHandler;


    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Cached because scrollToCenter centers against the screen width, not this view's width;
        // it is read again after a configuration change.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mLinearLayout);
        // Radius and span replace the defaults only when the attribute is present; the colors fall
        // back to the defaults through getColor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.IndicatorView, 0, 0);
        if (typedArray != null) {
            if (typedArray.hasValue(R.styleable.IndicatorView_dot_radius)) {
                this.mDotRadius = typedArray.getDimension(
                        R.styleable.IndicatorView_dot_radius, mDotRadius);
            }

            if (typedArray.hasValue(R.styleable.IndicatorView_dot_span)) {
                this.mDotSpan = (int) typedArray.getDimension(
                        R.styleable.IndicatorView_dot_span, mDotSpan);
            }

            mSelectedColor = typedArray.getColor(R.styleable.IndicatorView_dot_selected_color, mSelectedColor);
            mUnSelectedColor = typedArray.getColor(R.styleable.IndicatorView_dot_unselected_color, mUnSelectedColor);
            typedArray.recycle();
        }
        // Computed after the attributes are read, so it reflects them. Each dot cell is half the
        // span plus the diameter wide: with the defaults, 36 / 2 + 6 * 2 = 30 px, which leaves 18
        // px around a 12 px dot.
        mLittleDotSize = (int) (mDotSpan / 2 + (mDotRadius * 2));
    }

    @Override
    public final void setNum(int count) {
        // A negative count is ignored and the existing dots stay; a count of zero clears them all.
        if (count < 0) {
            return;
        }
        mTotal = count;
        mLinearLayout.removeAllViews();
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        int realIdx = 0;

        for (int i = realIdx; i < count; i++) {
            LittleDot littleDot = new LittleDot(getContext(), i);
            // If the old selection lies beyond the new count, the last dot is highlighted instead,
            // while mCurrent keeps its old value: mCurrent 5 with count 3 colors dot 2.
            if (mCurrent == i || (mCurrent >= mTotal && i == count - 1)) {
                littleDot.setColor(mSelectedColor);
            } else {
                littleDot.setColor(mUnSelectedColor);
            }
            // The height is slightly over the diameter, e.g. (int)(6 * 2.1) = 12, so the circle
            // drawn at y = radius fits.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mLittleDotSize, (int) (mDotRadius * 2.1), 1);
            littleDot.setLayoutParams(lp);
            littleDot.setClickable(true);
            littleDot.setOnClickListener(mDotClickHandler);
            mLinearLayout.addView(littleDot);
        }
    }

    @Override
    public int getTotal() {
        return mTotal;
    }

    @Override
    public int getCurrentIndex() {
        return mCurrent;
    }

    private OnClickListener mDotClickHandler = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The index comes from the dot itself rather than from its position in the layout.
            if (v instanceof LittleDot) {
                if (mOnDotClickHandler != null) {
                    mOnDotClickHandler.onDotClick(((LittleDot) v).getIndex());
                }
            }
        }
    };

    public interface OnDotClickHandler {
        void onDotClick(int index);
    }

    public void setOnDotClickHandler(OnDotClickHandler listener) {
        mOnDotClickHandler = listener;
    }

    private int mScreenWidth;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred with post, so the new display width is read and the scroll is recomputed after
        // the configuration change has been dispatched.
        post(new Runnable() {
            @Override
            public void run() {
                mScreenWidth = getResources().getDisplayMetrics().widthPixels;
                scrollToCenter(mCurrent);
            }
        });
    }

    private class LittleDot extends View {

        private Paint mPaint = new Paint();
        private int mIndex;
        private int mColor;

        public LittleDot(Context context, int index) {
            super(context);
            mPaint.setAntiAlias(true);
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setColor(int color) {

            // Skips the redraw when the color is unchanged; mColor starts at 0.
            if (color == mColor) {
                return;
            }
            this.mColor = color;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mPaint.setColor(mColor);
            // Centered horizontally in its cell and touching the cell's top edge, at center
            // (mLittleDotSize / 2, mDotRadius).
            canvas.drawCircle(mLittleDotSize / 2, mDotRadius, mDotRadius, mPaint);
        }
    }

    @Override
    public final void setSelected(int index) {
        try {
            // Out-of-range indices and reselecting the current dot are ignored, so no repaint or
            // scroll happens in those cases.
            if (index < mLinearLayout.getChildCount()
                    && index >= 0
                    && mCurrent != index) {
                // The old dot is cleared only if mCurrent still points at an existing child, since
                // setNum may have shrunk the list.
                if (mCurrent < mLinearLayout.getChildCount() && mCurrent >= 0) {
                    ((LittleDot) mLinearLayout.getChildAt(mCurrent)).setColor(mUnSelectedColor);
                }
                ((LittleDot) mLinearLayout.getChildAt(index)).setColor(mSelectedColor);
                mCurrent = index;
                scrollToCenter(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToCenter(int index) {
        try {
            if (index < mLinearLayout.getChildCount() && index >= 0) {
                View child = mLinearLayout.getChildAt(index);
                float left = child.getLeft();
                // Scroll offset that puts the dot's center at mid-screen: a dot at left 600 with
                // width 30 on a 1080 px screen gives 600 + 15 - 540 = 75. Before layout, left and
                // measured width are both 0.
                smoothScrollTo((int) (left + (child.getMeasuredWidth() / 2) - (mScreenWidth / 2)), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These setters only store the color and invalidate this view; existing dots keep their color
     * until setNum rebuilds them or setSelected repaints them.
     */
    public void setSelectedColor(int color) {
        if (mSelectedColor != color) {
            mSelectedColor = color;
            invalidate();
        }
    }

    public void setColor(int selectedColor, int unselectedColor) {
        if (mSelectedColor != selectedColor || mUnSelectedColor != unselectedColor) {
            mSelectedColor = selectedColor;
            mUnSelectedColor = unselectedColor;
            invalidate();
        }
    }

    public void setUnSelectedColor(int color) {
        if (mUnSelectedColor != color) {
            mUnSelectedColor = color;
            invalidate();
        }
    }
}
