package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.BackendServer;

/**
 * Job 2: the splash screen, with its permissions granted, asks for an update; a newer version on the server is
 * offered, "update" queues its APK with the system's download manager, and the user goes on to the login screen;
 * refused permissions are asked for again. (No update is the path of LoginJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateJobTest {
    @Test
    public void aNewerVersionIsDownloaded() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            server.data.getAsJsonObject("app").addProperty("currentVersion", 1101);
            Screen screen = new Screen(null).start();
            EngineRun.until(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("版本更新", AppSession.text(screen, "dialog_tip_title"));

            screen.command("click dialog_enter");
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            String apk = shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri().toString();
            assertTrue(apk, apk.endsWith("/api/common/apk?type=2"));

            screen.command("click dialog_enter");
            assertTrue(screen.top() instanceof LoginActivity);
            assertEquals("通知栏查看下载进度！", AppSession.toast());
        } finally {
            AppSession.sharedBackend(server);
        }
    }

    @Test
    public void refusedPermissionsAreAskedAgain() throws Exception {
        TestBackend.url();
        Screen screen = new Screen(SplashActivity.class); // not started: the permissions are not granted
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        EngineRun.until(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(8888, asked.requestedPermissions, refused);
        assertEquals("拒绝权限无法使用！", AppSession.toast());

        EngineRun.until(() -> shadowOf(splash).getLastRequestedPermission() != asked);
        splash.onRequestPermissionsResult(8888, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        EngineRun.until(() -> screen.top() instanceof LoginActivity);
    }
}
