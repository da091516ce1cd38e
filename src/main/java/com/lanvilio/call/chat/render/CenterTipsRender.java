/*
 * Renders a centered system tip row that shows only the record's content text, with no time, name
 * or avatar. It overrides neither onClick nor the pop-menu handling.
 */
package com.lanvilio.call.chat.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.yltalk.R;

public class CenterTipsRender extends BaseRecordRender {
    private View mItemView;
    private TextView mTvCenterTips;

    @Override
    public View onViewCreate(Context context, ViewGroup viewGroup) {
        // Uses the context argument, so unlike the side bases it does not depend on mContext being
        // set first.
        mItemView = LayoutInflater.from(context).inflate(R.layout.chat_item_center_tips, viewGroup, false);
        mTvCenterTips = mItemView.findViewById(R.id.tv_center_tips);
        return mItemView;
    }

    @Override
    public void setData(int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr) {
        ChatRecordModel chatRecordModel = adapter.getItem(position);
        // A missing record leaves the previous text in place on a recycled view.
        if (chatRecordModel == null)
            return;

        mTvCenterTips.setText(chatRecordModel.getContent());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves long presses unconsumed, so they go on to other handlers.
        return false;
    }
}
