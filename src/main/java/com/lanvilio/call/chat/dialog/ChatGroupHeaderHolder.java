/*
 * View holder for the section header rows that SelectChatPersonAdapter uses for TYPE_GROUP_HEADER
 * items; it inflates item_chat_group_header and shows the item's name as the header text.
 */
package com.lanvilio.call.chat.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.adapter.BaseViewHolder;
import com.lanvilio.yltalk.R;

public class ChatGroupHeaderHolder extends BaseViewHolder<ChatMemberItem> {

    private TextView mTvHeaderTips;

    public ChatGroupHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_group_header);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvHeaderTips = view.findViewById(R.id.tv_header_tips);
    }

    @Override
    public void updateView(ChatMemberItem data, int position) {
        super.updateView(data, position);
        // Header items carry only a name, set by SelectChatPersonDialog.setData; a null item sets
        // nothing, so a recycled row keeps its previous text.
        if (data == null) return;
        mTvHeaderTips.setText(data.getName());
    }
}
