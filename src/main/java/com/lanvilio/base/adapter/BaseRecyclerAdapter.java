/*
 * Generic RecyclerView adapter base that stores the item list, creates holders through
 * createBaseViewHolder and hands binding to each holder's updateView. Creation, binding, recycling
 * and setData each catch Throwable and print it, so a failing holder becomes an EmptyViewHolder or
 * stays unbound rather than crashing the list. Each created holder gets a back-reference through
 * setAdapter, which its click handlers use to reach the two listeners kept here.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Stays null after the no-arg constructor until setData is called; getItemCount reports 0
     * meanwhile.
     */
    protected List<T> mData;
    /**
     * Taken from the parent in each onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    protected Context mContext;
    private OnItemHolderClickListener mOnItemHolderClickListener;
    private OnItemChildHolderClickListener mOnItemChildHolderClickListener;

    public BaseRecyclerAdapter() {}

    public BaseRecyclerAdapter(List<T> data) {
        mData = data;
    }

    public OnItemHolderClickListener getOnItemHolderClickListener() {
        return mOnItemHolderClickListener;
    }

    public void setOnItemHolderClickListener(OnItemHolderClickListener onItemHolderClickListener) {
        mOnItemHolderClickListener = onItemHolderClickListener;
    }

    public OnItemChildHolderClickListener getOnItemChildHolderClickListener() {
        return mOnItemChildHolderClickListener;
    }

    public void setOnItemChildHolderClickListener(OnItemChildHolderClickListener onItemChildHolderClickListener) {
        mOnItemChildHolderClickListener = onItemChildHolderClickListener;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K viewHolder = null;
        try {
            // Set before the holder is built, so subclass creation code can already use mContext.
            mContext = parent.getContext();
            viewHolder = onCreateMultiViewHolder(parent, viewType);
            if (viewHolder != null) {
                viewHolder.setAdapter(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            //noinspection unchecked
            viewHolder = (K) new EmptyViewHolder(parent);
            // The fallback holder also gets the adapter, so its click handling can still reach the
            // listeners.
            viewHolder.setAdapter(this);
        }
        return viewHolder;
    }

    /**
     * The default ignores viewType and always builds the single holder type; multi-type subclasses
     * override this.
     */
    protected K onCreateMultiViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return createBaseViewHolder(parent);
        } catch (Exception e) {
            e.printStackTrace();
            //noinspection unchecked
            return (K) new EmptyViewHolder(parent);
        }
    }

    protected abstract K createBaseViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        try {
            updateView(holder, position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * getItem returns null for an out-of-range position, so a holder's updateView must accept a
     * null item.
     */
    protected void updateView(K holder, int position) {
        try {
            T t = getItem(position);
            if (holder != null) {
                holder.updateView(t, position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(K holder) {
        super.onViewRecycled(holder);
        try {
            holder.destroyView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        try {
            // null becomes a new empty list. A non-null list is kept by reference, so later
            // changes the caller makes show up after the next notify.
            mData = data == null ? new ArrayList<T>() : data;
            notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public T getItem(int position) {
        // For a three-item list, positions -1 and 3 return null, while 0 to 2 return items.
        if (position<0||position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * BaseViewHolder invokes these with the holder, its item, the clicked view and a position.
     */
    public interface OnItemHolderClickListener<T,H extends BaseViewHolder>{
        void onItemClick(H holder,T item,View view,int position);
    }

    public interface OnItemChildHolderClickListener<T,H extends BaseViewHolder>{
        void onItemChildClick(H holder,T item,View view,int position);
    }
}
