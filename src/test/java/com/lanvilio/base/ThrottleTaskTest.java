package com.lanvilio.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilio.base.thread.ThrottleTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = YLBaseApplication.class)
public class ThrottleTaskTest {

    @Test
    public void burstsCollapseIntoOneRunAndForcedTriggersRunAtOnceWithTheirParams() {
        final List<String> runs = new ArrayList<>();
        ThrottleTask<String> task = new ThrottleTask<>(new ThrottleTask.Task<String>() {
            @Override
            public void run() {
                runs.add(String.valueOf(mParams));
            }
        });
        task.trigger();
        task.trigger();
        task.trigger();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, runs.size());

        task.trigger();
        task.trigger(true, "force");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("force", runs.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, runs.size());
    }
}
