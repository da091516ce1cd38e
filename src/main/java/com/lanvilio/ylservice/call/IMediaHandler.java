/*
 * Contract for a call's media: app volume, microphone and camera state, audio record and playout,
 * screen capture, and the SurfaceViewRenderer sinks for local, remote and shared video. It also
 * takes ICE and RTN profiles and exposes the native Media object.
 */
package com.lanvilio.ylservice.call;

import android.content.Intent;
import com.vc.sdk.AudioMode;
import com.vc.sdk.IceProfile;
import com.vc.sdk.Media;
import com.vc.sdk.RtnProfile;
import org.webrtc.SurfaceViewRenderer;

public interface IMediaHandler {

    int getAppMaxVolumn();
    int getAppVolumn();
    void setAppVolumn(int volumn);
    void setNoiseBlock(boolean block);
    void setAudioMode(AudioMode audioMode);
    void switchCamera();
    boolean isCameraMute();
    void setCameraMute(boolean mute);
    void startCapture();
    void stopCapture();
    void startImageCapture(String imagePath);
    void startAudioRecord();
    void startAudioPlayout();
    void stopAudioRecord();
    void stopAudioPlayout();
    void setMicMute(boolean mute);
    boolean isMicMute();
    boolean stopAudioRecordAndPlay();
    boolean startAudioDump();
    boolean stopAudioDump();
    /**
     * Three sinks, one per stream; each add has a matching getter below.
     */
    void addRemoteSink(SurfaceViewRenderer remoteRenderer);
    void addLocalSink(SurfaceViewRenderer localRenderer);
    void addShareSink(SurfaceViewRenderer shareRenderer);
    void initializeSink(SurfaceViewRenderer renderer);
    SurfaceViewRenderer getRemoteSink();
    SurfaceViewRenderer getLocalSink();
    SurfaceViewRenderer getShareSink();
    /**
     * Screen capture is set up from an Intent and then started and stopped separately; the stop
     * call carries a notifySvr flag.
     */
    void initScreenCaptureData(Intent intent);
    void clearScreenCaptureData();
    void startScreenCapture();
    void stopScreenCapture(boolean notifySvr);
    boolean isScreenCaptureStarting();
    int getMediaType();
    /**
     * Takes a profile and a proxy flag; isIceProfileInitialized reports on this step.
     */
    void initializedIceProfile(IceProfile iceProfile, boolean proxy);
    boolean isIceProfileInitialized();
    void setRtnEnable(boolean enable);
    void setRtnProfile(RtnProfile rtnProfile);
    void initAudioEngine();
    Media getNativeMedia();
    void updateCameraOrientation();
    void updateOrientationInBackGround(boolean isPortrait);
}
