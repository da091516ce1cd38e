// Stand-in for the native engine vc_sdk_native: its RecordStorage object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.RecordStorage$CppProxy", isInAndroidSdk = false)
public class ShadowRecordStorage {

    static final class State {
    }

    @Implementation
    protected static RecordStorage createAgent() {
        return Engine.proxy(RecordStorage.class, new State());
    }
}
