/*
 * Follows a dial made from the sample's dial screen, with camera and microphone refused, through
 * PermissionActivity. Each permission dialog is answered by switching the AppOps mode to allowed
 * and replaying the result. The activity then hands the same call on to CallActivity and finishes.
 * setUp starts the service, phone and login and reports a connected Wi-Fi network. The second test
 * checks that two custom ids send the dial straight to the call screen.
 */
package com.lanvilio.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.EditText;

import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.sdk.sample.call.DialCallActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.pelrevia.videomeeting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A call started without camera and microphone goes through PermissionActivity. The app asks the package
 * manager and AppOps (PermissionHelper.getGranted); Robolectric's package manager grants the app's own package every
 * permission its manifest requests, so the phone's refusal is set where Robolectric lets a test set it: the AppOps modes.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CallJobTest.started();
        InCallJobTest.phone();
        CallJobTest.loggedIn();
        // Reports a connected Wi-Fi network as the active one before any dial is made.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        set(Manifest.permission.RECORD_AUDIO, AppOpsManager.MODE_IGNORED);
        set(Manifest.permission.CAMERA, AppOpsManager.MODE_IGNORED);
    }

    @After
    public void tearDown() {
        // setCustomId changes a setting the skip test relies on; resetting it to null after each
        // test brings the default back.
        ServiceManager.getSettingsService().setCustomId(null);
    }

    /**
     * Sets the AppOps mode of the op behind the permission for this process's uid and package.
     * MODE_IGNORED stands for the phone refusing, MODE_ALLOWED for granting.
     */
    private void set(String permission, int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.permissionToOp(permission), Process.myUid(), app.getPackageName(), mode);
    }

    /** The sample's dial screen places a call to 1001 and returns the screen the app starts. */
    private Intent dial() {
        Activity home = Robolectric.buildActivity(DialCallActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.input)).setText("1001");
        home.findViewById(R.id.make_call).performClick();
        // Returns the intent the dial screen started, or null if it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The user allows what the screen asks for in the system's permission dialog. */
    private String[] allow(Activity screen) {
        // Only the latest request is read, so each call answers exactly one dialog.
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            set(permission, AppOpsManager.MODE_ALLOWED);
        }
        // A new int array is all zeros, which equals PERMISSION_GRANTED for every entry and
        // matches the AppOps modes just set.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return asked.requestedPermissions;
    }

    @Test
    public void aCallWithoutMediaPermissionAsksForItThenOpensTheCallScreen() {
        Intent next = dial();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        Activity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        // Audio is asked first and camera second, one dialog each, so allow is called once per
        // request in that order.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, allow(permission));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, allow(permission));

        Intent call = shadowOf(permission).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1001", new CallIntent(call).getNumber());
        // Once both are granted, PermissionActivity finishes after handing the call on.
        assertTrue(permission.isFinishing());
    }

    @Test
    public void theDevelopAndHookBuildsSkipTheGate() {
        // Each custom id gets a fresh dial screen while the AppOps modes from setUp still refuse
        // both permissions.
        for (String customId : new String[]{"develop", "hook"}) {
            ServiceManager.getSettingsService().setCustomId(customId);
            assertEquals(CallActivity.class.getName(), dial().getComponent().getClassName());
        }
    }
}
