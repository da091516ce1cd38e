/*
 * Static entry point of the SDK. init sets up the database layer, the app wrapper and the activity
 * stack in every process. Only in the main process does it then start the router, apply an
 * optional work directory and start the native layer. The call and account managers are created
 * once, on first request, and shared. setConfig stores a feature switch as a string preference.
 */
package com.lanvilio.sdk.api;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.sdk.base.account.IAccountManager;
import com.lanvilio.sdk.base.call.ICallManager;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceManager;

public class Lanvilio {
    private static final String VERSION = "3.5.0";

    private static ICallManager mCallManager;
    private static IAccountManager mAccountManager;

    /**
     * 初始化SDK
     *
     * @param application 需传入application对象
     * @param workDir     工作目录路径传空字符串为默认路径
     * @param appKey      appKey
     * @return boolean    true初始化成功   false初始化失败
     */
    public static boolean init(Application application, String workDir, String appKey) {
        // Logging is set to the most verbose level before FlowManager.init, so the database
        // setup's own output is logged too.
        FlowLog.setMinimumLoggingLevel(FlowLog.Level.V);
        FlowManager.init(new FlowConfig.Builder(application).build());
        AppWrapper.getInstance().init(application);
        ActivityStackManager.getInstance().init(application);
        // Secondary processes stop here and report true; routing, the work directory and native
        // startup run only in the main process.
        if (!Utils.isMainProccess(application)) {
            return true;
        }
        ARouter.init(application);
        // TextUtils.isEmpty is true for both null and "", so either keeps the default work
        // directory.
        if (!TextUtils.isEmpty(workDir)) {
            ServiceManager.getSettingsService().setWorkDir(workDir);
        }
        // App key and SDK version are handed over before NativeInit.init starts the native layer.
        NativeInit.initAppInfo(appKey, VERSION);
        NativeInit.init(application);
        return true;
    }

    /**
     * 查看是否初始化成功
     *
     * @return boolean    true初始化成功   false初始化失败
     */
    public static boolean isInit() {
        // Reads the native layer's own flag, because both return paths of init give true.
        return NativeInit.isInited();
    }

    /**
     * 获取会议管理接口
     *
     * @return 会议管理接口对象
     */
    public synchronized static ICallManager getCallManager() {
        // synchronized, so concurrent first calls still create a single CallManager.
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }

    /**
     * 获取账号管理接口
     *
     * @return 账号管理接口对象
     */
    public synchronized static IAccountManager getAccountManager() {
        if (mAccountManager == null) {
            mAccountManager = new AccountManager();
        }
        return mAccountManager;
    }

    /**
     * 设置配置 一些功能的开关
     *
     * @param type   配置字段
     * @param config 配置项设值
     */
    public static boolean setConfig(String type, String config) {
        // Returns putString's result; a second call with the same type replaces the earlier value.
        return SharedPreferencesHelper.getInstance().putString(type, config);
    }
}
