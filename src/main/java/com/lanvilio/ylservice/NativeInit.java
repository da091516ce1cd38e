/*
 * Runs one-time startup of the native SDK. It first settles a device UUID from a stored value, the
 * MSA OAID, or a random fallback. A background job then waits for that UUID, copies audio and
 * video config assets into app storage, and in its finish step loads the native library and
 * initializes settings, logging and the service modules. Static flags record progress:
 * mInitStarted blocks repeat calls, mMsaInited gates the wait, and mInited marks completion.
 * initAppInfo's values are read in the finish step, so they must be set before it runs; registered
 * listeners are told when init finishes.
 */
package com.lanvilio.ylservice;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.utils.FileUtils;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.ContextUtils;

public class NativeInit {
    private final static String TAG = "NativeInit";
    private static Application app;
    private static boolean mInitStarted = false;
    private static boolean mInited = false;
    /**
     * Set by whichever path settles the UUID: a stored value, an emulator product, an MSA error
     * code, the identifier callback, or the job's timeout.
     */
    private static boolean mMsaInited = false;
    private static String mAppScrect;
    private static String mSdkVersion;
    /**
     * Copy-on-write, so the finish step can iterate while listeners are added or removed.
     */
    private static List<NativeInitListener> mOutterLsnrs = new CopyOnWriteArrayList<>();

    private static IIdentifierListener identifierListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier supplier) {
            mMsaInited = true;
            if (isSupport) {
                String oaid = supplier.getOAID();
                YLog.i(TAG, "Msa OAID " + oaid);
                if(TextUtils.isEmpty(oaid)){
                    ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
                }else {
                    ServiceManager.getSettingsService().setUUID(oaid);
                }
            }else {
                ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
            }
        }
    };

    public synchronized static void registerListener(NativeInitListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is notified at most once.
        if (!mOutterLsnrs.contains(listener)) {
            mOutterLsnrs.add(listener);
        }
    }

    public synchronized static void unregisterListener(NativeInitListener listener) {
        mOutterLsnrs.remove(listener);
    }

    public synchronized static boolean isInited() {
        return mInited;
    }

    /**
     * app is assigned before the guard, so a repeated call still replaces the stored Application
     * even though init itself is skipped.
     */
    public static void init(Application application) {
        NativeInit.app = application;
        // 防止多次初始化
        synchronized (NativeInit.class) {
            if (mInitStarted)
                return;
            mInitStarted = true;
        }

        // When the product name contains "sdk", MSA is skipped entirely and a fresh random UUID is
        // stored.
        if(Build.PRODUCT.contains("sdk")){
            ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
            mMsaInited = true;
        }else{
            initMsaSdk();
        }

        // 首先读取配置信息,然后加载jni库等初始化操作
        YLog.d("p_life", "native_init");
        YLog.i(TAG, "start native init");
        // run waits for the UUID and copies config files; finish performs the remaining setup once
        // run returns.
        ThreadPool.postSingleJob(new Job<Void>("initConfig") {
            @Override
            public Void run() {
                YLog.d("p_life", "native_init_run");
                long startTime = System.currentTimeMillis();
                // Wait up to 3 seconds for the MSA callback, then fall back to a random UUID
                while(!mMsaInited){
                    if(System.currentTimeMillis() - startTime > 3000){
                        ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
                        mMsaInited = true;
                        YLog.e(TAG, "MsaInited timeout!");
                        break;
                    }else{
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                initConfig();
                return null;
            }

            @Override
            public void finish(Void result) {
                YLog.d("p_life", "native_init_finish");
                YLog.i(TAG, "native init finish");
                // The native library is loaded before settings initialize. Settings come before
                // the log and talk modules because initLogModule reads the work directory and
                // flavor from settings.
                ContextUtils.initialize(app);
                PerformanceTrack.startTrack("load sdk");
                System.loadLibrary("vc_sdk_native");
                PerformanceTrack.endTrack("load sdk");
                ServiceManager.getSettingsService().initialize();
                initLogModule();
                initTalkModule();

                String serverUrl = ServiceManager.getSettingsService().getLoginServerAddress();
                ServiceManager.getAccountService().saveServerAddress(serverUrl);
                //初始化app数据模块
                ServiceManager.getAccountService().setAppInfo(mAppScrect, mSdkVersion);

                // mInited is set and listeners are notified under the class lock, so isInited and
                // registerListener see a consistent state. A listener registered after this point
                // is never called, so callers should check isInited first.
                synchronized (NativeInit.class) {
                    mInited = true;
                    for (NativeInitListener lsnr: mOutterLsnrs) {
                        lsnr.onInitFinish();
                    }
                }
            }
        });
    }

    private static void initMsaSdk() {
        // An already stored UUID is reused and MSA is not started.
        String msaOAID = ServiceManager.getSettingsService().getUUID();
        if(!TextUtils.isEmpty(msaOAID)){
            mMsaInited = true;
            return;
        }
        JLibrary.InitEntry(app);
        // Each listed code except the one logged as result delay stores a random UUID immediately.
        // For that code, and for any code not listed, mMsaInited stays false, so the UUID comes
        // from identifierListener or from the job's 3-second timeout.
        int code = MdidSdkHelper.InitSdk(AppWrapper.getApp(), true, identifierListener);
        if(code == 1008612){
            YLog.e(TAG, "Msa INIT_ERROR_DEVICE_NOSUPPORT");
            ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
            mMsaInited = true;
        } else if(code == 1008613){
            ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
            mMsaInited = true;
            YLog.e(TAG, "Msa INIT_ERROR_LOAD_CONFIGFILE");
        } else if(code == 1008611){
            ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
            mMsaInited = true;
            YLog.e(TAG, "Msa INIT_ERROR_MANUFACTURER_NOSUPPORT");
        } else if(code == 1008614){
            YLog.i(TAG, "Msa INIT_ERROR_RESULT_DELAY");
        } else if(code == 1008615){
            ServiceManager.getSettingsService().setUUID(UUID.randomUUID().toString());
            mMsaInited = true;
            YLog.e(TAG, "Msa INIT_HELPER_CALL_ERROR");
        }
    }

    /**
     * 初始化需要的配置，如声音处理benchmark文件
     */
    private static void initConfig() {
        PerformanceTrack.startTrack("initConfig");

        // Assets are copied into the audio and video folders under the app's files directory
        // before the native library is loaded in finish.
        FileUtils.copyAssetFile("audio", "ipvp.tune", app.getFilesDir() + "/audio");
        FileUtils.copyAssetFile("audio", "patch.tune", app.getFilesDir() + "/audio");
        FileUtils.copyAssetFile("audio", "ipvp.ini", app.getFilesDir() + "/audio");
        FileUtils.copyAssetFile("video", "camera-mute", app.getFilesDir() + "/video");
        PerformanceTrack.endTrack("initConfig");
    }

    public static void initAppInfo(String appKey, String version) {
        NativeInit.mAppScrect = appKey;
        NativeInit.mSdkVersion = version;
    }

    /**
     * The log directory sits under the settings work directory. The "hook" flavor passes 4 MiB and
     * 800 MiB as the size arguments; every other flavor passes 8 MiB for both.
     */
    public static void initLogModule() {
        String logDir = ServiceManager.getSettingsService().getWorkDir() + "/log";
        if ("hook".equals(ServiceManager.getSettingsService().getFlavor())) {
            ServiceManager.getLogService().initialize(logDir, 4 * 1024 * 1024, 800 * 1024 * 1024);
        } else {
            ServiceManager.getLogService().initialize(logDir, 8 * 1024 * 1024, 8 * 1024 * 1024);
        }
    }

    /**
     * These getters are called only for their lazy-creation side effects. getAccountService also
     * initializes the YTMS service with the address from settings.
     */
    private static void initTalkModule() {
        ServiceManager.getAccountService(); // 初始化账号模块
        ServiceManager.getCallService(); // 初始化本地通话
        ServiceManager.getContactService(); // 初始化联系人模块
        ServiceManager.getScheduleService(); // 初始化日程模块
    }

    public interface NativeInitListener {
        void onNativeError(int errorCode);
        void onInitFinish();
    }
}
