/*
 * ListView-style BaseAdapter base that keeps its own item list and notifies views after every
 * change. setData copies the given items into the internal list rather than keeping the caller's
 * list, and the add and remove methods change that list in place. A null argument is ignored and
 * triggers no notification. Subclasses supply getView.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<Data> extends BaseAdapter {
    protected List<Data> mDataList;
    protected Context mContext;

    public CommonAdapter(Context mContext) {
        this.mContext = mContext;
        mDataList = new ArrayList<>();
    }

    public void setData(List<Data> dataList) {
        if (dataList == null) {
            return;
        }
        // Because the items are copied, later changes to the caller's list do not reach the
        // adapter; an empty list clears it.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<Data> dataList) {
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(Data data) {
        if (data == null) {
            return;
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void removeData(Data data) {
        if (data == null) {
            return;
        }
        // Removes only the first element equal to data, while removeData(List) removes every
        // element equal to any in the list.
        mDataList.remove(data);
        notifyDataSetChanged();
    }

    public void removeData(List<Data> dataList) {
        if (dataList == null) {
            return;
        }
        mDataList.removeAll(dataList);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        }

        return mDataList.size();
    }

    @Override
    public Data getItem(int position) {
        // A position below 0 or at or past the size returns null instead of throwing.
        if (mDataList == null || mDataList.size() <= position || position < 0) {
            return null;
        }
        return mDataList.get(position);
    }

    public List<Data> getDataList() {
        return mDataList;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }
}
