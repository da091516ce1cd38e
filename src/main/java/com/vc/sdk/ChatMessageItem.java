/*
 * Exposes one chat message: content, entity id, timestamp, sender, send status, last failure code,
 * read state and whether it is private or from the current user. CppProxy implements every method
 * by passing its nativeRef handle to a matching native method, and it holds no message data in
 * Java fields, so each getter asks native code. Only setReadStatus changes state, and equal
 * compares with another item through native code rather than by Java identity.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ChatMessage
 */
public abstract class ChatMessageItem {
    /**
     * compares this message with another one
     *
     * @param message message to compare with
     */
    public abstract boolean equal(ChatMessageItem message);

    /**
     * is private chat message
     */
    public abstract boolean isPrivate();

    /**
     * return message content
     */
    public abstract String getContext();

    /**
     * message entity id
     */
    public abstract long getEntity();

    /**
     * message time
     */
    public abstract long getTimestamp();

    /**
     * current user is read message
     */
    public abstract boolean isRead();

    /**
     * set read status of message
     */
    public abstract boolean setReadStatus(boolean is_read);

    /**
     * message item status
     * 0 : message not send
     * 1 : sending message
     * 2 : message sent success
     * 3 : message sent failure
     */
    public abstract ChatItemStatus getStatus();

    /**
     * sender user entity
     */
    public abstract String getSenderEntity();

    /**
     * sender display text
     */
    public abstract String getSenderDisplayText();

    /**
     * sent failure reason of bizcode
     */
    public abstract int getLastBizCode();

    /**
     * is from current user
     */
    public abstract boolean isFromCurrentUser();

    /**
     * Holds one native message handle and the flag guarding its release.
     */
    private static final class CppProxy extends ChatMessageItem
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front, so no proxy ever forwards a zero handle to
            // native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Frees the native message once: getAndSet returns the old flag, so only the first of
         * several callers, explicit or from finalize, reaches nativeDestroy.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Lets garbage collection release the handle if no one destroyed it first; otherwise the
         * flag makes this a no-op.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean equal(ChatMessageItem message)
        {
            // Equality is decided by native code from both objects, not by comparing Java
            // references.
            return native_equal(this.nativeRef, message);
        }
        private native boolean native_equal(long _nativeRef, ChatMessageItem message);

        @Override
        public boolean isPrivate()
        {
            return native_isPrivate(this.nativeRef);
        }
        private native boolean native_isPrivate(long _nativeRef);

        @Override
        public String getContext()
        {
            return native_getContext(this.nativeRef);
        }
        private native String native_getContext(long _nativeRef);

        @Override
        public long getEntity()
        {
            // A long id, while getSenderEntity returns a String, so message and sender ids are not
            // interchangeable types.
            return native_getEntity(this.nativeRef);
        }
        private native long native_getEntity(long _nativeRef);

        @Override
        public long getTimestamp()
        {
            return native_getTimestamp(this.nativeRef);
        }
        private native long native_getTimestamp(long _nativeRef);

        @Override
        public boolean isRead()
        {
            return native_isRead(this.nativeRef);
        }
        private native boolean native_isRead(long _nativeRef);

        @Override
        public boolean setReadStatus(boolean is_read)
        {
            // Returns the native success flag; isRead afterwards reads the state back from native
            // code.
            return native_setReadStatus(this.nativeRef, is_read);
        }
        private native boolean native_setReadStatus(long _nativeRef, boolean is_read);

        @Override
        public ChatItemStatus getStatus()
        {
            return native_getStatus(this.nativeRef);
        }
        private native ChatItemStatus native_getStatus(long _nativeRef);

        @Override
        public String getSenderEntity()
        {
            return native_getSenderEntity(this.nativeRef);
        }
        private native String native_getSenderEntity(long _nativeRef);

        @Override
        public String getSenderDisplayText()
        {
            return native_getSenderDisplayText(this.nativeRef);
        }
        private native String native_getSenderDisplayText(long _nativeRef);

        @Override
        public int getLastBizCode()
        {
            // Returns the int from native code unchanged; this class attaches no meaning to
            // particular values.
            return native_getLastBizCode(this.nativeRef);
        }
        private native int native_getLastBizCode(long _nativeRef);

        @Override
        public boolean isFromCurrentUser()
        {
            return native_isFromCurrentUser(this.nativeRef);
        }
        private native boolean native_isFromCurrentUser(long _nativeRef);
    }
}
