package com.vc.sdk;

/**
 * One speaker of the device.
 */
public final class YtmsSpeakerInfo {
}
