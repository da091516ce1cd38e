/*
 * Base RecyclerView holder that keeps a context and a back-reference to its adapter and routes
 * clicks to the adapter's listeners. Construction calls initView on the item view. The adapter
 * then calls setAdapter once and updateView on each bind, which reinstalls the whole-item click
 * listener with that bind's item and position. addOnClickListener wires a child view to the
 * child-click listener and looks up the item and position at click time rather than bind time.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public class BaseViewHolder<T> extends RcViewHold {
    protected Context mContext;
    protected BaseRecyclerAdapter<T, ? extends BaseViewHolder> mAdapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView.getContext(), itemView);
        // initView runs from the constructor, before setAdapter, so subclass initView code cannot
        // rely on the adapter.
        init();
    }

    public BaseViewHolder(@NonNull ViewGroup parent, int layoutResId) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the view itself.
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        init();
    }

    private void init() {
        mContext = itemView.getContext();
        initView(itemView);
    }

    protected void initView(View rootView) {
    }

    /**
     * A subclass that overrides this without calling super stops whole-item clicks from being
     * dispatched.
     */
    public void updateView(T t, int position) {
        bindClickListener(t, position);
    }

    /**
     * The listener captures t and position from this bind; each bind replaces it, so a click
     * reports the values from the latest bind.
     */
    private void bindClickListener(T t, int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().getOnItemHolderClickListener() != null) {
                    getAdapter().getOnItemHolderClickListener().onItemClick(BaseViewHolder.this, t, v, position);
                }
            }
        });
    }

    @SuppressWarnings("UnusedReturnValue")
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        try {
            final View view = itemView.findViewById(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (getAdapter() == null) {
                                return;
                            }
                            if (getAdapter().getOnItemChildHolderClickListener() != null) {
                                // The item and position come from getLayoutPosition at click time,
                                // so they reflect where the holder sits now even if the list
                                // shifted after binding.
                                getAdapter().getOnItemChildHolderClickListener().onItemChildClick(BaseViewHolder.this, getClickPositionItem(), v, getClickPosition());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public void destroyView() {
    }

    public Context getContext() {
        return mContext;
    }

    public BaseViewHolder getBaseViewHolder() {
        return this;
    }

    public BaseRecyclerAdapter<T, ? extends BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    protected BaseViewHolder setAdapter(BaseRecyclerAdapter<T, ? extends BaseViewHolder> adapter) {
        mAdapter = adapter;
        return this;
    }

    public T getClickPositionItem() {
        return getItem(getClickPosition());
    }

    public T getItem(int position) {
        if (getAdapter() == null) {
            return null;
        }
        return getAdapter().getItem(position);
    }

    /**
     * Without an adapter this returns 0, and getItem likewise returns null.
     */
    protected int getClickPosition() {
        if (getAdapter() == null) {
            return 0;
        }

        return getLayoutPosition();
    }
}
