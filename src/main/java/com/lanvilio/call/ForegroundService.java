/*
 * Keeps the call app running as a foreground service that shows a notification. start() binds to
 * the service from the application context. Once connected, the binder hands back the live
 * instance. On Android O and later that instance is started with startForegroundService and
 * promoted with startForeground, then the one-shot binding is released. If binding throws, start()
 * falls back to startForegroundService alone, and onStartCommand posts the same notification;
 * stop() ends the service through stopService.
 */
package com.lanvilio.call;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlService;
import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.yltalk.R;

public class ForegroundService extends YlService {

    private static String TAG = "ForegroundService";

    /**
     * Returned by onBind so the static connection can reach this exact instance and call
     * startForeground on it directly.
     */
    public class LocalBinder extends Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    /**
     * Static and shared by every start() call; it keeps no per-call state and unbinds itself once
     * the first connection arrives.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            YLog.i(TAG, "onServiceConnected ");
            // The cast holds because onBind always returns the LocalBinder field.
            ForegroundService service = ((LocalBinder) iBinder).getService();
            Intent intent = new Intent(AppWrapper.getApp(), ForegroundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Starting the service as well as binding keeps it running after unbindService
                // below. After startForegroundService the system expects startForeground soon, and
                // both the next block and onStartCommand supply it.
                AppWrapper.getApp().startForegroundService(intent);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                YLog.i(TAG, "startForeground ");
                Notification notification = LanvilioNotification.getInstance().createNotification(
                        AppWrapper.getString(R.string.tk_notification_text),
                        LanvilioNotification.FORE_CHANNEL_ID);
                //设置服务为前台服务
                service.startForeground(LanvilioNotification.TALK_NOTIFICATION_ID, notification);
            }
            // Unbinding inside the callback makes the binding one-shot; the started state from
            // above is what keeps the service alive.
            AppWrapper.getApp().unbindService(this);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            YLog.w(TAG, "Binding has dead.");
        }

        @Override
        public void onNullBinding(ComponentName name) {
            YLog.w(TAG, "Bind was null.");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            YLog.w(TAG, "Service is disconnected..");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void start() {
        YLog.i(TAG, "ForegroundService start");
        Intent intent = new Intent(AppWrapper.getApp(), ForegroundService.class);
        try {
            // BIND_AUTO_CREATE creates the service if it is not running, and onServiceConnected is
            // delivered later rather than during this call.
            AppWrapper.getApp().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            YLog.e(TAG, "bindService Failed!");
            // If binding fails, the binder path is skipped and onStartCommand is left to call
            // startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppWrapper.getApp().startForegroundService(intent);
            }
        }
    }

    /**
     * Clears the started state; with no bindings left, the service is then destroyed.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, ForegroundService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below O no notification is posted, which matches the connection callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            YLog.i(TAG, "startForeground ");
            Notification notification = LanvilioNotification.getInstance().createNotification(
                    AppWrapper.getString(R.string.tk_notification_text),
                    LanvilioNotification.FORE_CHANNEL_ID);
            //设置服务为前台服务
            startForeground(LanvilioNotification.TALK_NOTIFICATION_ID, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
