/*
 * Nine push message types in fixed order; ordinals run from 0 (INSTALL_PACKET) to 8
 * (DEVICE_REBOOT).
 */
package com.vc.sdk;

public enum PushMessageType {
    INSTALL_PACKET,
    UPDATE_CONFIG,
    MESSAGE,
    UPLOAD_LOG,
    CONFIG,
    START_CAPTURE,
    STOP_CAPTURE,
    REGISTE_AGAIN,
    DEVICE_REBOOT;
}
