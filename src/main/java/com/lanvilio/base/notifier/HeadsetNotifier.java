/*
 * Lazily created process-wide singleton that listens through NotifierManager for wired headset
 * plug broadcasts. It keeps the current plugged state and calls registered listeners only when
 * that state flips. Listeners run synchronously inside the receiver callback, in registration
 * order.
 */
package com.lanvilio.base.notifier;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton tracking the wired headset from ACTION_HEADSET_PLUG. Listeners hear
 * only real changes; getPluggedTick is the uptime of the last plug-in.
 */
public class HeadsetNotifier {
    private static final String TAG = HeadsetNotifier.class.getSimpleName();

    private static HeadsetNotifier sInstance;

    public interface HeadsetListener {
        void onHeadsetChanged(boolean pluged);
    }

    /**
     * Copy-on-write so updatePlugged can iterate without a lock while listeners are added or
     * removed. The synchronized methods only guard the contains-then-add check against duplicates.
     */
    private final List<HeadsetListener> mLsnrs = new CopyOnWriteArrayList<>();
    private volatile boolean mPlugged;
    private volatile long mPluggedTick;

    private HeadsetNotifier() {
        NotifierManager.getInstance().addAction(Intent.ACTION_HEADSET_PLUG, new NotifierManager.OnReceiveListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A state of 1 means plugged; any other value, or a missing extra, counts as
                // unplugged.
                updatePlugged(intent.getIntExtra("state", 0) == 1);
            }
        });
    }

    public static HeadsetNotifier getInstance() {
        if (null == sInstance) {
            synchronized (HeadsetNotifier.class) {
                if (null == sInstance) {
                    sInstance = new HeadsetNotifier();
                }
            }
        }
        return sInstance;
    }

    public synchronized void registerListener(HeadsetListener listener) {
        if (null != listener && !mLsnrs.contains(listener)) {
            mLsnrs.add(listener);
        }
    }

    public synchronized void unregisterListener(HeadsetListener listener) {
        mLsnrs.remove(listener);
    }

    public boolean isPlugged() {
        return mPlugged;
    }

    public long getPluggedTick() {
        return mPluggedTick;
    }

    private void updatePlugged(boolean plugged) {
        YLog.i(TAG, "headset plugged " + plugged);
        // Repeats of the current state are logged but change nothing. Because mPlugged starts
        // false, a first unplugged broadcast notifies no one.
        if (plugged == mPlugged) {
            return;
        }
        mPlugged = plugged;
        if (plugged) {
            // Only plug-ins move the tick; unplugging keeps the previous value.
            mPluggedTick = SystemClock.elapsedRealtime();
        }
        for (HeadsetListener listener : mLsnrs) {
            listener.onHeadsetChanged(plugged);
        }
    }
}
