// Stand-in for the native engine vc_sdk_native: its ScheduleItem object, one occurrence of a scheduled plan as
// ShadowScheduleManager keeps it.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.ScheduleItem$CppProxy", isInAndroidSdk = false)
public class ShadowScheduleItem {

    static final class Occurrence {
        String planId;
        long sequence;
        long start;
        long end;
        ShadowSchedulePlanInfo.Plan plan;
    }

    private static Occurrence occurrence(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected boolean native_equal(long ref, ScheduleItem other) {
        Occurrence mine = occurrence(ref);
        return other != null && mine.planId.equals(other.getPlanId()) && mine.sequence == other.getSequence();
    }

    @Implementation
    protected String native_getPlanId(long ref) {
        return occurrence(ref).planId;
    }

    @Implementation
    protected long native_getSequence(long ref) {
        return occurrence(ref).sequence;
    }

    @Implementation
    protected long native_getStartDate(long ref) {
        return occurrence(ref).start;
    }

    @Implementation
    protected long native_getEndDate(long ref) {
        return occurrence(ref).end;
    }

    @Implementation
    protected boolean native_isReady(long ref) {
        return true;
    }
}
