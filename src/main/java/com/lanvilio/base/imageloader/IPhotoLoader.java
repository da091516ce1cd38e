package com.lanvilio.base.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * @FileName: com.lanvilio.base.imageloader.IPhotoLoader.java
 */
public interface IPhotoLoader {

    /**
     * defDrawable is a drawable resource id.
     */
    void setImageDefault(ImageView img, int defDrawable);

    void clear();

    /**
     * 获取缓存的图片
     *
     * @param url
     */
    Bitmap getCacheBitmap(String url);

    /**
     * 根据宽高矫正图片
     *
     * @param img
     * @param url
     * @param bucketName
     * @param width
     * @param height
     * @param defResId
     * @param asRoundCorner
     */
    void loadImageInSize(ImageView img, String url, int width, int height, String bucketName, int defResId, boolean asRoundCorner);

}
