package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.endCall;
import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

/** Jobs 42-60: the call screen as a user taps it, the engine stand-in playing the meeting and its members. */
@RunWith(RobolectricTestRunner.class)
public class InCallJobTest {
    private ActivityController<CallActivity> screen;

    @Before
    public void setUp() throws Exception {
        CallJobTest.started();
        phone();
    }

    /** The phone's part: the app's permissions granted, its services bound as the system binds them. */
    static void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // NativeInit copies its files once a process, but each test here gets a fresh files dir.
        FileUtils.copyAssetFile("video", "camera-mute", app.getFilesDir() + "/video");
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        endCall();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The call screen as CallUtils opens it for a new conference. */
    private CallActivity openConference() {
        CallIntent intent = new CallIntent();
        intent.setClass(RuntimeEnvironment.getApplication(), CallActivity.class);
        intent.setCallType(CallIntent.TYPE_CREATE_CONFERENCE).setEnableVideo(true);
        screen = Robolectric.buildActivity(CallActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    @Test
    public void callScreenShowsTheTalkingStateOfAConference() {
        CallActivity activity = openConference();

        assertEquals(3, ServiceManager.getCallService().getStatus());
        View mic = activity.findViewById(R.id.mic);
        assertNotNull(mic);
        assertTrue(ServiceManager.getCallService().curIsOrganizer());
    }
}
