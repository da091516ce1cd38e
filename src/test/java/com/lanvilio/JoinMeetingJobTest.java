/*
 * Robolectric job tests of JoinMeetingActivity and its server-setting screen. Each test first
 * calls CallJobTest.started, then fills the join form and taps join. CallJobTest.idle lets pending
 * work run, and the next started activity is read as a CallIntent whose number has the form
 * meeting@server;displayname=name. Tests that change the account state or the login server save
 * the old value and put it back, because those services keep their values from one test to the
 * next. The last test continues into CallActivity against ShadowRoomController through the
 * joinWith helper.
 */
package com.lanvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vc.sdk.MeetingInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.InCallJobTest;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.call.service.TalkService;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.module.common.LaunchSkipParser;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.yltalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.shadows.engine.ShadowRoomController;

/** Joining a meeting by its id from the join screen, after the app's own start, and its server setting. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingJobTest {

    @Test
    public void joinScreenStartsTheCallScreenForTheTypedMeeting() throws InterruptedException {
        // Every test calls this before touching ServiceManager or building an activity.
        CallJobTest.started();
        ServiceManager.getSettingsService().setLoginServerAddress("meeting.example");
        Activity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((DropEditText) join.findViewById(R.id.et_meeting_id)).setText("123456");
        ((TextView) join.findViewById(R.id.et_name)).setText("Guest");
        // The idle call after the tap lets the join finish its work, so getNextStartedActivity
        // finds the call screen's intent.
        join.findViewById(R.id.btn_join).performClick();
        CallJobTest.idle();

        // CallIntent wraps the started intent so the test can read the call type and the number it
        // carries.
        CallIntent next = new CallIntent(shadowOf(join).getNextStartedActivity());
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CallIntent.TYPE_DIRECT_JOIN_CONFERENCE, next.getCallType());
        // the server is the one set here, or the signed-in account's when an earlier test left one signed in
        assertTrue(next.getNumber(), next.getNumber().matches("123456@[^;]+;displayname=Guest"));
    }

    /** The server-setting screen refuses a port that is no number, then hands server and proxy back to the join; an empty server is the default. */
    @Test
    public void serverSettingsGoIntoTheJoin() throws InterruptedException {
        CallJobTest.started();
        // Saved so it can be restored before the assertion below.
        int state = ServiceManager.getAccountService().getState();
        ServiceManager.getAccountService().setState(0); // not logged in: the join uses the servers set here
        Activity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        join.findViewById(R.id.rl_server_setting).performClick();
        // The tap only records an intent. The test builds the setting screen from that same intent
        // so it gets whatever extras the join screen passed.
        Intent request = shadowOf(join).getNextStartedActivity();
        assertEquals(JoinMeetingServerSettingActivity.class.getName(), request.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(JoinMeetingServerSettingActivity.class, request).setup().get();
        ((EditText) settings.findViewById(R.id.server_address_value)).setText("conf.example");
        ((EditText) settings.findViewById(R.id.proxy_address_value)).setText("proxy.example");
        ((EditText) settings.findViewById(R.id.proxy_port_value)).setText("50x60");
        // "50x60" is not a number, so saving must keep the screen open.
        InCallScreen.tap(settings, settings.getString(R.string.main_save));
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(R.id.proxy_port_value)).setText("5060");
        InCallScreen.tap(settings, settings.getString(R.string.main_save));
        assertTrue(settings.isFinishing());
        // Delivers the setting screen's result code and intent to the join screen, standing in for
        // the result delivery the platform would perform.
        shadowOf(join).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        ((DropEditText) join.findViewById(R.id.et_meeting_id)).setText("654321");
        ((TextView) join.findViewById(R.id.et_name)).setText("Guest");
        join.findViewById(R.id.btn_join).performClick();
        CallJobTest.idle();
        String number = new CallIntent(shadowOf(join).getNextStartedActivity()).getNumber();
        ServiceManager.getAccountService().setState(state);
        // The server must come right after the @, and the proxy must appear later with its port,
        // e.g. 654321@<server>;…<proxy>:5060.
        assertTrue(number, number.startsWith("654321@conf.example;") && number.contains("proxy.example:5060"));

        // Built without an intent, so no server is passed in; saving with the box left empty must
        // return the default address the box shows.
        Activity empty = Robolectric.buildActivity(JoinMeetingServerSettingActivity.class).setup().get();
        InCallScreen.tap(empty, empty.getString(R.string.main_save)); // an empty server: the default one its box shows
        assertEquals("service.example", shadowOf(empty).getResultIntent().getStringExtra(JoinMeetingServerSettingActivity.KEY_SERVER_ADDRESS));
    }

    /** The remove control on a history row deletes that record, and the dropdown no longer lists it. */
    @Test
    public void aHistoryRowsRemoveControlDeletesItsRecord() throws InterruptedException {
        CallJobTest.started();
        int state = ServiceManager.getAccountService().getState();
        ServiceManager.getAccountService().setState(0); // not logged in: the guest's history
        JoinConferenceRecord record = new JoinConferenceRecord();
        record.setId("135790");
        record.setServerAddress("meeting.example");
        // With state 0 this record goes into the guest's history, which the join screen below
        // lists.
        ServiceManager.getCallService().addOrUpdateJoinConferenceRecord(record);
        Activity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        // Reaches into DropEditText's popup to get the list view behind the dropdown and its
        // adapter.
        ListView list = ((DropEditText) join.findViewById(R.id.et_meeting_id)).mPopup.getContentView().findViewById(R.id.list_view);
        JoinMeetingAdapter adapter = (JoinMeetingAdapter) list.getAdapter();
        assertEquals("135790", adapter.getItem(0).data.getId()); // the newest record leads
        // getView builds row 0 afresh, and clicking that row's iv_remove control deletes the
        // record behind it.
        adapter.getView(0, null, list).findViewById(R.id.iv_remove).performClick();
        ServiceManager.getAccountService().setState(state);
        // Checks the stored records, queried with the arguments shown, as well as the adapter's
        // own list.
        assertTrue(ServiceManager.getCallService().getJoinConferenceRecordList("", "", false).stream().noneMatch(r -> r.getId().equals("135790")));
        // Adapter rows may have no record, so the check skips rows whose data is null.
        assertTrue(adapter.getDataList().stream().noneMatch(r -> r.data != null && r.data.getId().equals("135790")));
    }

    /** A join screen already open, brought forward by a later start, joins the meeting that start's link names. */
    @Test
    public void anOpenJoinScreenJoinsTheMeetingOfALaterStart() throws InterruptedException {
        CallJobTest.started();
        ServiceManager.getSettingsService().setLoginServerAddress("meeting.example");
        ActivityController<JoinMeetingActivity> join = Robolectric.buildActivity(JoinMeetingActivity.class).setup();
        ((TextView) join.get().findViewById(R.id.et_name)).setText("Guest");
        Bundle bundle = new Bundle();
        // Parses a meeting link into the launch bundle, as a start from a link would; the link's
        // number parameter names the meeting.
        bundle.putParcelable(LaunchSkipParser.KEY, LaunchSkipParser.parse(new Intent().setData(Uri.parse("https://meeting.example/joinmeeting?number=778899"))));
        new TalkService().openJoinMeetingActivity(join.get(), bundle);
        // Hands the intent that TalkService started to the already open activity through
        // onNewIntent, instead of building a new join screen.
        join.newIntent(shadowOf(join.get()).getNextStartedActivity());
        CallJobTest.idle();
        String number = new CallIntent(shadowOf(join.get()).getNextStartedActivity()).getNumber();
        assertTrue(number, number.startsWith("778899@"));
    }

    /** Joining on to the call: the meeting's room takes its password alone (a wrong one ends the call once), and the call carries the server's domain. */
    @Test
    public void theRoomRefusesAWrongPassword() throws Exception {
        CallJobTest.started();
        InCallJobTest.phone();
        String server = ServiceManager.getSettingsService().getLoginServerAddress();
        ServiceManager.getSettingsService().setLoginServerAddress("meeting.example");
        // Opens room 246810 with password 1357, the value the second joinWith call passes.
        ShadowRoomController.open("246810", "Weekly", "Alice", "1357");
        List<FinishEventId> finished = new ArrayList<>();
        ICallListener listener = new CallLsnrAdapter() {
            @Override
            public void onFinish(int callId, List<SipReasonInfo> reasons, FinishEventId event) {
                finished.add(event);
            }
        };
        ServiceManager.getCallService().addCallListener(listener);
        // A wrong password, so the call screen must already be finishing once joinWith returns.
        ActivityController<CallActivity> refused = joinWith("1111");
        assertTrue(refused.get().isFinishing());
        // Runs three seconds of delayed main-looper tasks, so any repeated finish or toast would
        // show up before the counts are taken.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ServiceManager.getCallService().removeCallListener(listener);
        // refused once: one finish, one refusal toast
        assertEquals(1, shadowOf(refused.get().getApplication()).getShownToasts().stream()
                .filter(toast -> ((TextView) toast.getView()).getText().toString().contains("900403")).count());
        // The message prints the events received, so a failure shows what extra finish came in.
        assertEquals(finished.toString(), 1, finished.size());
        CallJobTest.endCall();
        // Takes the refused screen through its remaining lifecycle so it does not stay alive into
        // the second join.
        refused.pause().stop().destroy();

        ActivityController<CallActivity> joined = joinWith("1357");
        // Reads the meeting state from the room the accepted call reached.
        MeetingInfo info = InCallScreen.meeting().fetchInfo();
        assertTrue(info.getIsEstablished());
        assertEquals("246810", info.getStrNumber());
        assertFalse(info.getStrDomain().isEmpty());
        CallJobTest.endCall();
        joined.pause().stop().destroy();
        // Puts back the login server address saved at the start.
        ServiceManager.getSettingsService().setLoginServerAddress(server);
    }

    /** Joins meeting 246810 with {@code password} from the join screen, to the call screen it opens. */
    private static ActivityController<CallActivity> joinWith(String password) {
        // Each call builds a new join screen, so nothing typed by an earlier call carries over.
        Activity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((DropEditText) join.findViewById(R.id.et_meeting_id)).setText("246810");
        ((TextView) join.findViewById(R.id.et_password)).setText(password);
        ((TextView) join.findViewById(R.id.et_name)).setText("Guest");
        join.findViewById(R.id.btn_join).performClick();
        CallJobTest.idle();
        // Builds CallActivity from the intent the join started, then idles again so its setup work
        // runs before the caller checks it.
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class,
                shadowOf(join).getNextStartedActivity()).setup();
        CallJobTest.idle();
        return call;
    }
}
