package com.lanvilio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * A holder with an empty view, used when no real holder could be made.
 */
public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(ViewGroup parent) {
        super(new View(parent.getContext()));
    }
}
