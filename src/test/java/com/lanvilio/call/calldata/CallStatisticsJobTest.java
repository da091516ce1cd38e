package com.lanvilio.call.calldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the call's duration opens the statistics of the call's streams, as the frames they carry give them. */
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
        // the far side's video has come a while (two frames make a rate)
        EngineRun.until(() -> !InCallScreen.meeting().avMediaStats().getVideo().getRecv().isEmpty()
                && InCallScreen.meeting().avMediaStats().getVideo().getRecv().get(0).getFrameRate() > 0);
        screen.activity().findViewById(R.id.timer_bar).performClick();
        Intent next = shadowOf(screen.activity()).getNextStartedActivityForResult().intent;
        assertEquals(CallDataActivity.class.getName(), next.getComponent().getClassName());

        Activity data = Robolectric.buildActivity(CallDataActivity.class, next).setup().get();
        assertEquals("SIP", ((TextView) data.findViewById(R.id.protocol)).getText().toString());
        // the received video is the far side's picture, measured on its frames
        View video = data.findViewById(R.id.calldata_video);
        assertEquals("160x120", ((TextView) video.findViewById(R.id.tk_calldata_resolution_recv)).getText().toString());
        assertNotEquals("-", ((TextView) video.findViewById(R.id.tk_calldata_bandwidth_recv)).getText().toString());
    }
}
