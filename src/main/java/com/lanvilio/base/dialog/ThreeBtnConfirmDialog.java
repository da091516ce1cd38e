/*
 * Confirmation dialog with a title, content text, two upper action buttons and a lower button,
 * built on BaseDialog through getLayoutId and initView. Each of the five views forwards its tap to
 * one OnDialogClickListener method with an empty string, and the three buttons close the dialog
 * first. The text setters check that initView has bound the views, so calls made earlier are
 * dropped.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

public class ThreeBtnConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvConfirm2;
    private OnDialogClickListener mDialogClickListener;

    public ThreeBtnConfirmDialog(Context context) {
        super(context);
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        this.mDialogClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_three_btn_confirm;
    }

    /**
     * Every view, including the title and content, is made clickable through this same listener.
     */
    @Override
    protected void initView(View rootView) {
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvContent = rootView.findViewById(R.id.tv_content);
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
        mTvConfirm = rootView.findViewById(R.id.tv_confirm);
        mTvConfirm2 = rootView.findViewById(R.id.tv_confirm2);
        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvConfirm2.setOnClickListener(this);
    }

    /**
     * Mapping: tv_confirm goes to onTop1BtnClick, tv_confirm2 to onTop2BtnClick and tv_cancel to
     * onBottomBtnClick. Button taps dismiss the dialog only when a listener is set, so with none
     * the dialog stays open.
     */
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
                dismiss();
                mDialogClickListener.onTop1BtnClick("");
            }
        } else if (v.getId() == R.id.tv_confirm2) {
            if (mDialogClickListener != null) {
                dismiss();
                mDialogClickListener.onTop2BtnClick("");
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (mDialogClickListener != null) {
                dismiss();
                mDialogClickListener.onBottomBtnClick("");
            }
        }
    }

    /**
     * A null or empty title hides the title view. A non-empty one shows it and greys the content
     * text, which stays grey if the title is cleared afterwards; this assumes mTvContent is bound
     * whenever mTvTitle is.
     */
    public void setTitle(String title) {
        if (mTvTitle == null) {
            YLog.e("BaseDialog", "setTitle: mTvTitle=" + mTvTitle);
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

    /**
     * Text for the first upper button, whose taps reach onTop1BtnClick.
     */
    public void setTop1Text(String text) {
        if (mTvConfirm != null) {
            mTvConfirm.setText(text);
        }
    }

    /**
     * Text for the second upper button, whose taps reach onTop2BtnClick.
     */
    public void setTop2Text(String text) {
        if (mTvConfirm2 != null) {
            mTvConfirm2.setText(text);
        }
    }

    /**
     * Text for the lower button bound to tv_cancel, whose taps reach onBottomBtnClick.
     */
    public void setBottomText(String text) {
        if (mTvCancel != null) {
            mTvCancel.setText(text);
        }
    }
}
