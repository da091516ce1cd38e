/*
 * Checks two debug services under Robolectric. The crash test puts a recording default
 * uncaught-exception handler in place before LogObserverService is created, and then raises a
 * crash through whatever default handler the service leaves behind. That crash must reach the
 * recorder as the same object, and its message must appear in the crash log under external
 * storage. The second test sends UiMonitorService its start intent and then expects the main
 * looper to carry a message logger.
 */
package com.lanvilio.base.debug;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lanvilio.base.debug.monitor.UiMonitorService;
import com.lanvilio.ylservice.EngineRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The crash-log collector and the UI monitor, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashIsWrittenToTheLogAndHandedOn() throws Exception {
        // The crash log is read from external storage, so the shadow must report storage as
        // mounted before the service starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Throwable[] handedOn = new Throwable[1];
        // The previous handler is kept so the finally block can restore it, because every test in
        // the process shares the default handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            Robolectric.buildService(LogObserverService.class, new Intent(app, LogObserverService.class)).create();
            // The nanoTime suffix makes the message unique, so a log file left by an earlier run
            // cannot satisfy the contains check.
            RuntimeException crash = new RuntimeException("crash " + System.nanoTime());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // The log file is read only after the crash has been handed on to the recorder.
            EngineRun.until(() -> handedOn[0] != null);
            assertSame(crash, handedOn[0]);
            File log = new File(Environment.getExternalStorageDirectory(), "lanvilio/log/AppCrash.log");
            assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(crash.getMessage()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void uiMonitorStartsWatchingTheMainLooper() {
        // start only sends the intent, so the test takes that intent and runs create and
        // startCommand itself.
        UiMonitorService.start(app, app.getFilesDir() + "/ui");
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UiMonitorService.class, started).create().startCommand(0, 1);
        // mLogging is the Looper's private printer field, which Looper.setMessageLogging sets, so
        // a non-null value means a logger was attached.
        assertNotNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }
}
