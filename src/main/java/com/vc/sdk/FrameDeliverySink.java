/*
 * Defines a sink that accepts CaptureFrame and CaptureFrameRaw objects and can compare itself with
 * another sink. The nested CppProxy implements each call by forwarding it to a native method along
 * with a long handle. The handle is released through nativeDestroy at most once, because the
 * AtomicBoolean guard lets both an explicit destroy and finalization run without a second release.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FrameDeliverySink {

    public abstract void onFrame(CaptureFrame frame);

    public abstract void onFrameRaw(CaptureFrameRaw frame);

    public abstract boolean equal(FrameDeliverySink other);

    private static final class CppProxy extends FrameDeliverySink {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected up front, so each later native call receives a nonzero
            // value.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onFrame(CaptureFrame frame)
        {
            native_onFrame(this.nativeRef, frame);
        }
        private native void native_onFrame(long _nativeRef, CaptureFrame frame);

        @Override
        public void onFrameRaw(CaptureFrameRaw frame)
        {
            native_onFrameRaw(this.nativeRef, frame);
        }
        private native void native_onFrameRaw(long _nativeRef, CaptureFrameRaw frame);

        @Override
        public boolean equal(FrameDeliverySink other)
        {
            return native_equal(this.nativeRef, other);
        }
        private native boolean native_equal(long _nativeRef, FrameDeliverySink other);

        private native void nativeDestroy(long nativeRef);
    }
}
