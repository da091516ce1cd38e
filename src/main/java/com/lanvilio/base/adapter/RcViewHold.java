/*
 * RecyclerView holder that only wraps the item view; the context argument is not kept.
 */
package com.lanvilio.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RcViewHold extends RecyclerView.ViewHolder {

    public RcViewHold(Context context, View itemView) {
        super(itemView);
    }
}
