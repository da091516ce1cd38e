/*
 * Exposes RTMP live-stream control as an abstract API implemented by the nested CppProxy. The
 * proxy forwards getRtmpState and setRtmpState with its native handle and returns the native
 * results unchanged.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

 /** RTMP直播管理器 */
public abstract class RoomRtmpComponent {
    /** 获取RTMP直播状态。注意：调用该接口需要保证 RoomRtmpComponent 对象存活 */
    public abstract RoomRtmpState getRtmpState();

    /** 设置RTMP直播状态。注意：调用该接口需要保证 RoomRtmpComponent 对象存活 */
    public abstract int setRtmpState(RoomRtmpStatus rtmpStatus);

    private static final class CppProxy extends RoomRtmpComponent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle fails construction with a RuntimeException.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic flag lets release run once even when explicit destruction, finalization
            // or several threads race; a repeat call finds true and does nothing.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public RoomRtmpState getRtmpState()
        {
            return native_getRtmpState(this.nativeRef);
        }
        private native RoomRtmpState native_getRtmpState(long _nativeRef);

        @Override
        public int setRtmpState(RoomRtmpStatus rtmpStatus)
        {
            // The int result is passed back exactly as the native side produced it, with no
            // mapping in Java.
            return native_setRtmpState(this.nativeRef, rtmpStatus);
        }
        private native int native_setRtmpState(long _nativeRef, RoomRtmpStatus rtmpStatus);
    }
}
