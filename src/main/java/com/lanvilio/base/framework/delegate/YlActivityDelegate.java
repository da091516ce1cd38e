/*
 * Per-activity helper that the base activity forwards lifecycle calls to, logging each one. It
 * also keeps two static records shared by all activities: a map of weak references used by
 * finishAll, filled in onCreate and emptied in onDestroy, and a weak reference to the most
 * recently resumed activity for getTopActivity. It owns a PermissionHelper whose results are
 * routed back to the activity through the listener methods, an AutoHideIMEHelper that receives
 * touch events, and the current fragment used by switchFragment.
 */
package com.lanvilio.base.framework.delegate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.AutoHideIMEHelper;
import com.lanvilio.base.utils.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The listener methods below pass PermissionHelper's results on to the owning activity.
 */
public class YlActivityDelegate implements PermissionHelper.OnApplyPermissionListener {

    protected YlCompatActivity mActivity;
    /**
     * True from onResume until the next onPause.
     */
    private boolean isVisible = false;
    /**
     * Marked released and set to null in onDestroy, so getReleasable returns null after that
     * point.
     */
    private CallBack.Releasable mReleasable = new CallBack.Releasable();

    /**
     * 管理所有的Activity
     */
    private static Map<String, WeakReference<Activity>> mActivityStack = new HashMap<>();


    /**
     * 记录最近一次 onResume 的 activity
     */
    private static WeakReference<YlCompatActivity> mTopActivity = null;

    protected void printLog(String message) {
        YLog.i("YlActivityDelegate", mActivity.toString() + " " + message);
    }

    private PermissionHelper mPermissionHelper;

    private AutoHideIMEHelper mAutoHideIMEHelper;

    /**
     * The IME helper is created and enabled here, so touch handling is active before onCreate
     * runs.
     */
    public YlActivityDelegate(YlCompatActivity activity) {
        mActivity = activity;
        mAutoHideIMEHelper = new AutoHideIMEHelper(activity);
        mAutoHideIMEHelper.setEnabled(true);
    }

    public CallBack.Releasable getReleasable() {
        return mReleasable;
    }

    /**
     * Always returns false here; subclasses may override it.
     */
    public boolean beforeCreate(Bundle savedInstanceState) {
        return false;
    }

    public void onCreate(YlCompatActivity activity) {
        printLog("onCreate");

        if (mActivity.isAttachActivityStack()) {
            // The key is this delegate's toString, the same value onDestroy uses to remove the
            // entry, so the two must give the same string.
            mActivityStack.put(toString(), new WeakReference<Activity>(activity));
        }
        // Replaces any helper that getPermissionHelper may have created lazily before onCreate.
        mPermissionHelper = new PermissionHelper(activity);
        mPermissionHelper.setOnApplyPermissionListener(this);
    }

    public void onContentChanged() {
        printLog("onContentChanged");
    }

    public void onAttachFragment(Fragment fragment) {
        printLog("onAttachFragment " + fragment.toString());
    }

    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        printLog("onAttachFragment " + fragment.toString());
    }

    public void onStart() {
        printLog("onStart");
    }

    public void onResume() {
        printLog("onResume");
        isVisible = true;
        // The old reference is cleared before a new one is made, so the previously resumed
        // activity no longer shows through getTopActivity.
        if (mTopActivity != null) {
            mTopActivity.clear();
            mTopActivity = null;
        }
        mTopActivity = new WeakReference<YlCompatActivity>(mActivity);
    }

    public void onAttachedToWindow() {
        printLog("onAttachedToWindow");

    }

    public void onPause() {
        printLog("onPause");
        isVisible = false;

    }

    public void onStop() {
        printLog("onStop");
    }

    public void onDestroy() {

        String key = toString();
        if (mActivityStack.containsKey(key)) {
            mActivityStack.get(key).clear();
            mActivityStack.remove(key);
        }
        // The top record is cleared only if it still points at this activity; if another activity
        // resumed later, its record is left alone.
        if (mTopActivity != null && (mActivity == mTopActivity.get())) {
            mTopActivity.clear();
            mTopActivity = null;
        }
        if (mReleasable != null) {
            mReleasable.setRelease(true);
            mReleasable = null;
        }

        printLog("onDestroy");
    }

    public void onDetachedFromWindow() {
        printLog("onDetachedFromWindow");

    }

    public void onRestart() {
        printLog("onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        printLog("onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + "data=" + (data == null ? "null" : data.toString()));
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        printLog("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        printLog("onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        printLog("onRestoreInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        printLog("onConfigurationChanged");
    }

    public void onLowMemory() {
        printLog("onLowMemory");
    }

    public void onBackPressed() {
        printLog("onBackPressed");
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoHideIMEHelper != null) {
            return mAutoHideIMEHelper.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAfterApplyAllPermission() {
        mActivity.onAfterApplyAllPermission();
    }

    @Override
    public void onAfterApplyPermission(String permission) {
        mActivity.onAfterApplyPermission(permission);
    }

    @Override
    public void onAfterApplyAllPermissionFail() {
        mActivity.onAfterApplyAllPermissionFail();
    }

    public PermissionHelper getPermissionHelper() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(mActivity);
            mPermissionHelper.setOnApplyPermissionListener(this);
        }
        return mPermissionHelper;
    }

    /**
     * Entries whose activity has already been collected are skipped; nothing is removed here,
     * since each entry goes away in that activity's own onDestroy.
     */
    public static void finishAll() {
        for (String key : mActivityStack.keySet()) {
            WeakReference<Activity> activityWeakReference = mActivityStack.get(key);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
        }
    }

    /**
     * Read-modify-write on the decor view flags: isDark false sets
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true clears it, the other flags stay as they were, and
     * below API 23 nothing changes.
     */
    public void setStatusBarTextMode(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = mActivity.getWindow().getDecorView().getSystemUiVisibility();
            if (!isDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            mActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void addIgnoreViewId(int viewId) {
        mAutoHideIMEHelper.addIgnoreViewId(viewId);
    }

    public void removeIgnoreViewId(int viewId) {
        mAutoHideIMEHelper.removeIgnoreViewId(viewId);
    }

    public AutoHideIMEHelper getAutoHideIMEHelper() {
        return mAutoHideIMEHelper;
    }

    public YlCompatActivity getActivity() {
        return mActivity;
    }

    private YlCompatFragment mCurrentFragment;

    /**
     * A null target is ignored; otherwise the current fragment is hidden, and that hide is put on
     * the back stack only when there was a current fragment, so the first switch adds no
     * back-stack entry.
     */
    public void switchFragment(int containerId, YlCompatFragment to){
        if(to == null)
            return;

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        // 判断 "to" 是否已经被add过，若被加过就不用再add了，只需 show
        if (!to.isAdded()) {
            if (mCurrentFragment != null) transaction.hide(mCurrentFragment).addToBackStack(null);
            // commitAllowingStateLoss lets the switch commit even after state has been saved, at
            // the cost of the change possibly not surviving a restore.
            transaction.add(containerId, to).commitAllowingStateLoss();
        } else {
            if (mCurrentFragment != null) transaction.hide(mCurrentFragment).addToBackStack(null);
            transaction.show(to).commitAllowingStateLoss();
        }
        mCurrentFragment = to;
    }

    public YlCompatFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Lets callers keep the record in step when fragments were changed without going through
     * switchFragment.
     */
    public void setCurrentFragment(YlCompatFragment currentFragment) {
        mCurrentFragment = currentFragment;
    }

    /**
     * Returns null before any activity has resumed, after the top one is destroyed, or once it has
     * been garbage collected.
     */
    public static YlCompatActivity getTopActivity() {
        if (mTopActivity != null && mTopActivity.get() != null) {
            return mTopActivity.get();
        }
        return null;
    }
}
