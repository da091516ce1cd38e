/*
 * Gives read access to the conference description, an info URL, share information and the
 * conference id; the nested CppProxy forwards each call to native code through its handle. There
 * is no factory here; this is the type RoomController.getDescriptionComponent returns. The proxy
 * releases its native object once, through the same atomic-flag destroy used by the other proxies.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主要表示当前应用后的会议信息
 */
public abstract class RoomDescriptionComponent {
    
    public abstract ConferenceDescription getConferenceDescription();
    
    public abstract String getConfInfoUrl();

    /**
     * Returns the native int result as is; RoomObserver separately declares onGetShareInfo with a
     * reason and a barCode parameter.
     */
    public abstract int getShareInfo(String barCode);

    public abstract long getConferenceId();

    private static final class CppProxy extends RoomDescriptionComponent {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * The atomic getAndSet lets only the first caller reach nativeDestroy.
         */
        public void _djinni_private_destroy() {
            boolean _original_value = destroyed.getAndSet(true);
            if (!_original_value) nativeDestroy(nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();

            super.finalize();
        }

        @Override
        public ConferenceDescription getConferenceDescription() {
            return native_getConferenceDescription(this.nativeRef);
        }

        @Override
        public String getConfInfoUrl() {
            return native_getConfInfoUrl(this.nativeRef);
        }

        @Override
        public int getShareInfo(String barCode) {
            return native_getShareInfo(this.nativeRef, barCode);
        }

        @Override
        public long getConferenceId() {
            return native_getConferenceId(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);
        private native ConferenceDescription native_getConferenceDescription(long _nativeRef);
        private native String native_getConfInfoUrl(long _nativeRef);
        private native int native_getShareInfo(long _nativeRef, String barCode);
        private native long native_getConferenceId(long _nativeRef);
    }
}
