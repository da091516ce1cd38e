/*
 * Wraps a native scheduling-plan object behind a chainable Java API. create() hands back a
 * CppProxy obtained from the static native CppProxy.create. Every public setter on the proxy
 * passes its stored native handle plus the arguments to a matching private native method, and
 * returns the SchedulePlanInfo that method yields. Proxy state is only the handle and a destroyed
 * flag, which makes sure the native side is released at most once, either by an explicit destroy
 * call or by finalization.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SchedulePlanInfo {
    /**
     * Callers only ever get an instance through this factory, because the sole concrete subclass
     * is private. Its static native create supplies the object.
     */
    public static SchedulePlanInfo create()
    {
        return CppProxy.create();
    }

    /**
     * Each setter returns a SchedulePlanInfo so calls can be chained. The proxy returns whatever
     * object its native call yields rather than this, so a chain works on each returned reference
     * in turn.
     */
    public abstract SchedulePlanInfo setProfile(ScheduleItemProfile profile);

    public abstract SchedulePlanInfo setSubject(String subject);

    public abstract SchedulePlanInfo setZoneId(String zoneId);

    public abstract SchedulePlanInfo setStartDate(String startDate);

    public abstract SchedulePlanInfo setStartTime(String startTime);

    /**
     * Duration is given as separate hour and minute values. The Java side applies no range check,
     * so any int, negative ones included, reaches native code unchanged.
     */
    public abstract SchedulePlanInfo setDurationHour(int durationHour);

    public abstract SchedulePlanInfo setDurationMinute(int durationMinute);

    public abstract SchedulePlanInfo setRecurrenceType(ScheduleRecurrenceType recurrenceType);

    public abstract SchedulePlanInfo setInterval(int interval);

    /**
     * Methods named add rather than set take one value per call. On the Java side they forward
     * exactly like the setters.
     */
    public abstract SchedulePlanInfo addDayOfWeek(int dayOfWeek);

    public abstract SchedulePlanInfo setRangeEndDate(String rangeEndDate);

    public abstract SchedulePlanInfo setRemark(String remark);

    /**
     * A participant is passed as an id together with its member type and role, all in one call.
     */
    public abstract SchedulePlanInfo addParticipant(String participantId, ScheduleMemberType type, ScheduleMemberRole role);

    public abstract SchedulePlanInfo setExtensionType(ScheduleExtensionType extensionType);

    public abstract SchedulePlanInfo setRtmpLogoFileName(String rtmpLogoFileName);

    public abstract SchedulePlanInfo setRtmpWatchLimitType(ScheduleRtmpWatchLimitType limitType);

    public abstract SchedulePlanInfo setRtmpWatchPwd(String rtmpWatchPwd);

    public abstract SchedulePlanInfo setEnableAutoRecord(boolean isEnableAutoRecord);

    public abstract SchedulePlanInfo addRoomId(String roomId);

    public abstract SchedulePlanInfo setEnableJoinAutoMute(boolean isEnableJoinAutoMute);

    public abstract SchedulePlanInfo setAutoSendMail(boolean isAutoSendMail);

    public abstract SchedulePlanInfo setRandomConferenceNo(boolean isRandomConferenceNo);

    public abstract SchedulePlanInfo setConferencePassword(String pwd);

    /**
     * Concrete implementation that owns one native handle. It forwards every abstract method to a
     * native counterpart keyed by that handle.
     */
    private static final class CppProxy extends SchedulePlanInfo
    {
        /**
         * Handle identifying the native object. It is final and checked nonzero at construction,
         * so every live proxy carries a nonzero value.
         */
        private final long nativeRef;
        /**
         * Guards release of the native object. It starts false and is flipped to true on the first
         * destroy call.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected with a RuntimeException before it is stored, so no proxy
            // can exist without a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Receives the handle explicitly because it is an instance native method fed from the
         * stored field.
         */
        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the old value and sets true in one atomic step. The first caller
            // sees false and calls nativeDestroy; a second call, or finalization after an explicit
            // destroy, sees true and skips it.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Run by the garbage collector when the proxy becomes unreachable. It releases the native
         * object if no one did so explicitly.
         */
        protected void finalize() throws java.lang.Throwable
        {
            // Goes through the guarded destroy method rather than nativeDestroy directly, so an
            // earlier explicit destroy is not repeated.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public com.vc.sdk.SchedulePlanInfo setProfile(ScheduleItemProfile profile) {
            // Every override follows this pattern: pass the stored handle first, then the caller's
            // arguments in their original order, and return the native result as is.
            return native_setProfile(this.nativeRef, profile);
        }
        /**
         * Every native_ method takes the handle as its first parameter, named _nativeRef, followed
         * by the public method's parameters.
         */
        private native com.vc.sdk.SchedulePlanInfo native_setProfile(long _nativeRef, ScheduleItemProfile profile);

        @Override
        public com.vc.sdk.SchedulePlanInfo setSubject(String subject) {
            return native_setSubject(this.nativeRef, subject);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setSubject(long _nativeRef, String subject);

        @Override
        public com.vc.sdk.SchedulePlanInfo setZoneId(String zoneId) {
            return native_setZoneId(this.nativeRef, zoneId);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setZoneId(long _nativeRef, String zoneId);

        @Override
        public com.vc.sdk.SchedulePlanInfo setStartDate(String startDate) {
            return native_setStartDate(this.nativeRef, startDate);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setStartDate(long _nativeRef, String startDate);

        @Override
        public com.vc.sdk.SchedulePlanInfo setStartTime(String startTime) {
            return native_setStartTime(this.nativeRef, startTime);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setStartTime(long _nativeRef, String startTime);

        @Override
        public com.vc.sdk.SchedulePlanInfo setDurationHour(int durationHour) {
            return native_setDurationHour(this.nativeRef, durationHour);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setDurationHour(long _nativeRef, int durationHour);

        @Override
        public com.vc.sdk.SchedulePlanInfo setDurationMinute(int durationMinute) {
            return native_setDurationMinute(this.nativeRef, durationMinute);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setDurationMinute(long _nativeRef, int durationMinute);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRecurrenceType(ScheduleRecurrenceType recurrenceType) {
            return native_setRecurrenceType(this.nativeRef, recurrenceType);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRecurrenceType(long _nativeRef, ScheduleRecurrenceType recurrenceType);

        @Override
        public com.vc.sdk.SchedulePlanInfo setInterval(int interval) {
            return native_setInterval(this.nativeRef, interval);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setInterval(long _nativeRef, int interval);

        @Override
        public com.vc.sdk.SchedulePlanInfo addDayOfWeek(int dayOfWeek) {
            return native_addDayOfWeek(this.nativeRef, dayOfWeek);
        }
        private native com.vc.sdk.SchedulePlanInfo native_addDayOfWeek(long _nativeRef, int dayOfWeek);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRangeEndDate(String rangeEndDate) {
            return native_setRangeEndDate(this.nativeRef, rangeEndDate);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRangeEndDate(long _nativeRef, String rangeEndDate);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRemark(String remark) {
            return native_setRemark(this.nativeRef, remark);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRemark(long _nativeRef, String remark);

        /**
         * The parameter names here differ from the abstract declaration. Only their order matters,
         * and it is kept: id, member type, role.
         */
        @Override
        public com.vc.sdk.SchedulePlanInfo addParticipant(String id, ScheduleMemberType memberType, ScheduleMemberRole memberRole) {
            return native_addParticipant(this.nativeRef, id, memberType, memberRole);
        }
        private native com.vc.sdk.SchedulePlanInfo native_addParticipant(long _nativeRef, String id, ScheduleMemberType memberType, ScheduleMemberRole memberRole);

        @Override
        public com.vc.sdk.SchedulePlanInfo setExtensionType(ScheduleExtensionType extensionType) {
            return native_setExtensionType(this.nativeRef, extensionType);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setExtensionType(long _nativeRef, ScheduleExtensionType extensionType);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRtmpLogoFileName(String rtmpLogoFileName) {
            return native_setRtmpLogoFileName(this.nativeRef, rtmpLogoFileName);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRtmpLogoFileName(long _nativeRef, String rtmpLogoFileName);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRtmpWatchLimitType(ScheduleRtmpWatchLimitType limitType) {
            return native_setRtmpWatchLimitType(this.nativeRef, limitType);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRtmpWatchLimitType(long _nativeRef, ScheduleRtmpWatchLimitType limitType);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRtmpWatchPwd(String rtmpWatchPwd) {
            return native_setRtmpWatchPwd(this.nativeRef, rtmpWatchPwd);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRtmpWatchPwd(long _nativeRef, String rtmpWatchPwd);

        @Override
        public com.vc.sdk.SchedulePlanInfo setEnableAutoRecord(boolean isEnableAutoRecord) {
            return native_setEnableAutoRecord(this.nativeRef, isEnableAutoRecord);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setEnableAutoRecord(long _nativeRef, boolean isEnableAutoRecord);

        @Override
        public com.vc.sdk.SchedulePlanInfo addRoomId(String roomId) {
            return native_addRoomId(this.nativeRef, roomId);
        }
        private native com.vc.sdk.SchedulePlanInfo native_addRoomId(long _nativeRef, String roomId);

        @Override
        public com.vc.sdk.SchedulePlanInfo setEnableJoinAutoMute(boolean isEnableJoinAutoMute) {
            return native_setEnableJoinAutoMute(this.nativeRef, isEnableJoinAutoMute);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setEnableJoinAutoMute(long _nativeRef, boolean isEnableJoinAutoMute);

        @Override
        public com.vc.sdk.SchedulePlanInfo setAutoSendMail(boolean isAutoSendMail) {
            return native_setAutoSendMail(this.nativeRef, isAutoSendMail);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setAutoSendMail(long _nativeRef, boolean isAutoSendMail);

        @Override
        public com.vc.sdk.SchedulePlanInfo setRandomConferenceNo(boolean isRandomConferenceNo) {
            return native_setRandomConferenceNo(this.nativeRef, isRandomConferenceNo);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setRandomConferenceNo(long _nativeRef, boolean isRandomConferenceNo);

        @Override
        public com.vc.sdk.SchedulePlanInfo setConferencePassword(String pwd) {
            return native_setConferencePassword(this.nativeRef, pwd);
        }
        private native com.vc.sdk.SchedulePlanInfo native_setConferencePassword(long _nativeRef, String pwd);

        /**
         * Static native factory behind SchedulePlanInfo.create. It needs no handle because it
         * produces the object.
         */
        public static native com.vc.sdk.SchedulePlanInfo create();
    }
}
