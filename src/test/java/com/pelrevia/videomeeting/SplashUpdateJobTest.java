package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.BackendServer;

/**
 * Job 2: the splash screen, with its permissions granted, asks for an update; a newer version on the server is
 * offered, "update" queues its APK with the system's download manager, and the user goes on to the login screen.
 * (No update is the path of LoginJobTest.) The app never judges an update forced; handed one, the splash screen
 * downloads the APK itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateJobTest {
    @Test
    public void aNewerVersionIsDownloaded() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            server.data.getAsJsonObject("app").addProperty("currentVersion", 1101);
            Screen screen = new Screen(null).start();
            AppSession.until(screen, "the update dialog", () -> ShadowDialog.getLatestDialog() != null);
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
    public void aForcedUpdateDownloadsTheApk() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            server.data.getAsJsonObject("app").addProperty("currentVersion", 1101);
            Screen screen = new Screen(null).start();
            AppSession.until(screen, "the update check", () -> ShadowDialog.getLatestDialog() != null);
            SplashActivity splash = (SplashActivity) screen.top();
            ShadowDialog.getLatestDialog().dismiss();
            splash.hasForceUpdate(splash.mPresenter.getT());
            screen.command("click dialog_enter");
            File dir = splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            AppSession.until(screen, "the downloaded APK", () -> dir.list().length == 1);
            assertEquals("stand-in package of the app's next version\n",
                    new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8));
        } finally {
            AppSession.sharedBackend(server);
        }
    }
}
