// Stand-in for the native engine vc_sdk_native: its CloudContactManager object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.CloudContactManager$CppProxy", isInAndroidSdk = false)
public class ShadowCloudContactManager {

    static final class State {
    }

    @Implementation
    protected static CloudContactManager create() {
        return Engine.proxy(CloudContactManager.class, new State());
    }
}
