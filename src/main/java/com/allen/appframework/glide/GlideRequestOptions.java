/*
 * Static factories that each build a new Glide RequestOptions, or a DrawableTransitionOptions for
 * the fade, with preset placeholder, error image, scaling, priority and caching. Because every
 * call returns a fresh object, one caller can change its copy without affecting other callers.
 */
package com.allen.appframework.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.transn.appframework.R;

public class GlideRequestOptions {
    /**
     * Center-crops at high priority and caches only the decoded, transformed resource on disk, not
     * the source data.
     */
    public static RequestOptions configNormalOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.shape_corn_bg_gray_9b_10)
                .error(R.drawable.holder_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
    /**
     * Same settings as configNormalOptions but with no centerCrop, so these options set no crop.
     */
    public static RequestOptions configWholeOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.shape_corn_bg_gray_9b_10)
                .error(R.drawable.holder_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * 圆角设置
     */
    public static RequestOptions configRoundOptions(int roundSize) {
        // Rounds the corners by roundSize dp; the error image is the same drawable as the
        // placeholder.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.shape_corn_bg_gray_9b_10)
                .error(R.drawable.shape_corn_bg_gray_9b_10)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // GlideRoundTransform center-crops to the target size itself before it rounds the corners.
        options.transform(new GlideRoundTransform(roundSize));
        return options;
    }
    /**
     * 圆角设置 头像专用
     */
    public static RequestOptions headConfigRoundOptions(int roundSize,int holder, int error) {
        // Same as configRoundOptions, but the caller supplies the placeholder and error drawable
        // ids.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(holder)
                .error(error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.transform(new GlideRoundTransform(roundSize));
        return options;
    }

    /**
     * 圆角设置
     */
    public static RequestOptions configRoundOptionsWithNone(int roundSize,int holder, int error) {
        // Same as headConfigRoundOptions but with DiskCacheStrategy.NONE, so nothing is read from
        // or written to the disk cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(holder)
                .error(error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        options.transform(new GlideRoundTransform(roundSize));
        return options;
    }

    public static RequestOptions configFitCenterOptions() {
        // Prefers RGB_565 decoding, which has no alpha and uses 2 bytes per pixel instead of 4.
        // Fit-centers the image and uses one drawable for placeholder, error and null-model
        // fallback.
        return new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .fitCenter().placeholder(R.drawable.default_fallback_holder)
                .error(R.drawable.default_fallback_holder)
                .fallback(R.drawable.default_fallback_holder)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions configNoCacheOptions() {
        // Skips both the memory and the disk cache, so every load fetches again.
        return new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .placeholder(R.drawable.shape_corn_bg_gray_9b_10)
                .error(R.drawable.shape_corn_bg_gray_10);
    }

    /**
     * 圆形设置
     */
    public static RequestOptions configCircleOptions() {
        // Crops to a circle; priority and disk strategy are left at Glide's defaults.
        return new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_circle_holder)
                .error(R.drawable.default_circle_holder);
    }

    /**
     * 淡入淡出设置
     */
    public static DrawableTransitionOptions configFadeOptions() {
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        // Cross-fades over 300 ms from the placeholder to the loaded image.
        options.crossFade(300);
        return options;
    }
}
