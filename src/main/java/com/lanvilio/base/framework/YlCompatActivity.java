/*
 * Base activity that passes its lifecycle, fragment, permission, result and touch callbacks to a
 * YlActivityDelegate, and adds a reusable loading dialog, back-press routing through the current
 * fragment, and helpers for starting activities. The delegate is resolved on first use and cached
 * in mActivityDelegate. onCreate is final: onBeforeCreate decides whether creation is interrupted.
 * When it is, onCreateCustom is skipped, and so are the delegate's start, resume, window, pause,
 * stop, restart and destroy callbacks. The loading dialog can be shown at once, or after a delay
 * through a Handler message that hideLoading and onDestroy cancel.
 */
package com.lanvilio.base.framework;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;
import com.lanvilio.base.utils.DialogUtils;
import com.lanvilio.base.utils.PermissionHelper;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public abstract class YlCompatActivity extends AppCompatActivity {
    private static final String TAG = "YlCompatActivity";

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so AppCompat can
        // resolve vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Holds onBeforeCreate's result; true makes onCreate stop after super.onCreate and makes most
    // later lifecycle overrides return before reaching the delegate.
    private boolean mInterruptActivityCreate = false;
    // Created on the first showLoading and then reused; its cancelable flag is fixed at creation,
    // so showLoading(false) followed later by showLoading(true) keeps a non-cancelable dialog.
    private Dialog mLoadingDialog;

    private static final int MSG_LOADING_DIALOG = 1000;
    // Bound to the looper of the thread that constructs the activity; handles only
    // MSG_LOADING_DIALOG, posted by showLoadingDelay, by showing a cancelable loading dialog.
    // Returning false lets the Handler's own handleMessage run too, which a plain Handler leaves
    // empty.
    private Handler mLoadingDialogHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING_DIALOG:
                    showLoading();
                    break;
            }

            return false;
        }
    });

    protected void println(String msg) {
        // Appends toString so log lines from several instances of the same activity class can be
        // told apart.
        Log.d(TAG, msg + " " + toString());
    }

    // Resolved once: a delegate from AppWrapper is used when AppWrapper has an instance and
    // returns non-null, otherwise a default YlActivityDelegate is built; later calls return the
    // cached field.
    public YlActivityDelegate getActivityDelegate() {
        if (mActivityDelegate != null) {
            return mActivityDelegate;
        }

        if (AppWrapper.getInstance() != null) {
            mActivityDelegate = AppWrapper.getInstance().getActivityDelegate(this);
        }

        if (mActivityDelegate == null) {
            mActivityDelegate = new YlActivityDelegate(this);
        }

        return mActivityDelegate;
    }

    public String toString() {
        // Simple class name plus hashCode in hex, e.g. MainActivity@1a2b3c.
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }


    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        getActivityDelegate().onAttachFragment(fragment);
    }

    @Override
    public void onAttachFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        getActivityDelegate().onAttachFragment(fragment);
    }

    // Runs before super.onCreate, so the delegate sees the saved state before AppCompat's own
    // onCreate; returning true interrupts creation, and an override that skips super replaces the
    // delegate's decision.
    protected boolean onBeforeCreate(Bundle savedInstanceState) {
        return getActivityDelegate().beforeCreate(savedInstanceState);
    }

    // super.onCreate still runs when interrupted, since the framework requires it; only
    // onCreateCustom is skipped.
    protected final void onCreate(Bundle savedInstanceState) {
        mInterruptActivityCreate = onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (mInterruptActivityCreate) {
            return;
        }
        onCreateCustom(savedInstanceState);
    }

    // Subclasses override this to build their UI and must call super to keep the delegate's
    // onCreate.
    protected void onCreateCustom(Bundle savedInstanceState) {
        getActivityDelegate().onCreate(this);
    }

    // Forwarded whether or not creation was interrupted.
    public void onContentChanged() {
        super.onContentChanged();
        getActivityDelegate().onContentChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onAttachedToWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When creation was interrupted, this returns before dismissing the dialog, notifying the
        // delegate or removing a pending delayed show.
        if (mInterruptActivityCreate) {
            return;
        }
        // The reference is cleared only when the dialog was still showing; a dismissed dialog
        // keeps its reference.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        getActivityDelegate().onDestroy();
        // Drops a pending delayed show so the handler cannot open a dialog for a destroyed
        // activity.
        mLoadingDialogHandler.removeMessages(MSG_LOADING_DIALOG);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onDetachedFromWindow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mInterruptActivityCreate) {
            return;
        }
        getActivityDelegate().onRestart();
    }

    // Result, permission, new-intent, saved-state and configuration callbacks are forwarded even
    // when creation was interrupted.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivityDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getActivityDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getActivityDelegate().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getActivityDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getActivityDelegate().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivityDelegate().onConfigurationChanged(newConfig);
    }

    public void onLowMemory() {
        super.onLowMemory();
        getActivityDelegate().onLowMemory();
    }

    @Override
    public void onBackPressed() {

        // With no current fragment, the default back handling runs and the delegate is not told;
        // with one, the fragment decides first and the default runs only if it returns false, and
        // then the delegate is notified in both cases.
        if (getCurrentFragment() == null) {
            super.onBackPressed();
            return;
        }

        if (!getCurrentFragment().onBackPressed()) {
            super.onBackPressed();
        }
        getActivityDelegate().onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each event before the view hierarchy; any exception from either is
        // caught and the event reported as not handled.
        try {
            getActivityDelegate().dispatchTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    // Empty hooks for subclasses to react to permission outcomes; nothing in this class calls
    // them.
    public void onAfterApplyAllPermission() {

    }

    public void onAfterApplyPermission(String permission) {

    }

    public void onAfterApplyAllPermissionFail() {

    }

    public PermissionHelper getPermissionHelper() {
        return getActivityDelegate().getPermissionHelper();
    }

    public boolean isAttachActivityStack() {
        return true;
    }

    public CallBack.Releasable getReleasable() {
        return getActivityDelegate().getReleasable();
    }


    /**
     * 显示加载框
     *
     * @param cancelable 是否可以取消显示
     */
    public void showLoading(boolean cancelable) {
        // A finishing activity gets no dialog, so a delayed show that fires during finish does
        // nothing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.createLoadingDialog(this, "", cancelable);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    // Cancels a pending delayed show first, so calling this within the delay after
    // showLoadingDelay() means no dialog ever appears; the dialog instance is kept for reuse.
    public void hideLoading() {
        mLoadingDialogHandler.removeMessages(MSG_LOADING_DIALOG);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadingDelay() {
        // Default delay of 100 ms.
        showLoadingDelay(100);
    }

    public void showLoadingDelay(long delayMs) {
        // Each call queues another message; if several fire, showLoading's isShowing check keeps
        // it to one dialog.
        mLoadingDialogHandler.sendEmptyMessageDelayed(MSG_LOADING_DIALOG, delayMs);
    }

    public Activity getActivity() {
        return this;
    }

    public static void finishAll() {
        YlActivityDelegate.finishAll();
    }

    /**
     * 设置状态栏文字模式
     */
    public void setStatusBarTextMode(boolean isDark) {
        getActivityDelegate().setStatusBarTextMode(isDark);
    }


    // Reads the field directly, so this and the two ignore-view methods rely on
    // getActivityDelegate having run already, which onBeforeCreate does during onCreate.
    public boolean isVisible() {
        return mActivityDelegate.isVisible();
    }

    public void addIgnoreViewId(int resId) {
        mActivityDelegate.addIgnoreViewId(resId);
    }

    public void removeIgnoreViewId(int resId) {
        mActivityDelegate.removeIgnoreViewId(resId);
    }

    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void switchFragment(int resId, YlCompatFragment toFragment) {
        getActivityDelegate().switchFragment(resId, toFragment);
    }

    // Also used by onBackPressed to decide who handles the back press.
    public YlCompatFragment getCurrentFragment() {
        return getActivityDelegate().getCurrentFragment();
    }

    public void setCurrentFragment(YlCompatFragment currentFragment) {
        getActivityDelegate().setCurrentFragment(currentFragment);
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    // Stays null until getActivityDelegate is first called; subclasses can read it directly.
    protected YlActivityDelegate mActivityDelegate;
}
