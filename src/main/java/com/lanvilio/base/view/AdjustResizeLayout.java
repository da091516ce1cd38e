/*
 * A LinearLayout that takes over the left, top and right system window insets and lets only the
 * bottom inset reach the normal fitting logic, so content is padded at the bottom alone. Both
 * inset paths, the Rect-based one and the WindowInsets one, store the taken values in mInsets
 * before zeroing them.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class AdjustResizeLayout extends LinearLayout {

    /**
     * Left, top and right insets last received, at indices 0 to 2; index 3 is never written.
     */
    private int[] mInsets = new int[4];

    public AdjustResizeLayout(Context context) {
        super(context);
    }

    public AdjustResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 20) {
            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();
            // Keeps only the bottom inset, so the superclass applies padding for that edge alone.
            insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());

            return super.onApplyWindowInsets(insets);
        }
        // Below API 20 the insets are returned as received without reaching the superclass.
        return insets;
    }
}
