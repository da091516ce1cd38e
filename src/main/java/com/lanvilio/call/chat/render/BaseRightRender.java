/*
 * Base for outgoing chat rows, mirroring the left-side base but with a right-side frame. create in
 * the parent stores the activity, and onViewCreate builds the frame, finds the shared views and
 * lets the subclass inflate its body into the stub. setData runs on each bind: it decides on the
 * time label from the previous record and shows a fixed "me" name string instead of the sender's
 * name. It then sets the avatar and passes the record to updateData.
 */
package com.lanvilio.call.chat.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.yltalk.R;

public abstract class BaseRightRender extends BaseRecordRender {

    public View itemView;
    private CircleImageView mHeadIcon;
    private View mHeadWrapperView;
    private static final String TAG = "BaseRightRender";
    public TextView mName;
    public TextView mTime;

    @Override
    public View onViewCreate(Context context, ViewGroup viewGroup) {
        // Uses mContext, which create sets before calling this, so this method must not be called
        // directly.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_base_right, viewGroup, false);
        mHeadIcon = (CircleImageView) itemView.findViewById(R.id.head_icon);
        mHeadWrapperView = itemView.findViewById(R.id.right_wrapper);
        mName = (TextView) itemView.findViewById(R.id.record_nick_name);
        mTime = (TextView) itemView.findViewById(R.id.record_time);
        ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub);
        // The subclass fills the stub here, before the row is tagged and returned.
        initViewStub(viewStub);
        //将item缓存到tag里面
        itemView.setTag(this);
        return itemView;
    }

    @Override
    public void setData(int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr) {
        ChatRecordModel chatRecordModel = adapter.getItem(position);
        if (chatRecordModel == null)
            return;
        // The time label is shown only when this message is more than a minute after the previous
        // one, or when the previous one is null.
        ChatRecordModel chatRecordModel1 = adapter.getItem(position - 1);
        setTimeText(mTime, position, chatRecordModel, chatRecordModel1);

        // Outgoing rows always show the localized self label; the record's sender name is not
        // read.
        mName.setText(mContext.getResources().getString(R.string.tk_chat_me));

        // The avatar goes through the contacts service found by route and is skipped when the
        // service is absent.
        IContactService contactService = (IContactService) ModuleManager.getService("/ylcontacts/service");
        if (contactService != null) {
            contactService.setHeaderIcon(null, mHeadIcon);
        }

        // Subclass body binding runs last.
        updateData(chatRecordModel, position, adapter, lsnr);
    }

    protected abstract void initViewStub(ViewStub viewStub);
    protected abstract void updateData(ChatRecordModel chatRecordModel, int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr);
}
