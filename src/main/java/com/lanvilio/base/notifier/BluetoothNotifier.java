/*
 * Lazily created process-wide singleton that registers through NotifierManager for headset-profile
 * connection-state broadcasts. It records the elapsedRealtime of the latest change to connected.
 * Disconnections are logged but leave the tick alone, and it stays 0 until a connection is seen.
 */
package com.lanvilio.base.notifier;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanvilio.base.debug.YLog;

/**
 * Process-wide singleton tracking the Bluetooth headset connection from its broadcast;
 * getPluggedTick is the uptime of the last connection.
 */
public class BluetoothNotifier {
    private static final String TAG = BluetoothNotifier.class.getSimpleName();

    private static BluetoothNotifier sInstance;

    private volatile long mPluggedTick;

    private BluetoothNotifier() {
        NotifierManager.getInstance().addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, new NotifierManager.OnReceiveListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the state extra counts as disconnected.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                YLog.i(TAG, "bluetooth headset state " + state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // elapsedRealtime keeps counting through deep sleep, so callers must compare
                    // the tick against the same clock.
                    mPluggedTick = SystemClock.elapsedRealtime();
                }
            }
        });
    }

    public static BluetoothNotifier getInstance() {
        if (null == sInstance) {
            synchronized (BluetoothNotifier.class) {
                if (null == sInstance) {
                    sInstance = new BluetoothNotifier();
                }
            }
        }
        return sInstance;
    }

    public long getPluggedTick() {
        return mPluggedTick;
    }
}
