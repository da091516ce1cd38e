/*
 * A process-wide singleton that holds watermark text settings and tiles the text, rotated, over a
 * view hierarchy. The setters are chainable and return the shared instance. show copies the
 * current settings into a new WatermarkDrawable, so later setter calls affect only later show
 * calls. That drawable becomes the background of a full-size FrameLayout, found or created by id
 * under the root and moved in front of its siblings. hide removes that layer.
 */
package com.lanvilio.base.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvilio.base.R;

public class Watermark {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile Watermark sInstance;
    private String mText;
    private int mTextColor;
    private float mTextSize;
    private float mRotation;
    private int mLineHeight;
    private int mLineWidth;

    private Watermark() {
        mText = "";
        // ARGB colour with alpha 0xAE, so the text is partly see-through.
        mTextColor = 0xAEAEAEAE;
        // Pixels, since Paint.setTextSize takes pixels.
        mTextSize = 18f;
        // Degrees. Canvas rotation is clockwise for positive values, so the default tilts the text
        // counter-clockwise.
        mRotation = -25f;
        // mLineHeight is the vertical step between text rows; mLineWidth is the horizontal gap
        // between repeats within a row.
        mLineHeight = 50;
        mLineWidth = 50;
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                if (sInstance == null) {
                    sInstance = new Watermark();
                }
            }
        }
        return sInstance;
    }

    public Watermark setText(String text) {
        mText = text;
        // Equals this, because the private constructor is only called from getInstance.
        return sInstance;
    }

    public Watermark setTextColor(int textColor) {
        mTextColor = textColor;
        return sInstance;
    }

    public Watermark setTextSize(float textSize) {
        mTextSize = textSize;
        return sInstance;
    }

    public Watermark setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    public Watermark setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        return sInstance;
    }

    public Watermark setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
        return sInstance;
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        // The activity's content frame, which holds the layout the activity set.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        show(rootView);
    }

    public void show(ViewGroup rootViewGroup) {
        if (rootViewGroup == null) {
            return;
        }
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = mText;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;
        drawable.mLineHeight = mLineHeight;
        drawable.mLineWidth = mLineWidth;

        // Looked up by id, so repeated show calls swap the drawable on one layer instead of
        // stacking new ones.
        View watermarkView = rootViewGroup.findViewById(R.id.water_mark_view);
        if (watermarkView == null) {
            watermarkView = new FrameLayout(rootViewGroup.getContext());
            watermarkView.setId(R.id.water_mark_view);
            watermarkView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            rootViewGroup.addView(watermarkView);
        }
        watermarkView.setBackground(drawable);
        // Moving the layer to the end of the child order draws it above views added after it.
        rootViewGroup.bringChildToFront(watermarkView);
    }

    public void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        hide(rootView);
    }

    public void hide(ViewGroup rootViewGroup) {
        if (rootViewGroup == null) {
            return;
        }
        View watermarkView = rootViewGroup.findViewById(R.id.water_mark_view);
        if (watermarkView != null) {
            rootViewGroup.removeView(watermarkView);
        }
    }

    private static class WatermarkDrawable extends Drawable {
        private String mText;
        private Paint mPaint;
        private int mTextColor;
        private float mTextSize;
        private int mLineHeight;
        private int mLineWidth;
        private float mRotation;

        public WatermarkDrawable() {
            super();
            mPaint = new Paint();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);

            canvas.drawColor(Color.TRANSPARENT);
            canvas.rotate(mRotation);
            int rectWidth = getBounds().right;
            int rectHeight = getBounds().bottom;
            int diagonalLength = (int) Math.sqrt((rectWidth * rectWidth) + (rectHeight * rectHeight));
            int lineNum = 0;
            for (int positionY = mLineHeight; positionY <= diagonalLength; positionY += mLineHeight) {
                float textX = -rectWidth;
                // 奇数行错开一个文字宽度
                float startX = (lineNum++) % 2 * textWidth;
                for (float positionX = textX + startX; positionX < rectWidth; positionX += textWidth + mLineWidth) {
                    canvas.drawText(mText, positionX, positionY, mPaint);
                }
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int i) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
