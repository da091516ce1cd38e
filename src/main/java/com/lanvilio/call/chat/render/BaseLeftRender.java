/*
 * Base for incoming chat rows: it inflates a shared left-side frame, lets a subclass fill its view
 * stub with the message body, then binds the time, sender name and avatar before handing the
 * record to the subclass. The shared steps run in a fixed order. create in the parent stores the
 * activity, and onViewCreate then builds the views once. setData runs on every bind, compares the
 * record with the one before it to decide on the time label, and finishes with updateData.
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

public abstract class BaseLeftRender extends BaseRecordRender {


    public View itemView;
    private CircleImageView mHeadIcon;
    private View mHeadWrapperView;
    public TextView mName;
    public TextView mTime;

    private static final String TAG = "BaseLeftRender";

    @Override
    public View onViewCreate(Context context, ViewGroup viewGroup) {
        // Inflates with mContext rather than the context argument, so this only works when reached
        // through create, which sets mContext first.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_base_left, viewGroup, false);
        mHeadIcon = (CircleImageView) itemView.findViewById(R.id.head_icon);
        mHeadWrapperView = itemView.findViewById(R.id.left_wrapper);
        mName = (TextView) itemView.findViewById(R.id.record_nick_name);
        mTime = (TextView) itemView.findViewById(R.id.record_time);
        ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub);
        // The subclass inflates its body here, after the shared views are found and before the row
        // is returned.
        initViewStub(viewStub);
        //将item缓存到tag里面
        itemView.setTag(this);
        // The renderer is stored as the view's tag, so a recycled view can be matched back to the
        // renderer that owns its fields.
        return itemView;
    }

    @Override
    public void setData(int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr) {
        ChatRecordModel chatRecordModel = adapter.getItem(position);
        if (chatRecordModel == null)
            return;
        // The previous record decides whether the time label shows; if it comes back null, the
        // time is always shown.
        ChatRecordModel chatRecordModel1 = adapter.getItem(position - 1);
        setTimeText(mTime, position, chatRecordModel, chatRecordModel1);

        mName.setText(chatRecordModel.getSenderName());

        // The avatar is set through the contacts module, looked up by route, and this step is
        // skipped when that service is not registered.
        IContactService contactService = (IContactService) ModuleManager.getService("/ylcontacts/service");
        if (contactService != null) {
            contactService.setHeaderIcon(null, mHeadIcon);
        }

        // The subclass binds its body last, after the shared header is set.
        updateData(chatRecordModel, position, adapter, lsnr);
    }

    protected abstract void initViewStub(ViewStub viewStub);

    protected abstract void updateData(ChatRecordModel chatRecordModel, int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr);
}
