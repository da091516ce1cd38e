package com.lanvilio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = YLBaseApplication.class)
public class ThreadPoolTest {

    @Test
    public void jobRunsOffTheMainThreadAndFinishesOnIt() throws Exception {
        final Thread[] threads = new Thread[2];
        final String[] result = new String[1];
        ThreadPool.post(new Job<String>("test-job") {
            @Override
            public String run() {
                threads[0] = Thread.currentThread();
                return "done";
            }

            @Override
            public void finish(String s) {
                threads[1] = Thread.currentThread();
                result[0] = s;
            }
        });
        long deadline = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", result[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        assertNotSame(threads[1], threads[0]);
    }
}
