/*
 * Checks that ForegroundService.start brings up the call service in the foreground with the
 * ongoing-call notification. It wires a Robolectric-built instance into the application's bind
 * lookup, calls start, drains the main looper, then reads the started service and the last
 * foreground notice.
 */
package com.lanvilio.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lanvilio.push.LanvilioNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keep-alive call service binds, starts itself and goes to the foreground with the ongoing-call notice. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobTest {

    @Test
    public void startBindsThenRunsInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // The shadow application hands a binder to a bind call only for a component registered
        // here, so any bind to ForegroundService reaches the instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class),
                service.onBind(new Intent(app, ForegroundService.class)));

        ForegroundService.start();
        // Runs whatever start left queued on the main looper before the checks read the started
        // service and the notification.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LanvilioNotification.FORE_CHANNEL_ID,
                shadowOf(service).getLastForegroundNotification().getChannelId());
        assertEquals(LanvilioNotification.TALK_NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
    }
}
