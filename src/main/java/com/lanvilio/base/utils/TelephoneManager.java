package com.lanvilio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.NotifierManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when a system phone call goes off hook and when the phone is idle again,
 * from the PHONE_STATE broadcast.
 */
public class TelephoneManager {
    private static final String TAG = "TelephoneManager";

    private static TelephoneManager sInstance;

    public interface PhoneStateChangeListener {
        void onOffHook();

        void onIdle();
    }

    private final List<PhoneStateChangeListener> mLsnrs = new CopyOnWriteArrayList<>();

    private TelephoneManager() {
        NotifierManager.getInstance().addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED, new NotifierManager.OnReceiveListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                YLog.i(TAG, "phone state " + state);
                for (PhoneStateChangeListener listener : mLsnrs) {
                    if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                        listener.onOffHook();
                    } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                        listener.onIdle();
                    }
                }
            }
        });
    }

    public static synchronized TelephoneManager getInstance() {
        if (sInstance == null) {
            sInstance = new TelephoneManager();
        }
        return sInstance;
    }

    public void registerListener(PhoneStateChangeListener listener) {
        if (listener != null && !mLsnrs.contains(listener)) {
            mLsnrs.add(listener);
        }
    }

    public void unregisterListener(PhoneStateChangeListener listener) {
        mLsnrs.remove(listener);
    }
}
