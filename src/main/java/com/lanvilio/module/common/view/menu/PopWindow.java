/*
 * Concrete menu whose rows are Item values added through chained builder calls and drawn by one of
 * four renders, chosen from the item type. Items collect in mData; initView hands them to the
 * adapter when the view is created, and notifyMenuChange pushes later additions once the fragment
 * is added. The confirm header's buttons dismiss the menu, and confirm then reports the first
 * selected item to the registered listener.
 */
package com.lanvilio.module.common.view.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class PopWindow extends AbsDrawerMenu {
    protected XDrawerMenuAttributes mMenuAttributes;
    protected List<Item> mData = new ArrayList<>();
    protected InnerListView.OnItemClickListener mLisnr;

    public static class Item implements IData {
        /**
         * The no-argument and two-argument constructors default the text to the dark color; the
         * three- and four-argument ones leave color_2 at 0, which keeps the text color from
         * XDrawerMenuAttributes.
         */
        public Item() {
            this.color_2 = R.color.bs_text_dark;
        }

        public Item(String text, int tag, int left, int gravity) {
            this.text = text;
            this.tag = tag;
            this.leftDrawable = left;
            this.gravity = gravity;
        }

        public Item(String text, int tag, int left) {
            this.text = text;
            this.tag = tag;
            this.leftDrawable = left;
        }

        public Item(String text, int tag) {
            this.text = text;
            this.tag = tag;

            this.color_2 = R.color.bs_text_dark;
        }

        public String text;
        public int tag;
        public boolean mIsSelected;
        public int leftPadding = 0;
        public int rightPadding = 0;
        public int topPadding = 0;
        public int bottomPadding = 0;
        /**
         * Applied only when greater than 0, so -1 means no left icon.
         */
        public int leftDrawable = -1;
        /**
         * 0 keeps the size set in DataRender.create; a nonzero value is applied in sp.
         */
        public int textSize = 0;
        public int background = 0;
        public int drawablePadding = 0;
        public int gravity = Gravity.CENTER;
        /**
         * Types double as adapter view types, so a list that includes TYPE_CONFIRM_HEADER reports
         * 5 view types.
         */
        public int type = TYPE_ITEM;
        /**
         * Color resource id for the text; 0 leaves the text color from the menu attributes.
         */
        public int color_2;
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_CANCEL = 2;
        public static final int TYPE_HEADER = 3;
        public static final int TYPE_CONFIRM_HEADER = 4;//标题带确认取消布局

        @Override
        public int getType() {
            return type;
        }
    }

    public PopWindow setMenuListner(InnerListView.OnItemClickListener lisnr) {
        mLisnr = lisnr;
        return this;
    }

    protected OnClickConfirmBtnListener mOnClickConfirmBtnListener;

    public void setOnClickConfirmBtnListener(OnClickConfirmBtnListener listener) {
        mOnClickConfirmBtnListener = listener;
    }

    /**
     * Items added after the view exists are not shown until notifyMenuChange runs.
     */
    public synchronized PopWindow addMenu(Item item) {
        mData.add(item);
        return this;
    }

    public synchronized PopWindow addConfirmHeaderMenu(String item) {
        Item item1 = new Item(item, 10002);
        item1.color_2 = R.color.bs_text_gray;
        item1.type = Item.TYPE_CONFIRM_HEADER;
        mData.add(item1);
        return this;
    }

    public synchronized PopWindow addHeaderMenu(String item) {
        Item item1 = new Item(item, 10001);
        item1.color_2 = R.color.bs_text_gray;
        item1.type = Item.TYPE_HEADER;
        mData.add(item1);
        return this;
    }

    public synchronized PopWindow addCancelMenu() {
        Item item1 = new Item(AppWrapper.getString(R.string.bs_cancel), 10000);
        item1.type = Item.TYPE_CANCEL;
        mData.add(item1);
        return this;
    }

    public synchronized PopWindow notifyMenuChange() {
        // Before the fragment is added, the adapter and list may not exist yet; initView passes
        // mData to them when they are created.
        if (isAdded()) {
            mAdapter.setData(mData);
            // Fires InnerListView's observer, which rebuilds every row.
            mAdapter.notifyDataSetChanged();
            mListView.requestLayout();
        }
        return this;
    }

    @Override
    protected void initView(View view) {
        mMenuAttributes = new XDrawerMenuAttributes(getActivity());
        // Set before super.initView, which builds the adapter whose getView throws when no factory
        // is set.
        setRenderFactory(new CommonRenderFactory());
        super.initView(view);
        // mLisnr is read only here, so setMenuListner must be called before the view is created to
        // take effect.
        mListView.setOnItemClickListener(mLisnr);
        mListView.setBackgroundColor(0);
        mListView.setPadding(0, 0, 0, 0);
        mAdapter.setData(mData);
        mListView.requestLayout();
    }

    public class CommonRenderFactory implements IRenderFactory {
        @Override
        public IRender create(IData iData) {
            // Unknown types fall back to the plain row render.
            switch (iData.getType()) {
                case Item.TYPE_CANCEL:
                    return new CancelRender();
                case Item.TYPE_HEADER:
                    return new HeaderRender();
                case Item.TYPE_CONFIRM_HEADER:
                    return new ConfirmHeaderRender();
                case Item.TYPE_ITEM:
                default:
                    return new DataRender();
            }

        }
    }

    public class CancelRender implements IRender {
        @Override
        public View create(Context context, ViewGroup parent) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.tk_pop_cancel_item, parent, false);
        }

        @Override
        public void setData(MenuAdapter adapter, int position) {
        }
    }

    public class HeaderRender implements IRender {
        /**
         * Filled in create and reused by setData; each render instance serves only the view it
         * inflated.
         */
        private TextView header;

        @Override
        public View create(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.tk_pop_header_item, parent, false);
            header = (TextView) convertView.findViewById(R.id.header);
            return convertView;
        }

        @Override
        public void setData(MenuAdapter adapter, int position) {
            Item item = (Item) adapter.getItem(position);
            header.setText(item.text);
        }
    }

    public class ConfirmHeaderRender implements IRender {
        private TextView mTvTitle;
        private TextView mTvCancel;
        private TextView mTvConfirm;

        @Override
        public View create(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.tk_pop_confirm_header_item, parent, false);

            mTvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses the menu; no listener is told.
                    dismiss();
                }
            });

            mTvConfirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed first, even when no listener is set or no item is
                    // selected.
                    dismiss();
                    if (mOnClickConfirmBtnListener == null) {
                        return;
                    }
                    // Only the first item with mIsSelected is reported; if none is selected, there
                    // is no callback.
                    for (Item item : mData) {
                        if (item.mIsSelected) {
                            mOnClickConfirmBtnListener.onClickConfirmBtn(item);
                            break;
                        }
                    }
                }
            });
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            return convertView;
        }

        @Override
        public void setData(MenuAdapter adapter, int position) {
            Item item = (Item) adapter.getItem(position);
            mTvTitle.setText(item.text);
        }
    }

    public interface OnClickConfirmBtnListener {
        void onClickConfirmBtn(Item item);
    }

    public class DataRender implements IRender {
        private TextView button;
        private ImageView mIvCheckedTag;

        @Override
        public View create(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.bs_drawer_menu_item, parent, false);

            button = (TextView) convertView.findViewById(R.id.button);
            mIvCheckedTag = (ImageView) convertView
                    .findViewById(R.id.iv_checked_tag);
            button.setGravity(Gravity.CENTER);
            // Defaults from the menu attributes, in pixels; setData may override the size and
            // color per item.
            button.setTextColor(mMenuAttributes.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuAttributes.textSize);
            return convertView;
        }

        @Override
        public void setData(MenuAdapter adapter, final int position) {
            Item item = (Item) adapter.getItem(position);
            button.setText(item.text);
            // The check mark follows mIsSelected, so a change shows only after the row is bound
            // again.
            mIvCheckedTag.setVisibility(item.mIsSelected ? View.VISIBLE : View.GONE);
            if (item.textSize != 0) {
                button.setTextSize(item.textSize);
            }
            if (item.background != 0) {
                // A custom background wins; otherwise the first row gets the rounded drawable and
                // every later row gets the plain one.
                button.setBackgroundResource(item.background);
            } else {
                //第一项都是圆角矩形
                if (position == 0) {
                    if (position + 1 < adapter.getCount() && ((Item) adapter.getItem(position + 1)).type == Item.TYPE_CANCEL) {
                        button.setBackgroundResource(R.drawable.bs_rectangle_white_radius);
                    } else {
                        button.setBackgroundResource(R.drawable.bs_rectangle_white_radius);
                    }
                } else {
                    if (position + 1 < adapter.getCount() && ((Item) adapter.getItem(position + 1)).type == Item.TYPE_CANCEL) {
                        button.setBackgroundResource(R.drawable.bs_rectangle_white_btn);
                    } else {
                        button.setBackgroundResource(R.drawable.bs_rectangle_white_btn);
                    }
                }
            }
            button.setGravity(item.gravity);
            if (item.leftDrawable > 0) {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(item.leftDrawable, 0, 0, 0);
            }
            if (item.drawablePadding > 0) {
                button.setCompoundDrawablePadding(item.drawablePadding);
            }
            // Always applied, so the item's zero defaults replace any padding from the inflated
            // layout.
            button.setPadding(item.leftPadding, item.topPadding, item.rightPadding, item.bottomPadding);
            if (item.color_2 != 0) {
                // A color resource on the item overrides the attribute color set in create.
                button.setTextColor(AppWrapper.getResources().getColor(item.color_2));
            }
        }
    }

}
