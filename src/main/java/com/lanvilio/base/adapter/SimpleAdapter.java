/*
 * Builds each row through CommonViewHolder with the one layout id and passes the holder and the
 * inherited getItem value to convert.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView adapter with one row layout: subclasses fill each row in convert.
 */
public abstract class SimpleAdapter<T> extends CommonAdapter<T> {
    private final int mLayoutId;

    public SimpleAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old values, so convert must set every child it uses on each
        // call.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
