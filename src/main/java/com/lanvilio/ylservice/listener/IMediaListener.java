/*
 * Declares callbacks for media events: capture and share start and stop, camera switch and mute
 * results, and delivery of video, share, cursor and local frames. Frames arrive as org.webrtc
 * VideoFrame or as an SDK frame pointer. It also covers stream health notices such as lack of
 * bandwidth, break and recovery.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.VideoFramePtr;

import org.webrtc.VideoFrame;

public interface IMediaListener {

    void onVideoStart();

    void onShareSendStart();

    void onShareSendStop();

    void onStopScreenCapture();

    void onCameraSwitch(boolean isSuccess, boolean isFront, String error);

    void onCameraMuteChanged(boolean isLocalMute);

    void onMicMuteChanged(boolean isLocalMute);

    void onVideoFrame(VideoFrame videoProtoFrame);

    void onShareFrame(VideoFrame videoFramePtr);

    void onCursorFrame(int type, VideoFramePtr cursorImagePtr);

    void onLocalFrame(VideoFrame videoProtoFrame);

    void onOpenCameraFailed();

    void onAudioStart();

    void onAudioRecordError();

    void onRemoteVideoSizeChanged();

    void onMediaTypeChange(int mediaType);

    void onVideoLackOfBandwidth();

    void onStreamBroken();

    void onStreamRecover();

    void onScreenCaptureDisconnect();

    void onMeetingReconnectSucc();

    void onScreenShare(boolean isScreenShare);
}
