/*
 * Robolectric job tests for PicturePlayActivity. Each test opens a member's screen through
 * MemberScreen, builds download URLs from the test backend and that member's session, and opens
 * the viewer with browsBigPic. It then long-presses the first pager page and taps tv_txt_trans.
 * The first test checks the position indicator and that a file lands in the gallery folder. The
 * second swaps the default uncaught-exception handler to record a crash from a picture that cannot
 * be fetched, and restores the handler in finally.
 */
package com.allen.appframework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The picture viewer pages through pictures; a long press saves the picture to the gallery folder. */
@RunWith(RobolectricTestRunner.class)
public class PicturePlayJobTest {
    @Test
    public void viewerShowsPositionAndSavesPicture() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        String base = com.pelrevia.videomeeting.TestBackend.url();
        String session = MemberScreen.session("13800000001").getSession();
        // Both pictures go through the download endpoint with the member's session and differ only
        // in fileId.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(
                base + "api/common/download?session=" + session + "&fileId=img_banner",
                base + "api/common/download?session=" + session + "&fileId=img_head"));
        // Start index 1 opens the second of two pictures, so the indicator must read 2/2: a
        // one-based position over the count.
        PicturePlayActivity.browsBigPic(s.top(), pictures, 1);
        s.settle(500);
        assertEquals(PicturePlayActivity.class, s.top().getClass());
        assertEquals("2/2", ((TextView) s.view("tv_indicator")).getText().toString());

        ((ViewGroup) s.view("view_pager")).getChildAt(0).performLongClick();
        // After the long press, tapping tv_txt_trans starts the save.
        s.command("click tv_txt_trans");
        File gallery = new File(Environment.getExternalStorageDirectory(), "migu");
        // Waits for the latest toast to become the saved message. String.valueOf turns a missing
        // toast into "null", so the comparison stays false instead of throwing.
        EngineRun.until(() -> "已保存到相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // File.list returns null when the folder does not exist, so with nothing saved this line
        // throws before the assertion is evaluated.
        assertTrue(gallery.list().length > 0);
    }

    /** Saving a picture the backend answers 404 for neither crashes the app nor says it was saved. */
    @Test
    public void savingAPictureThatCannotBeFetchedDoesNotCrash() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        String session = MemberScreen.session("13800000001").getSession();
        String missing = com.pelrevia.videomeeting.TestBackend.url() + "api/common/download?session=" + session + "&fileId=img_missing";
        // A one-element array lets the lambda record the throwable, because local variables a
        // lambda captures must be effectively final.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e); // on a phone an uncaught error ends the app
        try {
            PicturePlayActivity.browsBigPic(s.top(), new ArrayList<>(Collections.singletonList(missing)), 0);
            s.settle(500);
            ((ViewGroup) s.view("view_pager")).getChildAt(0).performLongClick();
            s.command("click tv_txt_trans");
            s.settle(3000);
        } finally {
            // Restored in finally so later tests keep the normal handler even if a step above
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
        assertNull(crash[0]);
        // Besides not crashing, the failed save must not show the same saved message that the
        // first test waits for.
        assertNotEquals("已保存到相册", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
