/*
 * Java face of a native video frame. Only the private CppProxy subclass implements it: it holds
 * the native reference and forwards each accessor to a native method that receives that reference.
 * Releasing the frame's data and freeing the native object are separate steps. The native object
 * is freed at most once, either by an explicit _djinni_private_destroy or later by finalization,
 * and an atomic flag guards that.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Video frame held by the engine: its size, its planes and cursor, until releaseData gives the
 * frame back. Plane data are native pointers.
 */
public abstract class VideoFramePtr {
    public abstract int width();

    public abstract int height();

    public abstract PlaneDataPtr getData(PlaneValueType type);

    public abstract CursorDataPtr getCursorData();

    public abstract void releaseData();

    private static final class CppProxy extends VideoFramePtr {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero reference would mean there is no native object, so construction fails at once
            // instead of passing zero into every later native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet makes destruction idempotent. If destroy runs twice, for example
            // explicitly and then from finalize, only the first call sees false and reaches
            // nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the native side when no explicit destroy happened before garbage collection;
            // an earlier destroy makes this a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int width() {
            return native_width(this.nativeRef);
        }

        private native int native_width(long nativeRef);

        @Override
        public int height() {
            return native_height(this.nativeRef);
        }

        private native int native_height(long nativeRef);

        @Override
        public PlaneDataPtr getData(PlaneValueType type) {
            return native_getData(this.nativeRef, type);
        }

        private native PlaneDataPtr native_getData(long nativeRef, PlaneValueType type);

        @Override
        public CursorDataPtr getCursorData() {
            return native_getCursorData(this.nativeRef);
        }

        private native CursorDataPtr native_getCursorData(long nativeRef);

        @Override
        public void releaseData() {
            // Does not touch the destroyed flag, so after this call the proxy still needs destroy
            // or finalization to free the native object.
            native_releaseData(this.nativeRef);
        }

        private native void native_releaseData(long nativeRef);
    }
}
