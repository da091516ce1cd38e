package com.lanvilio.call.calldata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 57: a tap on the call's duration opens the statistics of the call's streams. */
@RunWith(RobolectricTestRunner.class)
public class CallStatisticsJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void durationTapShowsTheStreamsOfTheCall() throws Exception {
        screen = InCallScreen.open("1001");
        screen.activity().findViewById(R.id.timer_bar).performClick();
        Intent next = shadowOf(screen.activity()).getNextStartedActivityForResult().intent;
        assertEquals(CallDataActivity.class.getName(), next.getComponent().getClassName());

        Activity data = Robolectric.buildActivity(CallDataActivity.class, next).setup().get();
        assertEquals("SIP", ((TextView) data.findViewById(R.id.protocol)).getText().toString());
        assertEquals(data.getString(R.string.tk_calldata_total_recv_bandwidth, "1,056"),
                ((TextView) data.findViewById(R.id.total_recv_bandwith)).getText().toString());
    }
}
