/*
 * Pairs a FollowRoleTypeChange value with a tips string, both final and set by the constructor;
 * toString prints both, with a null changeType shown as null.
 */
package com.vc.sdk;

public final class RoleChangeNotifyInfo {
    final FollowRoleTypeChange changeType;

    final String tips;

    public RoleChangeNotifyInfo(FollowRoleTypeChange changeType, String tips) {
        this.changeType = changeType;
        this.tips = tips;
    }

    public FollowRoleTypeChange getChangeType() {
        return this.changeType;
    }

    public String getTips() {
        return this.tips;
    }

    @Override
    public String toString() {
        return "RoleChangeNotifyInfo{changeType=" + this.changeType + ",tips=" + this.tips + "}";
    }
}
