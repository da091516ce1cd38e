/*
 * Drives the in-call audio route through the device menu. Setup opens a call screen and taps its
 * speaker icon, which opens the menu. Each test then taps menu entries or broadcasts wired-headset
 * and Bluetooth events. It lets the main looper run and checks both the AudioManager route and
 * which check mark the menu shows. The screen is closed after each test.
 */
package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call screen's speaker icon opens AudioDeviceMenu, whose choice and the plugged devices route the sound. */
@RunWith(RobolectricTestRunner.class)
public class AudioDeviceJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private InCallScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = InCallScreen.open(null);
        // tap clears the click debounce, so the app does not drop this tap as too close to an
        // earlier one.
        InCallJobTest.tap(screen.activity().findViewById(R.id.speaker));
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible, so a row inside a
     * hidden container reads as not shown.
     */
    private boolean shown(int id) {
        return screen.activity().findViewById(id).isShown();
    }

    /**
     * Receivers run on the main looper, so idle must run before the route is checked.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void theMenuSwitchesBetweenSpeakerAndHandset() {
        // Once the menu opens, the speaker is the route and its entry carries the check mark.
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(shown(R.id.speaker_check_tag));

        screen.tap("Handset");
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(shown(R.id.handset_check_tag));
        assertFalse(shown(R.id.speaker_check_tag));

        screen.tap("Speaker");
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(shown(R.id.speaker_check_tag));
    }

    @Test
    public void aPluggedHeadsetAndAConnectedBluetoothHeadsetTakeTheSound() {
        assertFalse(shown(R.id.bluetooth_container));

        // A state of 1 is the plugged value of the headset-plug extra, so the sound leaves the
        // speaker and the handset entry is checked.
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(shown(R.id.handset_check_tag));

        // A connected Bluetooth device turns SCO on and shows the Bluetooth row with its check
        // mark.
        send(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
        assertTrue(audio.isBluetoothScoOn());
        assertTrue(shown(R.id.bluetooth_check_tag));

        send(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED));
        // The Bluetooth device is disconnected first and the headset is unplugged after it, so the
        // route falls back to the speaker and the Bluetooth row hides again.
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(audio.isBluetoothScoOn());
        assertFalse(shown(R.id.bluetooth_container));
    }
}
