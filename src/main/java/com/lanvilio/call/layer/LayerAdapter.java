/*
 * List adapter that draws the video layout options. The row whose LayerModel type equals
 * mSelectedTag shows the marker and the selected icon, while every other row hides the marker and
 * shows the normal icon. select changes that tag and redraws all rows.
 */
package com.lanvilio.call.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.yltalk.R;

public class LayerAdapter extends CommonAdapter<LayerModel> {
    /**
     * Holds a LayerModel type, not a row position. It starts at 0, which is TYPE_1_ADD_N, so that
     * row is highlighted before any select call.
     */
    private int mSelectedTag = 0;

    public LayerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row view is inflated once, and its child views are cached in a Holder stored as
        // the view's tag; a recycled view reuses that Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_layer_item, parent, false);
            holder = new Holder();
            holder.icon = convertView.findViewById(R.id.layer_item_icon);
            holder.text = convertView.findViewById(R.id.layer_item_text);
            holder.selectedTag = convertView.findViewById(R.id.selected_tag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        LayerModel model = getItem(position);
        holder.text.setText(model.getName());
        if (model.getType() == mSelectedTag) {
            holder.selectedTag.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(model.getSelectedDrawableRes());
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
            // whether or not they are selected.
            holder.selectedTag.setVisibility(View.INVISIBLE);
            holder.icon.setImageResource(model.getNormalDrawableRes());
        }
        return convertView;
    }

    /**
     * Selection is by type. For example, select(2) highlights the TYPE_SINGLE_FULLSCREEN row
     * wherever it sits in the list.
     */
    public void select(int type) {
        mSelectedTag = type;
        notifyDataSetChanged();
    }

    private class Holder {
        AppCompatImageView icon;
        TextView           text;
        AppCompatImageView selectedTag;
    }
}
