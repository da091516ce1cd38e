/*
 * Passes time zone change broadcasts on to registered ZoneListener objects. The constructor runs
 * once through getInstance and maps the time zone action in NotifierManager to a listener that
 * calls updateZone, which then calls every registered listener in turn.
 */
package com.lanvilio.base.notifier;

import android.content.Context;
import android.content.Intent;

import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoneNotifier {

    public interface ZoneListener {
        void onZoneChanged();
    }

    private static final String TAG = ZoneNotifier.class.getSimpleName();

    private static ZoneNotifier sInstance;

    private ZoneNotifier() {
        NotifierManager.OnReceiveListener listener = new NotifierManager.OnReceiveListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateZone();
            }
        };
        NotifierManager notifierManager = NotifierManager.getInstance();
        // This addAction re-registers the shared receiver at once and replaces any other listener
        // already mapped to this action.
        notifierManager.addAction(Intent.ACTION_TIMEZONE_CHANGED, listener);
    }

    public static ZoneNotifier getInstance() {
        if (sInstance == null) {
            synchronized (ZoneNotifier.class) {
                if (sInstance == null) {
                    sInstance = new ZoneNotifier();
                }
            }
        }
        return sInstance;
    }

    private List<ZoneListener> mLsnrs = new CopyOnWriteArrayList<>();

    public synchronized void registerListener(ZoneListener lsnr) {
        if (lsnr != null && !mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
        YLog.i(TAG, "registerListener size " + mLsnrs.size());
    }

    public synchronized void unregisterListener(ZoneListener lsnr) {
        mLsnrs.remove(lsnr);
        YLog.i(TAG, "unregisterListener size " + mLsnrs.size());
    }

    /**
     * Public, so callers can also trigger the notification directly; listeners receive no
     * arguments and must read the new zone themselves.
     */
    public synchronized void updateZone() {
        for (ZoneListener lsnr : mLsnrs) {
            lsnr.onZoneChanged();
        }
    }
}
