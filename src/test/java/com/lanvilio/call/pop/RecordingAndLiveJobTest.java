package com.lanvilio.call.pop;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53: more -> record / live stream, then the record panel's pause. */
@RunWith(RobolectricTestRunner.class)
public class RecordingAndLiveJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void organizerRecordsPausesAndGoesLive() throws Exception {
        screen = InCallScreen.open(null);
        screen.more(screen.activity().getString(R.string.tk_submenu_record));
        assertEquals(RoomRecordStatus.START, ServiceManager.getCallService().recordGetStaus());
        screen.more(screen.activity().getString(R.string.tk_record_ing));

        screen.activity().findViewById(R.id.record_pause).performClick();
        idle();
        assertEquals(RoomRecordStatus.PAUSE, ServiceManager.getCallService().recordGetStaus());

        screen.more(screen.activity().getString(R.string.tk_submenu_direct_broadcast));
        assertEquals(RoomRtmpStatus.START, ServiceManager.getCallService().rtmpGetStaus());
    }
}
