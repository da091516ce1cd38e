/*
 * Background task that turns an image from a content Uri, file path, byte array or resource id
 * into an output file, then reports the file's path and pixel size to an OnEndListener on the main
 * thread. When no output file was given, doInBackground first copies the source into a temp
 * folder. It then reads the rotation degree and does one of three things: copies the bytes as they
 * are, re-encodes at full quality after rotating, or downsamples against the screen size and
 * re-encodes at DEFAULT_COMPRESS_QUALITY. Rejected inputs and caught exceptions yield an empty
 * path and two zeros.
 */
package com.lanvilio.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.base.utils.PhotoUtils;
import com.lanvilio.base.utils.YLUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressTask extends AsyncTask<String, Void, Object[]> {
    private Context mContext;
    private Uri mInUri;
    /**
     * When null, doInBackground sets it to a copy of the input placed in the temp folder.
     */
    private File mOutputFile;
    /**
     * Zero means there is no resource input, so a resource id of 0 is never read.
     */
    private int mInResId;
    private byte[] mInImageBytes;
    private String mInFilePath;
    private boolean mInAppPath = false;
    /**
     * Used only by the downscaling branch; rotated originals are re-encoded at quality 100.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 50;

    /**
     * Filled from the bounds of the written output file, so they describe the result after
     * sampling and rotation, not the source.
     */
    private int mThumbnailWidth;
    private int mThumbnailHeight;
    /**
     * Kept as a field so the finally block in doInBackground can close the descriptor opened for a
     * Uri source.
     */
    private ParcelFileDescriptor mFileUriDescriptor;
    private OnEndListener mOnEndLsnr;
    private static final String TAG = "ImageCompressTask";
    /**
     * Keeps the image at its own resolution and puts the copy under an original subfolder when the
     * task creates its own output file; it is also passed back to the listener.
     */
    private boolean original = false;

    public ImageCompressTask(Context ctx, Uri inUri, File outFile, OnEndListener lsnr) {
        mInUri = inUri;
        mContext = ctx;
        mOnEndLsnr = lsnr;
        mOutputFile = outFile;
    }

    public ImageCompressTask(Context ctx, Uri inUri, File outFile,boolean original, OnEndListener lsnr) {
        mInUri = inUri;
        mContext = ctx;
        mOnEndLsnr = lsnr;
        mOutputFile = outFile;
        this.original = original;
    }

    public ImageCompressTask(Context ctx, String inFilePath, boolean isInAppPath, File outFile, OnEndListener lsnr) {
        mContext = ctx;
        mInFilePath = inFilePath;
        mInAppPath = isInAppPath;
        mOnEndLsnr = lsnr;
        mOutputFile = outFile;
    }

    public ImageCompressTask(Context ctx, byte[] inImageBytes, File outFile, OnEndListener lsnr) {
        mInImageBytes = inImageBytes;
        mContext = ctx;
        mOnEndLsnr = lsnr;
        mOutputFile = outFile;
    }

    /**
     * Leaves mOutputFile null, so the task copies the file into the folder given as the first
     * execute argument, or into the cache dir when none is given.
     */
    public ImageCompressTask(Context ctx, String inFilePath,boolean original, OnEndListener lsnr) {
        mInFilePath = inFilePath;
        mContext = ctx;
        mOnEndLsnr = lsnr;
        this.original = original;
        mInAppPath = false;
    }

    public ImageCompressTask(Context ctx, int inResId, File outFile, OnEndListener lsnr) {
        mContext = ctx;
        mInResId = inResId;
        mOnEndLsnr = lsnr;
        mOutputFile = outFile;
    }

    /**
     * Opens a new stream over the source, checking the Uri, then the path, then the bytes, then
     * the resource id, the same order getImageBounds uses; it returns null when none is set. For a
     * Uri it prefers a read-only file descriptor and falls back to FileUtils.openFile when the
     * resolver returns null.
     */
    private InputStream regenerateInputStream() throws IOException {
        InputStream inStream = null;

        if (mInUri != null) {
            mFileUriDescriptor = mContext.getContentResolver().openFileDescriptor(mInUri, "r");
            if (mFileUriDescriptor != null) {
                inStream = new FileInputStream(mFileUriDescriptor.getFileDescriptor());
            } else {
                inStream = FileUtils.openFile(mContext, mInUri);
            }
        } else if (mInFilePath != null) {
            inStream = FileUtils.openFile(mContext, mInFilePath, mInAppPath);
        } else if (mInImageBytes != null) {
            inStream = FileUtils.openFile(mContext, mInImageBytes);
        } else if (mInResId != 0) {
            inStream = FileUtils.openFile(mContext, mInResId);
        }

        return inStream;
    }

    private Point getImageBounds() {
        Point bounds = null;

        if (mInUri != null) {
            bounds = PhotoUtils.getImageBounds(mContext, mInUri);
        } else if (mInFilePath != null) {
            bounds = PhotoUtils.getImageBounds(mContext, mInFilePath, mInAppPath);
        } else if (mInImageBytes != null) {
            bounds = PhotoUtils.getImageBounds(mContext, mInImageBytes);
        } else if (mInResId != 0) {
            bounds = PhotoUtils.getImageBounds(mContext, mInResId);
        }

        return bounds;
    }

    @Override
    protected Object[] doInBackground(String... params) {
        boolean isSuccess = false;
        InputStream inStream = null;
        // A first execute argument overrides the cache dir as the folder for copies made when no
        // output file was supplied.
        String tempImagePath = mContext.getCacheDir().getAbsolutePath();
        if (params != null && params.length > 0) {
            tempImagePath = params[0];
        }

        try {
            if (mOutputFile == null) {
                if (TextUtils.isEmpty(mInFilePath) && mInUri != null) {
                    mInFilePath = FileUtils.getRealFilePathFromUri(mContext, mInUri);
                }
                if (TextUtils.isEmpty(mInFilePath)) {
                    return new Object[]{"", 0, 0};
                }

                File inFile = new File(mInFilePath);
                File dir = new File(tempImagePath);
                String fileName = null;
                // With original set, the copy goes to a subfolder, for example the cache dir plus
                // /original, which is created if missing.
                if(original){
                    dir = new File(tempImagePath+"/original");
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                }
                // When YLUtils.isExternalStorageFiltered() is true, the copy reads through the Uri
                // instead of the resolved file; the returned name becomes the output file.
                if(mInUri != null && YLUtils.isExternalStorageFiltered()){
                    fileName = FileUtils.copyFileDiff(mInUri, dir,false);
                }else {
                    fileName = FileUtils.copyFileDiff(inFile, dir,false);
                }
                // The source file must exist and the copy must have produced a name; otherwise the
                // task reports the empty result.
                if(!inFile.exists() || TextUtils.isEmpty(fileName)){
                    return new Object[]{"", 0, 0};
                }
                mOutputFile = new File(fileName);
            }
            // 从URI图片中读取旋转方向角度
            int degree = 0;
            if (mInUri != null) {
                degree = PhotoUtils.readDegree(mInUri);
            } else if (!TextUtils.isEmpty(mInFilePath)) {
                degree = PhotoUtils.readDegree(mInFilePath);
            }
            YLog.i(TAG, "degree = " + degree);

            Point imageBounds = getImageBounds();
            inStream = regenerateInputStream();
            if (inStream == null) {
                return new Object[]{"", 0, 0};
            }
            boolean isGif = false;
            if(inStream != null && imageBounds != null){
                // The flag named isGif holds the result of isImageTooLarge, which is given the
                // stream's available byte count and the pixel bounds; when the flag is set, the
                // image is copied without re-encoding.
                isGif = YLUtils.isImageTooLarge(inStream.available(), imageBounds.x, imageBounds.y);
            }
            // Originals, images flagged as too large and .gif outputs keep their resolution. The
            // bitmap is decoded, rotated and re-encoded at quality 100 only when a rotation is
            // needed and the size flag is clear; otherwise the stream is copied byte for byte.
            if(original || isGif || mOutputFile.getName().contains(".gif")){
                if(degree != 0 && !isGif){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    Bitmap bm = BitmapFactory.decodeStream(inStream, null, options);
                    bm = PhotoUtils.rotateBitmapByDegree(bm, degree);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 1024);
                    Bitmap.CompressFormat CompressFormat = Bitmap.CompressFormat.JPEG;
                    // The decode fills outMimeType, so PNG sources stay PNG and every other type
                    // becomes JPEG.
                    if ("image/png".equals(options.outMimeType)) {
                        CompressFormat = Bitmap.CompressFormat.PNG;
                    }
                    if (bm.compress(CompressFormat, 100, bos)) {
                        isSuccess = writeToFile(bos);
                        if (isSuccess) {
                            bm.recycle();
                            // If compressing or writing fails, control runs past this branch and
                            // ends in the empty result after the finally block.
                            return new Object[]{mOutputFile.getAbsolutePath(), mThumbnailWidth, mThumbnailHeight};
                        }

                    } else {
                        YLog.w(TAG, "cannot compress bitmap");
                    }
                }else {
                    FileUtils.writeToFile(inStream, mOutputFile);
                    // Reads the size back from the copied file; any exception here is caught below
                    // and yields the empty result.
                    Point outBounds = PhotoUtils.getImageBounds(mContext, mOutputFile.getPath(), false);
                    mThumbnailWidth = outBounds.x;
                    mThumbnailHeight = outBounds.y;
                    return new Object[]{mOutputFile.getAbsolutePath(), mThumbnailWidth, mThumbnailHeight};
                }

            }else {
                Point screenSize = DisplayUtils.getScreenSize(mContext);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // The sample size is worked out from the source bounds and the screen size from
                // DisplayUtils, so the bitmap is decoded already reduced.
                options.inSampleSize = PhotoUtils.calculatedInSampleSize(imageBounds, screenSize);
                Bitmap bm = BitmapFactory.decodeStream(inStream, null, options);
                if (degree != 0) {
                    bm = PhotoUtils.rotateBitmapByDegree(bm, degree);
                }

                // The buffer starts at 1024 * 1024 = 1,048,576 bytes and grows if the encoded
                // image is larger.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 1024);
                Bitmap.CompressFormat CompressFormat = Bitmap.CompressFormat.JPEG;
                if ("image/png".equals(options.outMimeType)) {
                    CompressFormat = Bitmap.CompressFormat.PNG;
                }
                // A failed decode leaves bm null, which is logged as a compress failure and ends
                // in the empty result.
                if (bm != null && bm.compress(CompressFormat, DEFAULT_COMPRESS_QUALITY, bos)) {
                    isSuccess = writeToFile(bos);
                    if (isSuccess) {
                        bm.recycle();
                        return new Object[]{mOutputFile.getAbsolutePath(), mThumbnailWidth, mThumbnailHeight};
                    }

                } else {
                    YLog.w(TAG, "cannot compress bitmap");
                }
            }

        } catch (Exception e) {
            YLog.w(TAG, "image compress failed!", e);
        } finally {
            FileUtils.closeSilently(inStream);
            if (mFileUriDescriptor != null) {
                try {
                    mFileUriDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return new Object[]{"", 0, 0};
    }

    /**
     * Writes the encoded bytes over mOutputFile, then reads the file's bounds back into the width
     * and height fields; on an IOException it returns false and leaves those fields unchanged.
     */
    private boolean writeToFile(ByteArrayOutputStream bos) {
        boolean isSuccess = false;

        byte[] byteArray = bos.toByteArray();

        FileOutputStream fos = null;
        try {
            mOutputFile.createNewFile();
            fos = new FileOutputStream(mOutputFile);
            fos.write(byteArray);
            fos.flush();

            Point outBounds = PhotoUtils.getImageBounds(mContext, mOutputFile.getPath(), false);
            if (outBounds != null) {
                mThumbnailWidth = outBounds.x;
                mThumbnailHeight = outBounds.y;
            }
            isSuccess = true;
        } catch (IOException e) {
            YLog.w(TAG, "cannot write stream to wallpaper", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    @Override
    protected void onPostExecute(Object[] object) {
        if (mOnEndLsnr != null) {
            // The casts rely on doInBackground always returning a String followed by two Integers;
            // an empty path with zero width and height means the task failed.
            mOnEndLsnr.onEndListener((String) object[0], original, (Integer) object[1], (Integer) object[2]);
        }
    }

    /**
     * Receives the output path, the original flag given at construction and the output pixel size,
     * or an empty path and zeros on failure.
     */
    public interface OnEndListener {
        public void onEndListener(String filePath, boolean original, int width, int height);
    }
}
