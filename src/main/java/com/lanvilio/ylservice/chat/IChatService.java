/*
 * Declares the in-meeting chat contract: a service is bound to a RoomController, notifies
 * registered IChatListener objects, and answers queries for unread counts, public and private
 * dialogs and message history through a CallBack rather than a return value. For sending to one
 * member, sending to all and retrying, both type arguments of the callback are ChatMessageItem, so
 * the caller gets a message item back either way. Besides isInitialized, only getLastChatMember
 * and getChatPermission return their value directly.
 */
package com.lanvilio.ylservice.chat;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ChatPermission;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomController;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IChatListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天服务接口
 */
public interface IChatService {

    /**
     * Takes the room controller the chat calls work with; isInitialized and uninitialize pair with
     * it.
     */
    void initialize(RoomController controller);

    boolean isInitialized();

    void uninitialize();

    void addChatListener(IChatListener listener);

    void removeChatListener(IChatListener listener);

    /**
     * 设置最后聊天的人
     */
    void setLastChatMember(String uid);

    /**
     * 获取最后聊天的人
     */
    String getLastChatMember();


    /**
     * 会议内消息总数
     */
    void getTotalUnReadNum(CallBack<Integer, String> callBack);
    /**
     * 私聊消息总数
     */
    void getPrivateTotalUnReadNum(CallBack<Integer, String> callBack);

    /**
     * 获取聊天记录列表
     */
    void getPublicMessage(CallBack<ChatDialog, String> callBack);

    /**
     * 获取聊天列表
     */
    void getPrivateDialogList(CallBack<List<ChatDialog>, String> callBack);

    /**
     * 获取与本地参会人的聊天记录
     */
    void getPrivateMessage(RoomMember member, CallBack<List<ChatMessageItem>, String> callBack);

    /**
     * 给参会人发送聊天消息
     */
    void sendMessageToMember(RoomMember member, String message, CallBack<ChatMessageItem, ChatMessageItem> callBack);

    /**
     * 给所有人发送消息
     */
    void sendMessageToAll(String message, CallBack<ChatMessageItem, ChatMessageItem> callBack);

    /**
     * 重发消息
     */
    void retryMessage(ChatMessageItem message, CallBack<ChatMessageItem, ChatMessageItem> retryCallback);

    /**
     * 储存接收到的消息
     */
    void onReceiveMessage(ChatMessageItem messageItem, CallBack<ChatMessageItem, String> callBack);

    /**
     * 获取消息权限
     */
    ChatPermission getChatPermission();

    /**
     * 设置消息权限
     */
    void setImPermission(ArrayList<PermissionRole> rolesAll,
                         ArrayList<PermissionRole> rolesSelectByObject,
                         CallBack<Void, Integer> callBack);

}
