/*
 * Shows a placeholder for a video tile with no picture. The view fills itself with the video
 * background color and draws one icon centered over it. The icon is scaled to fit within 36% of
 * the view's width and height while keeping the icon's own aspect ratio. It is rasterized once, by
 * the first instance built, and every later instance reuses it.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lanvilio.yltalk.R;

public class NoVideoView extends View {
    private final static float RATIO = 0.36f;
    /**
     * Static, so all instances draw the same bitmap; it is set by the first init call and only
     * read afterwards.
     */
    private static Bitmap mBitmap;

    public NoVideoView(Context context) {
        super(context);
        init();
    }

    public NoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (null == mBitmap) {
            mBitmap = getBitmapFromDrawable(getContext(), R.drawable.tk_no_video);
        }

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_video_background));
        // Makes sure the framework calls onDraw, which paints the icon over the background.
        setWillNotDraw(false);
    }

    /**
     * Bitmap resources return their own bitmap, and vector drawables are rasterized at intrinsic
     * size into a new ARGB_8888 bitmap. Any other drawable type throws IllegalArgumentException,
     * which would fail the first construction.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 1000x500 view starts from a 360x180 box. An icon of ratio 1.0 is narrower
        // than the view's 2.0, so width becomes 180*1.0 = 180, and the icon lands at left 410, top
        // 160.
        int width = (int) (this.getWidth() * RATIO);
        int height = (int) (this.getHeight() * RATIO);
        float bitmapRatio = 1.0f * mBitmap.getWidth() / mBitmap.getHeight();
        float viewRatio = 1.0f * getWidth() / getHeight();
        // The side that limits the icon keeps its 36% size, and the other side is derived from the
        // icon's ratio.
        if (bitmapRatio > viewRatio) {
            height = (int) (width / bitmapRatio);
        } else {
            width = (int) (height * bitmapRatio);
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        Rect rect = new Rect(left, top, left + width, top + height);
        canvas.drawBitmap(mBitmap, null, rect, null);
    }
}
