package com.vc.sdk;

/**
 * Gender of a member node in the cloud contact book.
 */
public enum CloudContactMemberGender {
;
}
