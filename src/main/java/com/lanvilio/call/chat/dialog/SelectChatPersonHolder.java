/*
 * View holder for one member row in the chat-person picker. It shows an avatar variant chosen by
 * the member's role, an unread badge, the account number, and the name with an out-of-meeting
 * suffix when the member is not in the meeting.
 */
package com.lanvilio.call.chat.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vc.sdk.PermissionRole;
import com.lanvilio.base.adapter.BaseViewHolder;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.module.common.utils.UnreadMsgUtils;
import com.lanvilio.module.common.view.MsgView;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.yltalk.R;

public class SelectChatPersonHolder extends BaseViewHolder<ChatMemberItem> {

    private CircleImageView mIvHeader;
    private MsgView mMsgView;
    private TextView mTvName;
    private TextView mTvAccount;

    public SelectChatPersonHolder(ViewGroup parent) {
        super(parent, R.layout.item_select_chat_person);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mIvHeader = view.findViewById(R.id.iv_header);
        mMsgView = view.findViewById(R.id.mvg_view);
        mTvName = view.findViewById(R.id.tv_name);
        mTvAccount = view.findViewById(R.id.tv_account);
        // Registers the avatar as a child click target, so taps on it go to the child click
        // listener set through the dialog.
        addOnClickListener(R.id.iv_header);
    }

    @Override
    public void updateView(final ChatMemberItem data, int position) {
        super.updateView(data, position);
        if(data == null){
            return;
        }

        // The contact service is looked up by route on each bind; when it is absent or the item
        // has no dialog, the avatar keeps whatever image it had.
        IContactService contactService = (IContactService) ModuleManager.getService("/ylcontacts/service");
        if (contactService != null && data.getChatDialog() != null) {
            //判断是否是组织者或演讲者，显示不同的头像
            if (data.getChatDialog().getTargetMember().getPermissionRole() == PermissionRole.ORGANIZER
                    || data.getChatDialog().getTargetMember().getPermissionRole() == PermissionRole.PRESENTER) {
                contactService.setHeaderIcon(null, mIvHeader, true);
            } else {
                contactService.setHeaderIcon(null, mIvHeader, false);
            }
        }

        // A zero count hides the badge; otherwise the long count is cast to int for
        // UnreadMsgUtils.
        if (data.getUnReadNum() == 0) {
            mMsgView.setVisibility(View.GONE);
        } else {
            mMsgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(mMsgView, (int) data.getUnReadNum());
        }

        mTvAccount.setText(data.getAccountName());
        // Without a dialog the name is not set, so a recycled row keeps its previous name. With a
        // dialog, the out-of-meeting label is appended to the name when the target member is not
        // in the meeting.
        if (null != data.getChatDialog()){
            mTvName.setText(data.getName() + (data.isInMeeting() ? "" : mContext.getString(R.string.chat_out_meeting)));
        }
    }
}
