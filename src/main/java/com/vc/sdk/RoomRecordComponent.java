/*
 * Exposes recording control as an abstract API implemented by the nested CppProxy. The proxy holds
 * a native handle, passes it with each call to a matching native method and returns that method's
 * result unchanged. A proxy must still be alive and not destroyed when it is called.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

 /** 录制管理器 */
public abstract class RoomRecordComponent {
    /** 获取录制用户列表。如果未订购录制功能，则返回错误码。注意：调用该接口需要保证 RoomRecordComponent 对象存活 */
    public abstract RoomRecordUsers getRecordUsers();

    /** 设置录制状态。注意：调用该接口需要保证 RoomRecordComponent 对象存活 */
    public abstract int setRecordState(RoomRecordStatus recordStatus);

    private static final class CppProxy extends RoomRecordComponent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so no proxy exists without a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet makes release happen at most once: the first call sees false and runs
            // nativeDestroy, and later calls, including the one from finalize, see true and skip
            // it.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public RoomRecordUsers getRecordUsers()
        {
            return native_getRecordUsers(this.nativeRef);
        }
        private native RoomRecordUsers native_getRecordUsers(long _nativeRef);

        @Override
        public int setRecordState(RoomRecordStatus recordStatus)
        {
            return native_setRecordState(this.nativeRef, recordStatus);
        }
        private native int native_setRecordState(long _nativeRef, RoomRecordStatus recordStatus);
    }
}
