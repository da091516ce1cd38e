/*
 * Starts and hosts a UiMonitor for the app, configured from this service's manifest meta-data. The
 * static start method sends the log path in an intent. onStartCommand reads it, and startMonitor
 * builds either a frame-based or a looper-based monitor with the configured interval, creating it
 * at most once per service instance. When strict_mode is true, openStrictMode routes hidden
 * StrictMode violation callbacks to the monitor through a dynamic proxy and installs thread and VM
 * policies that log violations.
 */
package com.lanvilio.base.debug.monitor;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.lanvilio.base.debug.YLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * <strong>UiMonitorService</strong>
 * <p>
 *
 * <service
 * android:name="com.lanvilio.base.debug.monitor.UiMonitorService"
 * android:enabled="true"
 * android:exported="false"
 * tools:ignore="ExportedService">
 * <meta-data
 * android:name="interval"
 * android:value="200" />
 * <meta-data
 * android:name="mode"
 * android:value="frame" />
 * <meta-data
 * android:name="strict_mode"
 * android:value="true" />
 * </service>
 */
public class UiMonitorService extends Service {
    private static final String TAG = "UiMonitorService";
    public static final String KEY_PATH = "APP_LOG_PATH";
    private static final String MODE_FRAME = "frame";
    private static final String MODE_LOOPER = "looper";

    private UiMonitor mUiMonitor;
    /**
     * Set once the service handles a start command and cleared in onDestroy, so start calls made
     * after that send no new intent.
     */
    private static boolean sStart = false;

    /**
     * 启动uiMonitor
     */
    public synchronized static void start(Context context, String path) {
        if (sStart) return;
        try {
            Intent intent = new Intent(context, UiMonitorService.class);
            intent.putExtra(KEY_PATH, path);
            context.startService(intent);
        } catch (Exception e) {
            // A failure to start the service is logged and swallowed.
            YLog.e(TAG, TAG + " exception:" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sStart = true;
        if (intent != null) {
            String path = intent.getStringExtra(KEY_PATH);
            startMonitor(path);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startMonitor(String path) {
        String mode = MODE_LOOPER;
        ComponentName componentName = new ComponentName(this, UiMonitorService.class);
        // Used only when there is no meta-data at all. When meta-data exists but lacks interval,
        // getInt falls back to 0, and the monitor gets a threshold of 0.
        int interval = 200;
        boolean strictMode = false;
        try {
            ServiceInfo service = getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
            if (service.metaData != null) {
                interval = service.metaData.getInt("interval", 0);
                mode = service.metaData.getString("mode", MODE_LOOPER);
                strictMode = service.metaData.getBoolean("strict_mode", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing component leaves the defaults in place.
            e.printStackTrace();
        }
        Log.i(TAG, "path=" + path + ",interval=" + interval + ",mode=" + mode);
        // An empty path means no monitor. An existing monitor is kept, so later start commands
        // only re-read the meta-data.
        if (mUiMonitor == null && !TextUtils.isEmpty(path)) {
            // Any mode other than frame, compared case-insensitively, selects the looper monitor
            // on the main thread.
            if (MODE_FRAME.equalsIgnoreCase(mode)) {
                mUiMonitor = new FrameSkipMonitor(this, path, interval);
            } else {
                mUiMonitor = new LooperSkipMonitor(this, path, interval, Looper.getMainLooper());
            }
            mUiMonitor.start();
            // Strict mode is enabled only together with a newly created monitor.
            if (strictMode) {
                openStrictMode();
            }
        }
    }

    private void openStrictMode() {
        //hook violation listener
        try {
            Class<?> strictModeClass = Class.forName("android.os.StrictMode");
            Class<?> violationListenerClass = Class.forName("android.os.StrictMode$ViolationListener");

            // setViolationListener is not public API, so it is looked up by reflection. If this
            // fails, violations still reach the log through penaltyLog, but not the monitor.
            Method method = strictModeClass.getDeclaredMethod("setViolationListener", violationListenerClass);
            // The proxy implements the hidden listener interface and forwards each onViolation to
            // mUiMonitor, whose handler logs it with a StrictMode prefix.
            Object proxy = Proxy.newProxyInstance(strictModeClass.getClassLoader(), new Class[]{violationListenerClass}, new ProxyStrictModeViolationListener(mUiMonitor));
            method.invoke(null, proxy);
        } catch (Exception e) {
            Log.i(TAG, "hook StrictMode ViolationListener fail");
        }

        //打开StrictMode
        StrictMode.ThreadPolicy.Builder tpBuilder = new StrictMode.ThreadPolicy.Builder();
        // Disk access on the thread is permitted, while network use and custom slow calls, which
        // UiMonitor.run raises past 3000 ms, are detected.
        tpBuilder.penaltyLog().detectCustomSlowCalls().permitDiskReads().permitDiskWrites().detectNetwork();

        // These checks gate detectors that exist only from the given API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tpBuilder.detectResourceMismatches();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tpBuilder.detectUnbufferedIo();
        }

        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
        vmBuilder.penaltyLog().detectActivityLeaks().detectLeakedClosableObjects().detectLeakedSqlLiteObjects().detectLeakedRegistrationObjects();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            vmBuilder.detectFileUriExposure();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vmBuilder.detectContentUriWithoutPermission();
        }

        // The thread policy applies to the thread running this method, which for a service start
        // callback is the main thread.
        StrictMode.setThreadPolicy(tpBuilder.build());
        StrictMode.setVmPolicy(vmBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the static start launch the service again.
        sStart = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
}
