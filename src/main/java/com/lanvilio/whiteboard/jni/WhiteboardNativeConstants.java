package com.lanvilio.whiteboard.jni;

/**
 * Constants of the whiteboard library that WhiteboardNative carries. None is read from Java yet.
 */
public interface WhiteboardNativeConstants {
}
