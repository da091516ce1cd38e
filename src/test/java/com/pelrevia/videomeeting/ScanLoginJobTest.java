package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScan;
import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The scan icon of the Work tab scans a web login's code and confirms it; a code used once is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginJobTest {
    @Test
    public void aScannedCodeConfirmsTheLoginOnce() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        String uuid = "web-login-" + System.nanoTime();
        scan(screen, uuid);
        EngineRun.until(() -> "登录成功".equals(AppSession.toast()));
        scan(screen, uuid);
        EngineRun.until(() -> "二维码已失效".equals(AppSession.toast()));
    }

    /** Taps the scan icon and hands back what the scanner read, as the scan screen would. */
    private static void scan(Screen screen, String code) throws Exception {
        MainActivity main = (MainActivity) screen.top();
        main.getMFragments()[1].getView().findViewById(R.id.right_container_right_image).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(code)));
    }
}
