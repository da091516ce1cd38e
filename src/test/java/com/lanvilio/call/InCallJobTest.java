/*
 * Each test starts the engine and the phone's part in setUp. It then reaches a CallActivity in one
 * of three ways: through an SDK call made on a sample screen (openedBy), through
 * InCallScreen.open, or from an offered incoming call. It works the screen with tap and reads the
 * results from the call and media services. phone and tap are public static, and the other call
 * tests in this package use them too. tearDown ends the call before it closes any screen the test
 * opened.
 */
package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.endCall;
import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.view.View;

import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.lanvilio.sdk.sample.call.CreateConferenceActivity;
import com.lanvilio.sdk.sample.call.DialCallActivity;
import android.widget.EditText;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.shadows.engine.ShadowMeeting;
import stubs.shadows.engine.ShadowRoomController;

/**
 * Calls and conferences (through the SDK's CallManager, from the sample's dial and create-conference screens) to the
 * call screen, and what a user taps on it, the
 * engine stand-in playing the meeting and its members.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallJobTest {
    private InCallScreen screen;

    @Before
    public void setUp() throws Exception {
        CallJobTest.started();
        phone();
    }

    /** The phone's part: the app's permissions granted, its services bound as the system binds them (its files: EngineStart). */
    public static void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions from the manifest, so every permission the
        // app asks for is granted in one call.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The service is created here, and its binder is registered for its component name, so the
        // app's bindService to ForegroundService connects to this instance.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        endCall();
        if (screen != null) {
            screen.close();
        }
    }

    /** A user's tap (the app drops taps closer than half a second to the one before). */
    public static void tap(View view) {
        // mPreClickTime is set a million units in the past, so the gap to the current time is far
        // more than the half second and the tap gets through.
        ReflectionHelpers.setStaticField(YLUtils.class, "mPreClickTime", -1_000_000L);
        // performClick returns true only when a click listener ran, so a view without a handler
        // fails here.
        assertTrue(view.performClick());
        idle();
    }

    /** The SDK's call opens the call screen, as the phone starts the activity the app asks for. */
    private CallActivity openedBy(java.util.function.Consumer<Activity> call) {
        // A bare Activity serves as the screen that the SDK's call starts from.
        return openedBy(Activity.class, call);
    }

    /** The same, from a screen of the app (the sample's dial and create-conference screens). */
    private CallActivity openedBy(Class<? extends Activity> from, java.util.function.Consumer<Activity> call) {
        CallJobTest.loggedIn();
        // A connected Wi-Fi active network is set before the screen is built, so the SDK's call
        // sees a connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity home = Robolectric.buildActivity(from).setup().get();
        call.accept(home);
        // The activity the app asked to start is taken from the screen's shadow, and it is kept in
        // the field so that tearDown closes it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        screen = new InCallScreen(next);
        return screen.activity();
    }

    @Test
    public void makeCallDialsTheNumberFromTheCallScreen() {
        openedBy(DialCallActivity.class, dial -> {
            ((EditText) dial.findViewById(com.pelrevia.videomeeting.R.id.input)).setText("1001");
            dial.findViewById(com.pelrevia.videomeeting.R.id.make_call).performClick();
        });

        // After the dial the call service reports status 3, the same value an answered incoming
        // call reaches in the last test.
        assertEquals(3, ServiceManager.getCallService().getStatus());
        assertEquals("1001", ServiceManager.getCallService().getSession().getDisplayName());
    }

    @Test
    public void makeConferenceCreatesTheMeetingFromTheCallScreen() {
        openedBy(CreateConferenceActivity.class, home -> home.findViewById(com.pelrevia.videomeeting.R.id.create_conference).performClick());

        assertEquals(3, ServiceManager.getCallService().getStatus());
        assertTrue(ServiceManager.getCallService().curIsOrganizer());
        // The newly created conference lists one member.
        assertEquals(1, ServiceManager.getCallService().syncGetConfMemberList().size());
    }

    @Test
    public void theOrganizerEndsTheMeetingForAll() throws Exception {
        screen = InCallScreen.open(null);
        CallActivity activity = screen.activity();
        // A second member joins the conference through its number, so the organizer's hangup
        // offers the choice to end the meeting.
        ShadowRoomController.join(ServiceManager.getCallService().getConfNumber(), "Bob", "1002");
        idle();

        tap(activity.findViewById(R.id.hangup));
        // The finish-conference entry is tapped, and not a plain leave, so the meeting ends for
        // all and the status goes to -1.
        InCallScreen.tap(activity, activity.getString(R.string.tk_finish_conference));

        assertEquals(-1, ServiceManager.getCallService().getStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMicButtonMutesTheLocalUser() throws Exception {
        screen = InCallScreen.open(null);
        CallActivity activity = screen.activity();
        assertFalse(ServiceManager.getMediaService().isMicMute());

        tap(activity.findViewById(R.id.mic));
        assertTrue(ServiceManager.getMediaService().isMicMute());
    }


    /** A call offered by the far side rings on the call screen, and pickup answers it with video. */
    @Test
    public void anIncomingCallIsAnsweredFromTheCallScreen() {
        CallJobTest.loggedIn();
        // The last argument asks for a video call, and the app starts CallActivity itself, so the
        // intent is read from the application's shadow.
        ShadowMeeting.offerCall(ServiceManager.getAccountService().getSipClient(), "2001", "Alice", true);
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        screen = new InCallScreen(next);
        // The call rings at status 5, and the pickup below moves it to 3.
        assertEquals(5, ServiceManager.getCallService().getStatus());

        tap(screen.activity().findViewById(R.id.pickup));
        assertEquals(3, ServiceManager.getCallService().getStatus());
    }
}
