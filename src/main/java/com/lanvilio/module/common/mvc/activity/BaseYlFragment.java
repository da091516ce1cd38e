/*
 * Base fragment that owns a presenter, forwards lifecycle callbacks to it, and turns several
 * visibility signals into single visible and invisible transitions. The presenter is built when
 * the fragment attaches; if the subclass returns none, a DefaultYlPresenter is used. Presenter
 * onCreate and initData run once per view in onActivityCreated, guarded by isInit, which
 * onDestroyView clears. onResume, setUserVisibleHint, onHiddenChanged and onPause all go through
 * setUserVisible. That method fires the visible or invisible hooks only on a change and runs
 * initLazyData on the first visible transition. Arguments are kept in mBundle and saved across
 * recreation under the key "bundle".
 */
package com.lanvilio.module.common.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.YlTitleBarFragment;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.mvc.presenter.BaseYlPresenter;
import com.lanvilio.module.common.mvc.presenter.DefaultYlPresenter;
import com.lanvilio.module.common.mvc.view.IBaseFragmentView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BaseYlFragment<T extends BaseYlPresenter> extends YlTitleBarFragment implements IBaseFragmentView {

    /**
     * 弱引用持有的 Activity，供 runThread / runUiThreadOnActivity 使用
     */
    private Reference<Activity> mViewRef;

    private T mPresenter;

    public String TAG = getClass().getSimpleName();

    private Bundle mBundle;

    //视图是否被销毁
    private boolean isViewDestroy = false;

    /**
     * Tracks the visibility last reported by setUserVisible. It is separate from
     * Fragment.isVisible(), which the logs read through super.
     */
    private boolean isVisible = false;

    /**
     * True once presenter onCreate and initData have run for the current view.
     */
    private boolean isInit;

    /**
     * Never reset, so initLazyData runs at most once per fragment instance, even across view
     * recreation.
     */
    private boolean isInitLazyData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The version checks in the two onAttach overloads exclude each other, so only one of them
        // calls onAttachToContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onAttachToContext(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        try {
            mViewRef = new WeakReference<>((Activity) context);
            // A new presenter is built whenever isInit is false, which includes a reattach after
            // onDestroyView, not only when none exists.
            if (mPresenter == null || !isInit) {
                mPresenter = initPresenter();
            }
            if (mPresenter == null) {
                mPresenter = (T) new DefaultYlPresenter();
            }
            log("[onAttach] presenter after:" + mPresenter);
            mPresenter.onAttach(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // On recreation, the saved "bundle" entry is restored, and it may be null if nothing
            // was saved. Otherwise the arguments are used, or an empty Bundle when there are none.
            if (savedInstanceState != null) {
                mBundle = savedInstanceState.getBundle("bundle");
            } else {
                mBundle = getArguments() == null ? new Bundle() : getArguments();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mBundle != null) {
            outState.putBundle("bundle", mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Activity 已销毁时不再初始化数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // isActivityDestroyed uses isDestroyed on API 17 and above and isFinishing below. A
            // null activity counts as not destroyed, so initData still runs.
            if (isActivityDestroyed()) {
                log("onViewCreated fragment刚创建，Activity就destroy了！");
                return;
            }
            initData();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private boolean isActivityDestroyed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return activity.isDestroyed();
            } else {
                return activity.isFinishing();
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            log("[onActivityCreated]:" + mPresenter + ";isInit:" + (!isInit));
            if (mPresenter != null) {
                // Keeps presenter onCreate and initData from repeating while the same view exists.
                if (!isInit) {
                    isInit = true;
                    mPresenter.onCreate();
                    mPresenter.initData();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        super.onStart();
        log("[onStart]");
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
        try {
            log("fragment onResume:" + super.isResumed() + ";isVisible:" + super.isVisible()
                    + ";isHidden:" + super.isHidden() + ";getUserVisibleHint:" + super.getUserVisibleHint() + ";isAdded:" + super.isAdded());
            // Passes the current user-visible hint rather than true, so a fragment whose hint is
            // false stays invisible after resuming.
            setUserVisible(getUserVisibleHint());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            log("fragment visible setUserVisibleHint:" + super.isResumed() + ";"
                    + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            setUserVisible(isVisibleToUser);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            log("fragment visible onHiddenChanged:" + super.isResumed() + ";"
                    + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            // A hidden fragment is reported as invisible, and an unhidden one as visible.
            setUserVisible(!hidden);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
        try {
            log("fragment visible onPause:" + super.isResumed() + ";"
                    + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            // Always reports invisible, so the next onResume can raise a fresh visible transition.
            setUserVisible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        super.onStop();
        log("[onStop]");
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDetach();
        log("[onDetach]");
    }


    @Override
    public void onDestroy() {
        try {
            if (mPresenter != null) {
                // The presenter is destroyed and isViewDestroy is set before the superclass
                // onDestroy, all inside one try block.
                mPresenter.onDestroy();
            }

            isViewDestroy = true;
            super.onDestroy();
            log("[onDestroy]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        log("[onActivityResult]:requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
    }

    /**
     * 初始化Presenter
     */
    protected abstract T initPresenter();

    /**
     * Rebuilds the presenter lazily while the view is not destroyed. It has no default fallback,
     * so it can return null.
     */
    public final T getPresenter() {
        if (mPresenter == null && !isViewDestroyed()) {
            mPresenter = initPresenter();

        }
        return mPresenter;
    }

    public void initData() {
    }

    public void initLazyData() {
    }

    @Override
    public void showToast(String message) {
        ToastUtil.toast(AppWrapper.getApp(), message);
    }

    @Override
    public void showToast(int msgId) {
        ToastUtil.toast(AppWrapper.getApp(), msgId);
    }

    @Override
    public void showProgressDialog() {
        if (!isViewDestroyed()) {
            showLoading();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (!isViewDestroyed()) {
            // While the view is not destroyed, this calls dismissLoading, whereas the activity's
            // counterpart calls hideLoading.
            dismissLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view repeat presenter onCreate and initData, and
        // makes its first visible signal fire onUserVisible again.
        isInit = false;
        isVisible = false;
    }

    /**
     * 仅在可见状态变化时通知 onUserVisible / onUserVisibleHint
     *
     * @param isUserVisible
     */
    private synchronized void setUserVisible(boolean isUserVisible) {
        // Signals are ignored until a presenter exists. Starting from isVisible false, a true
        // signal fires onUserVisible, a second true does nothing, and a following false fires
        // onUserVisibleHint. The method is synchronized on this fragment.
        if (mPresenter == null) {
            return;
        }
        log("[setUserVisible]isUserVisible:[" + isUserVisible + "];isVisible:" + isVisible + ";" + isInit);
        if (isUserVisible) {
            if (!isVisible) {
                isVisible = true;
                onUserVisible();
            }
        } else if (isVisible) {
            isVisible = false;
            onUserVisibleHint();
        }
    }

    /**
     * The presenter is notified first, then the subclass onVisible hook runs, then the one-time
     * lazy load.
     */
    private void onUserVisible() {
        if (mPresenter != null) {
            mPresenter.onUserVisible();
        }
        log("[onUserVisible]");
        onVisible();
        doInitLazyData();
    }

    private void doInitLazyData() {
        if (!isInitLazyData) {
            isInitLazyData = true;
            initLazyData();
        }
    }

    protected void onVisible() {

    }

    private void onUserVisibleHint() {
        if (mPresenter != null) {
            mPresenter.onUserVisibleHint();
        }
        log("[onUserVisibleHint]");
        onInVisible();
    }

    protected void onInVisible() {

    }


    @Override
    public Context getContext() {
        // Returns the weakly held activity instead of the framework context, so it is null before
        // attach or after that activity is collected.
        return getBaseActivity();
    }

    public Activity getBaseActivity() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    @Override
    public void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        // Posts the runnable only while the activity is still held and not finishing; otherwise it
        // is dropped.
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            getBaseActivity().runOnUiThread(runnable);
        }
    }

    protected void log(String string) {
        // Uses the fixed tag "BaseYlFragment" and puts the subclass name at the start of the
        // message.
        Log.i("BaseYlFragment", this.getClass().getSimpleName() + " " + string);
    }
}
