/*
 * Recycler adapter for the chat-person picker that chooses a holder by each row's ChatMemberItem
 * view type: member rows get SelectChatPersonHolder and section headers get ChatGroupHeaderHolder.
 */
package com.lanvilio.call.chat.dialog;

import android.view.ViewGroup;

import com.lanvilio.base.adapter.BaseMultiRecyclerAdapter;
import com.lanvilio.base.adapter.BaseViewHolder;

public class SelectChatPersonAdapter extends BaseMultiRecyclerAdapter<ChatMemberItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case ChatMemberItem.TYPE_CHAT_MEMBER:
                return new SelectChatPersonHolder(parent);
            case ChatMemberItem.TYPE_GROUP_HEADER:
                return new ChatGroupHeaderHolder(parent);
            // Unknown view types are left to the base adapter, and createBaseViewHolder also falls
            // back to a member row.
            default:
                return super.onCreateMultiViewHolder(parent, viewType);
        }
    }

    @Override
    protected SelectChatPersonHolder createBaseViewHolder(final ViewGroup parent) {
        return new SelectChatPersonHolder(parent);
    }
}
