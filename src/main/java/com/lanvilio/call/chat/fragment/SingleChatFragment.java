/*
 * Keeps the members that can chat and the member currently chosen. Both the refreshDialog and
 * updateRoomMemberList callbacks go through takeMembers, which stores the new list, updates an
 * open picker and finds the chosen member again in the fresh list. On first load it picks the last
 * chat member stored in the chat service. selectMember stores the choice, labels the send-to view,
 * asks ChatActivity to switch its input permission view and shows that dialog's messages. Incoming
 * private messages and dialog changes reload the dialog list, and the total unread count drives
 * the private red dot.
 */
package com.lanvilio.call.chat.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lanvilio.base.adapter.BaseRecyclerAdapter;
import com.lanvilio.base.adapter.BaseViewHolder;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.chat.constract.SingleChatConstract;
import com.lanvilio.call.chat.dialog.ChatMemberItem;
import com.lanvilio.call.chat.dialog.SelectChatPersonDialog;
import com.lanvilio.call.chat.presenter.SingleChatPresenter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.ChatMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The private chat tab: the dialog with one member, picked from the members that can chat. The
 * pick is kept in the chat service (last chat member) for the next time the screen opens.
 */
public class SingleChatFragment extends ChatFragment<SingleChatPresenter> implements SingleChatConstract.View {
    private SelectChatPersonDialog mSelectDialog;
    private ChatMemberItem mCurrentChatMember;
    /**
     * Starts empty so the picker can open before any list has arrived. takeMembers replaces it
     * with the list the presenter gives.
     */
    private List<ChatMemberItem> mMemberItems = new ArrayList<>();

    @Override
    protected SingleChatPresenter initPresenter() {
        return new SingleChatPresenter();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSendToView.setVisibility(View.VISIBLE);
        mSendToView.setText(getString(R.string.send_to));
        mSendToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
    }

    @Override
    public void initLazyData() {
        getPresenter().getPrivateDialogList(true, false);
    }

    @Override
    protected void onVisible() {
        // Skipped while there is no presenter.
        if (getPresenter() != null) {
            getPresenter().getTotalUnreadNum();
        }
    }

    public ChatMemberItem getCurrentChatMember() {
        return mCurrentChatMember;
    }

    private void showSelectDialog() {
        // The picker and its click listener are made once. Its data is set again on every show so
        // it lists the latest mMemberItems.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectChatPersonDialog(getContext());
            mSelectDialog.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener<ChatMemberItem, BaseViewHolder>() {
                @Override
                public void onItemClick(BaseViewHolder holder, ChatMemberItem item, View view, int position) {
                    // Group header rows in the picker are labels, so tapping one neither closes
                    // the picker nor changes the member.
                    if (item.getViewType() == ChatMemberItem.TYPE_GROUP_HEADER) {
                        return;
                    }
                    mSelectDialog.dismiss();
                    selectMember(item);
                }
            });
        }
        mSelectDialog.setData(mMemberItems);
        mSelectDialog.show();
    }

    private void selectMember(ChatMemberItem item) {
        // The field is set first because showDialogMessages, at the end, reads it. The account
        // name is stored so takeMembers can pick this member again the next time the screen opens.
        mCurrentChatMember = item;
        ServiceManager.getChatService().setLastChatMember(item.getAccountName());
        mSendToView.setText(getString(R.string.send_to) + " " + item.getName());
        ChatActivity activity = getChatActivity();
        if (activity != null) {
            activity.switchInputMenuPermissionView();
        }
        showDialogMessages();
    }

    /**
     * Shows the chosen member's messages and marks them read.
     */
    private void showDialogMessages() {
        // With no member, or a member with no dialog yet, the list is emptied instead of keeping
        // the previous member's messages.
        if (mCurrentChatMember == null || mCurrentChatMember.getChatDialog() == null) {
            mAdapter.clearData();
            return;
        }
        getPresenter().changeDataStructRefresh(mCurrentChatMember.getChatDialog());
        mCurrentChatMember.getChatDialog().clearUnread();
        // The unread count is asked for again after clearing, so getTotalUnreadNumSucc can hide
        // the red dot.
        getPresenter().getTotalUnreadNum();
    }

    /**
     * Takes the fresh item of the chosen member (or, with none chosen yet, of the last chat member)
     * from a new member list.
     */
    private void takeMembers(List<ChatMemberItem> items) {
        mMemberItems = items;
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.setData(items);
        }
        // A chosen member is matched by user entity. With none chosen, or with a null user entity,
        // the match is on account name against the stored last chat member, and an empty stored
        // value matches nothing.
        String wanted = mCurrentChatMember != null ? mCurrentChatMember.getUserEntity() : null;
        String lastNumber = ServiceManager.getChatService().getLastChatMember();
        ChatMemberItem found = null;
        for (ChatMemberItem item : items) {
            if (wanted != null ? wanted.equals(item.getUserEntity())
                    : !TextUtils.isEmpty(lastNumber) && lastNumber.equals(item.getAccountName())) {
                found = item;
                break;
            }
        }
        if (found != null) {
            // With no member chosen yet, the match goes through selectMember, which stores it,
            // labels the view and shows its messages. The return stops showDialogMessages from
            // running twice. Example: no member chosen, the stored last member is in the list, so
            // that member gets selected.
            if (mCurrentChatMember == null) {
                selectMember(found);
                return;
            }
            // An existing choice is swapped for the fresh item from the new list, so its dialog
            // and room member are current. If no item matches, the old item is kept as it was.
            mCurrentChatMember = found;
        }
        showDialogMessages();
    }

    @Override
    public void sendNewMsg(ChatRecordModel message) {
        // A message typed before a member is picked, or for a member without a room member, is
        // neither added nor sent. The picker opens instead.
        if (mCurrentChatMember == null || mCurrentChatMember.getRoomMember() == null) {
            showSelectDialog();
            return;
        }
        appendMessage(message);
        getPresenter().sendMessageToMember(mCurrentChatMember.getRoomMember(), message);
    }

    @Override
    protected void onNewMessage(ChatMessageItem item) {
        // Public messages belong to the group tab and are ignored here. A private one reloads the
        // dialog list, and the chosen member's messages are shown again through takeMembers.
        if (item.isPrivate()) {
            getPresenter().getPrivateDialogList(false, true);
        }
    }

    @Override
    protected void onDialogListChange() {
        getPresenter().getPrivateDialogList(false, true);
    }

    @Override
    public void refreshDialog(List<ChatMemberItem> memberItemList) {
        takeMembers(memberItemList);
    }

    @Override
    public void updateRoomMemberList(boolean refreshMessageList, List<ChatMemberItem> roomMemberItems) {
        takeMembers(roomMemberItems);
    }

    @Override
    public void getPrivateMessageSucc(List<ChatRecordModel> messages) {
        showMessages(messages);
    }

    @Override
    public void sendMessageToMemberSucc(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendMessageToMemberFailure(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTotalUnreadNumSucc(Integer data) {
        ChatActivity activity = getChatActivity();
        if (activity == null) {
            return;
        }
        // A null count or a count of 0 or less hides the private red dot, and any positive count
        // shows it.
        if (data != null && data > 0) {
            activity.showSingleChatRedDot();
        } else {
            activity.hideSingleChatRedDot();
        }
    }
}
