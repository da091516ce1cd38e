/*
 * Reads and writes a view's margins through its layout params, acting only when those params are
 * ViewGroup.MarginLayoutParams; otherwise setMargin does nothing and getMargin reports all zeros.
 */
package com.lanvilio.module.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class MarginUtils {
    /**
     * Note the parameter order: bottom comes before right. Negative values leave a margin unchanged.
     */
    public static void setMargin(View view, int left, int top, int bottom, int right) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A null params value fails instanceof too, so views not yet attached to a parent are left
        // untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Any value of 0 or more is applied, and anything below 0 keeps the current margin. So
            // setMargin(v, 8, -1, -1, 16) sets only left to 8 and right to 16.
            if (left > -1) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
            }
            if (top > -1) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            }
            if (right > -1) {
                ((ViewGroup.MarginLayoutParams) params).rightMargin = right;
            }
            if (bottom > -1) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottom;
            }
            // Reassigning the same params object makes the view request a new layout so the
            // changed margins take effect.
            view.setLayoutParams(params);
        }
    }

    public static Rect getMargin(View view) {
        Rect rect = new Rect();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            rect.left = ((ViewGroup.MarginLayoutParams) params).leftMargin;
            rect.top = ((ViewGroup.MarginLayoutParams) params).topMargin;
            rect.right = ((ViewGroup.MarginLayoutParams) params).rightMargin;
            rect.bottom = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        return rect;
    }
}
