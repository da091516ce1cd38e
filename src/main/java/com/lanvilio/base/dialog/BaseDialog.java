/*
 * Wraps an Android Dialog whose content comes from a subclass layout. Each constructor funnels
 * into onCreate, which inflates getLayoutId(), builds the Dialog with a theme, lets the subclass
 * bind views in initView, and then installs a show listener and a dismiss listener. The show
 * listener calls the onShow hook, and the dismiss listener forwards to whatever listener was set
 * last. show, dismiss and setCancelable check for null and catch any exception the Dialog throws.
 */
package com.lanvilio.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

import java.lang.ref.WeakReference;

public abstract class BaseDialog{
    public static final String TAG = "BaseDialog";
    /**
     * getContext returns null once this referent is cleared.
     */
    protected WeakReference<Context> mContextReference;

    public BaseDialog(Context context, int themeResId) {
        onCreate(context, themeResId);
    }

    /**
     * Assigns isSelectFuture before onCreate, so the subclass initView already sees the flag. The
     * field initializer runs before this body and does not overwrite it.
     */
    public BaseDialog(Context context, boolean isSelectFuture) {
        this.isSelectFuture=isSelectFuture;
        int themeResId = R.style.base_dialog;
        onCreate(context, themeResId);
    }

    public BaseDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public BaseDialog(Context context, int themeResId, boolean isSelectFuture) {
        this.isSelectFuture=isSelectFuture;
        onCreate(context, themeResId);
    }

    protected Dialog mDialog;
    protected View mRootView;
    protected boolean isSelectFuture=false;
    /**
     * getLayoutId and initView run inside the superclass constructor, before any subclass field
     * initializers. Subclass fields set in initView must therefore have no initializers, or the
     * initializers will reset them.
     */
    private void onCreate(Context context, int themeResId) {
        mContextReference = new WeakReference<>(context);
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mDialog = new Dialog(context, themeResId);
        mDialog.setContentView(mRootView);

        initView(mRootView);
        // Both listener fields are BaseDialog initializers, so they are already non-null when the
        // constructor body runs.
        mDialog.setOnShowListener(showListener);
        mDialog.setOnDismissListener(dismissListener);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    public View getRootView() {
        return mRootView;
    }

    public View findViewById(int id){
        return mRootView.findViewById(id);
    }

    /**
     * Skips the call if the dialog is already showing, so repeated calls do nothing. Exceptions
     * are printed rather than thrown.
     */
    public void show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean isCancel){
        try {
            if (mDialog != null) {
                mDialog.setCancelable(isCancel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected String buildClassName(){
        return getClass().getName();
    }

    /**
     * For example, param 5 on an ImageBottomBtnDialog gives
     * "com.lanvilio.base.dialog.ImageBottomBtnDialog#5", because getClass() names the runtime
     * subclass.
     */
    protected final String getClassNameWithParam(Object param) {
        return getClass().getName() + "#" + param;
    }

    public void dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook run by showListener each time mDialog is shown.
     */
    protected void onShow(){

    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one and null clears it.
     */
    private DialogInterface.OnDismissListener extListener = null;
    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        extListener = listener;
    }
    /**
     * Stays installed on mDialog and reads extListener when the dismiss happens, so
     * setOnDismissListener works whenever it is called.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (extListener != null){
                extListener.onDismiss(dialogInterface);
            }
        }
    };
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            BaseDialog.this.onShow();
        }
    };

    /**
     * Every constructor reaches onCreate, so mDialog is set here.
     */
    public Window getWindow() {
        return mDialog.getWindow();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Logs only when the reference itself is missing; a cleared referent returns null without a
     * log.
     */
    public Context getContext() {
        if (mContextReference != null){
            return mContextReference.get();
        }else {
            YLog.i(TAG, "getContext: mContextReference is null");
            return null;
        }
    }
}
