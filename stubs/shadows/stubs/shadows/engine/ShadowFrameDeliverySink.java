// Stand-in for the native engine vc_sdk_native: the sink a call hands to the app's camera or screen capture. It
// encodes nothing; it keeps what the app delivers (the frames, the size of the last, their bytes, when they came),
// which is what the far side would see arrive and what the call's statistics report.
package stubs.shadows.engine;

import com.vc.sdk.CaptureFramePlaneDataRaw;
import com.vc.sdk.CaptureFrameRaw;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.vc.sdk.FrameDeliverySink$CppProxy", isInAndroidSdk = false)
public class ShadowFrameDeliverySink {

    /** The frames one way of a call carries, as raw pictures (nothing is encoded). */
    static final class Stream {
        final AtomicInteger frames = new AtomicInteger();
        final AtomicLong bytes = new AtomicLong();
        volatile int width;
        volatile int height;
        volatile long first;
        volatile long last;

        void frame(int frameWidth, int frameHeight, long size) {
            long now = System.nanoTime();
            if (frames.getAndIncrement() == 0) {
                first = now;
            }
            last = now;
            width = frameWidth;
            height = frameHeight;
            bytes.addAndGet(size);
        }

        /** Whether frames still come: one arrived within the last second. */
        boolean running() {
            return frames.get() > 0 && System.nanoTime() - last < 1_000_000_000L;
        }

        /** Frames a second and bits a second over the time the stream has run (0 until it has run a while). */
        int frameRate() {
            long span = last - first;
            return running() && span > 0 ? (int) Math.round((frames.get() - 1) * 1e9 / span) : 0;
        }

        int bitRate() {
            long span = last - first;
            return running() && span > 0 ? (int) Math.min(Integer.MAX_VALUE, bytes.get() * 8 * 1e9 / span) : 0;
        }
    }

    @Implementation
    protected void native_onFrameRaw(long ref, CaptureFrameRaw frame) {
        long size = 0;
        for (CaptureFramePlaneDataRaw plane : frame.getData()) {
            size += plane.getSize();
        }
        ((Stream) Engine.state(ref)).frame(frame.getWidth(), frame.getHeight(), size);
    }
}
