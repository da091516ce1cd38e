package com.lanvilio.call.vwrapper;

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

/**
 * The organizer starts the cloud recording from the More menu and pauses it; the status bar shows the pause
 * and resumes it, and the running recording stops. The live stream starts from the menu too.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void recordingStartedFromTheMenuPausesAndResumesFromTheStatusBar() throws Exception {
        screen = InCallScreen.open(null);
        screen.more(screen.activity().getString(R.string.tk_submenu_record));
        assertEquals(RoomRecordStatus.START, ServiceManager.getCallService().recordGetStaus());

        screen.tap(screen.activity().getString(R.string.tk_pop_pause)); // on the panel the start opened
        assertEquals(RoomRecordStatus.PAUSE, ServiceManager.getCallService().recordGetStaus());
        String paused = screen.activity().getString(R.string.tk_record_pause);
        screen.tap(paused); // the panel's message: a tap outside its buttons closes it
        screen.tap(paused); // the status bar's badge opens the panel again
        screen.tap(screen.activity().getString(R.string.tk_pop_continue));
        assertEquals(RoomRecordStatus.START, ServiceManager.getCallService().recordGetStaus());
        // the resumed recording runs: the panel offers stop, and stopping it ends the recording
        screen.tap(screen.activity().getString(R.string.tk_pop_stop));
        assertEquals(RoomRecordStatus.STOP, ServiceManager.getCallService().recordGetStaus());

        screen.more(screen.activity().getString(R.string.tk_submenu_direct_broadcast));
        assertEquals(RoomRtmpStatus.START, ServiceManager.getCallService().rtmpGetStaus());
    }
}
