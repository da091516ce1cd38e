/*
 * Implements every IMediaListener method with an empty body. A subclass can then override only the
 * callbacks it needs and inherit no-ops for the rest. Anything not overridden, including each
 * delivered frame, is simply dropped.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.VideoFramePtr;

import org.webrtc.VideoFrame;

public class MediaLsnrAdapter implements IMediaListener {
    @Override
    public void onVideoStart() {

    }

    @Override
    public void onShareSendStart() {

    }

    @Override
    public void onShareSendStop() {

    }

    @Override
    public void onStopScreenCapture() {

    }

    /**
     * On a failed switch isSuccess and isFront are false and error holds the reason; on success
     * error is empty.
     */
    @Override
    public void onCameraSwitch(boolean isSuccess, boolean isFront, String error) {

    }

    @Override
    public void onCameraMuteChanged(boolean isMicMute) {

    }

    @Override
    public void onMicMuteChanged(boolean isCameraMute) {

    }

    @Override
    public void onVideoFrame(VideoFrame videoProtoFrame) {

    }

    @Override
    public void onShareFrame(VideoFrame videoFramePtr) {

    }

    @Override
    public void onCursorFrame(int type, VideoFramePtr cursorImagePtr) {

    }

    @Override
    public void onLocalFrame(VideoFrame videoProtoFrame) {

    }

    @Override
    public void onOpenCameraFailed() {

    }

    @Override
    public void onAudioStart() {

    }

    @Override
    public void onAudioRecordError() {

    }

    @Override
    public void onRemoteVideoSizeChanged() {

    }

    @Override
    public void onMediaTypeChange(int type) {

    }

    @Override
    public void onVideoLackOfBandwidth() {

    }

    @Override
    public void onStreamBroken() {

    }

    @Override
    public void onStreamRecover() {

    }

    @Override
    public void onScreenCaptureDisconnect() {

    }

    @Override
    public void onMeetingReconnectSucc() {

    }

    @Override
    public void onScreenShare(boolean isShare) {

    }
}
