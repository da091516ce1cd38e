/*
 * A ListView that passes item clicks and long clicks to typed listeners as the data element at the
 * clicked position, taken from the bound SimpleAdapter. Call bind first: until then clicks reach
 * no listener, and setDatas and clearData do nothing. The click handlers and the data methods
 * share the adapter field.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvilio.base.adapter.SimpleAdapter;

import java.util.List;

public class YListView<T> extends ListView{
    private OnYItemClickListener<T> mOnYItemClickListener;
    private OnYItemLongClickListener<T> mItemLongClickListener;
    private SimpleAdapter<T> mSimpleAdapter;

    public YListView(Context context) {
        this(context,null);
    }

    public YListView(Context context,AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YListView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Both platform listeners are installed once here, so the typed listeners can be swapped later
     * without reinstalling them.
     */
    private void init(){
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnYItemClickListener!=null && mSimpleAdapter!=null){
                    // The position indexes the adapter's data list directly, so tapping the third
                    // row (position 2) passes getDataList().get(2).
                    mOnYItemClickListener.onItemClick(mSimpleAdapter.getDataList().get(position), view);
                }
            }
        });

        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemLongClickListener != null && mSimpleAdapter!=null) {
                    return mItemLongClickListener.onItemLongClick(mSimpleAdapter.getDataList().get(position),view);
                }
                // Returning false when no listener or adapter is set leaves the long press
                // unconsumed.
                return false;
            }
        });
        this.setVerticalScrollBarEnabled(false);
    }

    /**
     * 设置adapter
     * @param adapter
     */
    public void bind(SimpleAdapter<T> adapter){
        this.mSimpleAdapter = adapter;
        this.setAdapter(mSimpleAdapter);
    }

    /**
     * 设置item点击监听
     * @param onYItemClickListener
     */
    public void setYItemClickListener(OnYItemClickListener<T> onYItemClickListener){
        this.mOnYItemClickListener = onYItemClickListener;
    }

    /**
     * 设置item长按监听
     * @param onYItemLongClickListener
     */
    public void setYItemLongClickListener(OnYItemLongClickListener<T> onYItemLongClickListener){
        this.mItemLongClickListener = onYItemLongClickListener;
    }

    public void setDatas(List<T> ds){
        // Before bind there is no adapter, so the list passed in is dropped.
        if (this.mSimpleAdapter!=null){
            mSimpleAdapter.setData(ds);
        }
    }

    public void clearData(){
        if (this.mSimpleAdapter!=null){
            mSimpleAdapter.clearData();
        }
    }

    public SimpleAdapter<T> getSimpleAdapter(){
        return this.mSimpleAdapter;
    }


    /**
     * 点击监听
     * @param <T>
     */
    public interface OnYItemClickListener<T> {
        void onItemClick(T t,View view);
    }

    /**
     * 长按监听
     * @param <T>
     */
    public interface OnYItemLongClickListener<T> {
        /**
         * The return value goes back to ListView as whether the long press was consumed.
         */
        boolean onItemLongClick(T t,View view);
    }
}
