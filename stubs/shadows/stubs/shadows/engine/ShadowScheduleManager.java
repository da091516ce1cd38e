// Stand-in for the native engine vc_sdk_native: its ScheduleManager object.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.ScheduleManager$CppProxy", isInAndroidSdk = false)
public class ShadowScheduleManager {

    static final class State {
    }

    @Implementation
    protected static ScheduleManager createScheduleManager() {
        return Engine.proxy(ScheduleManager.class, new State());
    }
}
