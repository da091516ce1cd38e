/*
 * Turns screen-on, screen-off and unlock broadcasts into calls on registered ScreenStateListener
 * objects. The private constructor runs once through getInstance and maps those three actions to
 * one listener in the shared NotifierManager receiver. Registering a listener also sends it the
 * current screen state at once, read from PowerManager, so it does not wait for the next
 * broadcast.
 */
package com.lanvilio.base.notifier;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenNotifier {

    private static final String TAG = "ScreenObserver";

    private static ScreenNotifier sScreenNotifier;

    private List<ScreenStateListener> mScreenStateListeners = new CopyOnWriteArrayList<>();

    private ScreenNotifier() {
        NotifierManager.Builder builder = new NotifierManager.Builder();
        builder.addAction(Intent.ACTION_SCREEN_ON);
        builder.addAction(Intent.ACTION_SCREEN_OFF);
        builder.addAction(Intent.ACTION_USER_PRESENT);
        builder.setOnReceiveListener(new NotifierManager.OnReceiveListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each recognised action goes to all current listeners; any other action is
                // ignored.
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // 开屏
                    YLog.i(TAG, "SCREEN_ON");
                    for (ScreenStateListener listener : mScreenStateListeners) {
                        listener.onScreenOn();
                    }

                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    // 锁屏
                    YLog.i(TAG, "SCREEN_OFF");
                    for (ScreenStateListener listener : mScreenStateListeners) {
                        listener.onScreenOff();
                    }

                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // 解锁
                    YLog.i(TAG, "USER_PRESENT");
                    for (ScreenStateListener listener : mScreenStateListeners) {
                        listener.onUserPresent();
                    }
                }
            }
        });
        builder.build();
    }

    public static ScreenNotifier getInstance() {
        if (sScreenNotifier == null) {
            synchronized (ScreenNotifier.class) {
                if (sScreenNotifier == null) {
                    sScreenNotifier = new ScreenNotifier();
                }
            }
        }
        return sScreenNotifier;
    }

    /**
     * 初始状态，是否亮屏
     */
    private void getScreenState() {

        PowerManager manager = (PowerManager) AppWrapper.getApp().getSystemService(Context.POWER_SERVICE);
        // Without the power service, the newly registered listener gets no initial state.
        if (manager == null) {
            return;
        }
        // registerListener has just appended the new listener, so it is last in the list and is
        // the only one given the initial state; older listeners are not told again.
        ScreenStateListener listener = mScreenStateListeners.get(mScreenStateListeners.size() - 1);
        // The initial report is only on or off; onUserPresent is never sent from here.
        if (manager.isScreenOn()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public synchronized void registerListener(ScreenStateListener lsnr) {
        // Null and duplicate listeners are skipped and get no initial state.
        if (lsnr != null && !mScreenStateListeners.contains(lsnr)) {
            mScreenStateListeners.add(lsnr);
            getScreenState();
        }
        YLog.i(TAG, "listener size:" + mScreenStateListeners.size());
    }

    public synchronized void unregisterListener(ScreenStateListener lsnr) {
        mScreenStateListeners.remove(lsnr);
        YLog.i(TAG, "listener size:" + mScreenStateListeners.size());
    }

    public interface ScreenStateListener {

        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
