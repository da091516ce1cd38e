package com.lanvilio.call.view.pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter of a YLViewPager. A page whose object is no longer valid can be rebound in place by
 * updateItem; by default the page is destroyed and created again.
 */
public abstract class YLPagerAdapter extends PagerAdapter {

    /**
     * Returns the object now shown at position in place of object.
     */
    public Object updateItem(ViewGroup container, Object object, int position) {
        destroyItem(container, position, object);
        return instantiateItem(container, position);
    }
}
