package com.vc.sdk;

/**
 * Which media a session carries, from none to video plus audio; AplloConferenceUri holds one of
 * these.
 */
public enum AvContentType {
    AV_CONTENT_NONE,
    AV_ONLY_VIDEO,
    AV_ONLY_AUDIO,
    AV_VIDEO_AUDIO;
}
