/*
 * Video-recording stub: ENABLE is false, so close and videoRecord return immediately and no frame
 * data is written.
 */
package com.lanvilio.ylservice.call.impl;

import java.nio.ByteBuffer;

import org.webrtc.VideoFrame;

public class VideoRecord {
    public static final String TAG = "VideoRecord";
    public static final boolean ENABLE = false;
    RecordUtils utils;
    int count = 0;
    public void close(){
        if(!ENABLE){
            return;
        }
    }
    public void videoRecord(VideoFrame frame){
        if(!ENABLE){
            return;
        }
    }

    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
}
