package com.vc.sdk;

 /** 共享人类型 */
public enum RoomSharerType {
    /** 空闲 */
    IDLE,

    /** 应用共享 */
    APPLICATION_SHARE,

    /** 协作共享 */
    COOP_SHARE
}
