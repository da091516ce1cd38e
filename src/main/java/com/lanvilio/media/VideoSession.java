/*
 * Wraps a native session pointer created by VideoConference and forwards each operation to a
 * native method with that pointer. deploySession hands all seven parts of a VideoSessionProfile to
 * native init. Start, stop, flow control, encoder updates and key-frame requests then act on the
 * same pointer. The Java side enforces no call order, and each method returns the native status as
 * it stands.
 */
package com.lanvilio.media;

public class VideoSession {
    /**
     * Package-private so that VideoConference.destroyVideoSession can read it.
     */
    long   native_obj_ptr = 0;
    private int session_id = 0;
    private int session_type = VSESS_CAMERA;

    /**
     * Session types passed to createVideoSession: 0 for the camera stream and 1 for data sharing.
     */
    public  static int VSESS_CAMERA = 0;           //主流
    public  static int VSESS_DATA_SHARE = 1;

    private VideoCaptureSource.RenderWindowWithCoordinate remote_view = null;
    private VideoSessionProfile video_session_profile = null;

    /**
     * Bit flags where VSSP_BOTH equals VSSP_SEND | VSSP_RECV (0x01 | 0x02 = 0x03).
     */
    public static final int VSSP_SEND  = 0x01;
    public static final int VSSP_RECV  = 0x02;
    public static final int VSSP_BOTH  = 0x03;

    VideoSession(long session_ptr, int sessid, int sesstype)
    {
        native_obj_ptr = session_ptr;
        session_id 	   = sessid;
        session_type   = sesstype;
    }

    public void setRemoteView(VideoCaptureSource.RenderWindowWithCoordinate remote_view_)
    {
        // The view is kept in a field as well as passed to native, so the session keeps it
        // referenced.
        remote_view = remote_view_;
        setRemoteViewNative(native_obj_ptr, remote_view);
    }

    public int deploySession(VideoSessionProfile video_session_profile_)
    {
        // The profile is stored so the objects passed to native stay reachable; a null profile
        // throws NullPointerException before native init runs.
        video_session_profile = video_session_profile_;
        return initNative(native_obj_ptr,
                video_session_profile.session_params,
                video_session_profile.transport_param,
                video_session_profile.send_codecs,
                video_session_profile.receive_codecs,
                video_session_profile.private_capacity,
                video_session_profile.rtcp_params,
                video_session_profile.encrypt_params);
    }

    public int start(int transmit_control)
    {
        // transmit_control is passed through unchanged, and the native status is returned without
        // being checked.
        return startNative(native_obj_ptr, transmit_control);
    }

    public int stop()
    {
        return stopNative(native_obj_ptr);
    }

    public int flowControl(int flow_control_method)
    {
        return flowControlNative(native_obj_ptr, flow_control_method);
    }

    /**
     * All four encoder targets are sent together in one native call; no values are checked on the
     * Java side.
     */
    public int updateEncodeParas(int target_bitrate, int target_framerate, int video_width, int video_height)
    {
        return updateEncodeParasNative(native_obj_ptr, target_bitrate, target_framerate, video_width, video_height);
    }

    public void requestKeyFrame()
    {
        requestKeyFrameNative(native_obj_ptr);
    }

    private native int setRemoteViewNative(long session_ptr, VideoCaptureSource.RenderWindowWithCoordinate remote_view);
    private native int startNative(long session_ptr, int transmit_control);
    private native int stopNative(long session_ptr);
    private native int flowControlNative(long session_ptr, int flow_control_method);
    private native int updateEncodeParasNative(long session_ptr, int target_bitrate, int target_framerate, int video_width, int video_height);
    private native int initNative(long session_ptr, VideoSessionProfile.SessionParams session_params, VideoSessionProfile.TransportParam transport_param, VideoSessionProfile.VideoCodecInfo[] send_codecs, VideoSessionProfile.VideoCodecInfo[] receive_codecs, VideoSessionProfile.MediaPrivateCapacity private_capacity, VideoSessionProfile.RtcpParams rtcp_params, VideoSessionProfile.EncryptParams encrypt_params);
    private native void requestKeyFrameNative(long session_ptr);
}
