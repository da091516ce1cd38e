/*
 * Opens one BitmapRegionDecoder for the file on first use and keeps it until recycle; the size
 * query and the region decodes share it under the object's lock. The executor is either one handed
 * in through setDefaultExecutor or a single thread made on the first getExecutor, and recycle
 * shuts down only that self-made one.
 */
package com.lanvilio.base.view.pinchimagevie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes parts of a large image file at a sample size, on its executor, so that a huge picture
 * never has to be decoded whole at full resolution.
 */
public class HugeImageRegionLoader {
    private final String mPath;
    private ExecutorService mExecutor;
    private BitmapRegionDecoder mDecoder;
    /**
     * True only when getExecutor created the executor, so recycle never shuts down one the caller
     * supplied.
     */
    private boolean mOwnsExecutor;

    public HugeImageRegionLoader(Context context, String path) {
        mPath = path;
    }

    public void setDefaultExecutor(ExecutorService executor) {
        mExecutor = executor;
    }

    ExecutorService getExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
            mOwnsExecutor = true;
        }
        return mExecutor;
    }

    synchronized Point getImageSize() throws IOException {
        open();
        return new Point(mDecoder.getWidth(), mDecoder.getHeight());
    }

    synchronized Bitmap decodeRegion(Rect region, int sampleSize) throws IOException {
        open();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return mDecoder.decodeRegion(region, options);
    }

    synchronized void recycle() {
        if (mDecoder != null) {
            mDecoder.recycle();
            mDecoder = null;
        }
        if (mOwnsExecutor && mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
            mOwnsExecutor = false;
        }
    }

    private void open() throws IOException {
        if (mDecoder == null) {
            // Opened lazily, so a size query or decode after recycle opens the file again.
            mDecoder = BitmapRegionDecoder.newInstance(mPath, false);
        }
    }
}
