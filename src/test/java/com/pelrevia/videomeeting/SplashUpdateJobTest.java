/*
 * Drives the splash screen through three paths: an update offered and downloaded, an update whose
 * package is withdrawn before the download, and a permission prompt refused and then granted. The
 * two update tests take a private server from AppSession.ownBackend and raise its app record's
 * currentVersion so that the splash screen offers an update. Their finally blocks hand the shared
 * server back, so later tests see unchanged data even when an assertion fails. The download checks
 * read the newest request queued with the shadowed system DownloadManager. The permission test
 * builds the activity itself and answers its permission request directly.
 */
package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubs.server.BackendServer;

/**
 * The splash screen, with its permissions granted, asks for an update; a newer version on the server is
 * offered, "update" queues its APK with the system's download manager, and the user goes on to the login screen;
 * refused permissions are asked for again. (No update is the path of LoginJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateJobTest {
    @Test
    public void aNewerVersionIsDownloaded() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            Screen screen = updateOffered(server);
            assertEquals("版本更新", AppSession.text(screen, "dialog_tip_title"));

            // The first dialog_enter press accepts the update, and the request it queued is read
            // back from the download manager right away.
            screen.command("click dialog_enter");
            ShadowDownloadManager.ShadowRequest apk = lastDownload();
            // The URI also serves as the failure message, so a mismatch shows the URL that was
            // actually queued.
            assertTrue(apk.getUri().toString(), apk.getUri().toString().endsWith("/api/common/apk?type=2"));
            assertEquals(DownloadManager.STATUS_SUCCESSFUL, apk.getStatus());
            // The file at the request's destination must hold exactly the body the server served,
            // read as UTF-8.
            assertEquals("stand-in package of the app's next version\n",
                    new String(Files.readAllBytes(Paths.get(apk.getDestination().getPath())), StandardCharsets.UTF_8));

            // A second dialog_enter press moves on to LoginActivity, and the toast about download
            // progress is checked there.
            screen.command("click dialog_enter");
            assertTrue(screen.top() instanceof LoginActivity);
            assertEquals("通知栏查看下载进度！", AppSession.toast());
        } finally {
            AppSession.sharedBackend(server);
        }
    }

    /** A package withdrawn after the check is refused: the download fails and saves nothing. */
    @Test
    public void aWithdrawnPackageSavesNothing() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            Screen screen = updateOffered(server);
            // The record's type changes only after the update dialog is up, so the check has
            // already passed when the download request meets the changed record.
            server.data.getAsJsonObject("app").addProperty("type", 3);
            screen.command("click dialog_enter");
            assertEquals(DownloadManager.STATUS_FAILED, lastDownload().getStatus());
            assertFalse(new File(lastDownload().getDestination().getPath()).exists());
        } finally {
            AppSession.sharedBackend(server);
        }
    }

    /** The splash screen started with a newer version on the server, its update dialog shown. */
    private static Screen updateOffered(BackendServer server) throws Exception {
        // Raising currentVersion to 1101 makes the server report a newer version, and the splash
        // screen answers with a dialog that the wait below detects.
        server.data.getAsJsonObject("app").addProperty("currentVersion", 1101);
        Screen screen = new Screen(null).start();
        EngineRun.until(() -> ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    private static ShadowDownloadManager.ShadowRequest lastDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Takes the request with the highest index, which is the one queued most recently.
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
    }

    @Test
    public void refusedPermissionsAreAskedAgain() throws Exception {
        // Only the shared server's URL is needed, because this test changes no server data.
        TestBackend.url();
        // The Screen is never started; it serves only to watch which activity ends up on top.
        Screen screen = new Screen(SplashActivity.class); // not started: the permissions are not granted
        // Building and setting up the activity directly leaves its permission request unanswered
        // until the test answers it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        EngineRun.until(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // One result per requested permission, in the same order, each set to denied.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(8888, asked.requestedPermissions, refused);
        assertEquals("拒绝权限无法使用！", AppSession.toast());

        // The new request is detected by identity against the refused one, which shows that the
        // splash screen asked again.
        EngineRun.until(() -> shadowOf(splash).getLastRequestedPermission() != asked);
        // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so this
        // grants every permission and lets the splash screen go on to login.
        splash.onRequestPermissionsResult(8888, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        EngineRun.until(() -> screen.top() instanceof LoginActivity);
    }
}
