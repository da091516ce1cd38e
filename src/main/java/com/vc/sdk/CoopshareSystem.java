/*
 * Wraps a native co-annotation object for Java callers. createWithSwig returns a CppProxy that
 * holds a nonzero native reference, and each call passes that reference and its arguments straight
 * to a native method. A caller wraps the whiteboard library's handle, joins the share with
 * connectNetShare, switches scenes with setCoopshareType, and leaves with leaveNetShare.
 * nativeDestroy runs at most once, either from _djinni_private_destroy or when the proxy is
 * finalized.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Meeting side of the co-annotation system: wraps the whiteboard library's system, given by its
 * native handle, and carries its share over the meeting's channel.
 */
public abstract class CoopshareSystem {
    /**
     * The native side wraps the existing system given by its handle and builds the proxy itself.
     */
    public static CoopshareSystem createWithSwig(long swigHandle) {
        return CppProxy.createWithSwig(swigHandle);
    }

    public abstract boolean connectNetShare(long channel, long conferenceId, int callId, boolean isCreator);

    public abstract void leaveNetShare();

    public abstract void clearAllSceneBoard();

    public abstract void reset();

    public abstract boolean setCoopshareType(Scenes scene, boolean notify);

    private static final class CppProxy extends CoopshareSystem {
        private final long nativeRef;
        /**
         * This flag is set on the first destroy, so an explicit destroy followed by finalize never
         * frees the native object twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero reference names no native object, so construction throws rather than yield a
            // proxy that would pass zero to every call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet checks and marks the flag in one atomic step, so two threads can never
            // both reach nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // This releases the native side when the caller never destroyed the proxy explicitly.
            // The flag makes it a no-op otherwise.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean connectNetShare(long channel, long conferenceId, int callId, boolean isCreator) {
            return native_connectNetShare(this.nativeRef, channel, conferenceId, callId, isCreator);
        }

        private native boolean native_connectNetShare(long nativeRef, long channel, long conferenceId, int callId, boolean isCreator);

        @Override
        public void leaveNetShare() {
            native_leaveNetShare(this.nativeRef);
        }

        private native void native_leaveNetShare(long nativeRef);

        @Override
        public void clearAllSceneBoard() {
            native_clearAllSceneBoard(this.nativeRef);
        }

        private native void native_clearAllSceneBoard(long nativeRef);

        @Override
        public void reset() {
            native_reset(this.nativeRef);
        }

        private native void native_reset(long nativeRef);

        @Override
        public boolean setCoopshareType(Scenes scene, boolean notify) {
            // Returns whether native code accepted the scene, and notify is passed through
            // unchanged.
            return native_setCoopshareType(this.nativeRef, scene, notify);
        }

        private native boolean native_setCoopshareType(long nativeRef, Scenes scene, boolean notify);

        public static native CoopshareSystem createWithSwig(long swigHandle);
    }
}
