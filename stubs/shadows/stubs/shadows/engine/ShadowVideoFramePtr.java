// Stand-in for the native engine vc_sdk_native: a decoded video frame the far side of a call sent (ShadowMeeting), its
// I420 planes held as WebRTC frame memory (org.webrtc.JniCommon) until the app releases them.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.JniCommon;
import org.webrtc.NativeFrame;

import java.nio.ByteBuffer;
import java.util.Arrays;

@Implements(className = "com.vc.sdk.VideoFramePtr$CppProxy", isInAndroidSdk = false)
public class ShadowVideoFramePtr {

    /** A plain picture of {@code width} x {@code height} in one shade ({@code luma}), as a frame in frame memory. */
    static VideoFramePtr picture(int width, int height, byte luma) {
        byte[] y = new byte[width * height];
        byte[] chroma = new byte[width * height / 4];
        Arrays.fill(y, luma);
        Arrays.fill(chroma, (byte) 128);
        NativeFrame frame = JniCommon.nativeCreateLogicFrame(ByteBuffer.wrap(y), ByteBuffer.wrap(chroma),
                ByteBuffer.wrap(chroma), width, width / 2, width / 2, width, height, 0);
        return Engine.proxy(VideoFramePtr.class, frame);
    }

    private static NativeFrame frame(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected int native_width(long ref) {
        return frame(ref).getWidth();
    }

    @Implementation
    protected int native_height(long ref) {
        return frame(ref).getHeight();
    }

    @Implementation
    protected PlaneDataPtr native_getData(long ref, PlaneValueType type) {
        NativeFrame frame = frame(ref);
        switch (type) {
            case Y:
                return new PlaneDataPtr(frame.getyBufferAddr(), frame.getyBufferSize(), frame.getyStride());
            case U:
                return new PlaneDataPtr(frame.getuBufferAddr(), frame.getuBufferSize(), frame.getuStride());
            default:
                return new PlaneDataPtr(frame.getvBufferAddr(), frame.getvBufferSize(), frame.getvStride());
        }
    }

    @Implementation
    protected CursorDataPtr native_getCursorData(long ref) {
        return null;
    }

    /** The app is done with the frame: its memory is freed and the frame forgotten. */
    @Implementation
    protected void native_releaseData(long ref) {
        NativeFrame frame = Engine.forget(ref);
        if (frame != null) {
            JniCommon.nativeFreeLogicFrame(frame.getyBufferAddr(), frame.getuBufferAddr(), frame.getvBufferAddr());
        }
    }
}
