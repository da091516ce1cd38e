/*
 * Draws one segment of a vertical timeline. An indicator drawable is centred horizontally and
 * placed near the top or bottom edge by gravity and offset. An optional line runs from the top
 * edge down to the indicator's centre, and another runs from that centre to the bottom edge. Style
 * attributes are read once in the constructor. setShowHeaderLine and setShowFooterLine toggle the
 * two halves and redraw only when the value actually changes.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

public class TimeLineView extends View {
    private static final String TAG = TimeLineView.class.getSimpleName();
    private static final boolean DEBUG = false;
    private Drawable mIndicator;    // 中心物
    private Paint mLinePaint;       // 线
    /**
     * onDraw uses only the vertical part of this gravity. TOP and BOTTOM are handled, and any
     * other value leaves the indicator's top at 0.
     */
    private int mIndicatorGravity;
    /**
     * Distance in pixels between the indicator and the edge chosen by the gravity.
     */
    private int mIndicatorOffset;
    /**
     * 线的颜色, 默认浅灰色
     */
    private int mLineBg;

    // 线的宽度(像素)
    private int mLineSize;
    // 是否展示上面的线, 默认展示
    private boolean mShowHeader = true;
    // 是否展示下面的线, 默认展示
    private boolean mShowFooter = true;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Defaults: light gray line, 1 px thick, gravity TOP, offset 0. The drawable has no
        // default, so without the attribute the view draws nothing.
        TypedArray styled = getContext().obtainStyledAttributes(attributeSet, R.styleable.TimeLine, 0, 0);
        try {
            mLineBg = styled.getColor(R.styleable.TimeLine_timeLineBg, Color.LTGRAY);
            mLineSize = styled.getDimensionPixelSize(R.styleable.TimeLine_timeLineSize, 1);
            mIndicator = styled.getDrawable(R.styleable.TimeLine_timeLineDrawable);
            mIndicatorGravity = styled.getInt(R.styleable.TimeLine_android_gravity, Gravity.TOP);
            mIndicatorOffset = styled.getDimensionPixelSize(R.styleable.TimeLine_timeLineDrawableOffset, 0);
        } finally {
            styled.recycle();
        }
        mLinePaint = new Paint();
        mLinePaint.setColor(mLineBg);
        mLinePaint.setStrokeWidth(mLineSize);
    }

    public void setShowHeaderLine(boolean isShowHeader) {
        if (mShowHeader != isShowHeader) {
            mShowHeader = isShowHeader;
            invalidate();
        }
    }

    public void setShowFooterLine(boolean isShowFooter) {
        if (mShowFooter != isShowFooter) {
            mShowFooter = isShowFooter;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines are skipped along with the indicator, because their end points come from the
        // indicator's bounds.
        if (mIndicator == null) {
            YLog.e(TAG, "no time line indicator, skip draw!!");
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        // Centres the indicator horizontally: a width of 40 and an intrinsic width of 20 give left
        // = 10.
        final int left = (width - mIndicator.getIntrinsicWidth()) / 2;
        int top = 0;
        final int vgravity = mIndicatorGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // 只支持顶部和底部对齐
        switch (vgravity) {
            case Gravity.TOP:
                top = mIndicatorOffset;
                break;
            case Gravity.BOTTOM:
                // Example: height 100, offset 8 and intrinsic height 20 give top 72 and centre 82.
                // The header line then runs from 0 to 82 and the footer line from 82 to 100.
                top = height - mIndicatorOffset - mIndicator.getIntrinsicHeight();
                break;
        }
        // Bounds are recomputed on every draw, so a change in view size or gravity takes effect on
        // the next frame.
        mIndicator.setBounds(left, top, left + mIndicator.getIntrinsicWidth(), top + mIndicator.getIntrinsicHeight());
        // draw line
        final int centerHorizontal = width / 2;
        if (mShowHeader) {
            canvas.drawLine(centerHorizontal, 0,
                    centerHorizontal, mIndicator.getBounds().centerY(), mLinePaint);
        }
        if (mShowFooter) {
            canvas.drawLine(centerHorizontal, mIndicator.getBounds().centerY(),
                    centerHorizontal, height, mLinePaint);
        }
        // draw indicator
        mIndicator.draw(canvas);
    }
}
