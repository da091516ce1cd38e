/*
 * Decodes local pictures on a two-thread pool and posts each result to the main looper, where it
 * is shown only if the ImageView's tag still equals the request's key. Both loading paths end in
 * deliver, which caches any non-null bitmap before posting, and getCacheBitmap reads that cache.
 * Callers set the view's tag to the key before loading, or the result is dropped.
 */
package com.lanvilio.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.lanvilio.base.utils.PhotoUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures off the main thread into an in-memory cache of bitmaps keyed by the
 * callers' cache keys. A result is shown only if the view's tag is still the request's key.
 * Apps may hand a customised loader to PhotoLoaderFactory.setLoader.
 */
public class AbsPhotoLoader {
    /**
     * Capacity is an eighth of the VM heap limit in bytes, clamped to int range because maxMemory
     * returns a long: a 256 MB limit gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting each entry by its byte count makes the capacity a byte budget rather than
            // an entry count.
            return value.getByteCount();
        }
    };
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public Bitmap getCacheBitmap(String key) {
        // A null key returns null here because LruCache rejects null keys.
        return key == null ? null : mCache.get(key);
    }

    public ExecutorService getExecutorService() {
        return mExecutor;
    }

    public void loadImageInSize(ImageView imageView, String path, int width, int height, String key, int errorRes,
                                boolean onlyGif, ImageLoadListener listener) {
        loadImageInSize(imageView, path, width, height, key, errorRes, onlyGif, listener, false);
    }

    /**
     * Decodes the file at path, sampled down towards width x height. needSetImageResourceFirst
     * shows errorRes while the decode runs.
     */
    public void loadImageInSize(final ImageView imageView, final String path, final int width, final int height,
                                final String key, final int errorRes, boolean onlyGif, final ImageLoadListener listener,
                                boolean needSetImageResourceFirst) {
        if (needSetImageResourceFirst) {
            // The placeholder is set on the calling thread before the task is queued, so this path
            // expects a main-thread caller.
            imageView.setImageResource(errorRes);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the bounds, then picks a power-of-two sample: a 4000x3000 file for a
                // 1000x700 target samples by 4, to 1000x750. Unknown bounds give 1.
                options.inSampleSize = PhotoUtils.calculatedInSampleSize(
                        PhotoUtils.getImageBounds(imageView.getContext(), path, false), new Point(width, height));
                // The EXIF rotation is applied after decoding so the picture shows upright. A
                // failed decode stays null, and deliver then shows errorRes.
                Bitmap bitmap = PhotoUtils.rotateBitmapByDegree(BitmapFactory.decodeFile(path, options), PhotoUtils.readDegree(path));
                deliver(imageView, key, bitmap, errorRes, listener);
            }
        });
    }

    /**
     * The MediaStore thumbnail of an image id; defaultRes stays on failure, or failRes if given.
     */
    public void loadLocalImageThumbnail(final ImageView imageView, final long imageId, final String key,
                                        final int defaultRes, final int failRes, boolean fullScreen) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A RuntimeException from the provider is logged and becomes a null bitmap,
                    // which deliver treats as a failure.
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(imageView.getContext().getContentResolver(),
                            imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // failRes wins over defaultRes when it is non-zero. No listener is passed, so this
                // path reports nothing back.
                deliver(imageView, key, bitmap, failRes != 0 ? failRes : defaultRes, null);
            }
        });
    }

    private void deliver(final ImageView imageView, final String key, final Bitmap bitmap, final int errorRes,
                         final ImageLoadListener listener) {
        if (bitmap != null) {
            // The cache is filled on the worker thread even if the view has since been reused, so
            // a later request for the same key can still hit it.
            mCache.put(key, bitmap);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A view reused for another request carries a different tag by now, so the stale
                // result is dropped without any listener call.
                if (!key.equals(imageView.getTag())) {
                    return;
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    imageView.setImageResource(errorRes);
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }
        });
    }
}
