// Stand-in for the native engine vc_sdk_native: its Media object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.Media$CppProxy", isInAndroidSdk = false)
public class ShadowMedia {

    static final class State {
    }

    @Implementation
    protected static Media createInstance2(String audioDir, String deviceType, String deviceVersion) {
        return Engine.proxy(Media.class, new State());
    }
}
