/*
 * RecyclerView adapter base for items that report their own view type through getViewType. Holders
 * default to EmptyViewHolder, so a subclass overrides onCreateMultiViewHolder to build one holder
 * per type.
 */
package com.lanvilio.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class BaseMultiRecyclerAdapter<T extends IMultiBean, K extends BaseViewHolder> extends BaseRecyclerAdapter<T, K> {
    @Override
    public int getItemViewType(int position) {
        // If the position is out of range or the item is null, the exception is caught and type 0
        // is returned instead of failing layout.
        try {
            return mData.get(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected K onCreateMultiViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent);
    }

    @Override
    protected K createBaseViewHolder(ViewGroup parent) {
        //noinspection unchecked
        return (K) new EmptyViewHolder(parent);
    }
}
