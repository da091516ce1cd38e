/*
 * Describes an area to highlight: its shape, radius, rounding, options, and its bounds for a given
 * target view.
 */
package com.lanvilio.module.common.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    Shape getShape();

    float getRadius();

    int getRound();

    HighlightOptions getOptions();

    RectF getRectF(View targetView);

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }
}
