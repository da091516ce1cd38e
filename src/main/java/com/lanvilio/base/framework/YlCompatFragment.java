/*
 * Base fragment that passes lifecycle, permission, result, visibility and configuration callbacks
 * to a YlFragmentDelegate, with subclasses supplying a layout id and an initView step. On attach,
 * the host must be a YlCompatActivity. It is kept as mActivity and also cast to the type parameter
 * D as mDelegate, which is cleared in onDestroyView and restored in onViewCreated. View creation
 * runs in a fixed order: delegate onCreateView, inflation, delegate onViewCreated, IME helper
 * setup, initView, then delegate onAfterViewCreated. The fragment also tracks its resumed state,
 * the last user-visible hint and the screen orientation, and owns a loading dialog.
 */
package com.lanvilio.base.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.base.utils.AutoHideIMEHelper;
import com.lanvilio.base.utils.DialogUtils;
import com.lanvilio.base.utils.PermissionHelper;

@SuppressWarnings("unused")
public abstract class YlCompatFragment<D> extends Fragment {
    private static final String TAG = "YlCompatFragment";

    private YlFragmentDelegate mYlFragmentDelegate;
    /**
     * True from the end of onResume until onPause, so the delegate's onResume runs while it is
     * still false and the delegate's onPause while it is still true.
     */
    private boolean isActive = false;

    protected void println(String msg) {
        YLog.i(TAG, msg);
    }

    /**
     * Resolved once: a delegate from AppWrapper is used when available, otherwise a default whose
     * printLog is routed to this fragment's println, so its output carries this class's log tag.
     */
    public YlFragmentDelegate getFragmentDelegate() {
        if (mYlFragmentDelegate != null) {
            return mYlFragmentDelegate;
        }
        if (AppWrapper.getInstance() != null) {
            mYlFragmentDelegate = AppWrapper.getInstance().getFragmentDelegate(this);
        }
        if (mYlFragmentDelegate == null) {
            mYlFragmentDelegate = new YlFragmentDelegate(this) {

                @Override
                public void printLog(String msg) {
                    YlCompatFragment.this.println(msg);
                }
            };
        }
        return mYlFragmentDelegate;
    }

    /**
     * 当前Fragment所属的Activity
     */
    protected YlCompatActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Deprecated in Java
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The host is stored before the delegate's onAttach, so mActivity is already set when the
        // delegate runs.
        onAttachActivity(activity);
        getFragmentDelegate().onAttach(activity);
    }

    /**
     * A null activity leaves both fields as they were; a host that does not extend
     * YlCompatActivity throws ClassCastException naming this fragment's class.
     */
    protected void onAttachActivity(Activity activity) {
        if (activity != null) {
            if (activity instanceof YlCompatActivity) {
                try {
                    mActivity = (YlCompatActivity) activity;
                    //noinspection unchecked
                    mDelegate = (D) activity;
                } catch (ClassCastException e) {
                    throw new ClassCastException("activity must implements delegate of " + getClass().toString());
                }
            } else {
                throw new ClassCastException("activity must extends YlCompatActivity of " + getClass().toString());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        getFragmentDelegate().onAttachFragment(childFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFragmentDelegate().onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentDelegate().onCreate(savedInstanceState);
        // The orientation at creation is the baseline that orientationChanged compares against.
        mScreenOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getFragmentDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getFragmentDelegate().onCreateView();
        // A layout id of 0 leaves the view to the superclass; attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        if (getLayoutResID() != 0) {
            return inflater.inflate(getLayoutResID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract int getLayoutResID();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mDelegate is null again after onDestroyView, so recasting the stored host restores it
        // when the view is recreated without a new attach.
        if (mDelegate == null && mActivity != null) {
            //noinspection unchecked
            mDelegate = (D) mActivity;
        }
        getFragmentDelegate().onViewCreated(view);
        // A new helper is made for each created view and is switched on by default.
        mAutoHideIMEHelper = new AutoHideIMEHelper(getActivity());
        mAutoHideIMEHelper.setEnabled(true);
        // initView runs after the delegate has seen the view and before onAfterViewCreated, so
        // subclass setup sits between the two delegate hooks.
        initView(view);
        getFragmentDelegate().onAfterViewCreated();
    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    protected abstract void initView(View view);

    @Override
    public void onStart() {
        super.onStart();
        getFragmentDelegate().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getFragmentDelegate().onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        getFragmentDelegate().onPause();
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        getFragmentDelegate().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing dialog and always drops the reference, unlike dismissLoading,
        // which keeps it.
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
        mDialogLoading = null;
        getFragmentDelegate().onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getFragmentDelegate().onDestroyView();
        // mDelegate is null from here until the view is created again. mActivity stays set.
        mDelegate = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getFragmentDelegate().onDetach();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getFragmentDelegate().onHiddenChanged(hidden);
    }

    /**
     * 最近一次 setUserVisibleHint 设置的可视状态
     */
    private boolean isVisibleToUser;

    @SuppressWarnings("unchecked")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        getFragmentDelegate().setUserVisibleHint(isVisibleToUser);
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only logged; unlike most callbacks here, it is not forwarded to the delegate.
        println("onLowMemory");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFragmentDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getFragmentDelegate().onSaveInstanceState(outState);
    }


    /**
     * 子类重写进行权限申请之后的处理
     */
    public void onAfterApplyAllPermission() {

    }

    /**
     * 子类重写进行权限申请之后的处理
     */
    public void onAfterApplyPermission(String permission) {
    }

    public PermissionHelper getPermissionHelper() {
        return getFragmentDelegate().getPermissionHelper();
    }

    /**
     * @return true 则当前状态是可视状态
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Called by YlCompatActivity.onBackPressed; true means the fragment consumed the press and the
     * activity skips its default back handling.
     */
    public boolean onBackPressed() {
        return getFragmentDelegate().onBackPressed();
    }

    /**
     * @return 本身生命状态是否是处于OnResume
     */
    public boolean isActive() {
        return isActive;
    }

    public String toString() {
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }

    public <T extends View> T findViewById(int id) {
        // getView is null before onCreateView and after onDestroyView, so a call then throws
        // NullPointerException.
        return getView().findViewById(id);
    }

    private int mScreenOrientation;

    /**
     * Final so subclasses react to rotation through onScreenOrientationChanged rather than by
     * overriding this.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getFragmentDelegate().onConfigurationChanged(newConfig);
        orientationChanged(newConfig.orientation);
    }

    protected boolean isPortraitPhone() {
        return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Example: created in portrait and rotated to landscape, the hook fires once with
     * ORIENTATION_LANDSCAPE; a configuration change that keeps the orientation fires nothing.
     */
    private void orientationChanged(int orientation) {
        if (mScreenOrientation != orientation) {
            mScreenOrientation = orientation;
            onScreenOrientationChanged(orientation);
        }
    }

    protected void onScreenOrientationChanged(int orientation) {
    }

    public CallBack.Releasable getReleasable() {
        return getFragmentDelegate().getReleasable();
    }

    protected AutoHideIMEHelper mAutoHideIMEHelper;

    private Dialog mDialogLoading;

    /**
     * 显示加载框
     *
     * @param cancelable 是否可以取消显示
     */
    public void showLoading(boolean cancelable) {
        // Nothing is shown while the visible hint is false or there is no host activity; the
        // dialog is created once with the first cancelable value passed in.
        if (!getUserVisibleHint() || getActivity() == null) {
            return;
        }
        if (mDialogLoading == null) {
            mDialogLoading = DialogUtils.createLoadingDialog(getActivity(), null, cancelable);
        }
        // isAdded keeps a fragment that was removed after creating the dialog from showing it.
        if (!mDialogLoading.isShowing() && isAdded()) {
            mDialogLoading.show();
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    public void dismissLoading() {
        // Only hides the dialog; the instance is kept, so the next showLoading reuses it.
        if (mDialogLoading != null && mDialogLoading.isShowing() && isAdded()) {
            mDialogLoading.dismiss();
        }
    }

    public void openActivity(Class<? extends YlCompatActivity> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<? extends YlCompatActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The host cast to D; it is null before attach and between onDestroyView and the next
     * onViewCreated, so code running in that span must check for null.
     */
    protected D mDelegate;
}
