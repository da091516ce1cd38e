package com.vc.sdk;

/**
 * What an entity view is for.
 */
public enum ViewPurpose {
;
}
