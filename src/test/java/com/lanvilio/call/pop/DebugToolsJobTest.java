package com.lanvilio.call.pop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.VideoRecorderManger;
import com.lanvilio.yltalk.R;
import stubs.shadows.engine.ShadowMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 60: with audio recording on in the settings, more offers the audio dump and the local video recorder. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        ServiceManager.getSettingsService().setEnableAudioRecord(false);
        ServiceManager.getMediaService().stopAudioDump();
        VideoRecorderManger.getInstance().setEnable(false);
        screen.close();
    }

    @Test
    public void moreMenuStartsTheAudioDumpAndTheVideoRecorder() throws Exception {
        screen = InCallScreen.open(null);
        ServiceManager.getSettingsService().setEnableAudioRecord(true);

        screen.more("开始录音");
        assertNotNull(ShadowMedia.audioDumpDir());
        screen.more(screen.activity().getString(R.string.remote_video_record_start));
        assertTrue(VideoRecorderManger.getInstance().isEnable());
    }
}
