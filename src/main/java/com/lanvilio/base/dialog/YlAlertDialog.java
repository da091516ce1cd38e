/*
 * Builds one of five dialog layouts from values gathered by the nested Builder. create copies the
 * builder's fields into a YlAlertDialog, and show picks the BaseDialog subclass matching the
 * DialogType, pushes the relevant texts, image, input limits and listener into it, sets
 * cancelability and shows it. A new BaseDialog is created on each show unless the previous one is
 * still visible, and isShowing and dismiss act on the most recent one. Errors while building or
 * showing, including an unknown type, are caught and printed rather than thrown.
 */
package com.lanvilio.base.dialog;

import android.content.Context;

/**
 * 常用的dialog弹窗
 */
public class YlAlertDialog {
    /**
     * Null until the first show; a later show replaces it with a new instance whenever no dialog
     * is visible.
     */
    private BaseDialog mBaseDialog;
    private Context mContext;
    private DialogType mDialogType;
    private OnDialogClickListener mListener;

    private String mTitle;
    private String mContent;
    private String mTop1BtnText;
    private String mTop2BtnText;
    private String mBottomBtnText;
    private int mImageRes;
    private String mLeftText;
    private String mRightText;
    private String mInputHint;
    private int mInputMaxLength;
    private String mLengthErrorTips;
    private boolean mCancelEnable;

    /**
     * Copies the builder's current values, so later changes to the builder do not affect this
     * instance.
     */
    public YlAlertDialog(Builder builder) {
        mContext = builder.mContext;
        mDialogType = builder.mDialogType;
        mListener = builder.mListener;
        //通用控件
        mTitle = builder.mTitle;
        mContent = builder.mContent;
        //三按钮 第一个上按钮文字
        mTop1BtnText = builder.mTop1BtnText;
        //三按钮 第二个上按钮文字
        mTop2BtnText = builder.mTop2BtnText;
        //三按钮 底按钮文字 单按钮
        mBottomBtnText = builder.mBottomBtnText;
        //图片按钮 图片id
        mImageRes = builder.mImageRes;
        //左右按钮 左按钮文字
        mLeftText = builder.mLeftText;
        //左右按钮 右按钮文字
        mRightText = builder.mRightText;
        //edittext hint
        mInputHint = builder.mInputHint;
        //edittext maxlength
        mInputMaxLength = builder.mInputMaxLength;
        //edittext length error tip
        mLengthErrorTips = builder.mLengthErrorTips;
        //返回键可否关闭dialog
        mCancelEnable = builder.mCancelEnable;
    }

    /**
     * A second call while the dialog is visible returns without building anything.
     */
    public void show() {
        try {
            if (null != mBaseDialog && mBaseDialog.isShowing()) {
                return;
            }
            // Each type maps to one BaseDialog subclass. A null or unlisted type assigns nothing,
            // so mBaseDialog is still null on the first show.
            if (DialogType.TITLE_CONTENT_BOTTOM_BTN == mDialogType) {
                mBaseDialog = new SingleBtnConfirmDialog(mContext);
            } else if (DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN == mDialogType) {
                mBaseDialog = new LeftRightBtnConfirmDialog(mContext);
            } else if (DialogType.TITLE_CONTENT_THREE_BTN == mDialogType) {
                mBaseDialog = new ThreeBtnConfirmDialog(mContext);
            } else if (DialogType.IMAGE_BOTTOM_BTN == mDialogType) {
                mBaseDialog = new ImageBottomBtnDialog(mContext);
            } else if (DialogType.INPUT_LEFT_RIGHT_BTN == mDialogType) {
                mBaseDialog = new InputConfirmDialog(mContext);
            }

            // The catch block at the end of show handles this exception, so an invalid type only
            // prints a stack trace and no dialog appears.
            if (null == mBaseDialog) {
                throw new IllegalArgumentException("请输入合法的Dialog类型");
            }

            if (null != mBaseDialog) {
                // Only the fields the chosen dialog uses are pushed. The single-button and image
                // dialogs use mBottomBtnText as their confirm label, the input dialog gets no
                // content text, and only the three-button dialog gets the two top button texts.
                if (mBaseDialog instanceof SingleBtnConfirmDialog) {
                    SingleBtnConfirmDialog singleBtnDialog = (SingleBtnConfirmDialog) mBaseDialog;
                    singleBtnDialog.setTitle(mTitle);
                    singleBtnDialog.setContent(mContent);
                    singleBtnDialog.setConfirm(mBottomBtnText);
                    singleBtnDialog.setDialogClickListener(mListener);
                } else if (mBaseDialog instanceof LeftRightBtnConfirmDialog) {
                    LeftRightBtnConfirmDialog leftRightDialog = (LeftRightBtnConfirmDialog) mBaseDialog;
                    leftRightDialog.setTitle(mTitle);
                    leftRightDialog.setContent(mContent);
                    leftRightDialog.setLeftText(mLeftText);
                    leftRightDialog.setRightText(mRightText);
                    leftRightDialog.setDialogClickListener(mListener);
                } else if (mBaseDialog instanceof ThreeBtnConfirmDialog) {
                    ThreeBtnConfirmDialog threeBtnDialog = (ThreeBtnConfirmDialog) mBaseDialog;
                    threeBtnDialog.setTitle(mTitle);
                    threeBtnDialog.setContent(mContent);
                    threeBtnDialog.setTop1Text(mTop1BtnText);
                    threeBtnDialog.setTop2Text(mTop2BtnText);
                    threeBtnDialog.setBottomText(mBottomBtnText);
                    threeBtnDialog.setDialogClickListener(mListener);
                } else if (mBaseDialog instanceof ImageBottomBtnDialog) {
                    ImageBottomBtnDialog imageBottomBtnDialog = (ImageBottomBtnDialog) mBaseDialog;
                    imageBottomBtnDialog.setTitle(mTitle);
                    imageBottomBtnDialog.setContent(mContent);
                    imageBottomBtnDialog.setConfirm(mBottomBtnText);
                    imageBottomBtnDialog.setImageRes(mImageRes);
                    imageBottomBtnDialog.setDialogClickListener(mListener);
                } else if (mBaseDialog instanceof InputConfirmDialog) {
                    InputConfirmDialog inputConfirmDialog = (InputConfirmDialog) mBaseDialog;
                    inputConfirmDialog.setTitle(mTitle);
                    inputConfirmDialog.setLeftText(mLeftText);
                    inputConfirmDialog.setRightText(mRightText);
                    inputConfirmDialog.setHint(mInputHint);
                    inputConfirmDialog.setEditTextMaxLength(mInputMaxLength, mLengthErrorTips);
                    inputConfirmDialog.setDialogClickListener(mListener);
                }
                // Applied to every type; the builder defaults it to true.
                mBaseDialog.setCancelable(mCancelEnable);

                //show dialog
                mBaseDialog.show();
            }
        } catch (Exception e) {
            // Any exception from building or showing is printed and swallowed here, so callers get
            // no signal that show failed.
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return null != mBaseDialog && mBaseDialog.isShowing();
    }

    public void dismiss() {
        // Does nothing when the dialog was never shown or is already gone.
        if (isShowing()) {
            mBaseDialog.dismiss();
        }
    }

    /**
     * Each setter stores one value and returns this for chaining. Unset strings stay null and
     * unset ints stay 0, and show passes each value on unchanged to the dialog types that use it.
     */
    public static class Builder {
        private Context mContext;
        private DialogType mDialogType;
        private OnDialogClickListener mListener;

        private String mTitle;
        private String mContent;
        private String mTop1BtnText;
        private String mTop2BtnText;
        private String mBottomBtnText;
        private int mImageRes;
        private String mLeftText;
        private String mRightText;
        private String mInputHint;
        private String mLengthErrorTips;
        private int mInputMaxLength;
        /**
         * Defaults to true, so dialogs are cancelable unless setCancelEnable(false) is called.
         */
        private boolean mCancelEnable = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setDialogType(DialogType type) {
            this.mDialogType = type;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setTop1BtnText(String text) {
            this.mTop1BtnText = text;
            return this;
        }

        public Builder setTop2BtnText(String text) {
            this.mTop2BtnText = text;
            return this;
        }

        public Builder setBottomBtnText(String text) {
            this.mBottomBtnText = text;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.mImageRes = imageRes;
            return this;
        }

        public Builder setLeftText(String text) {
            this.mLeftText = text;
            return this;
        }

        public Builder setRightText(String text) {
            this.mRightText = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            this.mInputHint = hint;
            return this;
        }

        /**
         * This limit and the text from setLengthErrorTips reach only the input dialog, where they
         * are passed together.
         */
        public Builder setInputMaxLength(int length) {
            this.mInputMaxLength = length;
            return this;
        }

        public Builder setLengthErrorTips(String tips) {
            this.mLengthErrorTips = tips;
            return this;
        }

        public Builder setCancelEnable(boolean cancelable) {
            this.mCancelEnable = cancelable;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate dialog holding a copy of the
         * builder's current values.
         */
        public YlAlertDialog create() {
            return new YlAlertDialog(this);
        }
    }
}
