/*
 * init hands one task to the loader's executor, which reads the image size, picks a power-of-two
 * sample, decodes the whole image at that sample, stores the bitmap and posts an invalidate plus
 * the callback to the main thread. draw scales that bitmap over the bounds and draws nothing until
 * it exists. recycle frees the bitmap, then the loader's decoder and any executor the loader
 * created.
 */
package com.lanvilio.base.view.pinchimagevie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Drawable of a huge image: init decodes, through a HugeImageRegionLoader off the main thread,
 * a sampled picture no smaller than the view size and draws it over its bounds. The callback
 * hears the result (a null thumb on failure) on the main thread.
 */
public class TileDrawable extends Drawable {

    public interface InitCallback {
        void onInit(Bitmap thumb, Drawable drawable);
    }

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InitCallback mInitCallback;
    private HugeImageRegionLoader mLoader;
    /**
     * volatile because the executor thread writes it while the main thread reads it in draw and
     * recycle.
     */
    private volatile Bitmap mThumb;
    /**
     * Stays 0x0 until a decode succeeds; after that the intrinsic width and height report the full
     * image size, not the sampled bitmap's.
     */
    private Point mImageSize = new Point();

    public void setInitCallback(InitCallback callback) {
        mInitCallback = callback;
    }

    public void init(final HugeImageRegionLoader loader, final Point viewSize) {
        mLoader = loader;
        loader.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                try {
                    Point size = loader.getImageSize();
                    int sample = 1;
                    // Doubles while one more halving would still cover the view on both axes: an
                    // 8000x6000 image for a 1080x1920 view stops at sample 2 (4000x3000), because
                    // 8000/4 = 2000 covers 1080 but 6000/4 = 1500 is below 1920.
                    while (size.x / (sample * 2) >= viewSize.x && size.y / (sample * 2) >= viewSize.y) {
                        sample *= 2;
                    }
                    thumb = loader.decodeRegion(new Rect(0, 0, size.x, size.y), sample);
                    mImageSize = size;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = thumb;
                // Written even when decoding failed, so a failed init leaves the drawable blank.
                mThumb = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invalidateSelf();
                        if (mInitCallback != null) {
                            mInitCallback.onInit(result, TileDrawable.this);
                        }
                    }
                });
            }
        });
    }

    public void recycle() {
        if (mThumb != null) {
            mThumb.recycle();
            mThumb = null;
        }
        if (mLoader != null) {
            mLoader.recycle();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers the drawable has no intrinsic size yet.
        return mImageSize.x > 0 ? mImageSize.x : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mImageSize.y > 0 ? mImageSize.y : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap thumb = mThumb;
        // Reads the field once into a local, so a recycle between the check and the draw cannot
        // null it, and the isRecycled test skips a bitmap freed after that read.
        if (thumb != null && !thumb.isRecycled()) {
            canvas.drawBitmap(thumb, null, getBounds(), mPaint);
        }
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
