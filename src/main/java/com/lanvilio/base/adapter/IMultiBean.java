package com.lanvilio.base.adapter;

/**
 * An item of BaseMultiRecyclerAdapter; its view type picks the holder.
 */
public interface IMultiBean {
    void setViewType(int viewType);

    int getViewType();
}
