package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.server.BackendServer;

/**
 * Job 2: the splash screen, with its permissions granted, asks for an update; a newer version on the server is
 * offered, "update" queues its APK with the system's download manager, and the user goes on to the login screen;
 * refused permissions are asked for again. (No update is the path of LoginJobTest.) The app never judges an update forced; handed one, the splash screen
 * downloads the APK itself, and a refused download saves nothing.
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
    public void refusedPermissionsAreAskedAgain() throws Exception {
        TestBackend.url();
        Screen screen = new Screen(SplashActivity.class); // not started: the permissions are not granted
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppSession.until(screen, "the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(8888, asked.requestedPermissions, refused);
        assertEquals("拒绝权限无法使用！", AppSession.toast());

        AppSession.until(screen, "the request again", () -> shadowOf(splash).getLastRequestedPermission() != asked);
        splash.onRequestPermissionsResult(8888, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppSession.until(screen, "the login screen", () -> screen.top() instanceof LoginActivity);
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

            // The package withdrawn, its download is refused: nothing more is saved and the user goes on.
            server.data.getAsJsonObject("app").addProperty("type", 3);
            splash.hasForceUpdate(splash.mPresenter.getT());
            screen.command("click dialog_enter");
            AppSession.until(screen, "the login screen", () -> screen.top() instanceof LoginActivity);
            assertEquals(1, dir.list().length);
        } finally {
            AppSession.sharedBackend(server);
        }
    }
}
