/*
 * A dialog with a title, content text, an image and one confirm button, built on BaseDialog.
 * initView finds the four views and routes their clicks to onClick. onClick picks an
 * OnDialogClickListener callback by view id. The confirm button closes the dialog before
 * notifying. The setters change view text or the image after construction, and each one checks
 * that initView has already bound its view.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

public class ImageBottomBtnDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Assigned in initView during the superclass constructor; they survive only because they have
     * no initializers.
     */
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private ImageView mImageView;

    public ImageBottomBtnDialog(Context context) {
        super(context);
    }

    /**
     * While this is null every click is ignored, including confirm, which then does not dismiss
     * the dialog either.
     */
    private OnDialogClickListener mDialogClickListener;

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_image_bottom_btn;
    }

    @Override
    protected void initView(View mRootView) {

        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvConfirm = mRootView.findViewById(R.id.tv_confirm);
        mImageView = mRootView.findViewById(R.id.iv_image);

        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onTitleClick("");
            }
        } else if (v.getId() == R.id.tv_content) {
            if (mDialogClickListener != null) {
                // Only the content callback receives text, the trimmed content; the other
                // callbacks get "".
                mDialogClickListener.onContentClick(mTvContent.getText().toString().trim());
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (mDialogClickListener != null) {
                // The dialog is already closed when the callback runs.
                dismiss();
                mDialogClickListener.onBottomBtnClick("");
            }
        }  else if (v.getId() == R.id.iv_image) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onImageClick("");
            }
        }
    }

    /**
     * A null or empty title hides the title view. A non-empty title shows it and turns the content
     * grey (#999999); clearing the title later does not restore that colour.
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

    public void setConfirm(String confirm) {
        if (mTvConfirm != null) {
            mTvConfirm.setText(confirm);
        }
    }

    public void setImageRes(int resId) {
        if (mImageView != null) {
            mImageView.setImageResource(resId);
        }
    }
}
