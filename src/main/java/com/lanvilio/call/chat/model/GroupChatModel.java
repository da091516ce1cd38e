/*
 * Passes group chat requests from the presenter to the chat service obtained from ServiceManager.
 * Each method hands its arguments to the service with an anonymous callback, and that callback
 * relays the result to the caller's callback; the relay is skipped when the caller passed null. On
 * failure, the base CallBack onFailure runs before the failure is forwarded. getPublicMessage also
 * turns a successful but null dialog into a failure, so a caller's onSuccess always receives a
 * dialog.
 */
package com.lanvilio.call.chat.model;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.chat.constract.GroupChatConstract;
import com.lanvilio.ylservice.ServiceManager;

public class GroupChatModel extends ChatModel implements GroupChatConstract.Model {

    @Override
    public void sendMessageToAll(String message, final CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        // Sends one text to the whole room. The ChatMessageItem from the service is handed back on
        // both success and failure, so the caller can attach it to the record it is tracking.
        ServiceManager.getChatService().sendMessageToAll(message, new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
               if(callBack!=null){
                   callBack.onSuccess(chatMessageItem);
               }
            }

            @Override
            public void onFailure(ChatMessageItem chatMessageItem) {
                super.onFailure(chatMessageItem);
                if(callBack!=null){
                    callBack.onFailure(chatMessageItem);
                }
            }
        });
    }

    @Override
    public void getPublicMessage(final CallBack<ChatDialog, String> callBack) {
        ServiceManager.getChatService().getPublicMessage(new CallBack<ChatDialog, String>() {
            @Override
            public void onSuccess(ChatDialog chatDialog) {
                // Returning early here also skips the null-dialog log written below.
                if (callBack == null) {
                    return;
                }
                // A null dialog is logged and reported to the caller through onFailure.
                if (chatDialog != null) {
                    callBack.onSuccess(chatDialog);
                } else {
                    //获取数据为空
                    YLog.e(TAG, "getPublicMessage onFailure: 获取数据为空");
                    callBack.onFailure("获取数据为空");
                }
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                if (callBack == null) {
                    return;
                }
                callBack.onFailure(s);
            }
        });


    }

    @Override
    public void retryMessage(ChatMessageItem message, final CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        // Retries the given message through the service, replacing the retryMessage inherited from
        // ChatModel; the returned or failed item is relayed unchanged.
        ServiceManager.getChatService().retryMessage(message, new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if(callBack!=null){
                    callBack.onSuccess(chatMessageItem);
                }
            }

            @Override
            public void onFailure(ChatMessageItem failItem) {
                super.onFailure(failItem);
                if(callBack!=null){
                    callBack.onFailure(failItem);
                }
            }
        });
    }
}
