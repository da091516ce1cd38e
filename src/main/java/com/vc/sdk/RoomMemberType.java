package com.vc.sdk;

/**
 * 主要表示用户带入会议的类型，分别对应应用于想要接入会议的用户的接入方式
 */
public enum RoomMemberType {
    /**
     *  @brief invalid
     *
     */
    INVALID,
    /**
     *  @brief autoEntity
     *
     */
    AUTO,
    /**
     *  @brief voip号码
     */
    SIP,
    /**
     *  @brief H323 type
     */
    H323,
    /**
     *  @brief microsoftTeams type
     */
    TEAMS
}
