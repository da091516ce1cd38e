package com.lanvilio.call.view.svc;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rates the device so the video pages subscribe to streams it can decode, and tells the listeners
 * when the big and the small video of the double view trade places.
 */
public class GetDeviceInfoUtil {
    /**
     * The device was not rated (init not called): subscriptions keep their fixed sizes.
     */
    public static final int LEVEL_UNKNOWN = 999;
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_LOW = 1;

    private static final long GB = 1024L * 1024L * 1024L;
    private static GetDeviceInfoUtil sInstance;

    private final List<IClickListener> mListeners = new CopyOnWriteArrayList<>();
    private int mDeviceLevel = LEVEL_UNKNOWN;

    public interface IClickListener {
        /**
         * last is the vid that left the big window, curClick the vid now in it.
         */
        void onClick(int last, int curClick);
    }

    public static synchronized GetDeviceInfoUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GetDeviceInfoUtil();
        }
        return sInstance;
    }

    /**
     * Rates the device by memory and cores: 6 GB and 8 cores is high, 3 GB and 4 cores middle,
     * anything less low.
     */
    public void init(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        int cores = Runtime.getRuntime().availableProcessors();
        if (memoryInfo.totalMem >= 6 * GB && cores >= 8) {
            mDeviceLevel = LEVEL_HIGH;
        } else if (memoryInfo.totalMem >= 3 * GB && cores >= 4) {
            mDeviceLevel = LEVEL_MIDDLE;
        } else {
            mDeviceLevel = LEVEL_LOW;
        }
    }

    public int judgeDeviceLevel() {
        return mDeviceLevel;
    }

    public void addListener(IClickListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IClickListener listener) {
        mListeners.remove(listener);
    }

    public void notifyChange(int last, int curClick) {
        for (IClickListener listener : mListeners) {
            listener.onClick(last, curClick);
        }
    }
}
