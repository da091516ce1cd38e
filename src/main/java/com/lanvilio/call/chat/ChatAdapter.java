/*
 * Renders the chat record list by picking a renderer per row from the record's type (right text,
 * left text or centre tip), building the row view with it and binding the row's position, this
 * adapter and the click listener to it. The view-type count and per-row view type both come from
 * the RecordType enum, so each record type is reported as its own view type.
 */
package com.lanvilio.call.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.call.chat.render.BaseRecordRender;
import com.lanvilio.call.chat.render.CenterTipsRender;
import com.lanvilio.call.chat.render.LeftTextRender;
import com.lanvilio.call.chat.render.RightTextRender;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.call.data.RecordType;

public class ChatAdapter extends CommonAdapter<ChatRecordModel> {

    /**
     * Click callback handed to every renderer on bind; it stays null until setOnItemListenerAdaper
     * is called, and the renderer receives it as is.
     */
    private ItemListenerAdaper mOnItemListenerAdaper;

    public ChatAdapter(Context context) {
        super(context);
    }

    public interface ItemListenerAdaper {
        void onClick(View view, ChatRecordModel chatMessage, int position);
    }

    public ItemListenerAdaper getOnItemListenerAdaper() {
        return mOnItemListenerAdaper;
    }

    public void setOnItemListenerAdaper(ItemListenerAdaper l) {
        this.mOnItemListenerAdaper = l;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per RecordType constant, so the ordinals returned by getItemViewType
        // always fall in the required range from 0 to count minus 1.
        return RecordType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getRecordType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseRecordRender render = null;
        switch (getItem(position).getRecordType()) {
            case RightTextRecordType:
                render = new RightTextRender();
                break;
            case LeftTextRecordType:
                render = new LeftTextRender();
                break;
            case CENTER_TEXT_TIPS:
                render = new CenterTipsRender();
                break;
            default:
                break;
        }

        // A new row view is built by the chosen renderer on every call; the incoming convertView
        // is overwritten rather than reused.
        convertView = render.create(mContext, parent);
        // The renderer gets the position and the adapter instead of the item itself, so it reads
        // the record through this adapter.
        render.setData(position, this, mOnItemListenerAdaper);
        ChatRecordModel item = getItem(position);
        return convertView;
    }
}
