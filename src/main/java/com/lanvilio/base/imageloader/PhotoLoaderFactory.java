/*
 * Process-wide holder of the AbsPhotoLoader that image loading code obtains; it starts with a
 * plain AbsPhotoLoader, which setLoader can replace with a custom one.
 */
package com.lanvilio.base.imageloader;

/**
 * 头像加载工厂类
 */
public class PhotoLoaderFactory {

    private static PhotoLoaderFactory mCachePhotoLoader;
    private AbsPhotoLoader mLoader;

    private PhotoLoaderFactory() {
        mLoader = new AbsPhotoLoader();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PhotoLoaderFactory create() {
        if (mCachePhotoLoader == null)
            mCachePhotoLoader = new PhotoLoaderFactory();
        return mCachePhotoLoader;
    }

    public AbsPhotoLoader getLoader() {
        return mLoader;
    }

    /**
     * 设置外部定制的图片加载控件
     *
     * @param loader
     */
    public void setLoader(AbsPhotoLoader loader) {
        mLoader = loader;
    }
}
