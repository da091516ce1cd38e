/*
 * Wraps a native conference handle and forwards session creation, session destruction and
 * capture-source binding to native methods, passing that handle each time. createVideoSession
 * wraps the returned native session pointer in a VideoSession, and destroyVideoSession passes that
 * session's pointer back. Binding keeps a Java reference to the capture source until
 * unBindCaptureSource clears it.
 */
package com.lanvilio.media;

public class VideoConference {
    /**
     * Package-private native handle, passed as the first argument of every native call; only the
     * package-private constructor sets it.
     */
    long native_conference_ptr = 0;
    private int conference_id = 0;

    private VideoCaptureSource capture_source = null;

    VideoConference(long conference_ptr, int in_conference_id) {
        native_conference_ptr = conference_ptr;
        conference_id = in_conference_id;
    }

    public VideoSession createVideoSession(int session_id, int session_type) throws Exception {
        long session_ptr = createVideoSessionNative(native_conference_ptr, session_id, session_type);
        // A zero pointer means the native side refused the session; the message reports the id as
        // already existing.
        if (session_ptr == 0) {
            throw new Exception("Create session failed, sessid=" + session_id + " existed!");
        }

        VideoSession session = new VideoSession(session_ptr, session_id, session_type);

        return session;
    }

    public void destroyVideoSession(VideoSession session) throws Exception {
        int result = destroyVideoSessionNative(native_conference_ptr, session.native_obj_ptr);
        // Any non-zero native result is raised as an exception.
        if (result != 0) {
            throw new Exception("Destroy session failed!");
        }
    }

    public int bindCaptureSource(VideoCaptureSource capture_source_, int stream_id) {
        // Holding the source in a field keeps it reachable from this conference while it is bound;
        // the native status is returned unchanged.
        capture_source = capture_source_;

        return bindCaptureSourceNative(native_conference_ptr, capture_source.native_capture_ptr, stream_id);
    }

    public int unBindCaptureSource(int stream_id) {
        // The reference is dropped before the native unbind, whatever status that call returns.
        capture_source = null;

        return unBindCaptureSourceNative(native_conference_ptr, stream_id);
    }

    private native long createVideoSessionNative(long conference_ptr, int session_id, int session_type);

    private native int destroyVideoSessionNative(long conference_ptr, long session_ptr);

    private native int bindCaptureSourceNative(long conference_ptr, long capturesource_ptr, int stream_id);

    private native int unBindCaptureSourceNative(long conference_ptr, int stream_id);
}
