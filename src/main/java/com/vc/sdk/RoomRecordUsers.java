/*
 * Immutable pair of a tenant business code and a single RoomRecordUserInfo, as returned by
 * RoomRecordComponent.getRecordUsers; the code is stored as given and not interpreted here.
 */
package com.vc.sdk;

/** 录制用户列表 */
public final class RoomRecordUsers {
    /** 租户录制功能码 */
    final int bizCode;

    /** 录制用户信息 */
    final RoomRecordUserInfo user;

    public RoomRecordUsers(
            int bizCode,
            RoomRecordUserInfo user) {
        this.bizCode = bizCode;
        this.user = user;
    }

    public int getBizCode() {
        return bizCode;
    }

    public RoomRecordUserInfo getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "RoomRecordUsers{" +
                "bizCode=" + bizCode +
                ",user=" + user +
                "}";
    }

}
