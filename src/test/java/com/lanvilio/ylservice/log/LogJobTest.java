/*
 * Writes one line through the log service once the engine has started, then asks tarLogFile for an
 * archive. The path given to onSuccess must start with the work directory's log/crash prefix. The
 * archive's first zip entry must contain the line.
 */
package com.lanvilio.ylservice.log;

import static org.junit.Assert.assertTrue;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.sdk.sample.SampleApplication;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** The SDK's log lines go to the native log writer under the work directory and are packed into one archive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class LogJobTest {

    @Test
    public void loggedLinesEndUpInTheArchive() throws Exception {
        // The log service is only used after the engine has finished starting.
        EngineStart.await();
        ServiceManager.getLogService().i("LogJobTest", "a line to archive");
        List<String> archives = new ArrayList<>();
        ServiceManager.getLogService().tarLogFile(new CallBack<String, String>() {
            @Override
            public void onSuccess(String path) {
                archives.add(path);
            }
        });
        EngineRun.until(() -> !archives.isEmpty());
        assertTrue(archives.get(0).startsWith(ServiceManager.getSettingsService().getWorkDir() + "/log/crash"));
        try (ZipFile zip = new ZipFile(archives.get(0))) {
            // Only the first zip entry is read, so the line must land in whichever entry the
            // archive lists first.
            String text = new String(zip.getInputStream(zip.entries().nextElement()).readAllBytes(), "UTF-8");
            assertTrue(text.contains("a line to archive"));
        }
    }
}
