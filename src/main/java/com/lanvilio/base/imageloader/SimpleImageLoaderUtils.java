/*
 * Loads local image files or image ids into ImageViews through the AbsPhotoLoader from
 * PhotoLoaderFactory, sized either to the screen or to 280x280. Each path load tries three things
 * in order: a direct GIF decode when onlyGif is set, then a bitmap cached under a key built from
 * the path and size, then an asynchronous loadImageInSize with a placeholder shown meanwhile. The
 * view's tag holds the key of its latest request, so a result that arrives late can tell whether
 * it still owns the view. The branches handled here report through the optional listener.
 */
package com.lanvilio.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilio.base.R;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.base.view.pinchimagevie.HugeImageRegionLoader;
import com.lanvilio.base.view.pinchimagevie.PinchImageView;
import com.lanvilio.base.view.pinchimagevie.TileDrawable;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class SimpleImageLoaderUtils {
    private static final String TAG = "SimpleImageLoaderUtils";

    /**
     * Pixel size for loads that are not full screen; it is part of the cache key, so a small and a
     * full-screen load of one path are cached apart.
     */
    public static final int DEFAULT_ICON_WIDTH = 280;
    public static final int DEFAULT_ICON_HEIGHT = 280;

    public static void loadLocalImage(ImageView imageView, String path) {
        loadLocalImage(imageView, path, false, false);
    }

    public static void loadLocalImage(ImageView imageView, String path, boolean fullScreen, boolean onlyGif) {
        loadLocalImage(imageView, path, fullScreen, onlyGif, null);
    }

    public static void loadLocalImage(CircleImageView imageView, String path) {
        loadLocalImage(imageView, path, false, false);
    }

    public static void loadLocalImage(CircleImageView imageView, String path, boolean fullScreen, boolean onlyGif) {
        loadLocalImage(imageView, path, fullScreen, onlyGif, null);
    }

    public static void loadLocalImage(ImageView imageView, String path, boolean fullScreen, boolean onlyGif,
                                      final ImageLoadListener imageLoadListener) {
        // Fills in the standard placeholder and failure drawables, and passes false for
        // needSetImageResourceFirst.
        loadLocalImage(imageView, path, R.drawable.bs_default_picture, R.drawable.bs_default_picture_fail, fullScreen, onlyGif, imageLoadListener, false);
    }

    /**
     * needSetImageResourceFirst is not used here and is only passed on to loadImageInSize.
     */
    public static void loadLocalImage(final ImageView imageView, String path, int defaultRes, final int errorRes,
                                      final boolean fullScreen, boolean onlyGif, final ImageLoadListener imageLoadListener, boolean needSetImageResourceFirst) {
        if (imageView == null) {
            return;
        }
        final AbsPhotoLoader loader = PhotoLoaderFactory.create().getLoader();
        // Without a loader nothing can be decoded, so the error image and onFail are given at
        // once.
        if (loader == null) {
            imageView.setImageResource(errorRes);
            if (imageLoadListener != null) {
                imageLoadListener.onFail();
            }
            return;
        }
        final int width;
        final int height;
        if (fullScreen) {
            width = DisplayUtils.getScreenWidth(imageView.getContext());
            height = DisplayUtils.getScreenHeight(imageView.getContext());
        } else {
            width = DEFAULT_ICON_WIDTH;
            height = DEFAULT_ICON_HEIGHT;
        }
        // Height comes before width, so a full-screen load on a 1080x1920 screen gives
        // "path-1920x1080", while a small load gives "path-280x280".
        final String mapKey = getCacheKey(path, height, width);
        // The tag is set before any work so later callbacks can compare against it and skip
        // results for an older request.
        imageView.setTag(mapKey);
        // This is the drawable from the previous request; it is captured here so an old GIF or
        // TileDrawable can be recycled.
        Drawable drawable = imageView.getDrawable();
        if (!TextUtils.isEmpty(path)) {
            // The GIF is decoded on the calling thread; any exception, such as from a non-GIF or
            // unreadable file, is swallowed and the bitmap path is tried instead.
            if (onlyGif) {
                try {
                    // The previous GIF is recycled and detached before decoding, which frees its
                    // native frame buffers rather than leaving them until collection.
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).recycle();
                        imageView.setImageDrawable(null);
                    }
                    GifDrawable gifDrawable = new GifDrawable(new File(path));
                    imageView.setImageDrawable(gifDrawable);
                    if (imageLoadListener != null) {
                        imageLoadListener.onSuccess();
                    }
                    return;
                } catch (Exception e) {
                }
            }
            Bitmap bitmap = loader.getCacheBitmap(mapKey);
            // A recycled bitmap cannot be drawn, so it counts as a miss and falls through to a
            // fresh load.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
                // When a PinchImageView was showing tiles, the cached bitmap appears at once while
                // a new TileDrawable is built for full detail; the listener then hears from the
                // init callback, not from here.
                if (imageView instanceof PinchImageView && drawable instanceof TileDrawable) {
                    ((TileDrawable) drawable).recycle();
                    TileDrawable tileDrawable = new TileDrawable();
                    tileDrawable.setInitCallback(new TileDrawable.InitCallback() {
                        @Override
                        public void onInit(Bitmap thumb, Drawable drawable) {
                            if (!mapKey.equals(imageView.getTag())) {
                                // A newer request owns the view, so these stale tiles are freed unseen.
                                ((TileDrawable) drawable).recycle();
                                return;
                            }
                            // A null thumbnail means tile setup failed, so the error image
                            // replaces the cached bitmap.
                            if (thumb != null) {
                                imageView.setImageDrawable(drawable);
                                if (imageLoadListener != null) {
                                    imageLoadListener.onSuccess();
                                }
                            } else {
                                imageView.setImageResource(errorRes);
                                if (imageLoadListener != null) {
                                    imageLoadListener.onFail();
                                }
                            }
                        }
                    });
                    HugeImageRegionLoader regionLoader = new HugeImageRegionLoader(imageView.getContext(), path);
                    // Region decoding runs on the loader's own executor instead of a new thread
                    // pool.
                    regionLoader.setDefaultExecutor(loader.getExecutorService());
                    tileDrawable.init(regionLoader, new Point(width, height));
                } else {
                    if (imageLoadListener != null) {
                        imageLoadListener.onSuccess();
                    }
                }
                return;
            }
        }
        // Reached on an empty path, on a cache miss, or after a failed GIF decode; only the empty
        // path counts as failure.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(errorRes);
            if (imageLoadListener != null) {
                imageLoadListener.onFail();
            }
        } else {
            imageView.setImageResource(defaultRes);
            loader.loadImageInSize(imageView, path, width, height, mapKey, errorRes, onlyGif, imageLoadListener, needSetImageResourceFirst);
        }

    }


    /**
     * This CircleImageView variant always uses the standard drawables, and it calls
     * loadImageInSize without the needSetImageResourceFirst argument.
     */
    public static void loadLocalImage(CircleImageView imageView, String path, boolean fullScreen, boolean onlyGif,
                                      final ImageLoadListener imageLoadListener) {
        if (imageView == null) {
            return;
        }
        final AbsPhotoLoader loader = PhotoLoaderFactory.create().getLoader();
        if (loader == null) {
            imageView.setImageResource(R.drawable.bs_default_picture_fail);
            if (imageLoadListener != null) {
                imageLoadListener.onFail();
            }
            return;
        }
        int width;
        int height;
        if (fullScreen) {
            width = DisplayUtils.getScreenWidth(imageView.getContext());
            height = DisplayUtils.getScreenHeight(imageView.getContext());
        } else {
            width = DEFAULT_ICON_WIDTH;
            height = DEFAULT_ICON_HEIGHT;
        }
        if (!TextUtils.isEmpty(path)) {
            if (onlyGif) {
                try {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).recycle();
                        imageView.setImageDrawable(null);
                    }
                    GifDrawable gifDrawable = new GifDrawable(new File(path));
                    imageView.setImageDrawable(gifDrawable);
                    if (imageLoadListener != null) {
                        imageLoadListener.onSuccess();
                    }
                    return;
                } catch (Exception e) {
                }
            }
            Bitmap bitmap = loader.getCacheBitmap(getCacheKey(path, height, width));
            if (bitmap != null && !bitmap.isRecycled()) {
                // Unlike every other branch, a cache hit here tags the view with the bare path
                // rather than the cache key.
                imageView.setTag(path);
                imageView.setImageBitmap(bitmap);
                if (imageLoadListener != null) {
                    imageLoadListener.onSuccess();
                }
                return;
            }
        }
        // The placeholder is set first and is then replaced by the failure image when the path is
        // empty.
        imageView.setImageResource(R.drawable.bs_default_picture);
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.bs_default_picture_fail);
            if (imageLoadListener != null) {
                imageLoadListener.onFail();
            }
        } else {
            imageView.setTag(getCacheKey(path, height, width));
            imageView.setImageResource(R.drawable.bs_default_picture);
            loader.loadImageInSize(imageView, path, width, height, getCacheKey(path, height, width), R.drawable.bs_default_picture_fail, onlyGif, imageLoadListener);
        }

    }

    /**
     * Loads a thumbnail by media id; the id's decimal string stands in for the path in the cache
     * key, and no listener is involved.
     */
    public static void loadLocalImageThumbnail(ImageView imageView, long imageId, int defaultRes, final boolean fullScreen) {
        if (imageView == null) {
            return;
        }
        final AbsPhotoLoader loader = PhotoLoaderFactory.create().getLoader();
        if (loader == null) {
            imageView.setImageResource(R.drawable.bs_default_picture_fail);
            return;
        }
        int width;
        int height;
        if (fullScreen) {
            width = DisplayUtils.getScreenWidth(imageView.getContext());
            height = DisplayUtils.getScreenHeight(imageView.getContext());
        } else {
            width = DEFAULT_ICON_WIDTH;
            height = DEFAULT_ICON_HEIGHT;
        }
        // Ids of zero or below are treated as invalid and show the failure image.
        if (imageId > 0) {
            String mapKey = getCacheKey(String.valueOf(imageId), height, width);
            imageView.setTag(mapKey);
            Bitmap bitmap = loader.getCacheBitmap(mapKey);
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.bs_default_picture);
                // The fixed placeholder and the caller's defaultRes are passed on together with
                // fullScreen, so the loader can size the result.
                loader.loadLocalImageThumbnail(imageView, imageId, mapKey, R.drawable.bs_default_picture, defaultRes, fullScreen);
            }
        } else {
            imageView.setImageResource(R.drawable.bs_default_picture_fail);
        }
    }

    /**
     * Callers pass height before width; for example ("a.png", 280, 280) gives "a.png-280x280", and
     * a null url becomes "null-280x280" through string concatenation.
     */
    public static String getCacheKey(String url, int height, int width) {
        return url + "-" + height + "x" + width;
    }

}
