// Stand-in for the native engine vc_sdk_native: the sink a call hands to the app's camera or screen capture. It
// encodes nothing; it counts the frames the app delivers, which is what the far side would see arrive.
package stubs.shadows.engine;

import com.vc.sdk.CaptureFrameRaw;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(className = "com.vc.sdk.FrameDeliverySink$CppProxy", isInAndroidSdk = false)
public class ShadowFrameDeliverySink {

    @Implementation
    protected void native_onFrameRaw(long ref, CaptureFrameRaw frame) {
        ((AtomicInteger) Engine.state(ref)).incrementAndGet();
    }
}
