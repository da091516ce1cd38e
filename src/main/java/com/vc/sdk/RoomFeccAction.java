package com.vc.sdk;

/**
 * Constants keep declaration order, so ordinal() gives INVALID 0 and FOCUS_IN 8. Inserting a
 * constant shifts every later value.
 */
public enum RoomFeccAction {
    /**
     *  @brief invalid
     *
     */
    INVALID,
    /**
     *  @brief 视频左移
     */
    PAN_LEFT,
    /**
     *  @brief 视频右移
     */
    PAN_RIGHT,
    /**
     *  @brief 视频下移
     */
    TILT_DOWN,
    /**
     *  @brief 视频上移
     */
    TILT_UP,
    /**
     *  @brief 视频缩小
     */
    ZOOM_OUT,
    /**
     *  @brief 视频放大
     */
    ZOOM_IN,
    /**
     *  @brief 聚焦向后
     */
    FOCUS_OUT,
    /**
     *  @brief 聚焦向前
     */
    FOCUS_IN
}
