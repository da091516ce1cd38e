// Stand-in for the native engine vc_sdk_native: its ScheduleManager object, the meeting-schedule server. Plans are
// kept in memory as the app adds, edits and deletes them (each occurrence a ScheduleItem, repeated every `interval`
// days up to the range end date); observers hear of each change through Engine.post. The personal meeting room is
// the directory's VMR node marked "personal" (see ShadowCloudContactManager's data file). It connects only an access
// agent whose account is logged in (its access service started); a refused connect has no result.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@Implements(className = "com.vc.sdk.ScheduleManager$CppProxy", isInAndroidSdk = false)
public class ShadowScheduleManager {
    static final int SUCCESS = 900200;
    static final int BAD_REQUEST = 900400;
    static final int NOT_FOUND = 900404;
    private static final long DAY = 24L * 3600 * 1000;

    static final class State {
        final List<ScheduleObserver> observers = new ArrayList<>();
        final Map<String, ArrayList<ScheduleItem>> plans = new LinkedHashMap<>();
        int nextPlan = 1;
    }

    private static State state(long ref) {
        return Engine.state(ref);
    }

    private static long parse(ShadowSchedulePlanInfo.Plan plan, String date, String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(plan.zoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(plan.zoneId));
        Date parsed = format.parse(date + " " + time);
        return parsed.getTime();
    }

    /** The occurrences of a plan, or null when its date or time cannot be read. */
    private static ArrayList<ScheduleItem> occurrences(String planId, SchedulePlanInfo info) {
        ShadowSchedulePlanInfo.Plan plan = Engine.state(Engine.ref(info));
        ArrayList<ScheduleItem> items = new ArrayList<>();
        try {
            long start = parse(plan, plan.startDate, plan.startTime);
            long last = plan.interval > 0 && plan.rangeEndDate != null ? parse(plan, plan.rangeEndDate, "23:59") : start;
            long duration = (plan.durationHour * 60L + plan.durationMinute) * 60000L;
            for (long at = start; at <= last; at += Math.max(plan.interval, 1) * DAY) {
                ShadowScheduleItem.Occurrence occurrence = new ShadowScheduleItem.Occurrence();
                occurrence.planId = planId;
                occurrence.sequence = items.size();
                occurrence.start = at;
                occurrence.end = at + duration;
                occurrence.plan = plan;
                items.add(Engine.proxy(ScheduleItem.class, occurrence));
            }
        } catch (ParseException e) {
            return null;
        }
        return plan.subject.isEmpty() ? null : items;
    }

    private static ShadowScheduleItem.Occurrence occurrence(ScheduleItem item) {
        return Engine.state(Engine.ref(item));
    }

    private static void notify(State state, final ArrayList<ScheduleItem> added, final ArrayList<ScheduleItem> modified,
                               final ArrayList<ScheduleItem> deleted) {
        final List<ScheduleObserver> observers = new ArrayList<>(state.observers);
        Engine.post(() -> {
            for (ScheduleObserver observer : observers) {
                observer.onScheduleUpdate(added, modified, deleted);
            }
        });
    }

    @Implementation
    protected static ScheduleManager createScheduleManager() {
        return Engine.proxy(ScheduleManager.class, new State());
    }

    @Implementation
    protected void native_addObserver(long ref, ScheduleObserver observer) {
        if (!state(ref).observers.contains(observer)) {
            state(ref).observers.add(observer);
        }
    }

    @Implementation
    protected void native_removeObserver(long ref, ScheduleObserver observer) {
        state(ref).observers.remove(observer);
    }

    @Implementation
    protected ScheduleResult native_connect(long ref, AccessAgent accessAgent, long start, long end, String server) {
        return ShadowAccessAgent.loggedIn(accessAgent) ? ScheduleResult.SUCCESS : null;
    }

    @Implementation
    protected ScheduleResult native_disconnect(long ref) {
        return ScheduleResult.SUCCESS;
    }

    @Implementation
    protected synchronized ArrayList<ScheduleItem> native_getScheduleListRange(long ref, long start, long end) {
        ArrayList<ScheduleItem> found = new ArrayList<>();
        for (List<ScheduleItem> items : state(ref).plans.values()) {
            for (ScheduleItem item : items) {
                if (occurrence(item).start < end && occurrence(item).end > start) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    @Implementation
    protected synchronized int native_addSchedulePlan(long ref, SchedulePlanInfo info) {
        State state = state(ref);
        String planId = "plan-" + state.nextPlan;
        ArrayList<ScheduleItem> items = occurrences(planId, info);
        if (items == null) {
            return BAD_REQUEST;
        }
        state.nextPlan++;
        state.plans.put(planId, items);
        notify(state, items, new ArrayList<>(), new ArrayList<>());
        return SUCCESS;
    }

    @Implementation
    protected synchronized int native_editSerialSchedulePlan(long ref, String planId, SchedulePlanInfo info) {
        State state = state(ref);
        if (!state.plans.containsKey(planId)) {
            return NOT_FOUND;
        }
        ArrayList<ScheduleItem> items = occurrences(planId, info);
        if (items == null) {
            return BAD_REQUEST;
        }
        ArrayList<ScheduleItem> old = state.plans.put(planId, items);
        notify(state, new ArrayList<>(), items, old);
        return SUCCESS;
    }

    /** Moves one occurrence to the plan's first date and time. */
    @Implementation
    protected synchronized int native_editSingleSchedulePlan(long ref, String planId, long sequence, SchedulePlanInfo info) {
        State state = state(ref);
        List<ScheduleItem> items = state.plans.get(planId);
        ArrayList<ScheduleItem> changed = occurrences(planId, info);
        for (int i = 0; items != null && i < items.size(); i++) {
            if (occurrence(items.get(i)).sequence == sequence) {
                if (changed == null) {
                    return BAD_REQUEST;
                }
                ShadowScheduleItem.Occurrence moved = occurrence(changed.get(0));
                moved.sequence = sequence;
                items.set(i, changed.get(0));
                ArrayList<ScheduleItem> modified = new ArrayList<>();
                modified.add(changed.get(0));
                notify(state, new ArrayList<>(), modified, new ArrayList<>());
                return SUCCESS;
            }
        }
        return NOT_FOUND;
    }

    @Implementation
    protected synchronized int native_deleteSerialSchedulePlan(long ref, String planId) {
        State state = state(ref);
        ArrayList<ScheduleItem> old = state.plans.remove(planId);
        if (old == null) {
            return NOT_FOUND;
        }
        notify(state, new ArrayList<>(), new ArrayList<>(), old);
        return SUCCESS;
    }

    @Implementation
    protected synchronized int native_deleteSingleSchedulePlan(long ref, String planId, long sequence) {
        State state = state(ref);
        List<ScheduleItem> items = state.plans.get(planId);
        for (int i = 0; items != null && i < items.size(); i++) {
            if (occurrence(items.get(i)).sequence == sequence) {
                ArrayList<ScheduleItem> deleted = new ArrayList<>();
                deleted.add(items.remove(i));
                notify(state, new ArrayList<>(), new ArrayList<>(), deleted);
                return SUCCESS;
            }
        }
        return NOT_FOUND;
    }

    @Implementation
    protected synchronized ArrayList<ScheduleItem> native_getScheduleByPlanId(long ref, String planId) {
        ArrayList<ScheduleItem> items = state(ref).plans.get(planId);
        return items == null ? null : new ArrayList<>(items);
    }

    /** The server's schedule settings: cooperation on, plans up to 24 h, 100 participants. */
    @Implementation
    protected SchedulePlanConfig native_getScheduleConfig(long ref) {
        return new SchedulePlanConfig(SUCCESS, null, null, false, false, true, false, false, false, false,
                24 * 60, 0, 100, 0, 500, 100, false, null, null, 0, "", "", false, false, false, false, false, false,
                24 * 60);
    }

    @Implementation
    protected ScheduleServiceResponse native_getServiceAbility(long ref, ArrayList<ScheduleServiceAbility> abilities) {
        ArrayList<ScheduleServiceStatus> statuses = new ArrayList<>();
        for (ScheduleServiceAbility ability : abilities) {
            statuses.add(new ScheduleServiceStatus(ability, true));
        }
        return new ScheduleServiceResponse(SUCCESS, statuses);
    }

    /** A plan conflicts when one of its rooms is booked by another plan at an overlapping time. */
    @Implementation
    protected ScheduleConflictResponse native_checkConflict(long ref, SchedulePlanInfo info) {
        ArrayList<ScheduleItem> wanted = occurrences("", info);
        if (wanted == null) {
            return new ScheduleConflictResponse(BAD_REQUEST, false);
        }
        for (ScheduleItem want : wanted) {
            for (ScheduleItem item : native_getScheduleListRange(ref, occurrence(want).start, occurrence(want).end)) {
                for (String room : occurrence(item).plan.roomIds) {
                    if (occurrence(want).plan.roomIds.contains(room)) {
                        return new ScheduleConflictResponse(SUCCESS, true);
                    }
                }
            }
        }
        return new ScheduleConflictResponse(SUCCESS, false);
    }

    /** Ends the meeting now running in the room whose number the conference id holds: its current occurrence goes. */
    @Implementation
    protected synchronized int native_deleteConference(long ref, String conferenceId) {
        State state = state(ref);
        long now = System.currentTimeMillis();
        for (List<ScheduleItem> items : state.plans.values()) {
            for (ScheduleItem item : items) {
                ShadowScheduleItem.Occurrence running = occurrence(item);
                for (String room : running.plan.roomIds) {
                    if (conferenceId != null && conferenceId.contains(room) && running.start <= now && running.end > now) {
                        return native_deleteSingleSchedulePlan(ref, running.planId, running.sequence);
                    }
                }
            }
        }
        return NOT_FOUND;
    }

    @Implementation
    protected SchedulePersonalVmr native_getPersonalVmr(long ref) {
        ShadowCloudContactManager.Node room = null;
        try {
            for (ShadowCloudContactManager.Node node : ShadowCloudContactManager.Directory.load().nodes.values()) {
                room = node.data.optBoolean("personal") ? node : room;
            }
        } catch (Exception e) {
            room = null;
        }
        if (room == null) {
            return new SchedulePersonalVmr(NOT_FOUND, "", "", "", "", "", "", "", "", "", "", "", "", "", false, false, 0,
                    0, 0, false, new ArrayList<>(), 0, false, 0, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, "", "", 0, 0,
                    false, false, 0, false, false, false, false, "", false, "", "", 0, "", "", "", false,
                    new ArrayList<>(), 0);
        }
        return new SchedulePersonalVmr(SUCCESS, room.get("id"), room.get("owner"), room.get("name"), room.get("pinyin"),
                room.get("pinyin"), room.get("number"), room.get("extension"), room.get("password"), "", "", "",
                room.get("owner"), "", false, true, 0, 0, 0, false, new ArrayList<>(), 0, false, 0, 0, false, 0, 0, 0, 0, 0,
                0, 0, 0, 0, null, "", "", 0, 0, false, false, 0, false, false, false, false, "", false, "", "", 0, "", "",
                "", false, new ArrayList<>(), 0);
    }
}
