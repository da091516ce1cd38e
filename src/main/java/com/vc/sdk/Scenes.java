package com.vc.sdk;

/**
 * Co-annotation scenes, in the order of the whiteboard library's scene codes, so that a scene's
 * ordinal is its code there.
 */
public enum Scenes {
    UNKNOW,
    IDLE_WHITEBOARD,
    IDLE_SHARE_MARK,
    TALKING_WHITEBOARD,
    TALKING_SHARE_MARK,
    SHUTDOWN;
}
