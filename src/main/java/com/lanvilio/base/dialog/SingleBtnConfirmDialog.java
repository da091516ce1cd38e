/*
 * Single-button confirmation dialog whose layout id and view binding are supplied to BaseDialog
 * through getLayoutId and initView. The title, content and confirm texts are set through
 * null-guarded setters. Taps on any of the three views are forwarded to an OnDialogClickListener
 * with an empty string argument.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

/**
 * 底部只带有一个按钮的弹窗
 */
public class SingleBtnConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;

    private OnDialogClickListener mDialogClickListener;

    public SingleBtnConfirmDialog(Context context) {
        super(context);
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        this.mDialogClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_bottom_btn_confirm;
    }

    /**
     * Fills the view fields; until this has run they are null and the setters below return without
     * effect.
     */
    @Override
    protected void initView(View rootView) {
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvContent = rootView.findViewById(R.id.tv_content);
        mTvConfirm = rootView.findViewById(R.id.tv_confirm);
        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Confirm closes the dialog before notifying the listener, but only when a listener is set;
     * without one, tapping confirm leaves the dialog open.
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
                mDialogClickListener.onBottomBtnClick("");
            }
        }
    }

    /**
     * A null or empty title hides the title view. A non-empty title also turns the content text
     * grey, and clearing the title later does not restore the content colour.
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
            // 有标题时内容字体颜色颜色改为灰色
            mTvContent.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Null-guarded like setTitle, so calls made before initView has bound the views are dropped.
     */
    public void setContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }

    public void setConfirm(String confirm) {
        if (mTvConfirm != null) {
            mTvConfirm.setText(confirm);
        }
    }
}
