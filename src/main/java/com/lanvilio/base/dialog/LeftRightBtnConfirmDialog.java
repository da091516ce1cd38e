/*
 * A confirm dialog with a title, content text and left/right buttons, built on BaseDialog.
 * initView binds the four views to onClick. onClick maps each view id to an OnDialogClickListener
 * callback and always passes "", so no text reaches the listener. Cancel and confirm close the
 * dialog before their callbacks, and nothing happens at all without a listener. setTitle hides the
 * title when it is empty and greys the content when it is not.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

public class LeftRightBtnConfirmDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Filled in initView during the superclass constructor, and kept only because they have no
     * initializers.
     */
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    public LeftRightBtnConfirmDialog(Context context) {
        super(context);
    }

    /**
     * While this is null, clicks neither call back nor dismiss.
     */
    private OnDialogClickListener mDialogClickListener;

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_left_right_btn_confirm;
    }

    @Override
    protected void initView(View mRootView) {

        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvCancel = mRootView.findViewById(R.id.tv_cancel);
        mTvConfirm = mRootView.findViewById(R.id.tv_confirm);

        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_title) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onTitleClick("");
            }
        } else if (v.getId() == R.id.tv_content) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onContentClick("");
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (mDialogClickListener != null) {
                // Closed first, so the callback runs against a dismissed dialog.
                dismiss();
                mDialogClickListener.onRightBtnClick("");
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (mDialogClickListener != null) {
                dismiss();
                mDialogClickListener.onLeftBtnClick("");
            }
        }
    }

    /**
     * For example, setTitle("") hides the title, while setTitle("Hi") shows it and sets the
     * content colour to #999999. That colour stays even if the title is hidden later.
     */
    public void setTitle(String title) {
        if (mTvTitle == null){
            YLog.e(TAG, "setTitle: mTvTitle=" + mTvTitle);
            return;
        }

        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvContent.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void setContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(content);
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
