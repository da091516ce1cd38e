/*
 * Starts the call UI's screens one at a time under a plain Application, then checks their layouts,
 * their lifecycle and the hand-off to the call screen. Each test first runs setUp, which gives
 * AppWrapper the plain Application. One test fills the server-setting form from extras and loads a
 * blank web page. One test starts five in-call screens with no call up and expects each to show a
 * layout and then finish. The last checks that the permission and transfer screens pass on to
 * CallActivity.
 */
package com.lanvilio.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvilio.JoinMeetingServerSettingActivity;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.conference.InviteOtherActivity;
import com.lanvilio.call.conference.MemberActivity;
import com.lanvilio.call.conference.SearchActivity;
import com.lanvilio.call.layer.LayerSettingActivity;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.module.common.LoadActivity;
import com.lanvilio.yltalk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The screens of the call UI start with their own layout and resources (CallActivity and
 * JoinMeetingActivity, which reach the engine as they start: InCallJobTest, JoinMeetingJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // The Config annotation replaces the app's own Application class, so AppWrapper is
        // initialised here by hand for the screens that use it.
        app = RuntimeEnvironment.getApplication();
        AppWrapper.getInstance().init(app);
    }

    @Test
    public void eachScreenStartsWithItsLayout() {
        // The port goes in as the int 5060 and must come out as the text "5060" in its field.
        Intent settings = new Intent(app, JoinMeetingServerSettingActivity.class)
                .putExtra(JoinMeetingServerSettingActivity.KEY_SERVER_ADDRESS, "meeting.example")
                .putExtra(JoinMeetingServerSettingActivity.KEY_PROXY_PORT, 5060);
        Activity serverSetting = Robolectric.buildActivity(JoinMeetingServerSettingActivity.class, settings).setup().get();
        assertEquals("meeting.example", ((EditText) serverSetting.findViewById(R.id.server_address_value)).getText().toString());
        assertEquals("5060", ((EditText) serverSetting.findViewById(R.id.proxy_port_value)).getText().toString());

        Intent page = new Intent(app, LoadActivity.class).putExtra(LoadActivity.URL, "about:blank");
        Activity web = Robolectric.buildActivity(LoadActivity.class, page).setup().get();
        // A child under android.R.id.content means setContentView has put a layout in place.
        assertTrue(((ViewGroup) web.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void inCallScreensCloseWhenNoCallIsUp() {
        // The class's simple name is passed as the assertion message, so a failure names the
        // screen that broke.
        for (Class<? extends Activity> screen : Arrays.asList(CallSettingActivity.class, MemberActivity.class,
                SearchActivity.class, InviteOtherActivity.class, LayerSettingActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getSimpleName(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
            // Each screen shows a layout and is also finishing, because no call is up.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void relayScreensHandTheCallOnToTheCallScreen() {
        // CallIntent is used as the activity's own start intent, so the call type set here must
        // come back unchanged from the intent it starts next.
        CallIntent call = new CallIntent().setCallType(CallIntent.TYPE_JOIN_CONFERENCE_BY_SCHEDULE);
        call.setClass(app, PermissionActivity.class);
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, call).setup().get();
        Intent next = shadowOf(permission).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CallIntent.TYPE_JOIN_CONFERENCE_BY_SCHEDULE, new CallIntent(next).getCallType());
        assertTrue(permission.isFinishing());

        // The transfer screen is started with no extras, and it still starts CallActivity.
        Activity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        Intent back = shadowOf(transfer).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), back.getComponent().getClassName());
        // a return brings the one call screen back rather than a new one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
    }
}
