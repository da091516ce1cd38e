/*
 * Wraps a single final boolean, enableMeetingNow, set at construction and exposed through a getter
 * and toString.
 */
package com.vc.sdk;

public final class PermissionInfo {
    final boolean enableMeetingNow;

    public PermissionInfo(boolean enableMeetingNow) {
        this.enableMeetingNow = enableMeetingNow;
    }

    public boolean getEnableMeetingNow() {
        return this.enableMeetingNow;
    }

    @Override
    public String toString() {
        return "PermissionInfo{enableMeetingNow=" + this.enableMeetingNow + "}";
    }
}
