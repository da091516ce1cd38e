package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ChatDialog
 */
public abstract class ChatDialog {
    /**
     * compares this dialog with another one
     *
     * @param dialog dialog to compare with
     */
    public abstract boolean equal(ChatDialog dialog);

    /**
     * @return true if is private chat else group chat
     */
    public abstract boolean isPrivate();

    /**
     * @return the target member of chat dialog
     */
    public abstract RoomMember getTargetMember();

    /**
     * @return message list of this dialog
     */
    public abstract ArrayList<ChatMessageItem> getMessageList();

    /**
     * @return message size of this dialog
     */
    public abstract long getMessageSize();

    /**
     * @return message unread count of dialog
     */
    public abstract long getUnreadCount();

    /**
     * set message to 'read' status
     *
     * @param message the message to read
     * @return true if success
     */
    public abstract boolean setMessageRead(ChatMessageItem message);

    /**
     * clear all unread messages
     *
     * @return true if success
     */
    public abstract boolean clearUnread();

    /**
     * @return true if dialog is alive
     */
    public abstract boolean available();

    /**
     * Java side of a native dialog. Every override forwards nativeRef and its arguments to a
     * matching native method and adds no logic of its own, so results, nulls and errors come from
     * native code.
     */
    private static final class CppProxy extends ChatDialog
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so no forwarded call below ever passes zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet lets nativeDestroy run at most once, even when an explicit call and the
            // finalizer, or two threads, race.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native side when the proxy is collected unless it was freed first; the
            // flag keeps this from freeing twice.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean equal(ChatDialog dialog)
        {
            // Equality is decided natively, not by Java reference; dialog is handed over as given.
            return native_equal(this.nativeRef, dialog);
        }
        private native boolean native_equal(long _nativeRef, ChatDialog dialog);

        @Override
        public boolean isPrivate()
        {
            return native_isPrivate(this.nativeRef);
        }
        private native boolean native_isPrivate(long _nativeRef);

        @Override
        public RoomMember getTargetMember()
        {
            return native_getTargetMember(this.nativeRef);
        }
        private native RoomMember native_getTargetMember(long _nativeRef);

        @Override
        public ArrayList<ChatMessageItem> getMessageList()
        {
            return native_getMessageList(this.nativeRef);
        }
        private native ArrayList<ChatMessageItem> native_getMessageList(long _nativeRef);

        @Override
        public long getUnreadCount()
        {
            return native_getUnreadCount(this.nativeRef);
        }
        private native long native_getUnreadCount(long _nativeRef);

        @Override
        public boolean setMessageRead(ChatMessageItem message)
        {
            return native_setMessageRead(this.nativeRef, message);
        }
        private native boolean native_setMessageRead(long _nativeRef, ChatMessageItem message);

        @Override
        public boolean clearUnread()
        {
            return native_clearUnread(this.nativeRef);
        }
        private native boolean native_clearUnread(long _nativeRef);

        @Override
        public boolean available()
        {
            return native_available(this.nativeRef);
        }
        private native boolean native_available(long _nativeRef);

        @Override
        public long getMessageSize()
        {
            return native_getMessageSize(this.nativeRef);
        }
        private native long native_getMessageSize(long _nativeRef);
    }
}
