/*
 * Immutable snapshot of RTMP live state, as returned by RoomRtmpComponent.getRtmpState: an enable
 * flag, a tenant business code and the per-stream RoomRtmpUserInfo entries.
 */
package com.vc.sdk;

import java.util.ArrayList;

/** RTMP直播状态 */
public final class RoomRtmpState {
    /** 是否开启RTMP直播 */
    final boolean rtmpEnable;

    /** 租户直播功能码 */
    final int bizCode;

    /** RTMP直播信息列表 */
    final ArrayList<RoomRtmpUserInfo> users;

    public RoomRtmpState(
            boolean rtmpEnable,
            int bizCode,
            ArrayList<RoomRtmpUserInfo> users) {
        this.rtmpEnable = rtmpEnable;
        this.bizCode = bizCode;
        this.users = users;
    }

    public boolean getRtmpEnable() {
        return rtmpEnable;
    }

    public int getBizCode() {
        return bizCode;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every holder of
     * this state.
     */
    public ArrayList<RoomRtmpUserInfo> getUsers() {
        return users;
    }

    @Override
    public String toString() {
        return "RoomRtmpState{" +
                "rtmpEnable=" + rtmpEnable +
                ",bizCode=" + bizCode +
                ",users=" + users +
                "}";
    }

}
