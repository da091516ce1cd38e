/*
 * Base activity that creates a presenter, attaches itself to it as the view and forwards lifecycle
 * callbacks to it. If the subclass returns no presenter, a DefaultYlPresenter is used instead.
 * onCreateCustom runs setup in a fixed order: attach the presenter, run superclass setup, read
 * intent extras, inflate the layout, call presenter onCreate, then subclass initView and initData,
 * then presenter initData. Two flags record destruction and visibility between onResume and
 * onPause, and they gate the loading indicator. Subclasses supply the layout id, the presenter and
 * view initialisation.
 */
package com.lanvilio.module.common.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.mvc.presenter.BaseYlPresenter;
import com.lanvilio.module.common.mvc.presenter.DefaultYlPresenter;
import com.lanvilio.module.common.mvc.view.IBaseYlView;

public abstract class BaseYlActivity<T extends BaseYlPresenter> extends YlTitleBarActivity implements IBaseYlView {

    private Activity mActivity;

    private View mRootView;

    private T mPresenter;

    /**
     * Holds the simple name of the runtime subclass, not of this base class, and is the log tag.
     */
    public final String TAG = getClass().getSimpleName();

    private boolean isViewDestroy = false;

    private boolean isActivityVisible = true;

    static {
        // Runs once when the class loads and enables AppCompat vector drawables from resources for
        // the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // Any failure during setup is printed, skips the remaining steps and finishes the activity.
        try {
            long start = System.currentTimeMillis();

            // The presenter is created and attached before any other step, so superclass setup and
            // the view callbacks that follow can already reach it. The cast to T is unchecked
            // because of erasure.
            mPresenter = initPresenter();
            if (mPresenter == null) {
                mPresenter = (T) new DefaultYlPresenter();
            }
            mPresenter.onAttach(this);
            super.onCreateCustom(savedInstanceState);

            // Each timing log reports the milliseconds elapsed since start.
            log("BaseYlActivity onCreate setRequestedOrientation = " + (System.currentTimeMillis() - start));
            mActivity = (Activity) this;
            // Must run before initView, because getRootView returns the view that initContentView
            // inflates and stores.
            initContentView(getLayoutResId());

            log("BaseYlActivity onCreate initContentView = " + (System.currentTimeMillis() - start));

            mPresenter.onCreate();
            initView(getRootView());
            initData();
            mPresenter.initData();
            log("BaseYlActivity onCreate 总共执行时间 = " + (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

    protected abstract int getLayoutResId();

    /**
     * Here and in the other lifecycle methods, the presenter hears the callback before the
     * superclass does.
     */
    protected void onStart() {
        mPresenter.onStart();
        super.onStart();
        log("[onStart]");
    }

    protected void onResume() {
        mPresenter.onResume();
        super.onResume();
        isActivityVisible = true;
        log("[onResume]");

    }

    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
        isActivityVisible = false;
        log("[onPause]");
    }

    protected void onRestart() {
        mPresenter.onRestart();
        super.onRestart();
        log("[onRestart]");
    }

    protected void onStop() {
        mPresenter.onStop();
        super.onStop();
        log("[onStop]");
    }

    protected void onDestroy() {
        // The superclass is destroyed first. hideProgressDialog runs while isViewDestroy is still
        // false, because once the flag is set it no longer calls hideLoading.
        super.onDestroy();
        try {
            hideProgressDialog();
            mPresenter.onDestroy();

            isViewDestroy = true;
            isActivityVisible = false;
            isViewDestroy = true;
            log("[onDestroy]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks for null here, so a presenter missing after failed setup is skipped.
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        log("[onActivityResult]:requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
    }

    @Override
    public void onDetachedFromWindow() {
        mPresenter.onDetach();
        super.onDetachedFromWindow();
    }


    protected void onSaveInstanceState(Bundle outState) {
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    /**
     * Recreates the presenter lazily only while the view is not destroyed, and without the
     * DefaultYlPresenter fallback, so it returns null if initPresenter does.
     */
    public T getPresenter() {
        if (mPresenter == null && !isViewDestroyed()) {
            mPresenter = initPresenter();
        }
        return mPresenter;
    }


    /***
     * 子类实现初始化Presenter
     */
    protected abstract T initPresenter();

    /**
     * Extras go to getBundleExtras before inflation, so subclasses can read them before initView.
     * The layout is inflated with no parent, and the root is kept in mRootView.
     */
    private void initContentView(int layoutResID) {
        Bundle bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            getBundleExtras(bundle);
        }
        setContentView(mRootView = LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    protected void getBundleExtras(Bundle bundle) {

    }

    protected abstract void initView(View mRootView);

    public void initData() {

    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }


    @Override
    public void showToast(String message) {
        ToastUtil.toast(AppWrapper.getApp(), message);
    }

    @Override
    public void showToast(int msgId) {
        ToastUtil.toast(AppWrapper.getApp(), msgId);
    }

    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    public void showProgressDialog(String message) {
        if (!isViewDestroyed()) {
            boolean isActivityVisible = isActivityVisible();
            if (!isActivityVisible) {
                return;
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // Shows loading only between onResume and onPause and before onDestroy.
        if (!isViewDestroyed() && isActivityVisible()) {
            showLoading();
        }
    }

    public void hideProgressDialog() {
        if (!isViewDestroyed()) {
            hideLoading();
        }
    }

    @Override
    public void runThread(Runnable runnable) {
        // Starts a new thread on every call, with no pooling.
        new Thread(runnable).start();
    }

    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        // Does nothing before onCreateCustom sets mActivity or once the activity is finishing.
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            runOnUiThread(runnable);
        }
    }

    protected void log(String string) {
        Log.i(TAG, string);
    }
}
