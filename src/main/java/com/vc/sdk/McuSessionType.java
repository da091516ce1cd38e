package com.vc.sdk;

/**
 * Session type of the MCU that a DefaultRtmp record belongs to.
 */
public enum McuSessionType {
;
}
