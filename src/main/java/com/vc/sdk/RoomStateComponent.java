/*
 * Exposes reading of the current conference state through the nested CppProxy. The proxy passes
 * its native handle to native_getConferenceState and returns the ConferenceState it yields. The
 * handle is released once, through _djinni_private_destroy or through finalization.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

 /** 会议室状态管理器 */
public abstract class RoomStateComponent {
    /** 获取会议状态(当前用户申请/获取共享，申请/退出会议主持人，观众...)。注意：调用该接口需要保证 RoomStateComponent 对象存活 */
    public abstract ConferenceState getConferenceState();

    private static final class CppProxy extends RoomStateComponent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Finalization releases the native object when the proxy is collected without an explicit
         * destroy call; the flag keeps this from releasing it a second time.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ConferenceState getConferenceState()
        {
            return native_getConferenceState(this.nativeRef);
        }
        private native ConferenceState native_getConferenceState(long _nativeRef);
    }
}
