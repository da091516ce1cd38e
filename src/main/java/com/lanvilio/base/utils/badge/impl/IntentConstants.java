/*
 * Two intent action strings used to broadcast badge count updates, one under the app's own package
 * prefix.
 */
package com.lanvilio.base.utils.badge.impl;

public interface IntentConstants {

    public static final String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    public static final String DEFAULT_OREO_INTENT_ACTION = "com.lanvilio.vcm.mobile.BADGE_COUNT_UPDATE";
}
