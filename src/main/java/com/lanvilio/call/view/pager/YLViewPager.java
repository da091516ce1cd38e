package com.lanvilio.call.view.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the call screen's video pages, on the library ViewPager. Its adapters are
 * YLPagerAdapters.
 */
public class YLViewPager extends ViewPager {

    public YLViewPager(Context context) {
        super(context);
    }

    public YLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
