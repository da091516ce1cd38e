/*
 * Launches the system camera and crop screens for an Activity or Fragment, and keeps in one shared
 * singleton the file path the result will be written to. openCamera checks camera permission and
 * mounted storage. It then builds a FileProvider URI for a cache JPEG and starts capture for a
 * result. startCrop sends the picture to the system crop screen through getCropIntent. Callers
 * read getCachePath once the result arrives. Each camera launch replaces that path, and so does
 * each crop unless the manufacturer check picks the MediaStore branch, so it names only the latest
 * request.
 */
package com.lanvilio.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;

import java.io.File;

/**
 * 拍照工具类
 */

public class CameraHelper {

    private static final String TAG = "CameraHelper";

    /**
     * Path of the JPEG the latest camera or crop request writes to. All callers of the singleton
     * share it, and it is overwritten by each openCamera call that gets as far as launching and by
     * the file branch of getCropIntent.
     */
    private String mCachePath;
    private static CameraHelper sHelper;

    /**
     * 获取选中裁剪文件存放位置
     */
    public String getCachePath() {
        // Read this in the result callback before starting another request, because the next
        // request replaces it; it is null until the first request sets it.
        return mCachePath;
    }

    private CameraHelper() { }

    /**
     * Lazily creates the single shared instance, checking again inside the class lock so two
     * threads racing on first use don't each build one.
     */
    public static CameraHelper getInstance() {
        if (sHelper == null) {
            synchronized (CameraHelper.class) {
                if (sHelper == null) {
                    sHelper = new CameraHelper();
                }
            }
        }
        return sHelper;
    }

    public void openCamera(final Activity activity, int requestCode) {
        // An empty path makes the three-argument overload pick a random file name in the app cache
        // directory.
        openCamera(activity, requestCode, "");
    }

    public void openCamera(final Activity activity, int requestCode, String cachePath) {
        if (activity == null)
            return;
        try {
            // Without camera permission nothing is launched. A YlCompatActivity asks for the
            // permission, and any other activity only shows the permission's explanation text. The
            // caller must call again once permission is granted.
            if (!PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA)) {
                if(activity instanceof YlCompatActivity){
                    ((YlCompatActivity) activity).getPermissionHelper().applyPermission(PermissionHelper.PermissionModelFactory.CAMERA);
                } else {
                    ToastUtil.toast(activity,PermissionHelper.PermissionModelFactory.CAMERA.explain);
                }
                return;
            }
            // Capture only starts when external storage reports MEDIA_MOUNTED; otherwise it only
            // logs, and mCachePath keeps its previous value.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Example: an empty cachePath yields <cacheDir>/<random id>.jpg. The path is
                // stored before launch so the result handler can find the photo.
                mCachePath = TextUtils.isEmpty(cachePath) ? activity.getCacheDir() + "/" + YLUtils.generateRandomId() + ".jpg" : cachePath;
                // The camera app gets a content URI from the provider whose authority is the
                // package name plus ".fileprovider". The file must lie under a path that provider
                // exposes, or getUriForFile throws and the catch below shows the failure toast.
                Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", new File(mCachePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                activity.startActivityForResult(intent, requestCode);
            } else {
                YLog.e(TAG, "请确认已经插入SD卡");
            }
        } catch (Exception e) {
            // Any exception in this method, including a missing camera app or a rejected file
            // path, ends as a toast rather than reaching the caller.
            ToastUtil.toast(activity, "打开相机失败");
        }
    }

    public void openCamera(Fragment fragment, int requestCode) {
        openCamera(fragment, requestCode, "");
    }

    /**
     * Same flow as the Activity overload. It uses the fragment's context for the path and the
     * provider, and the result is delivered to the fragment's onActivityResult.
     */
    public void openCamera(Fragment fragment, int requestCode, String cachePath) {
        try {
            // A detached fragment has no context, so the method returns before any path is built.
            if(fragment == null || fragment.getContext() == null){
                return;
            }
            if (!PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA)) {
                if(fragment.getActivity() instanceof YlCompatActivity){
                    ((YlCompatActivity)fragment.getActivity()).getPermissionHelper().applyPermission(PermissionHelper.PermissionModelFactory.CAMERA);
                } else {
                    ToastUtil.toast(fragment.getActivity(),PermissionHelper.PermissionModelFactory.CAMERA.explain);
                }
                return;
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mCachePath = TextUtils.isEmpty(cachePath) ? fragment.getContext().getCacheDir() + "/" + YLUtils.generateRandomId() + ".jpg" : cachePath;
                Uri uri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getApplicationContext().getPackageName() + ".fileprovider", new File(mCachePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                fragment.startActivityForResult(intent, requestCode);
            } else {
                YLog.e(TAG, "请确认已经插入SD卡");
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is turned into a toast here; other exceptions, such
            // as a path the provider rejects, reach the caller.
            ToastUtil.toast(fragment.getActivity(), "打开相机失败");
        }
    }

    /**
     * Width and height serve as both the crop aspect ratio and the output size in pixels; the
     * result comes back under requestCode.
     */
    public void startCrop(Activity activity, Uri uri, int requestCode, int width, int height) {
        if (activity == null)
            return;
        activity.startActivityForResult(getCropIntent(activity, uri, width, height), requestCode);
    }

    public void startCrop(Fragment fragment, Uri uri, int requestCode, int width, int height) {
        if (fragment == null)
            return;
        fragment.startActivityForResult(getCropIntent(fragment.getContext(), uri, width, height), requestCode);
    }

    /**
     * Builds the system crop intent. The input URI is its data, and its output is either a new
     * MediaStore entry or a fresh cache file whose path goes into mCachePath.
     */
    private Intent getCropIntent(Context context, Uri uri, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        // Example: width 300 and height 300 ask for a square selection scaled to a 300x300 JPEG.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        // With return-data false, the image is asked to be written to EXTRA_OUTPUT instead of
        // being returned as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("file") && !TextUtils.isEmpty(uri.getPath())) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Uri outputUri;
        // On devices picked by isSetPreDefinedCameraUri, the crop writes into a new MediaStore
        // image row titled with the current time in milliseconds. That URI isn't kept in
        // mCachePath, so getCachePath still points at the earlier file.
        if (isSetPreDefinedCameraUri()) {

            String fileName = System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
            outputUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        } else {
            //保存到文件
            mCachePath = context.getCacheDir() + "/" + YLUtils.generateRandomId() + ".jpg";
            // The new cache file path replaces mCachePath, so after the crop result getCachePath
            // names the cropped image rather than the photo.
            outputUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(mCachePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Putting the output URI in ClipData lets the read and write grant flags cover it as
            // well as the data URI, since grants apply to the intent's data and clip data.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        // This is set last so the rewritten content URI, not the original file URI, is sent as the
        // input.
        intent.setDataAndType(uri, "image/*");
        return intent;
    }
    /**
     * True when the manufacturer string, lowercased, contains "sony" or "zte". Matching is by
     * substring, so any manufacturer name containing either also matches.
     */
    private static boolean isSetPreDefinedCameraUri() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().contains("sony") || manufacturer.toLowerCase().contains("zte")) {
            return true;
        }

        return false;
    }
}
