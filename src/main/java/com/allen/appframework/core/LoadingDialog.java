/*
 * A dialog that shows the loading layout sized to the screen and tells a MyDismissListener how it
 * closed: 0 when cancelled, 1 when dismissed any other way. A cancel fires the cancel callback and
 * then the dismiss callback, and the mIscansle flag stops that second callback from also reporting
 * 1.
 */
package com.allen.appframework.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.allen.appframework.utils.DeviceUtils;
import com.transn.appframework.R;

public class LoadingDialog extends Dialog {

    /**
     * Set only in the cancel callback when a listener exists. For example, on back press onCancel
     * reports 0 and sets the flag, then onDismiss skips its report and clears the flag; a plain
     * dismiss() reports 1.
     */
    private boolean mIscansle;
    private MyDismissListener mMyDismissListener;

    public LoadingDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public boolean isSetDismissListener() {
        return mMyDismissListener != null;
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        initDialog(context);
    }

    /**
     * initDialog sets cancelable to true, so this call must follow it to apply the caller's
     * choice.
     */
    public LoadingDialog(Context context, boolean canScansle) {
        this(context, R.style.middleDialog);
        setCancelable(canScansle);
    }

    private void initDialog(Context context) {
        setContentView(R.layout.dialog_loading_view);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        // The context must be an Activity, otherwise these casts throw ClassCastException.
        wl.width = DeviceUtils.getScreenWidth((Activity) context);
        wl.height = DeviceUtils.getScreenHeight((Activity) context);

        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mMyDismissListener != null && !mIscansle) {
                    mMyDismissListener.onDismiss(1);
                }
                mIscansle = false;
            }
        });
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mMyDismissListener != null) {
                    mMyDismissListener.onDismiss(0);
                    mIscansle = true;
                }
            }
        });
    }

    public void setMyDismissListener(MyDismissListener myDismissListener) {
        mMyDismissListener = myDismissListener;
    }

    /**
     * onDismiss 参数: 0 取消, 1 关闭
     */
    public interface MyDismissListener {
        void onDismiss(int init);
    }
}
