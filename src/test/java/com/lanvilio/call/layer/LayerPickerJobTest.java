/*
 * Starts the layout picker through its own start method from the call screen, then builds it from
 * the intent the call screen recorded. It checks that picking a list row alone leaves the
 * conference's layout unchanged, while the confirm button sends the chosen layout to the call
 * service and finishes the picker.
 */
package com.lanvilio.call.layer;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lanvilio.call.CallActivity;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.VideoLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The layout picker (nothing in the app starts it; its own start() does here) sends the chosen layout on confirm. */
@RunWith(RobolectricTestRunner.class)
public class LayerPickerJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void confirmedLayoutReachesTheConference() throws Exception {
        screen = InCallScreen.open(null);
        LayerSettingActivity.start(screen.activity(), CallActivity.REQ_CODE_LAYERSETTING);
        Intent next = shadowOf(screen.activity()).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(LayerSettingActivity.class, next).setup().get();

        // Row index 2 maps to the exclusive layout, as the later assertion shows; before confirm,
        // the service still reports the equality layout.
        shadowOf((ListView) picker.findViewById(R.id.listview)).performItemClick(2);
        assertEquals(VideoLayout.VIDEO_LAYOUT_EQUALITY, ServiceManager.getCallService().getVideoLayout());
        InCallScreen.tap(picker, picker.getString(R.string.bs_confirm));
        // Runs the work that confirm posted before the layout is read back.
        idle();
        assertEquals(VideoLayout.VIDEO_LAYOUT_EXCLUSIVE, ServiceManager.getCallService().getVideoLayout());
        assertTrue(picker.isFinishing());
    }
}
