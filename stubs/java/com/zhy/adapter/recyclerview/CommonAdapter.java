// Stand-in for com.zhy.adapter.recyclerview.CommonAdapter (hongyang base-rvadapter, not served): every row inflated
// from one layout and bound by the subclass's convert.
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    int getItemLayoutId(int viewType) {
        return mLayoutId;
    }
}
