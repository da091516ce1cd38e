/*
 * Passes one-to-one chat requests to the chat service from ServiceManager: sending to a member,
 * loading the private dialog list and retrying a message. Each call wraps the caller's callback in
 * an anonymous one that forwards success and failure unchanged, and does nothing when the caller
 * passed null. On failure, the base CallBack onFailure runs before the failure is forwarded.
 * Unlike the group model, the dialog list is forwarded even when it is null, so the presenter
 * checks for null itself.
 */
package com.lanvilio.call.chat.model;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.constract.SingleChatConstract;
import com.lanvilio.ylservice.ServiceManager;

import java.util.List;

public class SingleChatModel extends ChatModel implements SingleChatConstract.Model {


    @Override
    public void sendMessageToMember(RoomMember toMember, String message, final CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        // The target RoomMember and the text go to the service as given. The resulting
        // ChatMessageItem comes back on both success and failure.
        ServiceManager.getChatService().sendMessageToMember(toMember, message, new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if (callBack != null) {
                    callBack.onSuccess(chatMessageItem);
                }
            }

            @Override
            public void onFailure(ChatMessageItem chatMessageItem) {
                super.onFailure(chatMessageItem);
                if (callBack != null) {
                    callBack.onFailure(chatMessageItem);
                }
            }
        });
    }

    @Override
    public void getPrivateDialogList(final CallBack<List<ChatDialog>,String> callBack) {
        // The list and the error string pass through untouched; no filtering, copying or
        // null-to-failure conversion happens here.
        ServiceManager.getChatService().getPrivateDialogList(new CallBack<List<ChatDialog>, String>() {
            @Override
            public void onSuccess(List<ChatDialog> chatDialogList) {
                if(callBack == null){
                    return;
                }
                callBack.onSuccess(chatDialogList);
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                if(callBack == null){
                    return;
                }
                callBack.onFailure(s);
            }
        });

    }


    @Override
    public void retryMessage(ChatMessageItem message, final CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        // Relays a retry the same way GroupChatModel does; both call the same service retryMessage
        // method.
        ServiceManager.getChatService().retryMessage(message, new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if (callBack != null) {
                    callBack.onSuccess(chatMessageItem);
                }
            }

            @Override
            public void onFailure(ChatMessageItem failItem) {
                super.onFailure(failItem);
                if (callBack != null) {
                    callBack.onFailure(failItem);
                }
            }
        });
    }
}
