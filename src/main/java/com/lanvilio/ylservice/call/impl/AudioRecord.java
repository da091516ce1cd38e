/*
 * Receives WebRTC recorded-audio sample callbacks, but the callback and close have empty bodies,
 * so samples are dropped and nothing is written to disk.
 */
package com.lanvilio.ylservice.call.impl;

import org.webrtc.voiceengine.WebRtcAudioRecord;

public class AudioRecord implements WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback {
    public static final String TAG = "AudioRecord";
    public static final boolean ENABLE = false;
    private RecordUtils utils;

    @Override
    public void onWebRtcAudioRecordSamplesReady(WebRtcAudioRecord.AudioSamples audioSamples) {
    }

    public void close(){
    }
}
