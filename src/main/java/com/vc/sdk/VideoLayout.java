package com.vc.sdk;

/**
 * Meeting video layout. VIDEO_LAYOUT_INVALID stands for no meeting or no layout yet.
 */
public enum VideoLayout {
    VIDEO_LAYOUT_INVALID,
    VIDEO_LAYOUT_EQUALITY,
    VIDEO_LAYOUT_SPEECH_EXCITATION,
    VIDEO_LAYOUT_EXCLUSIVE;
}
