/*
 * Loads the meeting's public messages in initData, shows them and marks them read. Incoming public
 * messages from other members are added as left-side rows. If the message arrives while another
 * ChatActivity tab is in front, the activity shows the group red dot; otherwise the unread count
 * is cleared. Becoming visible hides that dot and clears unread. A typed message goes into the
 * list first and is then sent to everyone, and the send result only redraws the list.
 */
package com.lanvilio.call.chat.fragment;

import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.chat.constract.GroupChatConstract;
import com.lanvilio.call.chat.presenter.GroupChatPresenter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.call.data.RecordType;
import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;

import java.util.List;

/**
 * The public chat tab: the meeting's public messages; what the user types goes to everyone.
 */
public class GroupChatFragment extends ChatFragment<GroupChatPresenter> implements GroupChatConstract.View {

    @Override
    protected GroupChatPresenter initPresenter() {
        return new GroupChatPresenter();
    }

    @Override
    public void initData() {
        getPresenter().getPublicMessage();
    }

    @Override
    protected void onVisible() {
        ChatActivity activity = getChatActivity();
        if (activity != null) {
            // The dot is hidden and the dialog's unread count cleared together, so the two stay in
            // step.
            activity.hideGroupChatRedDot();
        }
        clearUnread();
    }

    @Override
    public void sendNewMsg(ChatRecordModel message) {
        appendMessage(message);
        getPresenter().sendMessageToAll(message);
    }

    @Override
    protected void onNewMessage(ChatMessageItem item) {
        // our own messages are already in the list from sendNewMsg
        if (item.isPrivate() || item.isFromCurrentUser()) {
            return;
        }
        // Messages from others are drawn as left-side text rows.
        ChatRecordModel record = new ChatRecordModel();
        record.setChatMessageItem(item);
        record.setRecordType(RecordType.LeftTextRecordType);
        appendMessage(record);
        ChatActivity activity = getChatActivity();
        // In ChatActivity with the private tab in front, the group red dot is shown. With this tab
        // in front, or with no ChatActivity host (activity null goes to the else branch), the
        // message counts as read at once.
        if (activity != null && !isCurrentTab()) {
            activity.showGroupChatRedDot();
        } else {
            clearUnread();
        }
    }

    /**
     * The public messages shown on this tab are read, as the private tab marks its dialog.
     */
    private void clearUnread() {
        // When the presenter has no dialog yet, nothing is cleared.
        ChatDialog dialog = getPresenter().getChatDialog();
        if (dialog != null) {
            dialog.clearUnread();
        }
    }

    @Override
    public void getPublicMessageSucc(List<ChatRecordModel> messageList) {
        showMessages(messageList);
        // The loaded history is treated as read as soon as it is shown.
        clearUnread();
    }

    @Override
    public void sendMessageToAllSucc(ChatRecordModel chatRecordModel) {
        // The record passed to sendMessageToAll is already in the list from sendNewMsg, so a
        // redraw is enough to show its new status.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendMessageToAllFailure(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
    }
}
