package com.vc.sdk;

/**
 * State of one media direction of a member. MEDIA_FILTER_INVALID means not known yet, UNBLOCKING
 * is a pending request to unblock.
 */
public enum MediaFilter {
    MEDIA_FILTER_INVALID,
    BLOCK,
    UNBLOCK,
    UNBLOCKING;
}
