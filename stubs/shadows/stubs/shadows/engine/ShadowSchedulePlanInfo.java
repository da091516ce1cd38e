// Stand-in for the native engine vc_sdk_native: its SchedulePlanInfo object, the plan the app fills in before it
// adds, edits or checks a schedule; the setters keep what the app passes for ShadowScheduleManager to read.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each plan's fields in a Plan that Engine holds under the native ref. Every setter stores
 * its value unchecked and returns the real object for chaining. zoneId and rangeEndDate start as
 * null and the other strings as empty. addParticipant keeps only the id and drops the member type
 * and role.
 */
@Implements(className = "com.vc.sdk.SchedulePlanInfo$CppProxy", isInAndroidSdk = false)
public class ShadowSchedulePlanInfo {

    static final class Plan {
        String subject = "";
        String zoneId;
        String startDate = "";
        String startTime = "";
        int durationHour;
        int durationMinute;
        int interval;
        String rangeEndDate;
        String remark = "";
        String password = "";
        final List<String> participants = new ArrayList<>();
        final List<String> roomIds = new ArrayList<>();
    }

    @RealObject
    private SchedulePlanInfo self;

    private static Plan plan(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected static SchedulePlanInfo create() {
        return Engine.proxy(SchedulePlanInfo.class, new Plan());
    }

    @Implementation
    protected SchedulePlanInfo native_setSubject(long ref, String subject) {
        plan(ref).subject = subject;
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_setZoneId(long ref, String zoneId) {
        plan(ref).zoneId = zoneId;
        return self;
    }

    /** yyyy-MM-dd */
    @Implementation
    protected SchedulePlanInfo native_setStartDate(long ref, String startDate) {
        plan(ref).startDate = startDate;
        return self;
    }

    /** HH:mm */
    @Implementation
    protected SchedulePlanInfo native_setStartTime(long ref, String startTime) {
        plan(ref).startTime = startTime;
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_setDurationHour(long ref, int durationHour) {
        plan(ref).durationHour = durationHour;
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_setDurationMinute(long ref, int durationMinute) {
        plan(ref).durationMinute = durationMinute;
        return self;
    }

    /** Days between occurrences, up to the range end date. */
    @Implementation
    protected SchedulePlanInfo native_setInterval(long ref, int interval) {
        plan(ref).interval = interval;
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_setRangeEndDate(long ref, String rangeEndDate) {
        plan(ref).rangeEndDate = rangeEndDate;
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_setRemark(long ref, String remark) {
        plan(ref).remark = remark;
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_addParticipant(long ref, String id, ScheduleMemberType memberType,
                                                     ScheduleMemberRole memberRole) {
        plan(ref).participants.add(id);
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_addRoomId(long ref, String roomId) {
        plan(ref).roomIds.add(roomId);
        return self;
    }

    @Implementation
    protected SchedulePlanInfo native_setConferencePassword(long ref, String pwd) {
        plan(ref).password = pwd;
        return self;
    }
}
