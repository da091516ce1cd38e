/*
 * Base model for the chat screens. The constructor logs its creation and caches the chat service's
 * room member manager in a public field that subclasses inherit. The group and single chat models
 * extend it and each override retryMessage.
 */
package com.lanvilio.call.chat.model;

import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.RoomMemberManager;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.chat.constract.ChatConstract;
import com.lanvilio.module.common.mvc.model.BaseYlModel;
import com.lanvilio.ylservice.ServiceManager;

public class ChatModel extends BaseYlModel implements ChatConstract.Model {
    public static final String TAG = "ChatModel";

    public RoomMemberManager mRoomMemberManager;

    public ChatModel() {
        YLog.e(TAG, "ChatModel: ");
        mRoomMemberManager= ServiceManager.getChatService().getRoomMemberManager();
    }

    @Override
    public void retryMessage(ChatMessageItem message, CallBack<ChatMessageItem, ChatMessageItem> callBack) {

    }
}
