/*
 * Static Android helpers grouped in one class: click debouncing, ID counters, soft-keyboard
 * control, package and device queries, storage-size reporting, picture saving, navigation-bar
 * handling and an image size check. Most methods are stateless. genSurfaceId and generateRandomId
 * share one counter, and isInvalidClick keeps the time of the last accepted click. Some methods
 * build on others: savePictureToLocal chooses its write path through isExternalStorageFiltered,
 * canBackgroundStart asks isBackground using getAppId, and hideBottomNavBar acts only when
 * hasBottomNavBar reports a gap between real and visible display size. Most failures are caught
 * and turned into a false, empty or zero result.
 */
package com.lanvilio.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Browser;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

public class YLUtils {

    public static final String TAG = "YLUtils";
    /**
     * Time in milliseconds of the last click that isInvalidClick accepted. It starts at 0, so a
     * first click with a current wall-clock time passes. It is read and written without
     * synchronization.
     */
    private static long mPreClickTime = 0;
    /**
     * Debounce window in milliseconds: a click that comes less than this long after the last
     * accepted one is rejected.
     */
    private static int mLimitTime = 500;
    /**
     * Counter shared by genSurfaceId and generateRandomId, so their values interleave. Each call
     * of either method uses the current value and advances it. Both methods are static
     * synchronized, so increments run one at a time on the class lock.
     */
    private static int mId = 1;

    /**
     * Returns 1, 2, 3 and so on across calls, skipping any values that generateRandomId has used.
     */
    public static synchronized int genSurfaceId() {
        return mId++;
    }

    public static synchronized String generateRandomId() {
        // Adds the counter to the current epoch milliseconds, so a time of 1000 ms with counter 3
        // gives "1003". The counter makes two calls within the same millisecond give different
        // results.
        return String.valueOf(new Date().getTime() + mId++);
    }

    /**
     * Returns true for a click that follows the last accepted click by less than mLimitTime. A
     * rejected click does not move mPreClickTime, so the window always counts from the last
     * accepted click. With clicks at 1000, 1300 and 1600 ms, 1000 is accepted, 1300 is rejected
     * (300 < 500) and 1600 is accepted (600 ≥ 500).
     */
    public static boolean isInvalidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mPreClickTime < mLimitTime) {
            YLog.w(TAG, "isInvalidClick: true");
            return true;
        }
        mPreClickTime = currentTimeMillis;
        return false;
    }

    /**
     * 将数组中的ResId转化为int类型的数组
     *
     * @param activity   上下文环境
     * @param arrayResId arrays.xml中的ResId
     * @return int类型的数组
     */
    public static int[] getIconsFromArray(Context activity, int arrayResId) {
        // Reads each entry of an array resource as a resource ID, using 0 for entries that are not
        // references. The TypedArray is then recycled and must not be used after that.
        TypedArray typedArray = activity.getResources().obtainTypedArray(arrayResId);
        int len = typedArray.length();
        int[] resId = new int[len];

        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, 0);
        }

        typedArray.recycle();

        return resId;
    }

    public static int getIconFromArray(Context activity, int arrayResId, int position) {
        TypedArray typedArray = activity.getResources().obtainTypedArray(arrayResId);
        int len = typedArray.length();
        int resId = 0;
        try {
            // A position at or past the array length leaves the result at 0. Any exception from
            // the lookup is swallowed and also gives 0, and the TypedArray is recycled either way.
            if (position < len) {
                resId = typedArray.getResourceId(position, 0);
            }
        } catch (Exception e) {
        }
        typedArray.recycle();

        return resId;

    }

    public static void hideInputMethod(Activity activity) {
        // The focused view supplies the window token used for hiding. With no focused view there
        // is nothing to hide, and the call returns without doing anything.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m == null) {
            return;
        }

        if (m.isActive()) {
            m.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // toggleSoftInput flips the current state, so if the keyboard is already visible this
            // hides it instead of showing it.
            m.toggleSoftInput(0, 0);
        }
    }

    public static void hideInputMethod(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // Uses the given view's window token, so view must be non-null; only context is
            // checked.
            m.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // Requests the keyboard for this particular view. The view must be non-null, since
            // only context is checked.
            m.showSoftInput(view, 0);
        }
    }


    public static boolean isShowInput(Context context) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // Returns InputMethodManager.isActive(), or false when the service is unavailable. The
            // context must be non-null.
            return m.isActive();
        }
        return false;
    }

    public static boolean isApplicationInstall(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        boolean isInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or
            // not visible to this app. The exception is caught, and the result stays false.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isInstalled;
    }

    public static StringBuilder dumpPhoneInfo(StringBuilder sb, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads this app's own package info. If it is missing, the builder comes back
            // untouched. Otherwise four lines are appended with no trailing newline: app version
            // as name_code, OS release_SDK level, manufacturer and model. The same builder is
            // returned for chaining.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi == null) {
                YLog.e(TAG, "pi is null");
                return sb;
            }
            sb.append("App Version: " + pi.versionName + "_" + pi.versionCode);
            sb.append("\n");
            sb.append("OS Version: " + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            sb.append("\n");
            sb.append("Vendor: " + Build.MANUFACTURER);
            sb.append("\n");
            sb.append("Model: " + Build.MODEL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb;
    }

    public static String getUsingNetworkType(Context context) {
        // Returns one of three labels. "No Network" is used when NetworkUtils reports no usable
        // network. Otherwise the result is "Cellular" for mobile data, and every other kind of
        // connection is labelled "WiFi".
        String networkStatus = "No Network";
        if (NetworkUtils.isNetworkAvailable(context)) {
            networkStatus = NetworkUtils.isUsingMobileNetwork(context) ? "Cellular" : "WiFi";
        }

        return networkStatus;
    }

    public static String getProvidersName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Returns the SIM operator name, or "" when the telephony service is unavailable.
            return telephonyManager.getSimOperatorName();
        }

        return "";
    }

    public static String getAppUiMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager == null) {
            return "";
        }

        String mode = "";
        // Maps the current mode type to the name of its Configuration constant. A type not listed
        // here leaves mode as "".
        switch (uiModeManager.getCurrentModeType()) {
            case Configuration.UI_MODE_TYPE_NORMAL:
                mode = "UI_MODE_TYPE_NORMAL";
                break;
            case Configuration.UI_MODE_TYPE_CAR:
                mode = "UI_MODE_TYPE_CAR";
                break;
            case Configuration.UI_MODE_TYPE_DESK:
                mode = "UI_MODE_TYPE_DESK";
                break;
            case Configuration.UI_MODE_TYPE_TELEVISION:
                mode = "UI_MODE_TYPE_TELEVISION";
                break;
            case Configuration.UI_MODE_TYPE_APPLIANCE:
                mode = "UI_MODE_TYPE_APPLIANCE";
                break;
            case Configuration.UI_MODE_TYPE_WATCH:
                mode = "UI_MODE_TYPE_WATCH";
                break;
            default:
                break;
        }
        return mode;
    }


    /**
     * 保存文件到指定路径
     * Android10以上使用系统API保存文件
     * 使用时注意权限申请
     *
     * @param sourceFilePath 源文件路径
     * @param saveDirPath    需要保存到的文件夹路径
     * @param renameSaved    是否使用时间戳重新命名文件
     * @return 是否保存成功
     */
    public static boolean savePictureToLocal(Context context, String sourceFilePath, String saveDirPath, boolean renameSaved) {
        try {
            // Both read and write storage permissions must be held. If they are not and the
            // context is a YlCompatActivity, the storage permission group is requested. This call
            // still returns false, so the caller has to try again after the grant.
            boolean permissionGranted = PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.WRITE_STORAGE.permission)
                    && PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.READ_STORAGE.permission);

            if (!permissionGranted) {
                if (context instanceof YlCompatActivity) {
                    ((YlCompatActivity) context).getPermissionHelper().applyPermissionGroup(PermissionHelper.PermissionModelFactory.Group.STORAGE);
                }
                return false;
            }

            File dir = new File(saveDirPath);
            if (!dir.exists()) {
                // The result of mkdirs is ignored. On the direct-file path, a directory that could
                // not be created makes the later FileOutputStream throw, and the catch below turns
                // that into false.
                dir.mkdirs();
            }
            File file = new File(sourceFilePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            boolean result = false;

            // With scoped storage, the file is written through a MediaStore entry instead of a
            // direct path. renameSaved is not used on this path, and the entry keeps the source
            // file name.
            if (isExternalStorageFiltered()) {
                //Android 10 上只有使用该系统api才能保存文件
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, file.getName());
                // The entry is inserted as pending while its bytes are written. IS_PENDING is set
                // back to 0 only after a successful copy.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                // The relative path replaces the external storage root with the Pictures directory
                // name. For root /storage/emulated/0, saveDirPath /storage/emulated/0/App/Shots
                // becomes Pictures/App/Shots. A saveDirPath outside that root passes through
                // unchanged.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, saveDirPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES));
                String extension = FileUtils.getFileExtension(sourceFilePath);
                if (!TextUtils.isEmpty(extension)) {
                    // The MIME type is built straight from the extension, so "png" gives
                    // image/png. Without an extension, no type is set.
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + extension);
                }
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // A null from insert or openFileDescriptor ends this path with false. The
                    // finally block closes the source stream however this branch exits.
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w");
                        if (pfd != null) {
                            result = FileUtils.saveFile(fileInputStream, new FileOutputStream(pfd.getFileDescriptor()));
                            if (result) {
                                values.clear();
                                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                                resolver.update(uri, values, null, null);
                            }
                            return result;
                        }
                    }
                    return false;
                } finally {
                    fileInputStream.close();
                }
            }

            //保存成功后广播刷新系统图库信息
            File newPicture;
            // Outside scoped storage the copy goes straight into dir. It is named either by
            // current epoch milliseconds plus the source extension (for example 12345.jpg) or by
            // the source's own name. FileOutputStream truncates, so an existing file with that
            // name is overwritten.
            if (renameSaved) {
                String extension = FileUtils.getFileExtension(sourceFilePath);
                newPicture = new File(dir + "/" + System.currentTimeMillis() + "." + extension);
            } else {
                newPicture = new File(dir + "/" + file.getName());
            }
            try {
                result = FileUtils.saveFile(fileInputStream, new FileOutputStream(newPicture));
            } finally {
                fileInputStream.close();
            }
            if (result) {
                //刷新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(newPicture);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openBrowserUrl(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Tags the view intent with this app's package name under
            // Browser.EXTRA_APPLICATION_ID.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
            // startActivity throws when no activity handles the URI. That exception and any parse
            // failure are caught and reported as false, so true only means the intent was
            // dispatched.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            YLog.e(TAG, "Actvity was not found for intent, " + url);
            return false;
        }
    }

    //获取APP的版本名
    public static String getAppVersionName(Context context) {
        String appVersionName ;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Falls back to "" when the package info cannot be read.
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionName = "";
        }

        return appVersionName;
    }

    //获取APP的版本Code
    public static int getAppVersionCode(Context context) {
        int appVersionCode;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the int versionCode field and falls back to 0 when the package info cannot be
            // read.
            appVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = 0;
        }

        return appVersionCode;
    }

    //获得APP的ID
    public static String getAppId(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // canBackgroundStart passes this package name to isBackground as the process name to
        // match.
        return applicationInfo.packageName;
    }

    //获得APP的名称
    public static String getAppName(Context context) {
        String appName ;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The label is resolved through the PackageManager into display text. Any failure
            // gives "".
            appName =  packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }

        return appName;
    }

    /** 判断程序是否在后台运行
     */
    public static boolean isBackground(Context context, String appId) {
        try {
            // The app counts as background unless a running process whose name equals appId
            // reports IMPORTANCE_FOREGROUND. A missing ActivityManager, a null process list or any
            // exception also gives true. Matching is by exact process name, so processes with
            // other names are ignored.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return true;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            if (appProcessInfos == null) {
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                if (appProcess.processName.equals(appId)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        YLog.i(TAG, appProcess.processName + " is foreground");
                        return false;
                    }
                }
            }
        }  catch (Exception e) {
            YLog.e(TAG, "isBackground", e);
        }
        return true;
    }

    //是否可以后台拉起界面
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean canBackgroundStart(Context context) {
        boolean res = true;
        // A foreground app gets true straight away. Only a background app has its launch
        // permission checked, and only on API 19 and above; below that the result stays true.
        if (isBackground(context, getAppId(context))) {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    // checkOpNoThrow(op, uid, package) is looked up by reflection, and the op code
                    // and allowed mode are local constants. The result counts as allowed only when
                    // it equals MODE_ALLOWED.
                    final Method m = appOpsManager.getClass().getMethod(
                            "checkOpNoThrow", int.class, int.class, String.class);
                    int MODE_ALLOWED = 0;
                    int OP_BACKGROUND_START_ACTIVITY = 10021;
                    YLog.i(TAG, "packageName: " + context.getPackageName());
                    int mode = (int)m.invoke(appOpsManager, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());

                    res = (mode == MODE_ALLOWED);
                } catch (Exception e) {
                    YLog.i(TAG, "not support", e);
                    // If the reflective lookup or call fails, the overlay permission decides on
                    // API 23 and above. Below that, res stays true.
                    if (Build.VERSION.SDK_INT >= 23) {
                        res = Settings.canDrawOverlays(context);
                    }
                }
            }
        }
        YLog.i(TAG, "canBackgroundStart:" + res);
        return res;
    }

    public static boolean isForeground(Context context, String clsName) {
        if (context == null || TextUtils.isEmpty(clsName)) {
            return false;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            // Only the top task is requested, and it is matched by the fully qualified class name
            // of its top activity. Any exception is swallowed and gives false.
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
            if (taskInfoList != null && taskInfoList.size() > 0) {
                ComponentName componentName = taskInfoList.get(0).topActivity;
                if (componentName != null && clsName.equals(componentName.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getAvailableInternalMemorySize(Context context) {
        // Free space in bytes is available blocks times block size, so 1000 blocks of 4096 bytes
        // give 4,096,000. Formatter turns that into a short, unit-suffixed string. Both variables
        // are long, so values from the older int getters are widened before multiplying.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // The long getters exist from API 18 on; older versions use the int getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return Formatter.formatFileSize(context, availableBlocks * blockSize);
    }


    public static String getTotalInternalMemorySize(Context context) {
        // Same calculation as the available-size method, but with the total block count.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        return Formatter.formatFileSize(context, totalBlocks * blockSize);
    }

    public static boolean isExtraStorageAvailable() {
        // Compares the storage state with MEDIA_MOUNTED, so read-only or unmounted storage counts
        // as unavailable. In that case both external size methods return "".
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getAvailableExtraMemorySize(Context context) {
        if (isExtraStorageAvailable()) {
            // Same free-space calculation as the internal version, applied to the external storage
            // root.
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            return Formatter.formatFileSize(context, availableBlocks * blockSize);
        } else {
            return "";
        }
    }

    public static String getTotalExtraMemorySize(Context context) {
        if (isExtraStorageAvailable()) {
            // Total size of the external storage root, computed as total blocks times block size.
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long totalBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
            }
            return Formatter.formatFileSize(context, totalBlocks * blockSize);
        } else {
            return "";
        }
    }

    /**
     * 判断底部虚拟按键是否存在
     */
    public static boolean hasBottomNavBar(final Activity activity) {
        // Compares the display's real size with the size available to the app, and treats any
        // shortfall in width or height as a navigation bar. A real 1080×2340 against a visible
        // 1080×2214 is a 126-pixel gap, giving true. Below API 17 the real metrics are never
        // filled in, so the real size stays 0 and the result is false.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dr = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dr);
        }
        int realHeight = dr.heightPixels;
        int realWidth = dr.widthPixels;

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int showHeight = dm.heightPixels;
        int showWidth = dm.widthPixels;
        if (realWidth - showWidth > 0 || realHeight - showHeight > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 存在底部虚拟按键时将其隐藏
     */
    public static void hideBottomNavBar(final Activity activity) {
        if (!hasBottomNavBar(activity)) {
            return ;
        }
        // On API 12 to 18 only the hide flag is set. On API 19 and above, layout flags lay content
        // out as if the bar were absent, and immersive mode is added. On API 11 and below nothing
        // changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    public static void vibrateOnLongClick() {
        Vibrator vibrator = (Vibrator) AppWrapper.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Pattern values alternate off and on durations in milliseconds: wait 0, vibrate 1,
            // pause 20, vibrate 21. A repeat index of -1 plays the pattern once. The vibrator
            // comes from AppWrapper's application, so no caller context is needed.
            long[] pattern = {0, 1, 20, 21};
            vibrator.vibrate(pattern, -1);
        }
    }

    public static boolean isExternalStorageFiltered() {
        // True on API 29 and above unless the app runs in legacy external storage mode.
        // savePictureToLocal uses this to choose MediaStore over direct file writes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    public static boolean hasGravity(int gravity, int checkValue) {
        // True only when every bit of checkValue is set in gravity. For example, 0x01 is found in
        // 0x11 because 0x11 & 0x01 = 0x01, but 0x30 is not, because 0x11 & 0x30 = 0x10.
        return (gravity & checkValue) == checkValue;
    }

    public static boolean isImageTooLarge(long bitmapSize, int width, int height) {
        // Any one of three limits marks the image too large: a side over 15000 pixels, more than
        // 20,971,520 bytes (20 × 1024 × 1024), or more than 20,000,000 pixels in total. For
        // example, 5000×5000 passes the first check but has 25,000,000 pixels and returns true.
        if (width > 15000 || height > 15000) {
            return true;
        }

        if (bitmapSize > 1024 * 1024 * 20) {
            return true;
        }

        if (width * height > 1000 * 20000) {
            return true;
        }

        return false;
    }
}
