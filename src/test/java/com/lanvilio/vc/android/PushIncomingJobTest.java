package com.lanvilio.vc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanvilio.push.TalkingPushHelp;
import com.lanvilio.ylservice.EngineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A pushed call link wakes the app: the call is remembered for the account and the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class PushIncomingJobTest {

    @Test
    public void pushedCallLinkRecordsTheCallAndRestartsTheApp() throws Exception {
        EngineStart.await();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("lanvilio://call?callid=call-7&gruu=sip:2001@pelrevia.example&state=0"));
        PushIncomingActivity activity = Robolectric.buildActivity(PushIncomingActivity.class, link).setup().get();

        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent(),
                restart.getComponent());
        assertEquals("call-7", ReflectionHelpers.getField(TalkingPushHelp.getInstance(), "mLastCallId"));
    }

    @Test
    public void pushedCallLinkWithoutStateRecordsTheCallAsStateZero() throws Exception {
        EngineStart.await();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("lanvilio://call?callid=call-8&gruu=sip:2001@pelrevia.example"));
        PushIncomingActivity activity = Robolectric.buildActivity(PushIncomingActivity.class, link).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("call-8", ReflectionHelpers.getField(TalkingPushHelp.getInstance(), "mLastCallId"));
        assertEquals("0", ReflectionHelpers.getField(TalkingPushHelp.getInstance(), "mLastState"));
    }
}
