/*
 * Checks whether the app may draw overlay windows, and opens the system screen where the user can
 * grant that right.
 */
package com.lanvilio.view.overlayWindow;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.yltalk.R;

public class OverlayWindowPermissionUtils {
    /**
     * On API 26 and up, an AppOps check backs up Settings.canDrawOverlays. Before API 23 the right
     * is granted at install, so true is returned without checking.
     */
    public static boolean canOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Android 8.0
            return Settings.canDrawOverlays(context) || canDrawOverlaysO(context);
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Android 6.0 ~ 7.1
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    private static boolean canDrawOverlaysO(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return false;
        }
        // The op is queried by its string name without throwing. Any mode other than MODE_ALLOWED
        // counts as denied.
        int result = manager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
    }


    /**
     * 悬浮权限配置界面
     *
     * @param activity 请求activity
     */
    public static void jump2Setting(Activity activity, int requestCode) {
        // If starting the settings screen throws, for example because no activity handles it, a
        // toast asks the user to turn the right on manually. On success the outcome comes back to
        // onActivityResult with requestCode.
        try {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())), requestCode);
        } catch (Exception e) {
            ToastUtil.toast(activity, R.string.overlay_permission_is_closed_plz_open_it_in_settings);
        }
    }
}
