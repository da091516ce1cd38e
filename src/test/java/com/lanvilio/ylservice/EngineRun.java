package com.lanvilio.ylservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrevia.videomeeting.phone.Screen;

import java.util.function.BooleanSupplier;

/** Lets the app's worker jobs and the engine stand-in's callbacks (both end on the main looper) run. */
public final class EngineRun {
    private EngineRun() {
    }

    /**
     * Runs the main looper until {@code done} holds; fails after ten seconds. A test that has the launcher's screen
     * settles it instead, as a user waits: the clock moves on and the activities the app starts open.
     */
    public static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        Screen screen = Screen.current();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                if (screen != null) {
                    screen.settle(50);
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
