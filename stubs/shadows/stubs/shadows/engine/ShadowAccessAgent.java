// Stand-in for the native engine vc_sdk_native: its AccessAgent object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.AccessAgent$CppProxy", isInAndroidSdk = false)
public class ShadowAccessAgent {

    static final class State {
    }

    @Implementation
    protected static AccessAgent createAgent(String strName) {
        return Engine.proxy(AccessAgent.class, new State());
    }
}
