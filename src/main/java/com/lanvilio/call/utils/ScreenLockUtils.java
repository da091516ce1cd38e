/*
 * Wraps the keyguard and two wake locks used during a call. The constructor records whether the
 * keyguard was locked at that moment, and the keyguard methods act only in that case.
 * reenableKeyguard undoes only a disable done through the same instance. Each wake lock is created
 * on acquire and dropped on release, so repeated acquires are ignored until the matching release.
 */
package com.lanvilio.call.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

public class ScreenLockUtils {

    private KeyguardManager mKeyguardManager;
    private PowerManager mPowerManager;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    private PowerManager.WakeLock mWakeLock;
    private PowerManager.WakeLock mProximityLock;

    private boolean mKeyguardShowing;
    private boolean mScreenOn;


    public ScreenLockUtils() {
        mKeyguardManager = (KeyguardManager) AppWrapper.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        // Captured once, so the instance keeps acting on this snapshot even if the keyguard state
        // changes later.
        mKeyguardShowing = mKeyguardManager.isKeyguardLocked();
        YLog.i("YlCallActivity", "keyguard is showing " + mKeyguardShowing);
        mPowerManager = (PowerManager) AppWrapper.getApp().getSystemService(Context.POWER_SERVICE);
        mScreenOn = mPowerManager.isScreenOn();
    }

    public void disableKeyguard() {
        if (mKeyguardShowing) {
            YLog.i("YlCallActivity","disableKeyguard");
            // One lock object is reused across repeated disables until reenableKeyguard clears it;
            // the next disable then creates a fresh one.
            if (mKeyguardLock == null) {
                mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
            }
            mKeyguardLock.disableKeyguard();
        }
    }

    public void reenableKeyguard() {
        if (mKeyguardShowing) {
            YLog.i("YlCallActivity", "reenableKeyguard");
            // only the lock that disabled the keyguard can bring it back
            if (mKeyguardLock != null) {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            }
        }
    }

    public void acquireScreenWakelock() {
        YLog.i("YlCallActivity", "acquireScreenWakelock");
        if (mWakeLock != null) {
            return;
        }

        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired, and the bright level
        // keeps it on while the lock is held.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.lanvilio.vc.mobile:YlCallActivity");
        mWakeLock.acquire();
    }

    public void releaseScreenWakelock() {
        YLog.i("YlCallActivity", "releaseScreenWakelock");
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void acquireProximityWakelock() {
        if (mProximityLock != null) {
            return;
        }

        YLog.i("YlCallActivity","acquireProximityWakelock");
        // A proximity wake lock lets the system switch the screen off while something is near the
        // sensor, such as the ear during a call.
        mProximityLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "lanvilio:TalkProximityLockTag");
        mProximityLock.acquire();
    }

    public void releaseProximityWakelock() {
        if (mProximityLock != null) {
            YLog.i("YlCallActivity", "releaseProximityWakelock");
            // Nulling after release lets a later acquire create a new lock instead of returning
            // early.
            mProximityLock.release();
            mProximityLock = null;
        }
    }
}
