/*
 * Extends the chat contract for the group conversation. The presenter asks the model to load the
 * public ChatDialog or to send a text to everyone, and the view receives the results as a
 * ChatRecordModel list or as per-message success and failure. Retry comes from the inherited
 * ChatConstract members.
 */
package com.lanvilio.call.chat.constract;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.data.ChatRecordModel;

import java.util.List;

public interface GroupChatConstract {
    interface Model extends ChatConstract.Model {

        void getPublicMessage(CallBack<ChatDialog, String> callBack);

        void sendMessageToAll(String message, CallBack<ChatMessageItem, ChatMessageItem> callBack);
    }

    interface Presenter extends ChatConstract.Presenter {
        void getPublicMessage();

        void sendMessageToAll(ChatRecordModel chatRecordModel);
    }


    interface View extends ChatConstract.View {
        void sendMessageToAllSucc(ChatRecordModel chatRecordModel);

        void sendMessageToAllFailure(ChatRecordModel chatRecordModel);

        void getPublicMessageSucc(List<ChatRecordModel> messageList);
    }
}
