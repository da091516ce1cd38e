/*
 * Lays out sections as one flat row list, where each section takes one header row and then
 * getCountForSection item rows. getCount, getSectionForPosition and positionInSection each walk
 * the sections from the first one. The base getItem, getItemId, getItemViewType and getView send
 * each flat position either to the section-and-position methods or to getSectionHeaderView. The
 * two view types keep the list from recycling a header view as an item view or the other way
 * round.
 */
package com.lanvilio.base.view.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter of sections: each section is a header row followed by its item rows.
 * Row positions are mapped to (section, position in section) here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * These are the values getItemViewType returns, and they must stay in 0..getViewTypeCount()-1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    /** Header titles, one a section. */
    public abstract List<String> getHeaders();

    /** Whether the rows of a section may slide open a menu. */
    public abstract boolean getLeftSlidable(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the section's header row. Sections of 2 and 3 items give 3 + 4 = 7 rows,
            // and a section with no items still takes one row.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    public boolean isSectionHeader(int position) {
        return positionInSection(position) < 0;
    }

    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is one past the section's last row. With sections of 2 and 3 items, section 0
            // covers 0..2 and section 1 covers 3..6, so position 4 gives 1. A position at or past
            // the end gives the last section, and with no sections at all the result is -1.
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        return getSectionCount() - 1;
    }

    /**
     * Position of the row inside its section, -1 for the header row.
     */
    public int positionInSection(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // The header is at start, so it maps to -1 and the items map from 0 up. With
                // sections of 2 and 3 items, position 3 gives 3 - 3 - 1 = -1 (a header) and
                // position 4 gives 0. A position past the end also gives -1, so isSectionHeader
                // counts it as a header.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        // A header row has no item: it gets null here and id -1 below, and only item rows reach
        // the abstract methods.
        return isSectionHeader(position) ? null : getItem(getSectionForPosition(position), positionInSection(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeader(position) ? -1 : getItemId(getSectionForPosition(position), positionInSection(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, positionInSection(position), convertView, parent);
    }
}
