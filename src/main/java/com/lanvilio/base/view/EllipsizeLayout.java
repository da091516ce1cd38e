/*
 * Lays out a horizontal row with an exact width and narrows its one ellipsizing TextView so that
 * all visible children fit, which makes that text get truncated instead of pushing its siblings
 * out of view. Each visible child is measured once and the widths plus horizontal margins are
 * summed. If the sum exceeds the available width, the TextView's max width is reduced by the
 * overflow, and the normal LinearLayout measuring pass then runs. No cap is applied if there is
 * more than one ellipsizing TextView, a weighted child, no ellipsizing TextView, or a total width
 * of 0.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adjustment happens only for horizontal rows measured with an exact width; every
        // other case goes straight to the normal measuring.
        if (getOrientation() == HORIZONTAL) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                int childCount = getChildCount();
                boolean needMeasure = false;
                int ellipsizeCount = 0;
                int measuredWidth = 0;
                TextView contentView = null;
                for (int i = 0; i < childCount && !needMeasure; i++) {
                    View child = getChildAt(i);
                    if (child == null
                            || child.getVisibility() == View.GONE) {
                        continue;
                    }
                    if (child instanceof TextView) {
                        TextView view = (TextView) child;
                        if (view.getEllipsize() != null) {
                            ellipsizeCount++;
                            if (ellipsizeCount > 1) {
                                needMeasure = true;
                            }
                            else {
                                contentView = view;
                                // The max width is reset to unlimited first, so that a cap from an
                                // earlier pass does not shrink this measurement.
                                contentView.setMaxWidth(Integer.MAX_VALUE);
                            }
                        }
                    }

                    // Any positive weight means LinearLayout will share out space itself, so the
                    // cap is skipped.
                    LayoutParams params = (LayoutParams) child.getLayoutParams();
                    if (params.weight > 0) {
                        needMeasure = true;
                    }
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    measuredWidth += (child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
                }

                needMeasure = needMeasure || (contentView == null) || (measuredWidth == 0);
                int measuredSize = MeasureSpec.getSize(widthMeasureSpec);
                if (!needMeasure && measuredWidth > measuredSize) {
                    // The text's width shrinks by the overflow and stops at 0. For example, with
                    // 300 available, a total of 360 and a text width of 150, the max width becomes
                    // 90; an overflow larger than the text's width gives 0.
                    int minWidth = contentView.getMeasuredWidth() - (measuredWidth - measuredSize);
                    contentView.setMaxWidth(minWidth >= 0 ? minWidth : 0);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
