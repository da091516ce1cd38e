/*
 * A Dialog that hides the soft keyboard before dismissing when an EditText has focus. Its Builder
 * collects the title, the message, text, colour and listener for each button, an optional content
 * view, and the cancelable flag. create() then inflates bs_dialog and fills or hides each part
 * from those values. The setters only store values, so they can be called in any order before
 * create(). A content view can go into only one created dialog, because a View that already has a
 * parent cannot be added again.
 */
package com.lanvilio.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.R;

class CustomDialog extends Dialog {
    CustomDialog(Context context) {
        super(context);
    }

    CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides the keyboard using the focused view's window token while the window still exists, then
     * dismisses the dialog.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager method = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            method.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        super.dismiss();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private boolean isCancelable;

        /**
         * A value of 0 means not set, and create() keeps the layout's own colour.
         */
        private int negativeTextColorRes, positiveTextColorRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeTextColorRes(int textColorRes) {
            this.negativeTextColorRes = textColorRes;
            return this;
        }

        public Builder setPositiveTextColorRes(int textColorRes) {
            this.positiveTextColorRes = textColorRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the resource at call time through the builder's context.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            isCancelable = cancel;
            return this;
        }

        /**
         * The listener may be null; the button is still shown but has no click handler.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Inflates the layout, then handles each part in turn: title, positive button, negative
         * button, message and content. For each part, a null value hides it and anything else
         * fills it in.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomDialog dialog = new CustomDialog(context,R.style.YDialog);
            View layout = inflater.inflate(R.layout.bs_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only null hides the title; an empty string still leaves it visible.
            if (null != title) {
                ((TextView) layout.findViewById(R.id.bs_title))
                        .setText(title);
            } else {
                layout.findViewById(R.id.bs_title).setVisibility(View.GONE);
            }
            TextView mTvPositive = (TextView) layout.findViewById(R.id.button_ok);
            TextView mTvNegative = (TextView) layout.findViewById(R.id.button_cancel);
            if (null != positiveButtonText) {
                mTvPositive.setText(positiveButtonText);
                if (0 != positiveTextColorRes) {
                    mTvPositive.setTextColor(mTvPositive.getResources().getColor(positiveTextColorRes));
                }
                // The click only calls the listener with the dialog and BUTTON_POSITIVE. Nothing
                // dismisses the dialog automatically, so the listener has to do it.
                if (null != positiveButtonClickListener) {
                    layout.findViewById(R.id.button_ok).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener
                                            .onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // With no text the button is removed from the layout (GONE), and any listener that
                // was set is ignored.
                mTvPositive.setVisibility(View.GONE);
            }
            if (null != negativeButtonText) {
                mTvNegative.setText(negativeButtonText);
                if (0 != negativeTextColorRes) {

                    mTvNegative.setTextColor(mTvNegative.getResources().getColor(negativeTextColorRes));
                }
                if (null != negativeButtonClickListener) {
                    layout.findViewById(R.id.button_cancel)
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeButtonClickListener
                                                    .onClick(
                                                            dialog,
                                                            DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                }
            } else {
                mTvNegative.setVisibility(View.GONE);
            }
            TextView mTvMessage = (TextView) layout.findViewById(R.id.bs_message);
            // Visibility is set in both branches, so the message shows only when one was supplied.
            if (null != message) {
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(message);
            } else {
                mTvMessage.setVisibility(View.GONE);
            }

            // The supplied view replaces every existing child of bs_content and fills it in both
            // directions.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.bs_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.bs_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // isCancelable stays false unless setCancelable(true) was called. While false, neither
            // the back key nor a touch outside the dialog cancels it.
            dialog.setCancelable(isCancelable);
            return dialog;
        }

    }
}
