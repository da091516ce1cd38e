/*
 * Called with the canvas and the bounds once a highlight area has been drawn.
 */
package com.lanvilio.module.common.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
