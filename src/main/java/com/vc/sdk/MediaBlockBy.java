package com.vc.sdk;

/**
 * Who blocked a member's media.
 */
public enum MediaBlockBy {
;
}
