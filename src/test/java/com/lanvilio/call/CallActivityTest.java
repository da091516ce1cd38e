package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.endCall;
import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilio.JoinMeetingActivity;
import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.utils.FileUtils;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The join screen and the call screen, on the engine stand-in after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private Application app;

    @Before
    public void setUp() throws InterruptedException {
        CallJobTest.started();
        app = RuntimeEnvironment.getApplication();
        // The phone's part: the manifest's install-time permission is granted, and binding ForegroundService creates it and hands its binder to the call screen.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        // NativeInit copies its files once a process, but each test here gets a fresh files dir.
        FileUtils.copyAssetFile("video", "camera-mute", app.getFilesDir() + "/video");
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ForegroundService.class),
                new ComponentName(app, ForegroundService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        endCall();
    }

    @Test
    public void callScreenPlacesTheCallItIsStartedFor() {
        CallIntent dial = new CallIntent().setCallType(CallIntent.TYPE_DAIL);
        dial.setNumber("1001");
        dial.setEnableVideo(true);
        dial.setClass(app, CallActivity.class);
        Activity call = Robolectric.buildActivity(CallActivity.class, dial).setup().get();
        idle();

        assertNotNull(call.findViewById(R.id.screen_overlay));
        assertEquals(3, ServiceManager.getCallService().getStatus());
        assertEquals("1001", ServiceManager.getCallService().getSession().getDisplayName());
    }

    @Test
    public void joinScreenStartsTheCallScreenForTheTypedMeeting() {
        ServiceManager.getSettingsService().setLoginServerAddress("meeting.example");
        int state = ServiceManager.getAccountService().getState();
        ServiceManager.getAccountService().setState(0); // not logged in: the screen asks for a name
        Activity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((DropEditText) join.findViewById(R.id.et_meeting_id)).setText("123456");
        ((TextView) join.findViewById(R.id.et_name)).setText("Guest");
        join.findViewById(R.id.btn_join).performClick();
        idle();

        CallIntent next = new CallIntent(shadowOf(join).getNextStartedActivity());
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getCallType());
        assertEquals("123456@meeting.example;displayname=Guest", next.getNumber());
        ServiceManager.getAccountService().setState(state);
    }
}
