/*
 * Runs the second app under Robolectric with SampleApplication as its Application. Screen then
 * reads commands from standard input and prints each resulting screen to standard output.
 */
package com.pelrevia.videomeeting.phone;

import com.lanvilio.sdk.sample.SampleActivity;
import com.lanvilio.sdk.sample.SampleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The second app: SampleApplication, then SampleActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SampleApplication.class)
public class SampleSession {
    @Test
    public void run() throws Exception {
        new Screen(SampleActivity.class).run(System.in, System.out);
    }
}
