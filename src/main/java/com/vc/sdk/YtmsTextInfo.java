package com.vc.sdk;

/**
 * Text message of one locale.
 */
public final class YtmsTextInfo {
}
