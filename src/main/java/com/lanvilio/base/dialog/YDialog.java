/*
 * Wraps a CustomDialog.Builder behind a simple confirm/cancel dialog: constructors and setters
 * store the title, message or content view, button texts, colors and listeners in fields, and
 * show(boolean) turns that state into a new Dialog on each call. Button clicks and show or dismiss
 * events are forwarded to the optional callback interfaces declared at the end, along with the
 * content view and the dialog. The positive button dismisses only while mIsAllowDismiss is true,
 * while the negative button dismisses after its listener in every case. Before showing, the window
 * width is read from a themed attribute, and a non-Activity context gets a system window type. The
 * static showDialog helpers create a message dialog, clear the negative text and show it with
 * cancelable false.
 */
package com.lanvilio.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvilio.base.R;

/**
 * 简单的弹窗
 */
public class YDialog {
    /**
     * 确认按钮
     */
    private String mPositiveText;
    /**
     * 取消按钮
     */
    private String mNegativeText;
    /**
     * dialog主体内容
     */
    private View mDialogView;
    /**
     * dialog标题
     */
    private String mDialogTitle;
    /**
     * dialog主体内容
     */
    private String mDialogMessage;
    /**
     * 上下文数据
     */
    protected Context mContext;
    /**
     * Dialog built by the most recent show call. It is null until then and replaced by a new
     * instance on every show, so isShowing and dismiss act only on the latest one.
     */
    private Dialog mDialog;
    private OnPositiveClickListener mPositiveClickListener;
    private OnNegativeClickListener mNegativeClickListener;
    private OnDismissListener mOnDismissListener;
    private OnShowListener mOnShowListener;
    /**
     * Read when the positive button is clicked, not when the dialog is built, so changing it after
     * show still takes effect. It does not affect the negative button.
     */
    private boolean mIsAllowDismiss = true;
    /**
     * Both colors stay 0 unless set and are handed unchanged to the builder's color setters on
     * every show.
     */
    private int mNegativeTextColor;
    private int mPositiveTextColor;

    /**
     * Leaves the title, message and content view null, so the builder receives a null content view
     * unless setMessage or setDialogView is called before show. The button texts default to the
     * bs_confirm and bs_cancel strings.
     */
    public YDialog(Context context) {
        mContext = context;
        mPositiveText = mContext.getString(R.string.bs_confirm);
        mNegativeText = mContext.getString(R.string.bs_cancel);
    }

    /**
     * Inflates layoutId with a null root, so layout params on the XML root are not applied. The
     * inflated view becomes the content and is handed back to both click listeners as dialogView.
     */
    public YDialog(Context context, int layoutId, String title) {
        mContext = context;
        mDialogTitle = title;
        mDialogView = View.inflate(mContext, layoutId, null);
        mPositiveText = mContext.getString(R.string.bs_confirm);
        mNegativeText = mContext.getString(R.string.bs_cancel);
    }

    /**
     * Message dialogs keep mDialogView null, so the click listeners receive null as dialogView.
     */
    public YDialog(Context context, String msg, String title) {
        mContext = context;
        mDialogTitle = title;
        mDialogMessage = msg;
        mPositiveText = mContext.getString(R.string.bs_confirm);
        mNegativeText = mContext.getString(R.string.bs_cancel);
    }

    /**
     * Shows a one-button, untitled message dialog with cancelable false and returns it. Listeners
     * attached to the returned object still work, because the click handlers read the listener
     * fields at click time.
     */
    public static YDialog showDialog(Context context, String msg) {
        YDialog dialog = new YDialog(context, msg, null);
        dialog.setNegativeText(null);
        dialog.setPositiveText(context.getString(R.string.bs_confirm));
        dialog.show(false);
        return dialog;
    }

    /**
     * Same as the helper above, except that the positive label comes from the string resource
     * resId.
     */
    public static YDialog showDialog(Context context, String msg, int resId) {
        YDialog dialog = new YDialog(context, msg, null);
        dialog.setNegativeText(null);
        dialog.setPositiveText(context.getResources().getString(resId));
        dialog.show(false);
        return dialog;
    }

    /**
     * Adds a title and uses positiveText as given; a null value is passed to the builder
     * unchanged.
     */
    public static YDialog showDialog(Context context, String title, String msg, String positiveText) {
        YDialog dialog = new YDialog(context, msg, title);
        dialog.setNegativeText(null);
        dialog.setPositiveText(positiveText);
        dialog.show(false);
        return dialog;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public YDialog setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    public YDialog setPositiveTextColor(int positiveTextColor) {
        mPositiveTextColor = positiveTextColor;
        return this;
    }

    public YDialog setNegativeTextColor(int negativeTextColor) {
        mNegativeTextColor = negativeTextColor;
        return this;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    /**
     * Passing null for either argument clears the stored text or listener.
     */
    public YDialog setNegativeButton(String negativeText, OnNegativeClickListener negativeClickListener) {
        return setNegativeText(negativeText).setNegativeClickListener(negativeClickListener);
    }

    public YDialog setPositiveButton(String positiveText, OnPositiveClickListener positiveClickListener) {
        return setPositiveText(positiveText).setPositiveClickListener(positiveClickListener);
    }

    public YDialog setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public void setMessage(String msg) {
        mDialogMessage = msg;
    }

    public void setTitle(String title) {
        mDialogTitle = title;
    }

    public View getDialogView() {
        return mDialogView;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setDialogView(View dialogView) {
        mDialogView = dialogView;
    }

    /**
     * Shows the dialog as cancelable.
     */
    public void show() {
        show(true);
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog from the current fields on each call. Text, view and color setters
     * called afterwards only take effect after another show, but the listener fields are read at
     * event time.
     */
    public void show(boolean cancelable) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle(mDialogTitle);
        // The message takes precedence: when both a message and a view are set, the view is
        // ignored, and when neither is set, setContentView receives null.
        if (mDialogMessage != null) {
            builder.setMessage(mDialogMessage);
        } else {
            builder.setContentView(mDialogView);
        }
        builder
                .setCancelable(cancelable)
                .setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mPositiveClickListener != null) {
                            mPositiveClickListener.positiveClickListener(mDialogView, dialog, which);
                        }
                        // With mIsAllowDismiss false, the dialog stays up after a positive click
                        // and the listener must close it through its dialog argument.
                        if (mIsAllowDismiss) {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNegativeClickListener != null) {
                            mNegativeClickListener.negativeClickListener(mDialogView, dialog, which);
                        }
                        // The negative click dismisses regardless of mIsAllowDismiss.
                        dialog.dismiss();
                    }
                })
                .setNegativeTextColorRes(mNegativeTextColor)
                .setPositiveTextColorRes(mPositiveTextColor);
        mDialog = builder.create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mOnShowListener != null) {
                    mOnShowListener.onShow();
                }
            }
        });
        // The dismiss callback runs on every dismissal, including the ones the button handlers
        // above trigger.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
                mDialog.dismiss();
            }
        });
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width comes from the dialogWidth attribute of the style referenced by the theme
        // attribute YDialogStyle, falling back to the bs_dialog_width dimension. The TypedArray is
        // recycled right after this single read, and the height is set to wrap content.
        TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.YDialog, R.attr.YDialogStyle, 0);
        int width = ta.getDimensionPixelOffset(R.styleable.YDialog_dialogWidth,
                mContext.getResources().getDimensionPixelOffset(R.dimen.bs_dialog_width));
        ta.recycle();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A non-Activity context has no activity window token, so the window gets a system type
        // before show(). TYPE_APPLICATION_OVERLAY is used from API 26, TYPE_PHONE on API 25 and
        // below KITKAT, and TYPE_TOAST in between.
        if (!(mContext instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else if (Build.VERSION.SDK_INT > 24) {
                    window.setType(WindowManager.LayoutParams.TYPE_PHONE);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_TOAST);
                }
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_PHONE);
            }
        }
        mDialog.show();

    }

    /**
     * 设置positive按钮点击监听
     *
     * @param positiveClickListener
     * @return
     */
    public YDialog setPositiveClickListener(OnPositiveClickListener positiveClickListener) {
        this.mPositiveClickListener = positiveClickListener;
        return this;
    }

    /**
     * 设置negative按钮点击监听
     *
     * @param negativeClickListener
     * @return
     */
    public YDialog setNegativeClickListener(OnNegativeClickListener negativeClickListener) {
        this.mNegativeClickListener = negativeClickListener;
        return this;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.mOnShowListener = onShowListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * @param allowDismiss 是否允许点击关闭Dialog，设置false则dialog会一直弹窗显示，点击取消或确定自己处理dialog关闭，默认true dialog会点击取消或确定后关闭dialog
     */
    public void setAllowDismiss(boolean allowDismiss) {
        this.mIsAllowDismiss = allowDismiss;
    }

    public interface OnDismissListener {
        /**
         * 弹窗dismiss时回调
         */
        void onDismiss();
    }

    public interface OnShowListener {
        /**
         * 弹窗show时回调
         */
        void onShow();
    }

    //对外的确认点击
    public interface OnPositiveClickListener {
        /**
         * 对外的确认点击
         *
         * @param dialogView 主体内容
         * @param dialog     弹框
         * @param which      dialog.button.which
         */
        void positiveClickListener(View dialogView, DialogInterface dialog, int which);
    }

    //对外的取消点击
    public interface OnNegativeClickListener {
        /**
         * 对外的取消点击
         *
         * @param dialogView 主体内容
         * @param dialog     弹框实例
         * @param which      dialog.button.which
         */
        void negativeClickListener(View dialogView, DialogInterface dialog, int which);
    }
}
