// Stand-in for the native engine vc_sdk_native: its SipClient object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.SipClient$CppProxy", isInAndroidSdk = false)
public class ShadowSipClient {

    static final class State {
    }

    @Implementation
    protected static SipClient createSipClient() {
        return Engine.proxy(SipClient.class, new State());
    }
}
