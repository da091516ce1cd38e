/*
 * Controls the conference view through seven abstract operations: reading the view, changing the
 * capacity lock and admission policy, changing the layout, muting or unmuting everyone, removing
 * focus and setting the speak mode. The nested CppProxy implements each one by passing its native
 * handle and the arguments unchanged to a matching native method and returning that method's
 * result. Each int status therefore comes straight from the native side. A proxy is tied to one
 * non-zero handle for its whole life and frees it once.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

 /** 会议室画面控制管理器 */
public abstract class RoomViewComponent {
    /** 获取会议画面控制信息 */
    public abstract ConferenceView getConferenceView();

    /** 修改容量锁&观众准入限制。注意：调用该接口需要保证 RoomViewComponent 对象存活 */
    public abstract int modifyConferenceLock(AdmissionPolicy admissionPolicy, AttendeeByPass attendeeByPass);

    /** 修改布局 */
    public abstract int modifyLayout(VideoLayout videoLayout, int layoutRows);

    /** 静音全场。注意：调用该接口需要保证 RoomViewComponent 对象存活 */
    public abstract int muteAll();

    /** 放开全场。注意：调用该接口需要保证 RoomViewComponent 对象存活 */
    public abstract int unMuteAll();

    /** 取消所有焦点。注意：调用该接口需要保证 RoomViewComponent 对象存活 */
    public abstract int cancelFocus();

    /** 设置发言模式 */
    public abstract int setSpeakMode(ConferenceViewSpeakMode speakMode);

    private static final class CppProxy extends RoomViewComponent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction fails fast on a zero handle, so every forwarding method below works
            // with a non-zero value.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller flips the flag from false to true and frees the native object;
            // a later call from finalize, or a second explicit call, is skipped.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ConferenceView getConferenceView()
        {
            return native_getConferenceView(this.nativeRef);
        }
        private native ConferenceView native_getConferenceView(long _nativeRef);

        @Override
        public int modifyConferenceLock(AdmissionPolicy admissionPolicy, AttendeeByPass attendeeByPass)
        {
            return native_modifyConferenceLock(this.nativeRef, admissionPolicy, attendeeByPass);
        }
        private native int native_modifyConferenceLock(long _nativeRef, AdmissionPolicy admissionPolicy, AttendeeByPass attendeeByPass);

        @Override
        public int modifyLayout(VideoLayout videoLayout, int layoutRows)
        {
            // videoLayout and layoutRows reach native code as given; Java does no range check on
            // the row count.
            return native_modifyLayout(this.nativeRef, videoLayout, layoutRows);
        }
        private native int native_modifyLayout(long _nativeRef, VideoLayout videoLayout, int layoutRows);

        @Override
        public int muteAll()
        {
            // muteAll and unMuteAll take no arguments beyond the handle and differ only in which
            // native method they call.
            return native_muteAll(this.nativeRef);
        }
        private native int native_muteAll(long _nativeRef);

        @Override
        public int unMuteAll()
        {
            return native_unMuteAll(this.nativeRef);
        }
        private native int native_unMuteAll(long _nativeRef);

        @Override
        public int cancelFocus()
        {
            return native_cancelFocus(this.nativeRef);
        }
        private native int native_cancelFocus(long _nativeRef);

        @Override
        public int setSpeakMode(ConferenceViewSpeakMode speakMode)
        {
            return native_setSpeakMode(this.nativeRef, speakMode);
        }
        private native int native_setSpeakMode(long _nativeRef, ConferenceViewSpeakMode speakMode);
    }
}
