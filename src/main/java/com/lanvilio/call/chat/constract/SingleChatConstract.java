/*
 * Extends the chat contract for one-to-one chats. Messages go to a chosen RoomMember, and the
 * model fetches the list of private ChatDialogs. The view receives member lists as ChatMemberItem
 * objects, per-message success and failure, the private message records and the total unread
 * count. Model calls answer through CallBack, while presenter and view calls carry the app's own
 * ChatRecordModel. Retry comes from the inherited ChatConstract members.
 */
package com.lanvilio.call.chat.constract;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.dialog.ChatMemberItem;
import com.lanvilio.call.data.ChatRecordModel;

import java.util.List;

public interface SingleChatConstract {
    interface Model extends ChatConstract.Model {

        void sendMessageToMember(RoomMember member, String message, CallBack<ChatMessageItem, ChatMessageItem> callBack);

        void getPrivateDialogList(CallBack<List<ChatDialog>, String> callBack);

    }

    interface Presenter extends ChatConstract.Presenter {
        void sendMessageToMember(RoomMember member, ChatRecordModel chatRecordModel);

        void getPrivateDialogList(boolean isInitLazyData, boolean isRefreshDialog);

        void getTotalUnreadNum();
    }


    interface View extends ChatConstract.View {
        void refreshDialog(List<ChatMemberItem> memberItemList);

        void sendMessageToMemberSucc(ChatRecordModel chatRecordModel);

        void sendMessageToMemberFailure(ChatRecordModel chatRecordModel);

        void getPrivateMessageSucc(List<ChatRecordModel> messages);

        void updateRoomMemberList(boolean refreshMessageList, List<ChatMemberItem> roomMemberItems);

        void getTotalUnreadNumSucc(Integer data);
    }
}
