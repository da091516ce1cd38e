/*
 * Reads the drawer menu's look once, at construction, from the theme's xDrawerMenuStyle attribute.
 * Any value the theme leaves out falls back to a fixed default: the bs_list_item_selector
 * drawable, 16dp text, the bs_btn_text_blue_color color, 48dp rows and 12dp dividers. Sizes are
 * kept as whole pixels.
 */
package com.lanvilio.module.common.view.menu;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.lanvilio.module.common.R;

public class XDrawerMenuAttributes {
    private Activity mContext;

    public XDrawerMenuAttributes(Activity context) {
        mContext = context;
        readAttribute();
    }

    public int textSize;
    public int textColor;
    public Drawable itemBackground;
    public int itemHeight;
    public int deliverHeight;

    private void readAttribute() {
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(null, R.styleable.XDrawerMenu, R.attr.xDrawerMenuStyle, 0);
        itemBackground = ta.getDrawable(R.styleable.XDrawerMenu_itemBg);
        if (itemBackground == null)
            itemBackground = mContext.getResources().getDrawable(R.drawable.bs_list_item_selector);
        textSize = (int) ta.getDimension(R.styleable.XDrawerMenu_itemTextSize, dp2px(16));
        textColor = ta.getColor(R.styleable.XDrawerMenu_itemTextColor, mContext.getResources().getColor(R.color.bs_btn_text_blue_color));
        itemHeight = (int) ta.getDimension(R.styleable.XDrawerMenu_itemHeight, dp2px(48));
        deliverHeight = (int) ta.getDimension(R.styleable.XDrawerMenu_deliverHeight, dp2px(12));
        // Recycling returns the TypedArray for reuse, which is possible because every value has
        // already been read into fields.
        ta.recycle();
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the screen density; for example, 16dp at density 2.0 gives
        // 32px, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
