/*
 * Bottom drawer menu built from a list of Item rows: callers chain addMenu, addDeliver and
 * addCancelMenu to fill mData, then initView styles the list from themed attributes and hands
 * mData to the adapter. CommonRenderFactory picks a render for each row by item type. DataRender
 * applies the themed defaults from mMenuAttributes and then any per-item overrides, while dividers
 * get a plain layout. Set the click listener before initView runs, and call notifyMenuChange for
 * item changes made after it.
 */
package com.lanvilio.module.common.view.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class XDrawerMenu extends AbsDrawerMenu {

    protected List<Item> mData = new ArrayList<>();

    /**
     * Only read in initView, so setMenuListner must be called before that to have any effect.
     */
    private InnerListView.OnItemClickListener mLisnr;

    public XDrawerMenu setMenuListner(InnerListView.OnItemClickListener lisnr) {
        mLisnr = lisnr;
        return this;
    }

    public synchronized XDrawerMenu addMenu(Item item) {
        mData.add(item);
        return this;
    }

    public synchronized XDrawerMenu addDeliver() {
        Item item = new Item();
        item.type = Item.TYPE_DIVIDER;
        mData.add(item);
        return this;
    }

    /**
     * Appends a row with that label text and tag 10000, typed as TYPE_CANCEL; the factory renders
     * it with the same DataRender as a normal text row.
     */
    public synchronized XDrawerMenu addCancelMenu() {
        Item item = new Item();
        item = new Item("取消", 10000);
        item.type = Item.TYPE_CANCEL;
        mData.add(item);
        return this;
    }


    /**
     * Does nothing until isAdded() is true; before that, initView still hands the current mData to
     * the adapter when it runs.
     */
    public synchronized XDrawerMenu notifyMenuChange() {
        if (isAdded()) {
            mAdapter.notifyDataSetChanged();
            mListView.requestLayout();
        }
        return this;
    }

    @Override
    protected void initView(View view) {
        // Both are assigned before super.initView because DataRender.create reads mMenuAttributes
        // whenever a row view is built.
        mMenuAttributes = new XDrawerMenuAttributes(getActivity());
        setRenderFactory(new CommonRenderFactory());
        super.initView(view);
        mListView.setOnItemClickListener(mLisnr);
        mAdapter.setData(mData);
        mListView.requestLayout();
    }

    private XDrawerMenuAttributes    mMenuAttributes;

    public static class Item implements AbsDrawerMenu.IData {
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_DIVIDER = 1;
        public static final int TYPE_CANCEL = 2;

        public int type = TYPE_ITEM;
        /**
         * A value of 0 for color or background means keep the themed default from
         * XDrawerMenuAttributes.
         */
        public int color;
        public int background;
        public String text;
        public int tag;

        public Item() {
        }

        public Item(String text, int tag) {
            this.text = text;
            this.tag = tag;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    public class DataRender implements AbsDrawerMenu.IRender {
        /**
         * Holds the view from this render's latest create call, and setData writes into it, so one
         * render instance serves one row view.
         */
        private TextView button;

        @Override
        public View create(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.bs_drawer_menu_item, parent, false);
            button = (TextView) v.findViewById(R.id.button);
            // newDrawable gives each row its own drawable instance of the themed background, so a
            // pressed state in one row does not show in another.
            button.setBackground(mMenuAttributes.itemBackground.getConstantState().newDrawable());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(mMenuAttributes.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuAttributes.textSize);
            return v;
        }

        @Override
        public void setData(AbsDrawerMenu.MenuAdapter ad, int position) {
            Item item = (Item) ad.getItem(position);
            button.setText(item.text);
            if (item.background != 0)
                button.setBackgroundResource(item.background);
            if (item.color != 0)
                button.setTextColor(item.color);
        }
    }

    public class DeliverRender implements AbsDrawerMenu.IRender {
        @Override
        public View create(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.bs_drawer_menu_deliver, parent, false);
        }

        @Override
        public void setData(AbsDrawerMenu.MenuAdapter ad, int position) {

        }
    }

    public class CommonRenderFactory implements AbsDrawerMenu.IRenderFactory {

        @Override
        public AbsDrawerMenu.IRender create(AbsDrawerMenu.IData data) {
            // Cancel rows and unknown types fall back to DataRender; only TYPE_DIVIDER gets the
            // divider layout.
            switch (data.getType()) {
                case Item.TYPE_ITEM:
                    return new DataRender();
                case Item.TYPE_DIVIDER:
                    return new DeliverRender();
                case Item.TYPE_CANCEL:
                    return new DataRender();
            }
            return new DataRender();
        }
    }

}
