/*
 * Chat callbacks for fetch completion, incoming messages, dialog changes and permission updates;
 * ChatLsnrAdapter supplies no-op defaults.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ChatPermission;

public interface IChatListener {
    void onFetchFinish();
    void onReceiveMessage(ChatMessageItem item);
    void onDialogChange();
    void onImChatPermissionUpdate(boolean isFirst, ChatPermission permission);
}
