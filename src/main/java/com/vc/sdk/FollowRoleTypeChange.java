package com.vc.sdk;

/**
 * How a member's role changed, as carried by RoleChangeNotifyInfo.
 */
public enum FollowRoleTypeChange {
;
}
