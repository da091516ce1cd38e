/*
 * Runtime Android permission requests for an Activity or Fragment: callers pass one
 * PermissionModel or a list, already-granted permissions are skipped, and missing ones are
 * requested from the system. The host forwards its onRequestPermissionsResult and onActivityResult
 * callbacks here, and mPermissionModels (the batch from the last apply call) is what those
 * callbacks re-check. A denial shows a YDialog that either asks again or opens the app's system
 * settings page. The listener hears of single grants, of the whole batch being granted, or of
 * failure after settings, and the Activity can be finished on refusal. PermissionModelFactory
 * supplies ready-made models and groups of them.
 */
package com.lanvilio.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.YDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限帮助类
 * 在onCreate中调用 {@link #setOnApplyPermissionListener(OnApplyPermissionListener)}
 * 重写 onRequestPermissionsResult（） 调用{@link #onRequestPermissionsResult(int, String[], int[])}
 * 重写 onActivityResult（）调用 {@link #onActivityResult(int, int, Intent)}
 * mPermissionHelper.applyPermission(PermissionModelFactory.Group.STORAGE);
 */
public class PermissionHelper {

    /**
     * Used for dialogs, shouldShowRequestPermissionRationale and opening settings, and also as the
     * request target when no Fragment was given.
     */
    private Activity mActivity;
    /**
     * When non-null, requests and the settings launch go through the Fragment, so results arrive
     * in the Fragment's callbacks instead of the Activity's.
     */
    private Fragment mFragment;
    private OnApplyPermissionListener mOnApplyPermissionListener;
    /**
     * Compile-time switch that is always true; if it were false every apply call would report
     * success straight away and isGranted would return true.
     */
    private static final boolean mIsOpen = true;
    /**
     * The batch from the most recent apply call; each apply call clears it first, so only one
     * batch is tracked at a time and the result callbacks judge success against it.
     */
    private List<PermissionModel> mPermissionModels = new ArrayList<>();
    private boolean mFinishActivityIfApplyFail = false;
    private static final String TAG = "PermissionHelper";
    /**
     * Request code for a multi-permission request from applyPermissionGroup;
     * onRequestPermissionsResult treats it as matching every model in the batch.
     */
    private static final int REQ_CODE_PERMISSION_GROUP = 2000;
    /**
     * Request code for the settings screen; onActivityResult only acts when this code comes back.
     */
    private static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 12345;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The Activity is read from the Fragment once, here, and kept for the life of this helper.
     */
    public PermissionHelper(Fragment fragment) {
        this.mActivity = fragment.getActivity();
        mFragment = fragment;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        this.mOnApplyPermissionListener = onApplyPermissionListener;
    }

    public void setFinishActivityIfApplyFail(boolean finish) {
        this.mFinishActivityIfApplyFail = finish;
    }

    /**
     * Re-request step used after a denial: finds the first model in the batch that is still not
     * granted and asks for it alone, with its own request code. Only when nothing is missing does
     * it report the whole batch as granted. Throwables are logged rather than passed on, because
     * this runs from dialog clicks and result callbacks.
     */
    private void applyPermissions() {
        try {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                    if (mFragment != null) {
                        mFragment.requestPermissions(new String[]{permissionModel.permission}, permissionModel.requestCode);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
                    }
                    // Only one permission is in flight at a time; the next one is asked for when
                    // its result comes back through onRequestPermissionsResult.
                    return;
                }
            }
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable throwable) {
            YLog.e(TAG, "applyPermissions", throwable);
        }
    }

    /**
     * 申请权限
     */
    public void applyPermission(List<PermissionModel> permissionModels) {
        // Below API 23 there are no runtime permissions, so the code skips to the success
        // callback.
        if (mIsOpen && Build.VERSION.SDK_INT >= 23) {
            mPermissionModels.clear();
            mPermissionModels.addAll(permissionModels);
            // Requests just the first missing permission, one at a time. For example, with STORAGE
            // where read is granted and write is not, only WRITE_EXTERNAL_STORAGE is requested,
            // with code 107.
            for (PermissionModel permissionModel : mPermissionModels) {
                if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                    if (mFragment != null) {
                        mFragment.requestPermissions(new String[]{permissionModel.permission}, permissionModel.requestCode);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
                    }
                    return;
                }
            }
        }
        // Reached when every permission is already granted, or on older platforms.
        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    /**
     * Unlike applyPermission(List), this asks for every permission of the batch in one system
     * request, including ones already granted, as soon as any of them is missing. A null or empty
     * list returns without calling the listener at all.
     */
    public void applyPermissionGroup(List<PermissionModel> permissionModels) {
        if (permissionModels == null || permissionModels.isEmpty()) {
            return;
        }
        if (mIsOpen && Build.VERSION.SDK_INT >= 23) {
            mPermissionModels.clear();
            mPermissionModels.addAll(permissionModels);
            int size = mPermissionModels.size();
            String[] per = new String[size];
            for (int i = 0; i < mPermissionModels.size(); i++) {
                per[i] = mPermissionModels.get(i).permission;
            }
            for (int i = 0; i < per.length; i++) {
                if (getGranted(per[i]) != PackageManager.PERMISSION_GRANTED) {
                    if (mFragment != null) {
                        // A single-item batch keeps that model's own request code, so a group of
                        // one behaves like applyPermission; larger batches use the shared group
                        // code.
                        mFragment.requestPermissions(per, size == 1 ? permissionModels.get(0).requestCode : REQ_CODE_PERMISSION_GROUP);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, per, size == 1 ? permissionModels.get(0).requestCode : REQ_CODE_PERMISSION_GROUP);
                    }
                    return;
                }
            }
        }
        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }


    /**
     * Replaces the tracked batch with this one model, so the result callbacks check only this
     * permission.
     */
    public void applyPermission(PermissionModel permissionModel) {
        if (mIsOpen && Build.VERSION.SDK_INT >= 23) {
            mPermissionModels.clear();
            mPermissionModels.add(permissionModel);
            if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                if (mFragment != null) {
                    mFragment.requestPermissions(new String[]{permissionModel.permission}, permissionModel.requestCode);
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
                }
                return;
            }
        }
        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    /**
     * Reads the app's targetSdkVersion from its own PackageInfo; if the package cannot be found it
     * returns 23.
     */
    private static int getTargetSdkCode(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 23;
        }
        return packageInfo.applicationInfo.targetSdkVersion;
    }

    /**
     * Returns PERMISSION_GRANTED (0) only when the manifest-level check and the matching app-op
     * both report 0; any other combination, and any exception, gives -1. On API 23+ a permission
     * with no app-op (op empty) leaves opGranted at 0, so only the PackageManager check decides.
     * Below 23 PermissionChecker alone decides. The application context from AppWrapper is used,
     * so this works without an Activity.
     */
    private static int getGranted(String permission) {
        int granted = -1;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                granted = AppWrapper.getApp().getPackageManager().checkPermission(permission, AppWrapper.getApp().getPackageName());
                AppOpsManager manager = (AppOpsManager) AppWrapper.getApp().getSystemService(Context.APP_OPS_SERVICE);
                String op = AppOpsManagerCompat.permissionToOp(permission);
                int opGranted = 0;
                if (manager != null && !TextUtils.isEmpty(op)) {
                    opGranted = manager.checkOpNoThrow(op, android.os.Process.myUid(), AppWrapper.getApp().getPackageName());
                }
                if (granted == PackageManager.PERMISSION_GRANTED && opGranted == PackageManager.PERMISSION_GRANTED) {
                    granted = PackageManager.PERMISSION_GRANTED;
                } else {
                    granted = -1;
                }
            } else {
                granted = PermissionChecker.checkSelfPermission(AppWrapper.getApp(), permission);
            }
        } catch (Exception e) {
            YLog.e(TAG, "getGranted " + permission + ",exception:" + e.getLocalizedMessage());
        }
        return granted;
    }

    /**
     * A null or empty list counts as granted; otherwise every model must pass.
     */
    public static boolean isGranted(List<PermissionModel> permissionModels) {
        if (permissionModels != null && !permissionModels.isEmpty()) {
            for (PermissionModel permissionModel : permissionModels) {
                if (!isGranted(permissionModel)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null model counts as granted.
     */
    public static boolean isGranted(PermissionModel permissionModel) {
        if (permissionModel != null) {
            return isGranted(permissionModel.permission);
        }
        return true;
    }

    /**
     * 判断是否有权限
     */
    public static boolean isGranted(String permission) {
        // A null or empty permission string counts as granted.
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        if (mIsOpen) {
            boolean isGranted = getGranted(permission) == PackageManager.PERMISSION_GRANTED;
            YLog.d(TAG, "permission:" + permission + ",isGranted:" + isGranted);
            return isGranted;
        }
        return true;
    }


    /**
     * 权限申请回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null permissions array returns at once, with no dialog and no listener call.
        if (permissions == null) {
            return;
        }
        for (PermissionModel permissionModel : mPermissionModels) {
            // An empty grantResults array counts as a denial, so it also leads to a dialog. A
            // result code that matches none of the tracked models and is not the group code goes
            // to the grant-matching branch instead.
            if ((permissionModel.requestCode == requestCode || requestCode == REQ_CODE_PERMISSION_GROUP)
                    && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                // True when the user denied but can still be asked, so the dialog explains the
                // reason and offers to ask again. False is taken to mean the system will not ask
                // any more, so the other branch sends the user to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionModel.permission)) {
                    YDialog dialog = new YDialog(mActivity, permissionModel.explain, permissionModel.name + mActivity.getString(R.string.bs_apply_permission));
                    dialog.setPositiveButton(mActivity.getString(R.string.bs_sure), new YDialog.OnPositiveClickListener() {
                        @Override
                        public void positiveClickListener(View view, DialogInterface dialog, int which) {
                            // Asks again through applyPermissions, which requests the first
                            // still-missing permission of the batch on its own, not the original
                            // group.
                            applyPermissions();
                        }
                    });
                    dialog.setNegativeButton(mActivity.getString(R.string.bs_cancel), new YDialog.OnNegativeClickListener() {
                        @Override
                        public void negativeClickListener(View view, DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (mFinishActivityIfApplyFail) {
                                mActivity.finish();
                            }
                        }
                    });
                    // The dialog is passed false, so the user has to pick a button; both outcomes
                    // then follow a defined path.
                    dialog.show(false);
                } else {
                    YDialog dialog = new YDialog(mActivity, mActivity.getString(R.string.bs_apply_permission_tip, permissionModel.name), permissionModel.name + mActivity.getString(R.string.bs_apply_permission));
                    dialog.setPositiveButton(mActivity.getString(R.string.bs_to_setting), new YDialog.OnPositiveClickListener() {
                        @Override
                        public void positiveClickListener(View view, DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The result of the settings screen comes back through
                            // onActivityResult with REQUEST_OPEN_APPLICATION_SETTINGS_CODE.
                            openApplicationSettings(REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                        }
                    });
                    dialog.setNegativeButton(mActivity.getString(R.string.bs_cancel), new YDialog.OnNegativeClickListener() {
                        @Override
                        public void negativeClickListener(View view, DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (mFinishActivityIfApplyFail) {
                                mActivity.finish();
                            }
                        }
                    });
                    dialog.show(false);
                }
                return;
            } else {
                // Reports a grant only for models whose permission appears in this result, matched
                // by index into grantResults. Example for STORAGE with code 2000 and results
                // [GRANTED, DENIED]: READ_STORAGE is reported, WRITE_STORAGE is not, and because
                // the batch is incomplete applyPermissions then requests WRITE_EXTERNAL_STORAGE
                // alone with code 107.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissionModel.permission.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (mOnApplyPermissionListener != null) {
                                mOnApplyPermissionListener.onAfterApplyPermission(permissionModel.permission);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Rechecks the live permission state for the whole batch instead of trusting grantResults,
        // so permissions granted earlier also count.
        if (isAllRequestedPermissionGranted()) {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } else {
            applyPermissions();
        }
    }

    /**
     * Must be called from the host's onActivityResult. Only the settings request code is handled;
     * it re-checks the batch, because the user may or may not have changed anything in settings.
     * This is the only path that calls onAfterApplyAllPermissionFail.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_APPLICATION_SETTINGS_CODE) {
            if (isAllRequestedPermissionGranted()) {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermission();
                }
            } else {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermissionFail();
                }
                if (mFinishActivityIfApplyFail) {
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * Checks every tracked model against the current system state; an empty batch counts as all
     * granted.
     */
    private boolean isAllRequestedPermissionGranted() {
        for (PermissionModel permissionModel : mPermissionModels) {
            if (getGranted(permissionModel.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's details page in system settings, launched through the Fragment when there
     * is one so that its onActivityResult gets the result. Returns false and logs the error if
     * starting the activity throws.
     */
    private boolean openApplicationSettings(int requestCode) {
        try {
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mActivity.getPackageName()));
            appIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if (mFragment != null) {
                mFragment.startActivityForResult(appIntent, requestCode);
            } else {
                mActivity.startActivityForResult(appIntent, requestCode);
            }
            return true;
        } catch (Throwable e) {
            YLog.e(TAG, "", e);
            return false;
        }
    }

    /**
     * Linear search of the current batch by permission string; skips null models and null
     * permissions and returns null when nothing matches.
     */
    private String findPermissionExplain(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel != null && permissionModel.permission != null && permissionModel.permission.equals(permission)) {
                    return permissionModel.explain;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as findPermissionExplain but returns the display name.
     */
    private String findPermissionName(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel != null && permissionModel.permission != null && permissionModel.permission.equals(permission)) {
                    return permissionModel.name;
                }
            }
        }
        return null;
    }

    /**
     * Shared, predefined models. Each has a distinct request code from 99 to 112, so a result can
     * be traced back to its model. The instances are static and their fields are public and
     * mutable, so any change is seen by every user of the factory.
     */
    public static class PermissionModelFactory {

        public static final PermissionModel WRITE_CONTACTS = new PermissionModel("通讯录", Manifest.permission.WRITE_CONTACTS, "我们写入通讯录联系人，以方便我们为你提供手机通讯录功能", 99);
        public static final PermissionModel READ_CONTACTS = new PermissionModel("通讯录", Manifest.permission.READ_CONTACTS, "我们需要读取你的通讯录，以方便我们为你提供手机通讯录功能", 100);
        public static final PermissionModel CALL_PHONE = new PermissionModel("电话", Manifest.permission.CALL_PHONE, "我们需要你的手机拨打电话功能，以方便我们使用网络电话功能", 101);
        public static final PermissionModel CAMERA = new PermissionModel("相机", Manifest.permission.CAMERA, "我们需要你的手机相机功能，以方便我们使用拍照功能", 102);
        public static final PermissionModel AUDIO = new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, "我们需要你的手机麦克风功能，以方便我们使用视频通话功能", 103);
        public static final PermissionModel SHORTCUT = new PermissionModel("创建桌面快捷方式", "com.android.launcher.permission.INSTALL_SHORTCUT", "我们需要你的手机创建桌面快捷方式功能，以方便我们提供更好的应用体验", 104);
        public static final PermissionModel READ_LOGS = new PermissionModel("读取系统日志", Manifest.permission.READ_LOGS, "我们需要读取系统日志，以方便我们定位排查问题", 105);
        public static final PermissionModel READ_STORAGE = new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, "应用需要读取数据权限", 106);
        public static final PermissionModel WRITE_STORAGE = new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, "应用需要写入数据权限", 107);
        public static final PermissionModel READ_CALENDAR = new PermissionModel("日历", Manifest.permission.READ_CALENDAR, "应用获取读取系统日历数据用于会议提醒", 108);
        public static final PermissionModel WRITE_CALENDAR = new PermissionModel("日历", Manifest.permission.WRITE_CALENDAR, "应用获取写入系统日历数据用于会议提醒", 109);
        public static final PermissionModel FLOAT = new PermissionModel("悬浮窗", Manifest.permission.SYSTEM_ALERT_WINDOW, "我们需要你的手机悬浮窗功能，以方便我们提供更好的应用体验", 110);
        public static final PermissionModel READ_PHONE_STATE = new PermissionModel("设备信息读取", Manifest.permission.READ_PHONE_STATE, "我们需要获取设备信息的权限，以方便我们提供更好的应用体验", 111);
        public static final PermissionModel NOTIFICATION_POLICY = new PermissionModel("允许静音", Manifest.permission.ACCESS_NOTIFICATION_POLICY, "我们需要获取设备静音的权限，以方便我们提供更好的应用体验", 112);

        /**
         * Lists built with Arrays.asList, which are fixed-size. apply methods copy them into
         * mPermissionModels and never modify them. Within each list, the order decides which
         * permission applyPermission requests first.
         */
        public static class Group {

            public static final List<PermissionModel> STORAGE = Arrays.asList(READ_STORAGE, WRITE_STORAGE);
            public static final List<PermissionModel> CALENDAR = Arrays.asList(READ_CALENDAR, WRITE_CALENDAR);
            public static final List<PermissionModel> CONTACTS = Arrays.asList(WRITE_CONTACTS, READ_CONTACTS);
            public static final List<PermissionModel> MEDIAL = Arrays.asList(AUDIO,CAMERA);
        }
    }

    /**
     * Describes one permission request: the manifest permission string, a display name and
     * explanation used in the denial dialogs, and the request code used when it is asked for on
     * its own.
     */
    public static class PermissionModel {

        public String permission;
        /**
         * 权限名称
         */
        public String name;
        /**
         * 权限说明
         */
        public String explain;
        public int requestCode;

        /**
         * The reason argument is stored as explain, the text shown in the rationale dialog.
         */
        public PermissionModel(String name, String permission, String reason, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = reason;
            this.requestCode = requestCode;
        }
    }

    /**
     * Callback for a host. onAfterApplyPermission fires per permission granted in a system result,
     * onAfterApplyAllPermission once the whole batch is granted (including at once when nothing
     * was missing), and onAfterApplyAllPermissionFail only after a return from settings with
     * something still missing.
     */
    public interface OnApplyPermissionListener {
        void onAfterApplyPermission(String permission);

        void onAfterApplyAllPermission();

        void onAfterApplyAllPermissionFail();
    }
}
