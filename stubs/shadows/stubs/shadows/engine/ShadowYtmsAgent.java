// Stand-in for the native engine vc_sdk_native: its YtmsAgent object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.YtmsAgent$CppProxy", isInAndroidSdk = false)
public class ShadowYtmsAgent {

    static final class State {
    }

    @Implementation
    protected static YtmsAgent createAgent(String uuid, String workDir, KvSets kvSets) {
        return Engine.proxy(YtmsAgent.class, new State());
    }
}
