/*
 * Wraps an AlertDialog built from the bs_drawer_dialog layout, with an optional title, a message,
 * a container of item buttons and a cancel button. The constructor inflates the layout and creates
 * the dialog at once, so every later setter changes views that already exist. The setters return
 * this so calls can be chained before show(). Item buttons are inflated per DialogItem, styled
 * from its fields, and use the item itself as the click listener.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvilio.base.R;

import java.util.ArrayList;
import java.util.List;

public class YlDrawerDialog {

    private Context              mContext;
    private       LayoutInflater     mInflater;
    /**
     * Holds content_container from inside the inflated layout, not the layout root; getRootView
     * returns this view and showMessageButtonDivider removes views from it.
     */
    private final ViewGroup          mViewGroup;
    private       List<DialogItem>   mItems;
    private       LinearLayout       mButtonContainer;
    private       TextView           mMessage;
    private TextView     mTitle;
    private TextView     mBtnCancel;
    private AlertDialog  mDialog;

    public YlDrawerDialog(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflated with no parent because setView on the builder later gives the layout its parent
        // inside the dialog.
        ViewGroup root = (ViewGroup) mInflater.inflate(R.layout.bs_drawer_dialog, null);
        mViewGroup = (ViewGroup) root.findViewById(R.id.content_container);

        mItems = new ArrayList<>();

        mButtonContainer = (LinearLayout) root.findViewById(R.id.button_container);
        mMessage = (TextView) root.findViewById(R.id.message);
        mTitle = (TextView) root.findViewById(R.id.message_title);
        mBtnCancel = (TextView) root.findViewById(R.id.button_cancel);
        // The cancel button only dismisses; item buttons handle their own clicks through their
        // DialogItem.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(root);
        mDialog = builder.create();
        // The title window feature is dropped before the dialog is ever shown, and the window
        // background is made transparent so only the layout's own backgrounds are drawn.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public YlDrawerDialog addViewItem(DialogItem item) {
        if (item == null) {
            return this;
        }
        mItems.add(item);
        // Inflated against the container with attachToRoot false so the container's layout params
        // apply, while the view is inserted by hand below at a chosen index.
        TextView childView = (TextView) mInflater.inflate(R.layout.bs_drawer_item, mButtonContainer, false);
        // For each resource field, zero means "not set" and the layout's default is kept.
        if (item.getTextColorRes() != 0) {
            childView.setTextColor(mContext.getResources().getColor(item.getTextColorRes()));
        }
        if (!TextUtils.isEmpty(item.getText())) {
            childView.setText(item.getText());
        }
        if (item.getBackgroundRes() != 0) {
            childView.setBackgroundResource(item.getBackgroundRes());
        }
        if (item.getViewId() != 0) {
            childView.setId(item.getViewId());
        }
        if (item.getTextSize() != 0) {
            // getTextSize holds a dimension resource id; it is resolved to whole pixels and
            // applied in PX units so the size is not scaled a second time.
            childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(item.getTextSize()));
        }
        // The DialogItem is itself the View.OnClickListener for its button.
        childView.setOnClickListener(item);
        // Index 0 puts each new button before all existing children, so buttons appear in reverse
        // order of adding: adding A then B gives B, A, then any view already in the container,
        // such as the cancel button.
        mButtonContainer.addView(childView, 0);
        return this;
    }

    public YlDrawerDialog setButton(List<DialogItem> items) {
        // The list is copied first so that passing mItems itself still works after mItems is
        // cleared.
        List<DialogItem> toAdd = new ArrayList<>(items);
        mItems.clear();
        for (DialogItem item : toAdd) {
            addViewItem(item);
        }
        return this;
    }

    /**
     * A zero id or an empty title leaves the title view unchanged, keeping the visibility it has
     * in the layout.
     */
    public YlDrawerDialog setTitle(int resId) {
        if (mTitle != null && resId != 0) {
            mTitle.setText(resId);
            mTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public YlDrawerDialog setTitle(String title) {
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike setTitle, the text is set even when empty and the visibility is not touched.
     */
    public YlDrawerDialog setMessage(String msg) {
        if (mMessage != null) {
            mMessage.setText(msg);
        }
        return this;
    }

    public YlDrawerDialog setMessage(int resId) {
        if (mMessage != null) {
            mMessage.setText(resId);
        }
        return this;
    }

    /**
     * Passing true does nothing; once removed, the divider cannot be restored through this class.
     */
    public YlDrawerDialog showMessageButtonDivider(boolean show) {
        if (!show && mViewGroup != null) {
            mViewGroup.removeView(mViewGroup.findViewById(R.id.divider_button));
        }
        return this;
    }

    public YlDrawerDialog setCancelButtonBackground(int resId) {
        if (mBtnCancel != null) {
            mBtnCancel.setBackgroundResource(resId);
        }
        return this;
    }

    public YlDrawerDialog setButtonLayoutOrientation(int orientation) {
        if (mButtonContainer != null) {
            mButtonContainer.setOrientation(orientation);
        }
        return this;
    }

    public YlDrawerDialog setDividerDrawable(Drawable drawable) {
        if (mButtonContainer != null) {
            mButtonContainer.setDividerDrawable(drawable);
        }
        return this;
    }

    /**
     * The cancel button is removed from the button container, which is where it must sit for this
     * call to take effect.
     */
    public YlDrawerDialog removeCancelButton() {
        if (mButtonContainer != null && mBtnCancel != null) {
            mButtonContainer.removeView(mBtnCancel);
        }
        return this;
    }

    public TextView getMessageTextView() {
        return mMessage;
    }

    public TextView getCancelButton() {
        return mBtnCancel;
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public ViewGroup getRootView() {
        return mViewGroup;
    }

    public LinearLayout getButtonContainer() {
        return mButtonContainer;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Overrides the cancelable flag set on the builder in the constructor.
     */
    public YlDrawerDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }
}
