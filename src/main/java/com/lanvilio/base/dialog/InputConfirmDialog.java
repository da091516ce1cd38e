/*
 * A dialog with a title, a text input and left/right buttons, built on BaseDialog. Each click on a
 * bound view first reads the trimmed input, so every callback receives the current text. Confirm
 * maps to onRightBtnClick and cancel to onLeftBtnClick, and both dismiss the dialog before the
 * callback runs. Nothing happens if no listener is set. The setters change the title, hint, button
 * labels and the length limit after construction.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.utils.TextUtil;

public class InputConfirmDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Set in initView during the superclass constructor, and left without initializers so they
     * keep those values.
     */
    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    public InputConfirmDialog(Context context) {
        super(context);
    }

    private OnDialogClickListener mDialogClickListener;

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_input_confirm;
    }

    @Override
    protected void initView(View mRootView) {

        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mEditText = mRootView.findViewById(R.id.et_input);
        mTvCancel = mRootView.findViewById(R.id.tv_cancel);
        mTvConfirm = mRootView.findViewById(R.id.tv_confirm);

        mTvTitle.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The input is read on every click, even a title click, so a click with an empty field
        // passes "".
        String inputContent = mEditText.getText().toString().trim();
        if (v.getId() == R.id.tv_title) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onTitleClick(inputContent);
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (mDialogClickListener != null) {
                // Dismisses before notifying, and only when a listener exists.
                dismiss();
                mDialogClickListener.onRightBtnClick(inputContent);
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (mDialogClickListener != null) {
                dismiss();
                mDialogClickListener.onLeftBtnClick(inputContent);
            }
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * Replaces any existing input filters with the ones TextUtil builds. getContext() returns null
     * if the weak context has been cleared.
     */
    public void setEditTextMaxLength(int length,String errorTip) {
        if (mEditText != null) {
            mEditText.setFilters(TextUtil.getLengthTipsFilters(getContext(), length, errorTip));
        }
    }

    public void setLeftText(String text) {
        if (mTvCancel != null) {
            mTvCancel.setText(text);
        }
    }

    public void setRightText(String text) {
        if (mTvConfirm != null) {
            mTvConfirm.setText(text);
        }
    }
}
