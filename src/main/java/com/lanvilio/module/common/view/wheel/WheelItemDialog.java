/*
 * Single-wheel bottom-sheet picker over a list of SelectItems. initView binds the wheel to mItems,
 * and setItems and addItem bind a new adapter each time they change the list. Submit and cancel
 * both dismiss the dialog before reporting to OnRadioItemClickListener: submit passes the wheel,
 * the selected index and its item, and cancel passes -1 and null.
 */
package com.lanvilio.module.common.view.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.view.wheel.base.SelectItem;
import com.lanvilio.module.common.view.wheel.base.SelectItemAdapter;
import com.lanvilio.module.common.view.wheel.base.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelItemDialog extends BaseDialog {
    private WheelView mWheelView;
    private TextView mWheelUnit;
    private TextView mTitleView;
    /**
     * Set only in initView; setItems and addItem bind new adapters without updating this field.
     */
    private SelectItemAdapter mAdapter;

    /**
     * Backing list for every adapter the wheel receives; setItems and addItem mutate this same
     * instance.
     */
    private ArrayList<SelectItem> mItems = new ArrayList<>();

    private OnRadioItemClickListener mItemClickListener;

    public WheelItemDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_wheel_radio;
    }

    @Override
    protected void initView(View rootView) {
        mWheelView = (WheelView) findViewById(R.id.wheel);
        mTitleView = (TextView) findViewById(R.id.title);
        mWheelUnit = (TextView) findViewById(R.id.wheel_unit);
        TextView mCancelView = (TextView) findViewById(R.id.cancel);
        TextView mSubmitView = (TextView) findViewById(R.id.submit);
        mAdapter = new SelectItemAdapter(getContext(), mItems);
        mWheelView.setViewAdapter(mAdapter);
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. A callback is made only when the wheel index lies
                // inside mItems, so an empty list gives no callback.
                dismiss();
                if (mItemClickListener != null) {
                    int index = mWheelView.getCurrentItem();
                    if (index < mItems.size()) {
                        mItemClickListener.onItemClick(mWheelView, index, mItems.get(index));
                    }
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the same callback, marked by index -1 and a null item.
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mWheelView, -1, null);
                }
            }
        });
        // Anchors the window to the bottom edge at full screen width with the up/down animation
        // style.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtils.getScreenWidth(getContext());
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setCyclic(boolean isCyclic) {
        if (mWheelView != null) {
            mWheelView.setCyclic(isCyclic);
        }
    }

    public void setWheelUnit(String unit) {
        if (mWheelUnit != null) {
            mWheelUnit.setText(unit);
        }
    }

    /**
     * Clears and refills the same list object, then binds a new adapter; a null argument leaves
     * the wheel empty.
     */
    public void setItems(List<SelectItem> items) {
        this.mItems.clear();
        if (items != null) {
            this.mItems.addAll(items);
        }
        mWheelView.setViewAdapter(new SelectItemAdapter(getContext(), mItems));
    }

    /**
     * Clamps the position into 0..size. With 3 items, index 10 appends at position 3 and -4
     * inserts at the front. A new adapter is bound afterwards so the wheel shows the insertion.
     */
    public void addItem(int index, SelectItem mItem) {
        if (mItems != null) {
            if (index < 0) {
                index = 0;
            }
            if (index > mItems.size()) {
                index = mItems.size();
            }
            mItems.add(index, mItem);
            mWheelView.setViewAdapter(new SelectItemAdapter(getContext(), mItems));
        }
    }

    /**
     * Clamps into 0..size of mItems: with 5 items, 9 becomes 5 and -2 becomes 0. The upper bound
     * is the item count itself.
     */
    public void setCurrentItem(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > mItems.size()) {
            index = mItems.size();
        }
        mWheelView.setCurrentItem(index);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOnRadioItemClickListener(OnRadioItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnRadioItemClickListener {
        void onItemClick(View v, int index, SelectItem item);

    }

}
