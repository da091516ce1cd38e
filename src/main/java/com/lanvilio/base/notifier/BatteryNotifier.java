/*
 * Follows the battery level from ACTION_BATTERY_CHANGED broadcasts, which it receives through
 * NotifierManager, and tells listeners only when the level crosses the low threshold. The lazily
 * created singleton registers its receiver in the constructor, so the first getInstance call
 * starts monitoring. Each update stores the level, recomputes the low flag, and notifies every
 * registered listener when that flag flips.
 */
package com.lanvilio.base.notifier;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatteryNotifier {
    private static final String TAG = BatteryNotifier.class.getSimpleName();

    /**
     * The default threshold, compared against the raw EXTRA_LEVEL value.
     */
    private static final int BATTERY_LOW_LEVEL = 10;

    private static BatteryNotifier sInstance;

    /**
     * Forces the low state to be computed on the first update, even when that level equals the
     * initial 0.
     */
    private boolean mFirstTime = true;

    public interface BatteryListener {
        void onBatteryChanged(boolean isBatteryLow);
    }

    /**
     * A copy-on-write list, so notification can iterate while listeners are being added or
     * removed.
     */
    private List<BatteryListener> mLsnrs = new CopyOnWriteArrayList<>();

    private BatteryNotifier() {
        NotifierManager.OnReceiveListener listener = new NotifierManager.OnReceiveListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0, which counts as low under the default threshold.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                updateBatteryLevel(level);
            }
        };
        NotifierManager.getInstance().addAction(Intent.ACTION_BATTERY_CHANGED, listener);
    }

    public static BatteryNotifier getInstance() {
        if (null == sInstance) {
            synchronized (BatteryNotifier.class) {
                if (null == sInstance) {
                    sInstance = new BatteryNotifier();
                }
            }
        }
        return sInstance;
    }

    public synchronized void registerListener(BatteryListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // change.
        if (null != listener && !mLsnrs.contains(listener)) {
            mLsnrs.add(listener);
        }
        YLog.i(TAG, "registerListener size " + mLsnrs.size());
    }

    public synchronized void unregisterListener(BatteryListener listener) {
        mLsnrs.remove(listener);
        YLog.i(TAG, "unregisterListener size " + mLsnrs.size());
    }

    private boolean mBatteryLow;

    public boolean isBatteryLow() {
        return mBatteryLow;
    }

    private int mBatteryLevel;
    private int mBatteryLowLevel = BATTERY_LOW_LEVEL;

    /**
     * Not applied until the next level change, because updates with an unchanged level skip
     * recomputation.
     */
    public void setBatteryLowLevel(int mBatteryLowLevel) {
        this.mBatteryLowLevel = mBatteryLowLevel;
    }

    public synchronized void updateBatteryLevel(int level) {
        YLog.i(TAG, "updateBatteryLevel " + level);
        // Without this step, a first reading of 0 would equal the initial field value and the
        // state would never be computed.
        if (mFirstTime) {
            mFirstTime = false;
            mBatteryLevel = level;
            updateBatteryLowState();
        }
        if (mBatteryLevel != level) {
            mBatteryLevel = level;
            updateBatteryLowState();
        }
    }

    private void updateBatteryLowState() {
        boolean preBatteryLow = mBatteryLow;
        // With the default threshold, level 9 counts as low and level 10 does not; listeners run
        // on the updating thread while the lock is held.
        mBatteryLow = mBatteryLevel < mBatteryLowLevel;
        if (preBatteryLow != mBatteryLow) {
            for (BatteryListener batteryListener : mLsnrs) {
                batteryListener.onBatteryChanged(mBatteryLow);
            }
        }
    }
}
