package com.vc.sdk;

/**
 * H.264 profile of a video channel. NONE means no profile is known.
 */
public enum VideoCodecProfile {
    NONE,
    HIGH;
}
