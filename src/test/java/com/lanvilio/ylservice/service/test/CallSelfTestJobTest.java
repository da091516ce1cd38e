/*
 * Calls CallTest.makeCall with a list holding the same listener twice, then moves the paused
 * Robolectric main looper forward by hand. Nothing arrives by 2999 ms. One more millisecond
 * delivers onEstablish with call id 0 to each list entry.
 */
package com.lanvilio.ylservice.service.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The call self-test's scripted call, from its entry call, is established for every listener three seconds on. */
@RunWith(RobolectricTestRunner.class)
public class CallSelfTestJobTest {

    @Test
    public void makeCallEstablishesForEachListenerAfterThreeSeconds() {
        List<String> events = new ArrayList<>();
        ICallListener listener = new CallLsnrAdapter() {
            @Override
            public void onEstablish(int callId) {
                events.add("established " + callId);
            }
        };
        // The same listener appears twice, so delivery is counted per list entry rather than per
        // distinct listener.
        assertEquals(1, CallTest.makeCall(Arrays.asList(listener, listener)));

        // idleFor advances the clock and runs only the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[established 0, established 0]", events.toString());
    }
}
