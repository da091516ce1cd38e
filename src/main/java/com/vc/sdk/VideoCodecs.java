package com.vc.sdk;

/**
 * NONE is the first constant and means no codec; a channel that sends with NONE carries no data.
 */
public enum VideoCodecs {
    NONE,
    H264,
    H263,
    APL_H264_SVC;
}
