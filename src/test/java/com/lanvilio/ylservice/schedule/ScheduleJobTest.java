/*
 * Runs ScheduleService against a logged-in account. The listener's onScheduleUpdateAll marks the
 * end of initialisation. Plans are then added, listed, edited and deleted, and each step waits on
 * the shared results list or on the added/modified/deleted counts the listener records in events.
 * The helpers build a plan from an epoch start, turn every server answer into an entry in results,
 * and fetch the meeting list by blocking until its callback fires.
 */
package com.lanvilio.ylservice.schedule;

import static org.junit.Assert.assertEquals;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.account.AccountService;
import com.lanvilio.ylservice.listener.IScheduleListener;
import com.lanvilio.ylservice.utils.CallBackCode;
import com.vc.sdk.ScheduleItem;
import com.vc.sdk.SchedulePlanInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The meeting schedule service, connected once the account is registered. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {
    private final CallBack.Releasable screen = new CallBack.Releasable();
    private AccountService account;
    private final ScheduleService schedule = new ScheduleService();
    private final List<String> events = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        account = EngineStart.loggedIn();
    }

    @After
    public void tearDown() {
        account.logout();
    }

    /**
     * Date and time are formatted in the default time zone to minute precision, so start must fall
     * on a whole minute for getStartDate to equal it.
     */
    private SchedulePlanInfo plan(long start, int hours) {
        Date at = new Date(start);
        return SchedulePlanInfo.create().setSubject("周会").setStartDate(new SimpleDateFormat("yyyy-MM-dd").format(at))
                .setStartTime(new SimpleDateFormat("HH:mm").format(at)).setDurationHour(hours).addRoomId("9001");
    }

    /**
     * A success adds a Boolean and a failure adds an Integer code, so the printed results list
     * tells the two apart.
     */
    private CallBackCode<Boolean, String> answer() {
        return new CallBackCode<Boolean, String>(screen) {
            @Override
            public void onSuccess(Boolean ok) {
                results.add(ok);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                results.add(errorCode);
            }
        };
    }

    /**
     * Blocks until getMeetingList calls back.
     */
    private List<ScheduleItem> meetings() throws InterruptedException {
        final List<ScheduleItem> list = new ArrayList<>();
        final boolean[] done = new boolean[1];
        schedule.getMeetingList(new CallBack<List<ScheduleItem>, Void>(screen) {
            @Override
            public void onSuccess(List<ScheduleItem> items) {
                list.addAll(items);
                done[0] = true;
            }
        });
        EngineRun.until(() -> done[0]);
        return list;
    }

    @Test
    public void plansAreAddedListedEditedAndDeleted() throws Exception {
        schedule.addScheduleListener(new IScheduleListener() {
            @Override
            public void onNotify(String info) {
            }

            @Override
            public void onScheduleUpdate(ArrayList<ScheduleItem> added, ArrayList<ScheduleItem> modified,
                                         ArrayList<ScheduleItem> deleted) {
                events.add(added.size() + "/" + modified.size() + "/" + deleted.size());
            }

            @Override
            public void onScheduleUpdateAll() {
                events.add("all");
            }
        });
        schedule.initialize(account.getAccessAgent(), "");
        // Plans are only added once the full update has arrived.
        EngineRun.until(() -> events.contains("all"));

        // Dividing by 60000 truncates to whole minutes, and 120 minutes are added before scaling
        // back. For example, 10:15:30 becomes 12:15:00, two hours ahead on a minute boundary.
        long start = (System.currentTimeMillis() / 60000 + 120) * 60000;
        schedule.addSchedulePlan(plan(start, 1), answer());
        // The second plan starts three hours later and lasts three hours. The assertions expect
        // the list to put the earlier plan first.
        schedule.addSchedulePlan(plan(start + 3 * 3600000L, 3), answer());
        // Waits until both add answers are in.
        EngineRun.until(() -> results.size() == 2);
        List<ScheduleItem> list = meetings();
        assertEquals(2, list.size());
        assertEquals(start, list.get(0).getStartDate());

        // The edit stretches the first plan from one hour to two.
        schedule.editSerialSchedulePlan(list.get(0), plan(start, 2), answer());
        // Waits for an update with 0 added, 1 modified and 1 deleted, in the listener's format.
        EngineRun.until(() -> events.contains("0/1/1"));
        ScheduleItem edited = meetings().get(0);
        // Two hours is 2 × 3,600,000 = 7,200,000 ms between end and start.
        assertEquals(2 * 3600000L, edited.getEndDate() - edited.getStartDate());

        schedule.deleteSerialSchedulePlan(edited.getPlanId(), answer());
        EngineRun.until(() -> events.contains("0/0/1"));
        list = meetings();
        assertEquals(1, list.size());
        // The plan left over is the later one.
        assertEquals(start + 3 * 3600000L, list.get(0).getStartDate());
        // The four answers are two adds, one edit and one delete.
        assertEquals("[true, true, true, true]", results.toString());
    }

    @Test
    public void deletingWithoutAPlanIdFailsBeforeTheServer() throws Exception {
        // Without calling initialize, an empty plan id is answered through onFailure, and code 0
        // is recorded as an Integer.
        schedule.deleteSerialSchedulePlan("", answer());
        EngineRun.until(() -> !results.isEmpty());
        assertEquals(0, results.get(0));
    }
}
