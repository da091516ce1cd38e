package com.lanvilio.base.view.swipemenulistview;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a swipe-menu list's own adapter (no header or footer rows); getWrappedAdapter gives it
 * back.
 */
public class SwipeMenuAdapter extends HeaderViewListAdapter {

    public SwipeMenuAdapter(ListAdapter adapter) {
        super(null, null, adapter);
    }
}
