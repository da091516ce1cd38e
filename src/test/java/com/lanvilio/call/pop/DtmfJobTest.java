package com.lanvilio.call.pop;

import static org.junit.Assert.assertEquals;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.yltalk.R;
import stubs.shadows.engine.ShadowMeeting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the dial pad switched on, the keys typed in a call reach the far side as DTMF. */
@RunWith(RobolectricTestRunner.class)
public class DtmfJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        Lanvilio.setConfig("meeting.dail", "0"); // the apps' own choice
        screen.close();
    }

    @Test
    public void keysTypedOnTheDialPadReachTheFarSide() throws Exception {
        screen = InCallScreen.open("1001");
        Lanvilio.setConfig("meeting.dail", "1"); // as a deployment that offers the dial pad would
        screen.more(screen.activity().getString(R.string.tk_submenu_dtmf));
        for (String key : new String[]{"1", "*", "#"}) {
            screen.tap(key);
        }
        assertEquals("1*#", ShadowMeeting.receivedDtmf(InCallScreen.meeting()));
    }
}
