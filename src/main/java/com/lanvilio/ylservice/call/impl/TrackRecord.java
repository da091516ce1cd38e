/*
 * Records WebRTC playout audio to a PCM file. The constructor creates and opens track.pcm under
 * the work directory's log/crash folder, each playout buffer is appended to it, and close stops
 * the stream.
 */
package com.lanvilio.ylservice.call.impl;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.webrtc.voiceengine.WebRtcAudioTrack;

public class TrackRecord implements WebRtcAudioTrack.TrackReceiveCallback {
    public static final String TAG = "TrackRecord";
    public static final boolean ENABLE = true;
    private RecordUtils utils;


    public TrackRecord(){
        try {
            utils = new RecordUtils();
            utils.create(ServiceManager.getSettingsService().getWorkDir() + "/log/crash", "track.pcm");
            utils.start();
        }catch (IOException e){
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onReceiveTrackData(ByteBuffer audioBuffer, int pos) {
        // Writes pos bytes starting at the buffer's backing-array offset. ByteBuffer.array()
        // throws for buffers without an accessible array, so the buffer must be heap-backed.
        utils.recording(audioBuffer.array(), audioBuffer.arrayOffset(), pos);
    }

    public void close(){
        // ENABLE is true, so this guard never returns and close always stops the writer.
        if(!ENABLE){
            return;
        }
        try {
            utils.stop();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
