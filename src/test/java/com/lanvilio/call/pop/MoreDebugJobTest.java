package com.lanvilio.call.pop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.VideoRecorderManger;
import com.lanvilio.ylservice.call.impl.VideoRecordV2;
import com.lanvilio.yltalk.R;
import stubs.shadows.engine.ShadowMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** With audio recording enabled in the settings, the More menu dumps the call's audio, hides the self
 * view and records the far side's video to a file. */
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

        // the recorder reads the setting once a process: here a process started with audio recording on
        ReflectionHelpers.setStaticField(Class.forName(VideoRecorderManger.class.getName() + "$Holder"), "sManger",
                ReflectionHelpers.callConstructor(VideoRecorderManger.class));
        screen.more(screen.activity().getString(R.string.remote_video_record_start));
        File[] recorded = new File[1];
        EngineRun.until(() -> {
            File[] files = new File(VideoRecordV2.VIDEO_RECORD_PATH).listFiles((dir, name) -> name.startsWith("vid["));
            recorded[0] = files == null || files.length == 0 ? null : files[0];
            return recorded[0] != null && recorded[0].length() >= 160 * 120 * 3 / 2; // a whole frame of the far side's
        });
        screen.more(screen.activity().getString(R.string.remote_video_record_stop));
        assertFalse(VideoRecorderManger.getInstance().isEnable());
    }
}
