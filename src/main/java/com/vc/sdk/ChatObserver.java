package com.vc.sdk;

/**
 * ChatObserver
 */
public abstract class ChatObserver {
    /**
     * the method when dialog change occur
     */
    public abstract void onDialogChange();

    /**
     * called when a message is received
     */
    public abstract void onReceiveMessage(ChatMessageItem item);

    /**
     * updating event of message
     *
     * @param item updated item
     */
    public abstract void onMessageUpdate(ChatMessageItem item);

    /**
     * event of chat fetch status user
     */
    public abstract void onFetchFinish();

    /**
     * Implementers must override it under this exact name. Both permissions arrive as plain ints,
     * unlike the ChatPermission passed to the next callback.
     */
    public abstract void omPermissionSet(int groupPermission, int privatePermission);

    public abstract void onImChatPermissionUpdate(ChatPermission permission);
}
