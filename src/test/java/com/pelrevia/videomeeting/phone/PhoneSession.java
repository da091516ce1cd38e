package com.pelrevia.videomeeting.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main app as the phone starts it: the Application the manifest names, then the LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {
    @Test
    public void run() throws Exception {
        new Screen(null).run(System.in, System.out);
    }
}
