/*
 * Draws its whole bounds as a rounded rectangle whose corner radius is half its height, so both
 * ends are semicircles, in black at alpha 0x99; setAlpha and setColorFilter change that same
 * paint.
 */
package com.lanvilio.base.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Default track of a SlideButton: a translucent dark pill filling the bounds.
 */
public class SlideButtonBackgroundDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SlideButtonBackgroundDrawable() {
        mPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        // Recomputed on every draw from the bounds: bounds of 300x60 give a radius of 30, so each
        // end is a full half circle.
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
