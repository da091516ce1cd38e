/*
 * Empty implementations of all four chat callbacks, so a listener can extend this and override
 * only, for example, onReceiveMessage.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ChatPermission;

public class ChatLsnrAdapter implements IChatListener {
    @Override
    public void onFetchFinish() {

    }

    @Override
    public void onReceiveMessage(ChatMessageItem item) {

    }

    @Override
    public void onDialogChange() {

    }

    @Override
    public void onImChatPermissionUpdate(boolean isFirst, ChatPermission permission) {

    }
}
