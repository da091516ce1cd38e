/*
 * Represents one conference participant backed by a native object. Query methods read the member's
 * state, roles, media filters and timestamps. Command methods such as setAudioState, kickOut or
 * setFecc pass their argument to native code and return its int result. The nested CppProxy
 * forwards every call with its handle and caches nothing, so each read goes to native code at the
 * moment of the call. Members come from RoomMemberManager and RoomObserver callbacks, and
 * comparison by native code goes through equal.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主要用于会议成员信息的管理
 */
public abstract class RoomMember {
    
    /**
     * Reports the native result only; the Java proxy keeps its handle whether this returns true or
     * false, since only _djinni_private_destroy releases it.
     */
    public abstract boolean available();

    public abstract MemberInfo getMemberInfo();

    public abstract String getUserEntity();

    public abstract String getRequestUri();

    public abstract RoomSharerType getSharerState();

    public abstract PermissionRole getPermissionRole();

    public abstract DemoStateRole getDemoStateRole();

    public abstract PresenterDemoStateRole getPresenterDemoStateRole();

    /**
     * The four filter getters cover audio and video in each direction, ingress and egress. Each is
     * a separate native call, so reading all four crosses into native code four times.
     */
    public abstract MediaFilter getAudioIngressFilter();

    public abstract MediaFilter getVideoIngressFilter();

    public abstract MediaFilter getAudioEgressFilter();

    public abstract MediaFilter getVideoEgressFilter();

    /**
     * Only audio ingress has a MediaBlockBy getter here; no video or egress counterpart is
     * declared.
     */
    public abstract MediaBlockBy getAudioIngressBlockBy();

    /**
     * The times come back as raw long values from native code, with no unit conversion in this
     * class.
     */
    public abstract long getAnswerTime();

    public abstract long getLobbyTimestamp();

    public abstract long getHandUpTimestamp();

    public abstract boolean isCurrentUser();

    public abstract boolean isSupportFecc();

    public abstract boolean isSupportChat();

    public abstract boolean isFocus();

    public abstract boolean isDialingOut();

    public abstract boolean isDialingIn();
    public abstract boolean isHoldOn();
    public abstract boolean inMeeting();

    public abstract String getRequestUuid();

    public abstract int getBizCode();

    /**
     * Setters and actions from here down return the native int result as is. The Java layer adds
     * no checking of its own, so callers must inspect the code.
     */
    public abstract int setAudioState(boolean state);

    public abstract int setVideoState(boolean state);

    public abstract int setAudioEgressState(boolean state);

    public abstract int kickOut();

    public abstract int hold();

    public abstract int setAccess(boolean access);

    public abstract int setDemonstrator(boolean demonstrator);

    public abstract int setFocus(boolean topMost);

    /**
     * Takes a PermissionRole, the same type getPermissionRole returns, so a role read from one
     * member can be passed back here.
     */
    public abstract int modifyRole(PermissionRole remote);

    public abstract int modifyUserName(String newName);

    /**
     * Takes one RoomFeccAction per call; INVALID is among the enum's values and is forwarded like
     * any other.
     */
    public abstract int setFecc(RoomFeccAction action);

    /**
     * The comparison runs in native code against the other RoomMember object. equals and hashCode
     * are not overridden, so Java collections compare members by reference and never call equal.
     */
    public abstract boolean equal(RoomMember member);

    /**
     * Forwards every member call to native code through nativeRef. The private constructor rejects
     * a zero handle, and nativeDestroy runs at most once.
     */
    private static final class CppProxy extends RoomMember {
        private final long nativeRef;

        /**
         * Set by the first destroy, so an explicit destroy and finalize never both release the
         * handle.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet returns the previous value atomically: the first call sees false and releases
         * the handle, and later calls see true and return. The handle is not cleared, so the
         * member must not be used after this.
         */
        public void _djinni_private_destroy() {
            boolean _original_value = destroyed.getAndSet(true);
            if (!_original_value) nativeDestroy(nativeRef);
        }

        /**
         * Releases the handle at garbage collection if destroy was never called; otherwise the
         * flag makes this a no-op.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();

            super.finalize();
        }

        @Override
        public boolean available() {
            return native_available(this.nativeRef);
        }

        @Override
        public boolean equal(RoomMember member) {
            // The argument is passed as a Java object, not as its handle, so native code must
            // resolve it. A null argument is handed over unchanged.
            return native_equal(this.nativeRef, member);
        }

        @Override
        public MemberInfo getMemberInfo() {
            return native_getMemberInfo(this.nativeRef);
        }

        @Override
        public long getAnswerTime() {
            return native_getAnswerTime(this.nativeRef);
        }

        @Override
        public String getUserEntity() {
            return native_getUserEntity(this.nativeRef);
        }

        @Override
        public String getRequestUri() {
            return native_getRequestUri(this.nativeRef);
        }

        @Override
        public boolean isCurrentUser() {
            return native_isCurrentUser(this.nativeRef);
        }

        @Override
        public boolean isHoldOn() {
            return native_isHoldOn(this.nativeRef);
        }

        @Override
        public RoomSharerType getSharerState() {
            return native_getSharerState(this.nativeRef);
        }

        @Override
        public boolean isFocus() {
            return native_isFocus(this.nativeRef);
        }

        @Override
        public boolean isDialingOut() {
            return native_isDialingOut(this.nativeRef);
        }

        @Override
        public boolean isDialingIn() {
            return native_isDialingIn(this.nativeRef);
        }

        @Override
        public boolean inMeeting() {
            return native_inMeeting(this.nativeRef);
        }

        @Override
        public PermissionRole getPermissionRole() {
            return native_getPermissionRole(this.nativeRef);
        }

        @Override
        public DemoStateRole getDemoStateRole() {
            return native_getDemoStateRole(this.nativeRef);
        }

        @Override
        public PresenterDemoStateRole getPresenterDemoStateRole() {
            return native_getPresenterDemoStateRole(this.nativeRef);
        }

        @Override
        public MediaFilter getAudioIngressFilter() {
            return native_getAudioIngressFilter(this.nativeRef);
        }

        @Override
        public MediaFilter getVideoIngressFilter() {
            return native_getVideoIngressFilter(this.nativeRef);
        }

        @Override
        public MediaFilter getAudioEgressFilter() {
            return native_getAudioEgressFilter(this.nativeRef);
        }

        @Override
        public MediaFilter getVideoEgressFilter() {
            return native_getVideoEgressFilter(this.nativeRef);
        }

        @Override
        public MediaBlockBy getAudioIngressBlockBy() {
            return native_getAudioIngressBlockBy(this.nativeRef);
        }

        @Override
        public long getLobbyTimestamp() {
            return native_getLobbyTimestamp(this.nativeRef);
        }

        @Override
        public long getHandUpTimestamp() {
            return native_getHandUpTimestamp(this.nativeRef);
        }

        @Override
        public boolean isSupportFecc() {
            return native_isSupportFecc(this.nativeRef);
        }

        @Override
        public boolean isSupportChat() {
            return native_isSupportChat(this.nativeRef);
        }

        @Override
        public String getRequestUuid() {
            return native_getRequestUuid(this.nativeRef);
        }

        @Override
        public int getBizCode() {
            return native_getBizCode(this.nativeRef);
        }

        @Override
        public int setAudioState(boolean state) {
            return native_setAudioState(this.nativeRef, state);
        }

        @Override
        public int setVideoState(boolean state) {
            return native_setVideoState(this.nativeRef, state);
        }

        @Override
        public int setAudioEgressState(boolean state) {
            return native_setAudioEgressState(this.nativeRef, state);
        }

        @Override
        public int kickOut() {
            return native_kickOut(this.nativeRef);
        }

        @Override
        public int hold() {
            return native_hold(this.nativeRef);
        }

        @Override
        public int setAccess(boolean access) {
            return native_setAccess(this.nativeRef, access);
        }

        @Override
        public int setDemonstrator(boolean demonstrator) {
            return native_setDemonstrator(this.nativeRef, demonstrator);
        }

        @Override
        public int setFocus(boolean topMost) {
            return native_setFocus(this.nativeRef, topMost);
        }

        @Override
        public int modifyRole(PermissionRole remote) {
            return native_modifyRole(this.nativeRef, remote);
        }

        @Override
        public int modifyUserName(String newName) {
            return native_modifyUserName(this.nativeRef, newName);
        }

        @Override
        public int setFecc(RoomFeccAction action) {
            return native_setFecc(this.nativeRef, action);
        }

        /**
         * Every instance native takes the handle as its first argument, so that field is the only
         * link from this Java object to its native member.
         */
        private native void nativeDestroy(long nativeRef);
        private native boolean native_available(long _nativeRef);
        private native boolean native_equal(long _nativeRef, RoomMember member);
        private native MemberInfo native_getMemberInfo(long _nativeRef);
        private native long native_getAnswerTime(long _nativeRef);
        private native String native_getUserEntity(long _nativeRef);
        private native String native_getRequestUri(long _nativeRef);
        private native boolean native_isCurrentUser(long _nativeRef);
        private native boolean native_isHoldOn(long _nativeRef);
        private native RoomSharerType native_getSharerState(long _nativeRef);
        private native boolean native_isFocus(long _nativeRef);
        private native boolean native_isDialingOut(long _nativeRef);
        private native boolean native_isDialingIn(long _nativeRef);
        private native boolean native_inMeeting(long _nativeRef);
        private native PermissionRole native_getPermissionRole(long _nativeRef);
        private native DemoStateRole native_getDemoStateRole(long _nativeRef);
        private native PresenterDemoStateRole native_getPresenterDemoStateRole(long _nativeRef);
        private native MediaFilter native_getAudioIngressFilter(long _nativeRef);
        private native MediaFilter native_getVideoIngressFilter(long _nativeRef);
        private native MediaFilter native_getAudioEgressFilter(long _nativeRef);
        private native MediaFilter native_getVideoEgressFilter(long _nativeRef);
        private native MediaBlockBy native_getAudioIngressBlockBy(long _nativeRef);
        private native long native_getLobbyTimestamp(long _nativeRef);
        private native long native_getHandUpTimestamp(long _nativeRef);
        private native boolean native_isSupportFecc(long _nativeRef);
        private native boolean native_isSupportChat(long _nativeRef);
        private native String native_getRequestUuid(long _nativeRef);
        private native int native_getBizCode(long _nativeRef);
        private native int native_setAudioState(long _nativeRef, boolean state);
        private native int native_setVideoState(long _nativeRef, boolean state);
        private native int native_setAudioEgressState(long _nativeRef, boolean state);
        private native int native_kickOut(long _nativeRef);
        private native int native_hold(long _nativeRef);
        private native int native_setAccess(long _nativeRef, boolean access);
        private native int native_setDemonstrator(long _nativeRef, boolean demonstrator);
        private native int native_setFocus(long _nativeRef, boolean topMost);
        private native int native_modifyRole(long _nativeRef, PermissionRole remote);
        private native int native_modifyUserName(long _nativeRef, String newName);
        private native int native_setFecc(long _nativeRef, RoomFeccAction action);
    }
}
