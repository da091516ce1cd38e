/*
 * Callback that reports whether an image load succeeded or failed.
 */
package com.lanvilio.base.imageloader;

public interface ImageLoadListener {

    void onSuccess();

    void onFail();
}
