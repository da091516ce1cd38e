package com.lanvilio.call.pop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import stubs.shadows.engine.ShadowMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 60: with audio recording enabled in the settings, the More menu dumps the call's audio and hides the self view. */
@RunWith(RobolectricTestRunner.class)
public class MoreDebugJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        ServiceManager.getSettingsService().setEnableAudioRecord(false);
        screen.close();
    }

    @Test
    public void debugEntriesDumpTheAudioAndHideTheSelfView() throws Exception {
        screen = InCallScreen.open("1001");
        ServiceManager.getSettingsService().setEnableAudioRecord(true);
        screen.more("开始录音");
        assertNotNull(ShadowMedia.audioDumpDir());
        screen.more("结束录音");
        assertNull(ShadowMedia.audioDumpDir());

        screen.more(screen.activity().getString(R.string.tk_submenu_hide_localvideo));
        screen.more(screen.activity().getString(R.string.tk_submenu_show_localvideo)); // offered once the self view is hidden
    }
}
