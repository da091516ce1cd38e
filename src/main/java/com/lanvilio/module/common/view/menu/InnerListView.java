/*
 * Lays out every adapter row as a direct child of a LinearLayout, with no scrolling or recycling,
 * and rebuilds all rows whenever the adapter reports a change. Each child's position is stored in
 * its tag and read back to report clicks along with the adapter and the item id.
 */
package com.lanvilio.module.common.view.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class InnerListView extends LinearLayout {

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onMenuClick(BaseAdapter adapter, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAdapter != null && mOnItemClickListener != null) {
                // The position comes from the tag set in updateInnerView; clicks are dropped until
                // both an adapter and a listener exist.
                int index = (Integer) v.getTag();
                mOnItemClickListener.onMenuClick(mAdapter, v, index, mAdapter.getItemId(index));
            }
        }
    };


    private BaseAdapter mAdapter;
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateInnerView();
        }
    };

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        updateInnerView();
    }

    private void updateInnerView() {
        // Cleared first, so a null adapter leaves the layout empty.
        removeAllViews();

        if (mAdapter == null) {
            return;
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so every rebuild creates fresh row views and renders.
            View v = mAdapter.getView(i, null, this);
            v.setOnClickListener(mOnClickListener);
            v.setTag(i);
            addView(v);
        }
    }
}
