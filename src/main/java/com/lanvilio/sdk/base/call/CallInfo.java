/*
 * Data of one call: number, name, direction, encryption, video, audio, creation time.
 */
package com.lanvilio.sdk.base.call;

public class CallInfo {
    public String number;
    public String displayName;
    public boolean incoming;
    public boolean encrypt;
    public boolean enableVideo;
    public boolean enableAudio;
    public long createDataTime;
}
