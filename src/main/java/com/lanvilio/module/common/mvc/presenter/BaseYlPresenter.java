/*
 * Generic presenter base that ties a view, an Activity or Fragment implementing IBaseYlView, to a
 * model and follows the host lifecycle. onAttach must come first: it holds the view weakly, builds
 * the model through initModel, falls back to DefaultYlModel when that returns null, and records
 * whether the view is an activity. onCreate then caches the application context from the view.
 * onDestroy tells the model the view is gone and drops the view reference, after which getView
 * returns null and isViewDestroyed reports true. The other lifecycle methods only log, so
 * subclasses add behavior by overriding them.
 */
package com.lanvilio.module.common.mvc.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.module.common.mvc.model.DefaultYlModel;
import com.lanvilio.module.common.mvc.model.IBaseYlModel;
import com.lanvilio.module.common.mvc.view.IBaseYlView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BaseYlPresenter<T extends IBaseYlView, M extends IBaseYlModel> implements IBaseYlPresenter<T> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Weak, so the presenter does not keep the activity or fragment from being collected; null
     * before onAttach and after onDestroy.
     */
    private Reference<T> mViewRef;
    private Context mAppContext;
    private M mModel;
    private boolean isActivity;   //是否是activity,activity 与fragment 处理方式不同

    private boolean isViewDestroy = false;    //标识绑定view是否已经销毁

    /**
     * Returns null before onAttach and after onDestroy, and in that case also marks the view
     * destroyed; it can also return null when the referent was collected while the reference is
     * still set.
     */
    public final T getView() {
        if (mViewRef != null) {
            return mViewRef.get();
        }

        isViewDestroy = true;
        return null;
    }

    /**
     * For an activity view the view itself is cast, otherwise the view's context is cast; any
     * failure, such as a null view or a context of another type, is caught and yields null.
     */
    public YlCompatActivity getActivity() {
        try {
            if (isActivity()) {
                return (YlCompatActivity) getView();
            }
            return (YlCompatActivity) getView().getContext();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }

    }

    /**
     * When there is no activity, or it is finishing, the runnable is dropped without running.
     */
    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void onAttach(T view) {
        // checkArgument throws when its condition is true, so this rejects any view that is
        // neither an Activity nor a Fragment.
        checkArgument(!(view instanceof Activity) && !(view instanceof Fragment), view + " is must BaseYlActivity or BaseYlFragment");
        mViewRef = new WeakReference<>(view);
        mModel = initModel();
        // The fallback makes mModel non-null after attach, so getModel returns it from then on.
        if (mModel == null) {
            mModel = (M) new DefaultYlModel();
        }
        isActivity = view instanceof YlCompatActivity;
        log("[onAttach] view:" + view + ";model:" + mModel);
    }

    public final boolean isActivity() {
        return isActivity;
    }

    public void onCreate() {
        log("[onCreate]");
        // Requires onAttach first and a live view; otherwise getView returns null and this line
        // throws.
        mAppContext = getView().getContext().getApplicationContext();
    }

    public void initData() {
        log("[initData]");
    }

    public void onStart() {
        log("[onStart]");
    }

    public void onRestart() {
        log("[onRestart]");
    }

    public void onResume() {
        log("[onResume]");
    }

    public void onPause() {
        log("[onPause]:");
    }

    public void onStop() {
        log("[onStop]:");
    }

    public void onDestroy() {
        // getView is read for the log before destroyView clears the reference, and the model is
        // told before the view goes away.
        log("[onDestroy]" + getView());
        getModel().notifyDestroy(true);
        destroyView();
    }

    public void onDetach() {
        log("[onDetach]");
    }

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("[onActivityResult]requestCode:" + requestCode + ";resultCode:" + resultCode + ";data:" + data);
    }

    public void onSaveInstanceState(Object bundle) {
        log("[onSaveInstanceState]Bundle:" + bundle);
    }

    /**
     * 用户可见
     */
    public void onUserVisible() {

    }


    public void onUserVisibleHint() {

    }


    private void destroyView() {
        isViewDestroy = true;
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public M getModel() {
        // Before onAttach this calls initModel again on every call, without storing the result.
        return mModel != null ? mModel : initModel();
    }


    protected abstract M initModel();

    public Context getAppContext() {
        return mAppContext;
    }

    protected void log(String message) {
        Log.i(TAG, message);
    }


    /**
     * Throws if the given expression holds.
     *
     * @param expression     a boolean expression
     * @param errorMessage   the exception message to use if the check fails; will be converted to a
     *                       string using {@link String#valueOf(Object)}
     * @throws IllegalArgumentException if {@code expression} is true
     */
    public void checkArgument(boolean expression, Object errorMessage) {
        // Unlike the usual precondition style, this throws when the expression is true.
        if (expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
