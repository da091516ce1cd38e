/*
 * Base for wheel adapters that show text. Subclasses provide the item count and text. WheelView
 * calls getItem once per visible row, passing back that row's previous view for reuse. It also
 * registers a DataSetObserver, so a subclass that calls notifyDataChangedEvent makes every
 * attached wheel rebuild.
 */
package com.lanvilio.module.common.view.wheel.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that shows each item as text: the item view is inflated from a layout and the text
 * goes into the TextView with the given id (or into the item view itself when that id is 0).
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns null for an index outside the data; WheelView turns a null into a hidden
        // placeholder row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Inflating against the parent without attaching it gives the root layout params of
            // the parent's type; WheelView adds the view itself.
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // If the view found by the id is not a TextView, the cast throws ClassCastException. If no
        // view has that id, the item is returned without text.
        TextView textView = itemTextResourceId == 0 && convertView instanceof TextView
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text becomes an empty string, so a reused view never keeps an earlier item's
            // text.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            // Iterates over a copy, so an observer can unregister itself inside onChanged without
            // a ConcurrentModificationException.
            for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
                observer.onChanged();
            }
        }
    }
}
