package com.vc.sdk;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lanvilio.whiteboard.jni.CCoopshareSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeLibraryAbsentTest {
    /**
     * The host loads neither vc_sdk_native nor whiteboard_android: with the packages instrumented
     * (robolectric.properties), the engine's and the whiteboard's native calls answer their
     * defaults instead of failing to link.
     */
    @Test
    public void nativeCallsAnswerDefaultsWithoutTheLibrary() {
        assertNull(KvSets.create());
        assertNull(CCoopshareSystem.Create());
    }
}
