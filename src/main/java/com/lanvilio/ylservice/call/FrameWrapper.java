package com.lanvilio.ylservice.call;

/**
 * Holder for one video stream's frames in a call (remote or share); nothing reads it yet.
 */
public class FrameWrapper {
}
