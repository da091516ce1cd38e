/*
 * Two-wheel bottom-sheet picker: the first wheel lists parent SelectItems and the second lists the
 * child list of whichever parent is selected. setItems fills the parent wheel and calls setUpData,
 * which positions that wheel and then lets setUpData2 rebuild the child wheel. Scrolling the first
 * wheel reruns setUpData2 through onChanged, while scrolling the second only updates item2. The
 * fields item and item2 hold the current pair and are handed to OnItemClickListener when submit is
 * clicked. setCurrentItem should follow setItems, because it searches the lists the wheels already
 * hold.
 */
package com.lanvilio.module.common.view.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.view.wheel.base.OnWheelChangedListener;
import com.lanvilio.module.common.view.wheel.base.SelectItem;
import com.lanvilio.module.common.view.wheel.base.SelectItemAdapter;
import com.lanvilio.module.common.view.wheel.base.WheelView;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelDurationDialog extends BaseDialog implements OnWheelChangedListener {
    private WheelView mWheelView;
    private WheelView mWheelView2;
    private TextView mWheelUnit;
    private TextView mWheelUnit2;
    private TextView mTitleView;

    /**
     * Parent entries shown on the first wheel; setItems appends to this list without clearing it,
     * so repeated calls accumulate entries.
     */
    private ArrayList<SelectItem> mItems = new ArrayList<>();
    /**
     * Child list of the selected parent, shown on the second wheel; setUpData2 replaces this
     * reference with the parent's getChildList result on each rebuild.
     */
    private ArrayList<SelectItem> mItems2 = new ArrayList<>();
    /**
     * item and item2 are the pair reported on submit; item2 stays null until a child has been
     * chosen.
     */
    private SelectItem item;
    private SelectItem item2;
    /**
     * Names passed to setCurrentItem; setUpData reuses itemId to position the parent wheel when
     * the items arrive after the call.
     */
    private String itemId;
    private String itemId2;

    private OnItemClickListener mItemClickListener;

    public WheelDurationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_wheel_duration;
    }

    @Override
    protected void initView(View rootView) {
        mWheelView = (WheelView) findViewById(R.id.wheel);
        mWheelView2 = (WheelView) findViewById(R.id.wheel2);
        mWheelUnit = (TextView) findViewById(R.id.wheel_unit);
        mWheelUnit2 = (TextView) findViewById(R.id.wheel2_unit);
        // The dialog listens to both wheels itself, so onChanged tells them apart by comparing
        // references.
        mWheelView.addChangingListener(this);
        mWheelView2.addChangingListener(this);
        mWheelView.setCyclic(true);
        mWheelView2.setCyclic(true);

        mTitleView = (TextView) findViewById(R.id.title);
        TextView mCancelView = (TextView) findViewById(R.id.cancel);
        TextView mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed before the listener runs, and any exception thrown
                    // by the listener is only printed.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, item2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Anchors the window to the bottom edge at full screen width and applies the up/down
        // animation style.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtils.getScreenWidth(getContext());
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setWheelUnit(String unit) {
        if (mWheelUnit != null) {
            mWheelUnit.setText(unit);
        }
    }

    public void setWheelUnit2(String unit) {
        if (mWheelUnit2 != null) {
            mWheelUnit2.setText(unit);
        }
    }

    public void setItems(List<SelectItem> items) {
        if (items != null) {
            this.mItems.addAll(items);
        }
        setUpData();
    }

    /**
     * Matches each name against getItemName, not an id field. A name that is empty or matches
     * nothing leaves that wheel and its field unchanged.
     */
    public void setCurrentItem(String id, String id2) {
        this.itemId = id;
        this.itemId2 = id2;
        if (!TextUtils.isEmpty(itemId)) {
            for (int i = 0; i < mItems.size(); i++) {
                SelectItem item = mItems.get(i);
                if (itemId.equals(item.getItemName())) {
                    mWheelView.setCurrentItem(i);
                    this.item = item;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(itemId2)) {
            for (int i = 0; i < mItems2.size(); i++) {
                SelectItem item = mItems2.get(i);
                if (itemId2.equals(item.getItemName())) {
                    mWheelView2.setCurrentItem(i);
                    this.item2 = item;
                    break;
                }
            }
        }
    }

    private void setUpData() {
        try {
            // A fresh adapter over mItems is bound on every call, so entries appended by setItems
            // show up.
            mWheelView.setViewAdapter(new SelectItemAdapter(getContext(), mItems));

            // This only positions the wheel; item itself is assigned by setUpData2 from whatever
            // index the wheel then reports.
            if (!TextUtils.isEmpty(itemId) && mItems != null && mItems.size() > 0) {
                for (int i = 0; i < mItems.size(); i++) {
                    SelectItem item = mItems.get(i);
                    if (itemId.equals(item.getItemName())) {
                        mWheelView.setCurrentItem(i);
                        break;
                    }
                }
            }

            setUpData2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpData2() {
        try {
            // The child index is captured before the child list is swapped, so the name selected
            // under the old parent can be searched for under the new one.
            int item0 = mWheelView.getCurrentItem();
            int item1 = mWheelView2.getCurrentItem();
            SelectItem selectItem = null;
            if (!StringUtils.isEmpty(mItems2) && mItems2.size() > item1) {
                selectItem = mItems2.get(item1);
            }
            // When the parent index is out of range nothing is changed, and item, item2 and the
            // child wheel keep their old values.
            if (mItems != null && mItems.size() > 0 && mItems.size() > item0) {
                SelectItem selectItem0 = mItems.get(item0);
                if (selectItem0 != null) {
                    item = selectItem0;
                    // Reset first, so item2 stays null when there are no children.
                    item2 = null;
                    mItems2 = mItems.get(item0).getChildList();
                    mWheelView2.setViewAdapter(new SelectItemAdapter(getContext(), mItems2));
                    if (!StringUtils.isEmpty(mItems2) && selectItem != null) {
                        boolean hasItem = false;
                        // Example: with '30' selected under a parent whose children are 0, 15, 30,
                        // 45, switching to a parent with 0, 30 keeps '30' at index 1. Switching to
                        // one with 10, 20 finds no match and falls back to index 0, '10'.
                        for (int i = 0; i < mItems2.size(); i++) {
                            SelectItem item2 = mItems2.get(i);
                            if (item2.getItemName().equals(selectItem.getItemName())) {
                                mWheelView2.setCurrentItem(i);
                                hasItem = true;
                                this.item2 = item2;
                                break;
                            }
                        }
                        if (!hasItem) {
                            mWheelView2.setCurrentItem(0);
                            this.item2 = mItems2.get(0);
                        }
                    } else if (!StringUtils.isEmpty(mItems2)) {
                        mWheelView2.setCurrentItem(0);
                        this.item2 = mItems2.get(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        try {
            // For the parent wheel the child list is rebuilt. For the child wheel the new child is
            // read straight from mItems2, whose indices match the adapter bound in setUpData2.
            if (wheel == mWheelView) {
                setUpData2();
            } else if (wheel == mWheelView2) {
                item2 = mItems2.get(newValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the parent and child selected at submit time; the second argument can be null.
     */
    public interface OnItemClickListener {
        void onItemClick(SelectItem selectItem, SelectItem selectItem2);

    }

}
