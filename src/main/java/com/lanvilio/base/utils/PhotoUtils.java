/*
 * Image helpers built on BitmapFactory and androidx ExifInterface. getImageBounds reads only the
 * header, and calculatedInSampleSize turns those bounds and a target size into a power-of-two
 * sample. readDegree and rotateBitmapByDegree turn the EXIF orientation into an upright bitmap.
 * I/O failures come back as null bounds, a sample of 1 or a rotation of 0.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.lanvilio.base.AppWrapper;

import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

    public static Point getImageBounds(Context context, Uri uri) {
        try {
            // The stream is closed inside readBounds; a failure to open gives null.
            return readBounds(FileUtils.openFile(context, uri));
        } catch (IOException e) {
            return null;
        }
    }

    public static Point getImageBounds(Context context, String path, boolean inAppPath) {
        try {
            return readBounds(FileUtils.openFile(context, path, inAppPath));
        } catch (IOException e) {
            return null;
        }
    }

    public static Point getImageBounds(Context context, byte[] bytes) {
        return readBounds(FileUtils.openFile(context, bytes));
    }

    public static Point getImageBounds(Context context, int resId) {
        return readBounds(FileUtils.openFile(context, resId));
    }

    /**
     * Width and height of the encoded image, or null when the stream is not an image.
     */
    private static Point readBounds(InputStream in) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is parsed and no pixels are allocated, so this stays cheap even for
            // huge images.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // A stream that is not a decodable image leaves the out sizes non-positive, which maps
            // to null.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            return new Point(options.outWidth, options.outHeight);
        } finally {
            FileUtils.closeSilently(in);
        }
    }

    /**
     * The largest power of two that keeps the decoded image at least as large as the target;
     * 1 when either size is unknown.
     */
    public static int calculatedInSampleSize(Point image, Point target) {
        int sample = 1;
        if (image == null || target == null || target.x <= 0 || target.y <= 0) {
            return sample;
        }
        // Both sides must still reach the target after halving: a 1000x800 image for 300x300 stops
        // at 2 (500x400), since sampling by 4 would give a width of 250.
        while (image.x / (sample * 2) >= target.x && image.y / (sample * 2) >= target.y) {
            sample *= 2;
        }
        return sample;
    }

    public static int readDegree(String path) {
        try {
            return toDegree(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    public static int readDegree(Uri uri) {
        InputStream in = null;
        try {
            in = AppWrapper.getApp().getContentResolver().openInputStream(uri);
            // A null stream from the resolver means rotation 0.
            return in == null ? 0 : toDegree(new ExifInterface(in));
        } catch (IOException e) {
            return 0;
        } finally {
            FileUtils.closeSilently(in);
        }
    }

    private static int toDegree(ExifInterface exif) {
        // Mirrored orientations and a missing tag all fall to 0, so only pure rotations are
        // undone.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * A new bitmap turned clockwise by degree; the source is recycled when a new one was made.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // At 90 and 270 degrees the width and height swap; filter=true smooths the resampled
        // pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object, so the source is recycled only when a separate
        // bitmap was made. Callers must not use the passed bitmap afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
