/*
 * Send state of a chat message, ordinals 0 to 3 as listed.
 */
package com.vc.sdk;

public enum ChatItemStatus {
    INVALID, /* 0 */
    PENDING, /* 1 */
    SUCCESS, /* 2 */
    FAILURE, /* 3 */
}
