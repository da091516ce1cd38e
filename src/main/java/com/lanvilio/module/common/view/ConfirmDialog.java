/*
 * AlertDialog preset with localized cancel and confirm buttons. Each button's handler reads its
 * listener field at click time, so setConfirm and setCancel work whether they are called before or
 * after show(). Clearing a listener with null leaves the button doing only the AlertDialog default
 * of dismissing.
 */
package com.lanvilio.module.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvilio.module.common.R;

/**
 * Two-button dialog (cancel, confirm) with a title and a message. The confirm and cancel listeners
 * hear the buttons; a back press or an outside touch goes to the dialog's own OnCancelListener.
 */
public class ConfirmDialog extends AlertDialog {
    private IOnConfirmListener mConfirmListener;
    private IOnCancelListener mCancelListener;

    public interface IOnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    public interface IOnCancelListener {
        void onCancel(ConfirmDialog dialog);
    }

    public ConfirmDialog(Context context) {
        super(context);
        // The lambda looks up mCancelListener on each click, so replacing the listener later takes
        // effect without rebuilding the button.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.bs_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCancelListener != null) {
                    mCancelListener.onCancel(ConfirmDialog.this);
                }
            }
        });
        setButton(BUTTON_POSITIVE, context.getString(R.string.bs_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm(ConfirmDialog.this);
                }
            }
        });
    }

    /**
     * Resolves a string resource through the dialog's context and hands the text to AlertDialog's
     * CharSequence overload.
     */
    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public void setConfirm(IOnConfirmListener listener) {
        mConfirmListener = listener;
    }

    public void setCancel(IOnCancelListener listener) {
        mCancelListener = listener;
    }
}
