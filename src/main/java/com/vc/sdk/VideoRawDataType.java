package com.vc.sdk;

/**
 * Pixel layout of a captured raw frame.
 */
public enum VideoRawDataType {
    I420;
}
