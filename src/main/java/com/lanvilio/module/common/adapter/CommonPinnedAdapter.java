/*
 * Base for sectioned list adapters that keep a list of headers and a parallel list of item lists,
 * one per section; subclasses supply the views. Section counts come from the headers while item
 * lookups index the sub-lists, so both inputs to setData must have the same length.
 */
package com.lanvilio.module.common.adapter;

import com.lanvilio.base.view.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonPinnedAdapter<Header,Item> extends SectionedBaseAdapter {

    private List<Header>mHeaders;
    private List<List<Item>> mSubList;
    public CommonPinnedAdapter( ) {
        super();
        mHeaders =new ArrayList<>();
        mSubList =new ArrayList<>();
    }
    /**
     * Copies the entries into the adapter's own lists, so later changes to the caller's lists have
     * no effect until setData is called again.
     */
    public void setData(List<Header>headerList,List<List<Item>> subItemList){
        mHeaders.clear();
        mHeaders.addAll(headerList);
        mSubList.clear();
        mSubList.addAll(subItemList);
        notifyDataSetChanged();
    }

    @Override
    public Item getItem(int section, int position) {
        // Throws IndexOutOfBoundsException if section or position lies outside the data last given
        // to setData.
        return mSubList.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mHeaders.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mSubList.get(section).size();
    }

    @Override
    public List<String> getHeaders() {
        return (List<String>)mHeaders;
    }

    @Override
    public boolean getLeftSlidable(int section) {
        return false;
    }
}
