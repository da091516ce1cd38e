/*
 * Defines the chat operations of a room: watching changes through ChatObserver, sending to
 * everyone or to one member, retrying a message, reading the public and private dialogs, and
 * reading or writing chat permissions. The nested CppProxy forwards every call, together with its
 * nativeRef handle, to a matching native method and returns that method's result unchanged.
 * Instances come from createChatManager, which also calls straight into native code. Each proxy
 * owns one native handle, released at most once, either by _djinni_private_destroy or by finalize.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ChatManager
 */
public abstract class ChatManager {
    /**
     * Delegates to the native static factory on CppProxy; controller and roomtype are passed
     * through untouched and the result is returned as is.
     */
    public static ChatManager createChatManager(RoomController controller, int roomtype) {
        return CppProxy.createChatManager(controller, roomtype);
    }

    /**
     * addObserver
     *
     * @param observer wrap observer
     */
    public abstract void addObserver(ChatObserver observer);

    /**
     * removeObserver
     *
     * @param observer wrap observer
     */
    public abstract void removeObserver(ChatObserver observer);

    /**
     * @param member target member
     * @return chat dialog if exist target member else null
     */
    public abstract ChatDialog findDialog(RoomMember member);

    /**
     * sendMessage
     *
     * @param message the message of push all
     */
    public abstract ChatMessageItem sendMessageToAll(String message);

    /**
     * sending private message
     *
     * @param message      the message of push private
     * @param targetMember member of target private dialog
     */
    public abstract ChatMessageItem sendMessageToMember(RoomMember targetMember, String message);

    /**
     * resending during failure of message
     *
     * @param message the message to re-send
     * @return retry or failure
     */
    public abstract boolean retryMessage(ChatMessageItem message);

    /**
     * dialog all of group chat
     *
     * @return dialog
     */
    public abstract ChatDialog getPublicDialog();

    /**
     * for access to private chat dialogs
     *
     * @return list of private dialog
     */
    public abstract ArrayList<ChatDialog> getPrivateDialogList();

    /**
     * Returns a ChatPermission holding separate role lists for group and private chat.
     */
    public abstract ChatPermission getPermission();

    /**
     * Hands the permission value to native code and returns its int result without interpreting
     * it.
     */
    public abstract int setPermission(ChatPermission permision);

    /**
     * Java side of one native chat manager; every public method is a one-line forward.
     */
    private static final class CppProxy extends ChatManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refusing zero here means every later native call receives a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * getAndSet makes the release happen once: the first caller reads false and frees the
         * handle, and any later caller, from another thread or from finalize, reads true and
         * skips.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release when the proxy is collected without an explicit destroy; an earlier
         * explicit destroy turns this into a no-op.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(ChatObserver observer)
        {
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, ChatObserver observer);

        @Override
        public void removeObserver(ChatObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, ChatObserver observer);

        @Override
        public ChatDialog findDialog(RoomMember member)
        {
            return native_findDialog(this.nativeRef, member);
        }
        private native ChatDialog native_findDialog(long _nativeRef, RoomMember member);

        @Override
        public ChatMessageItem sendMessageToAll(String message)
        {
            return native_sendMessageToAll(this.nativeRef, message);
        }
        private native ChatMessageItem native_sendMessageToAll(long _nativeRef, String message);

        @Override
        public ChatMessageItem sendMessageToMember(RoomMember targetMember, String message)
        {
            return native_sendMessageToMember(this.nativeRef, targetMember, message);
        }
        private native ChatMessageItem native_sendMessageToMember(long _nativeRef, RoomMember targetMember, String message);

        @Override
        public boolean retryMessage(ChatMessageItem message)
        {
            return native_retryMessage(this.nativeRef, message);
        }
        private native boolean native_retryMessage(long _nativeRef, ChatMessageItem message);

        @Override
        public ChatDialog getPublicDialog()
        {
            return native_getPublicDialog(this.nativeRef);
        }
        private native ChatDialog native_getPublicDialog(long _nativeRef);

        @Override
        public ArrayList<ChatDialog> getPrivateDialogList()
        {
            return native_getPrivateDialogList(this.nativeRef);
        }
        private native ArrayList<ChatDialog> native_getPrivateDialogList(long _nativeRef);

        @Override
        public ChatPermission getPermission()
        {
            return native_getPermission(this.nativeRef);
        }
        private native ChatPermission native_getPermission(long _nativeRef);

        @Override
        public int setPermission(ChatPermission permision)
        {
            return native_setPermission(this.nativeRef, permision);
        }
        private native int native_setPermission(long _nativeRef, ChatPermission permision);

        /**
         * Bound natively; it builds the manager, and createChatManager only forwards to it.
         */
        public static native ChatManager createChatManager(RoomController controller, int roomtype);
    }
}
