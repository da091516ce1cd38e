/*
 * Connects the app to a YTMS management server through a native YtmsAgent and handles the agent's
 * callbacks. initialize creates a Handler, attaches the observer and starts registration. Once
 * registerYtms and startYtmsService both succeed, three things happen: a 15-minute version check
 * chain starts, device and user info is uploaded, and listeners get onConnected. Most network work
 * runs as ThreadPool jobs. Each job's run result goes to finish, which schedules retries and
 * notifies listeners. The observer's push callbacks drive log upload, audio capture with periodic
 * session state reports, re-registration and config updates, while other public methods upload
 * feedback, alarms and events or download packages and files.
 */
package com.lanvilio.ylservice.ytms;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.vc.sdk.DownloadInfo;
import com.vc.sdk.KvSets;
import com.vc.sdk.UserAccountInfo;
import com.vc.sdk.YtmsAgent;
import com.vc.sdk.YtmsAlarm;
import com.vc.sdk.YtmsCameraInfo;
import com.vc.sdk.YtmsConfigFileInfo;
import com.vc.sdk.YtmsDeviceInfo;
import com.vc.sdk.YtmsEnterpriseInfo;
import com.vc.sdk.YtmsEvent;
import com.vc.sdk.YtmsFeedback;
import com.vc.sdk.YtmsMicInfo;
import com.vc.sdk.YtmsObserver;
import com.vc.sdk.YtmsOtherInfo;
import com.vc.sdk.YtmsPackageInfo;
import com.vc.sdk.YtmsRegisterInfo;
import com.vc.sdk.YtmsSpeakerInfo;
import com.vc.sdk.YtmsStaticMessageList;
import com.vc.sdk.YtmsUserInfo;
import com.vc.sdk.YtmsVersionUpdateInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.listener.IYtmsListener;
import com.lanvilio.ylservice.utils.CallBackProgress;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.MacAddressUtil;
import com.lanvilio.ylservice.utils.Md5Utils;
import com.lanvilio.ylservice.utils.ServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YtmsService implements IYtmsService {
    public static final String TAG = "YtmsService";
    public static final String CLIENT_PLATFORM = "Android";
    public static final String CLIENT_MODE_CN = "Lanvilio-Meeting";
    public static final String CLIENT_MODE_INTERNATIONAL = "Lanvilio-Meeting(international)";
    /**
     * Interval of the periodic version check: 15 * 60 * 1000 = 900000 ms, which is 15 minutes;
     * checkVersionTask reschedules itself with it.
     */
    public static final int CHECK_INTERVAL_TIME = 15 * 60 * 1000;

    /**
     * Native agent created once in the constructor and used by every upload, download and query in
     * this class; several methods return early if it is null.
     */
    private YtmsAgent mNativeManager;
    /**
     * Created in initialize on the calling thread's Looper. Delayed retries, the version check
     * chain and the capture timers all post to it, so those paths need initialize to have run
     * first.
     */
    private Handler mainHandler;
    /**
     * CopyOnWriteArrayList lets finish callbacks iterate over listeners while others are added or
     * removed without a ConcurrentModificationException.
     */
    private List<IYtmsListener> lsnrs = new CopyOnWriteArrayList<>();
    /**
     * Capture progress task currently scheduled. It reposts itself through this field every 20
     * seconds, and performUploadPacketFile removes it when a packet upload finishes.
     */
    private UpdateStartCaptureStatusTask mCacheCaptureSesionTask;
    /**
     * Becomes true only inside the registration job after both registerYtms and startYtmsService
     * succeed; uninitialize resets it.
     */
    private boolean mIsInitialized = false;

    public YtmsService() {
        // The agent is built from the stored key-value settings, the device UUID and the app's
        // private files directory.
        KvSets kvSets = ServiceManager.getSettingsService().getKvSets();
        YLog.i(TAG, "YtmsService: kvSets=" + kvSets);
        mNativeManager = YtmsAgent.createAgent(ServiceUtils.getUUID(),
                AppWrapper.getApp().getFilesDir().getAbsolutePath(), kvSets);
    }

    @Override
    public synchronized void initialize(final String ytmsServerAddress) {
        // new Handler() binds to the Looper of the calling thread, so initialize has to be called
        // from a thread that has one.
        mainHandler = new Handler();
        // Paired with removeObserver in uninitialize.
        mNativeManager.addObserver(mYtmsObserver);

        // Registration runs as a background job, so isInitialized still returns false when this
        // method returns.
        updateYtmsServerAddress(ytmsServerAddress);
    }

    @Override
    public void uninitialize() {
        // Stops the periodic version check and detaches the observer; other runnables already
        // posted to mainHandler are not removed here.
        mIsInitialized = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(checkVersionTask);
        }
        mNativeManager.removeObserver(mYtmsObserver);
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public void addYtmsListener(IYtmsListener listener) {
        // The contains check makes a repeated add do nothing, so each listener is notified once
        // per event.
        if (!lsnrs.contains(listener)) {
            lsnrs.add(listener);
        }
    }

    @Override
    public void removeYtmsListener(IYtmsListener listener) {
        lsnrs.remove(listener);
    }


    @Override
    public void updateDeviceInfo(final boolean checkVersion) {
        // run builds and uploads the device, user and enterprise info and returns whether it
        // succeeded; finish then either checks the version or schedules a retry.
        ThreadPool.postSingleJob(new Job<Boolean>("YtmsPushService") {
            @Override
            public Boolean run() {
                // The speaker list is sent empty, while microphones and cameras are read through
                // ServiceUtils.
                ArrayList<YtmsSpeakerInfo> speakerList = new ArrayList<>();
                ArrayList<YtmsMicInfo> micList = ServiceUtils.getMicInfo();
                ArrayList<YtmsCameraInfo> cameraList = ServiceUtils.getCameraInfos();
                YtmsDeviceInfo deviceInfo = new YtmsDeviceInfo(NetworkUtils.getIp(), DeviceUtils.getLocalIPv6(), "",
                        DeviceUtils.getCpuName(), DeviceUtils.getRomSpace(), Build.MODEL, DeviceUtils.getScreenResolution()
                        , "", speakerList, micList, cameraList
                );

                // Used as-is when the user is not logged in, so the device info is still uploaded
                // with empty user and enterprise fields.
                YtmsUserInfo userInfo = new YtmsUserInfo("", "", "", "", "", "", "", "", "", "");
                YtmsEnterpriseInfo enterpriseInfo = new YtmsEnterpriseInfo("", "", "");

                int loginState = ServiceManager.getAccountService().getState();
                YLog.i(TAG, "updateDeviceInfo: loginState=" + loginState);

                // 2: 已登录
                if (2 == loginState) {
                    AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
                    UserAccountInfo userAccountInfo = ServiceManager.getContactService().getMyUserAccountInfo();

                    String domain = "";
                    String name = "";
                    String account = "";
                    String phoneNumber = "";
                    String deploySetting = "";
                    String ytmsDomain = "";
                    String ytmsAddr = "";
                    String accounts = "";
                    String email = "";
                    // If the session or account info is missing, a retry is scheduled in 3 seconds
                    // and this pass still uploads the empty strings.
                    if (null == accountSession || null == userAccountInfo) {
                        YLog.i(TAG, "setDeviceInfo: accountSession=" + accountSession + " userAccountInfo=" + userAccountInfo);
                        retryUpdateDeviceInfo();
                    } else {
                        //YMS 账号上传服务器地址和代理地址, 云账号上传 YTMS 的域名和地址
                        if(accountSession.isYms()) {
                            domain = accountSession.getServerAddress();
                            ytmsDomain = accountSession.getProxyAddress();
                            ytmsAddr = accountSession.getServerAddress();
                            // deploySetting separates the two cases with "Yms" or "CLOUD".
                            deploySetting = "Yms";
                        }else{
                            domain = accountSession.getYtmsDomain();
                            ytmsDomain = accountSession.getYtmsProxyAddress();
                            ytmsAddr = accountSession.getYtmsServerAddress();
                            deploySetting = "CLOUD";
                        }
                        name = userAccountInfo.getSubject().getName();
                        account = userAccountInfo.getAccount().getPrinciple();
                        phoneNumber = userAccountInfo.getSubject().getMobile();
                        email = userAccountInfo.getSubject().getEmail();
                    }

                    // The accounts field and the last field stay empty in both cases; the
                    // enterprise record carries only the domain.
                    userInfo = new YtmsUserInfo(name, account, domain, phoneNumber, deploySetting,
                            ytmsAddr, ytmsDomain, email, accounts, "");
                    enterpriseInfo = new YtmsEnterpriseInfo(domain, "", "");
                }

                ArrayList<YtmsUserInfo> userList = new ArrayList<>();
                userList.add(userInfo);
                List<String> propertyTagList = ServiceManager.getSettingsService().getPropertyTagList();
                ArrayList<String> property = new ArrayList<>();
                // Property tags from settings are copied into a new ArrayList before being sent.
                property.addAll(propertyTagList);
                YtmsOtherInfo info = new YtmsOtherInfo(deviceInfo, userList, enterpriseInfo, property);

                YtmsCallback callback = new YtmsCallback("setDeviceInfo");
                // This callback's timeout is set to 5000 ms.
                callback.setOutTime(5000);
                YLog.i(TAG, "setDeviceInfo " + info.toString());
                boolean result = mNativeManager.uploadYtmsOtherInfo(info, callback.getInnerCallBack());

                // Success needs both the agent's return value and the callback's status; either
                // failing gives false.
                if (callback.isSuccess() && result) {
                    return result;
                }

                return false;
            }

            @Override
            public void finish(Boolean result) {
                YLog.i(TAG, "setDeviceInfo: success=" + result);

                // The version check runs only after a successful upload and only when the caller
                // asked for it.
                if (result && checkVersion) {
                    checkVersion();
                }

                if (!result) {
                    // Each failed upload retries after 3 seconds with checkVersion false, so a
                    // retry never starts a version check; retries go on until one succeeds.
                    retryUpdateDeviceInfo();
                }
            }
        });
    }

    /**
     * Posts to mainHandler, so it works only after initialize has created it.
     */
    public void retryUpdateDeviceInfo() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDeviceInfo(false);
            }
        }, 3000);
    }

    @Override
    public void updateYtmsServerAddress(final String ytmsServerAddress) {
        // The stored version may carry a custom id after '+'. For "3.1.2+google" the split keeps
        // "3.1.2", and that is what registration reports.
        final String clientVersion = ServiceManager.getSettingsService().getYtmsVersion().split("\\+")[0];
        final String upgradeChannel = ServiceManager.getSettingsService().getUpgradeChannel().getName();
        // Location "international" selects CLIENT_MODE_INTERNATIONAL; any other value, null
        // included, selects CLIENT_MODE_CN.
        final String clientModel = "international".equals(ServiceManager.getSettingsService().getLocation())? CLIENT_MODE_INTERNATIONAL: CLIENT_MODE_CN;
        ThreadPool.postSingleJob(new Job<Boolean>("YtmsPushService") {
            @Override
            public Boolean run() {
                if (null == mNativeManager) {
                    YLog.e(TAG, "updateYtmsServerAddress: mNativeManager=" + mNativeManager);
                    return false;
                }
                YLog.i(TAG, "startYtmsService server " + ServiceManager.getSettingsService().getYtmsServerAddress() + " uuid=" + ServiceUtils.getUUID());
                // The dispatcher host is set before the register and start calls below.
                mNativeManager.setDispatcherHost(ytmsServerAddress);

                YtmsCallback registerCallback = new YtmsCallback("registerYtms");
                String customId = ServiceManager.getSettingsService().getCustomId();

                // customId is passed in both the fifth and tenth positions; the MAC comes from
                // MacAddressUtil and the architecture from DeviceUtils.
                YtmsRegisterInfo actInfo = new YtmsRegisterInfo(Build.MODEL, "software", "VC", clientModel,
                        customId, CLIENT_PLATFORM, clientVersion, MacAddressUtil.getMac(AppWrapper.getApp()),
                        "", customId , upgradeChannel, "", "", DeviceUtils.getClientArch(), Build.VERSION.RELEASE);
                YLog.i(TAG, "updateYtmsServerAddress: " + actInfo.toString());
                boolean registerSuccess = mNativeManager.registerYtms(actInfo, registerCallback.getInnerCallBack());


                YtmsCallback startCallback = new YtmsCallback("startYtmsService");
                // startYtmsService is called whether or not registration succeeded. Both results
                // are inspected only afterwards, and a register failure is checked and logged
                // first.
                boolean startSuccess = mNativeManager.startYtmsService(startCallback.getInnerCallBack());
                if (registerCallback.isSuccess() && registerSuccess) {

                } else {
                    YLog.e(TAG, "registerYtms: failed");
                    return false;
                }

                if (startCallback.isSuccess() && startSuccess) {
                    // Only place in the class that sets mIsInitialized to true.
                    mIsInitialized = true;
                } else {
                    YLog.e(TAG, "startYtmsService: failed");
                    return false;
                }

                return mIsInitialized;
            }

            @Override
            public void finish(Boolean isSuccess) {
                YLog.i(TAG, "startYtmsService Success=" + isSuccess);
                if (isSuccess) {
                    // Removing before posting keeps a single version check chain, even when this
                    // job succeeds again after a new address.
                    mainHandler.removeCallbacks(checkVersionTask);
                    mainHandler.post(checkVersionTask);
                    // The device info upload passes false because checkVersionTask was just posted
                    // and runs a check itself.
                    updateDeviceInfo(false);

                    for (IYtmsListener lsnr : lsnrs) {
                        lsnr.onConnected();
                    }
                } else {
                    // On failure the whole register-and-start job repeats after 1 second. It reads
                    // the address from settings again instead of reusing the argument.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateYtmsServerAddress(ServiceManager.getSettingsService().getYtmsServerAddress());
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Self-rescheduling runnable: each run checks the version, then posts itself again 900000 ms
     * later, until removeCallbacks drops it.
     */
    private Runnable checkVersionTask = new Runnable() {
        @Override
        public void run() {
            checkVersion();
            mainHandler.postDelayed(checkVersionTask, CHECK_INTERVAL_TIME);
        }
    };

    private YtmsObserver mYtmsObserver = new YtmsObserver() {

        // Guards log uploads. While a tar is pending, further upload-log callbacks are ignored;
        // the flag is cleared on tar success or failure.
        boolean isUploadLoging = false;
        @Override
        public void onPushInstallPacket() {

            try {
                YLog.i(TAG, "onPushInstallPacket");
                // A pushed install notice only triggers the normal version check; any exception is
                // caught and logged here.
                checkVersion();
            } catch (Exception e) {
                YLog.e(TAG, "onPushInstallPacket: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onPushConfigFileUpdate(String s) {
            YLog.i(TAG, "onPushConfigFile " + s);
        }

        @Override
        public void onPushMessage(String s) {
            YLog.i(TAG, "onPushMessage " + s);
        }

        @Override
        public void onPushUploadLog(final String sessionId) {
            try {
                YLog.i(TAG, "onPushUploadLog " + sessionId);
                // A second request during a pending tar is dropped, not queued, so its sessionId
                // gets no log upload.
                if(!isUploadLoging) {
                    isUploadLoging = true;
                    ServiceManager.getLogService().tarLogFile(new CallBack<String, String>() {
                        @Override
                        public void onSuccess(String path) {
                            isUploadLoging = false;
                            // The tarred file is uploaded under the sessionId that requested it.
                            performanceUploadLog(sessionId, path);
                        }

                        @Override
                        public void onFailure(String s) {
                            isUploadLoging = false;
                            YLog.e(TAG, "performanceUploadLog - Tar Failure");
                        }
                    });
                }
            } catch (Exception e) {
                YLog.i(TAG, "onPushUploadLog: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onPushUploadConfig(String s) {
            YLog.i(TAG, "onPushUploadConfig " + s);
        }

        @Override
        public void onPushStartCapture(final String sessionId) {
            try {
                YLog.i(TAG, "onPushStartCapture " + sessionId);
                // The dump start, the "start" report and the progress timer run on mainHandler's
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ServiceManager.getMediaService().startAudioDump();
                        YtmsService.this.reportSessionState(sessionId, "start");
                        // Starting 20 seconds after start, the task reports "proceed" for this
                        // session every 20 seconds until a packet upload finishes and removes it.
                        mCacheCaptureSesionTask = new UpdateStartCaptureStatusTask(sessionId);
                        mainHandler.postDelayed(mCacheCaptureSesionTask,  20 * 1000);
                    }
                });
                // Separately from any stop callback, the audio dump is stopped 30 seconds after
                // this callback was received.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceManager.getMediaService().stopAudioDump();
                    }
                }, 30 * 1000);
            } catch (Exception e) {
                YLog.e(TAG, "onPushStartCapture: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onPushStopCapture(final String sessionId) {
            try {
                YLog.i(TAG, "onPushStopCapture " + sessionId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After the dump stops, logs are tarred and sent with uploadPacket; that
                        // job's finish stops the progress task and reports "stop".
                        ServiceManager.getMediaService().stopAudioDump();
                        ServiceManager.getLogService().tarLogFile(new CallBack<String, String>() {
                            @Override
                            public void onSuccess(String path) {
                                // Shares the log upload flag with onPushUploadLog and clears it
                                // here too.
                                isUploadLoging = false;
                                performUploadPacketFile(sessionId, path);
                            }

                            @Override
                            public void onFailure(String s) {
                                isUploadLoging = false;
                                YLog.e(TAG, "performanceUploadLog - Tar Failure");
                            }
                        });
                    }
                });

            } catch (Exception e) {
                YLog.e(TAG, "onPushStopCapture: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onPushReregister(final String sessionId) {
            try {
                YLog.i(TAG, "onPushReregister: ");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YLog.i(TAG, "onPushReregiste " + sessionId);
                        // Re-registration happens only in account state 2, the same logged-in
                        // state checked in updateDeviceInfo.
                        if(2 == ServiceManager.getAccountService().getState()) {
                            ServiceManager.getAccountService().reRegist(null);
                        }
                    }
                });

            } catch (Exception e) {
                YLog.e(TAG, "onPushReregister: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onPushReboot(String s) {
            YLog.i(TAG, "onPushReboot " + s);
        }

        @Override
        public void onConfigChange(ArrayList<String> arrayList) {
            try {
                YLog.i(TAG, "onConfigChange: keys="+ arrayList);
                // Only a non-empty key list is handed to the settings service for updating.
                if (!com.lanvilio.ylservice.utils.StringUtils.isEmpty(arrayList)) {
                    ServiceManager.getSettingsService().updateYtmsSettingConfig(arrayList);
                }
            } catch (Exception e) {
                YLog.e(TAG, "onConfigChange: "+ StringUtils.getStackTraceDetail(e) );
            }

        }
    };

    /**
     * Last posted feedback task; a new feedback call cancels it with interruption before posting
     * its own.
     */
    private AsyncTask feedBackTask;
    @Override
    public void feeadback(String title, String content, String category, String contactInfo, String logPath, CallBackProgress<Void, String> callBack) {

        // The last two feedback fields are sent as empty strings.
        final YtmsFeedback ytmsFeedback = new YtmsFeedback(title, content, category, contactInfo, logPath, "", "");

        if (feedBackTask != null) {
            feedBackTask.cancel(true);
        }

        feedBackTask = ThreadPool.post(new Job<Boolean>("feeadback") {
            @Override
            public Boolean run() {
                // The caller's callback is also passed into YtmsCallback along with the operation
                // name.
                YtmsCallback ytmsCallback = new YtmsCallback("uploadFeedback", callBack);
                YLog.i(TAG, "feedback " + ytmsFeedback);
                boolean result = mNativeManager.uploadFeedback(ytmsFeedback, ytmsCallback.getInnerCallBack());
                // A failed callback status makes the result false whatever the agent returned.
                if (!ytmsCallback.isSuccess()) return false;
                return result;
            }

            @Override
            public void finish(Boolean result) {
                // The result is delivered only when a callback exists and its releasable is absent
                // or not yet released, so a released caller hears nothing.
                if (null != callBack && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (result) {
                        YLog.i(TAG, "upload log success!");
                        callBack.onSuccess(null);
                    } else {
                        // The failure message is a fixed Chinese string for "feedback failed".
                        callBack.onFailure("反馈失败");
                    }
                }

            }
        });

    }

    /**
     * Uploads a tarred log file for a session; the result is computed, but finish ignores it.
     */
    public void performanceUploadLog(final String sessionId, final String logFilePath) {
        ThreadPool.post(new Job<Boolean>("performanceUploadLog") {

            @Override
            public Boolean run() {
                YtmsCallback callback = new YtmsCallback("performanceUploadLog");
                boolean result = mNativeManager.uploadLog(sessionId, logFilePath, callback.getInnerCallBack());
                if (!callback.isSuccess() || !result) {
                    return false;
                }
                return true;
            }

            @Override
            public void finish(Boolean success) {

            }
        });
    }

    @Override
    public void performanceUploadCapture(final String sessionId, final String capturePath) {
        // Makes the same agent call, uploadLog, as performanceUploadLog, with the capture path;
        // only the callback name differs.
        ThreadPool.post(new Job<Boolean>("performanceUploadLog") {
            @Override
            public Boolean run() {
                YtmsCallback callback = new YtmsCallback("performanceUploadCapture");
                boolean result = mNativeManager.uploadLog(sessionId, capturePath, callback.getInnerCallBack());
                if (!result || !callback.isSuccess()) {
                    return false;
                }
                return true;
            }

            @Override
            public void finish(Boolean success) {

            }
        });
    }

    /**
     * Last posted version check job. Each new check cancels it with interruption before posting
     * its own.
     */
    private AsyncTask checkVersionJob;
    @Override
    public void checkVersion() {
        // customId "develop" turns off version checks entirely, whether periodic, pushed or called
        // after a device info upload.
        if ("develop".equals(ServiceManager.getSettingsService().getCustomId())) {
            return;
        }

        if (checkVersionJob != null) {
            checkVersionJob.cancel(true);
        }

        checkVersionJob = ThreadPool.post(new Job<Boolean>("checkVersion") {
            // run stores the package info and download path here, and finish passes them to
            // listeners.
            YtmsPackageInfo packageInfo = null;
            String packagePath = null;
            @Override
            public Boolean run() {
                if (null == mNativeManager) {
                    return false;
                }

                String customId = ServiceManager.getSettingsService().getCustomId();
                // For customId "google" the update info must first have its upgrade check flag
                // set; a null answer or a false flag ends the check.
                if ("google".equals(customId)) {
                    YtmsVersionUpdateInfo updateInfo;
                    if("international".equals(ServiceManager.getSettingsService().getLocation())) {
                        // This literal is the same text as CLIENT_MODE_INTERNATIONAL.
                        updateInfo = mNativeManager.getVersionUpdateInfo(
                                "Lanvilio-Meeting(international)", CLIENT_PLATFORM, customId,
                                new YtmsCallback("getGoogleUpdateInfo").getInnerCallBack());
                    }else{
                        updateInfo = mNativeManager.getVersionUpdateInfo(
                                CLIENT_MODE_CN, CLIENT_PLATFORM, customId,
                                new YtmsCallback("getGoogleUpdateInfo").getInnerCallBack());
                    }

                    YLog.i(TAG, "GoogleUpdateCheck Result " + updateInfo);
                    if (updateInfo == null || !updateInfo.getUpgradeCheckFlag()) {
                        return false;
                    }
                }

                packageInfo = mNativeManager.getPackagesInfo(new YtmsCallback("getPackagesInfo").getInnerCallBack());
                if (packageInfo == null) {
                    YLog.e(TAG, "checkVersion");
                    return false;
                }
                YLog.i(TAG, "checkVersion " + packageInfo);

                // The server version is rebuilt in the stored form, so client version "3.2.0" with
                // custom id "google" becomes "3.2.0+google". If either part is empty, only the
                // client version is compared.
                String newVersion = packageInfo.getClientVersion();
                if (!TextUtils.isEmpty(packageInfo.getClientVersion()) && !TextUtils.isEmpty(packageInfo.getCustomId())) {
                    newVersion = packageInfo.getClientVersion() + "+" + packageInfo.getCustomId();
                }

                String oldVersion = ServiceManager.getSettingsService().getYtmsVersion();
                YLog.i(TAG, "compare version old : " + oldVersion + ",new :" + newVersion);

                // The download starts with retryCount 0, which allows up to six attempts.
                if (isNeedUpdate(oldVersion, newVersion)) {
                    packagePath = syncDownloadPackage(packageInfo, 0);
                    if (!TextUtils.isEmpty(packagePath)) {
                        // A downloaded file is accepted only when its MD5 matches the server's
                        // value.
                        if (md5Check(packagePath, packageInfo.getFileMd5())) {
                            return true;
                        } else {
                            String path = AppWrapper.getApp().getCacheDir() + "/apk";
                            String fileName = packageInfo.getFileName();
                            if (null != fileName) {
                                fileName = getFileName(fileName);
                            }
                            // A mismatched file is deleted. Otherwise syncDownloadPackage would
                            // reuse it on the next check whenever its length equals the expected
                            // size.
                            File packageFile = new File(packagePath);
                            if (packageFile.exists()) {
                                YLog.i(TAG, "delete package " + packageFile);
                                packageFile.delete();
                            }
                        }
                    }
                }

                return false;
            }

            @Override
            public void finish(Boolean result) {
                // Listeners are told only when a package passed the MD5 check; null entries are
                // skipped.
                if (result) {
                    for (final IYtmsListener lsnr : lsnrs) {
                        if (null == lsnr) {
                            continue;
                        }
                        lsnr.onVersionUpgrade(packagePath, packageInfo);
                    }
                }
            }
        });
    }

    @Override
    public void configurationUpgrade() {
        ThreadPool.post(new Job<Boolean>("configurationUpgrade") {
            @Override
            public Boolean run() {
                if (null == mNativeManager) {
                    return false;
                }
                // Without config info nothing is downloaded and finish does nothing.
                YtmsConfigFileInfo configInfo = mNativeManager.getConfigFileInfo(new YtmsCallback("configurationUpgrade").getInnerCallBack());
                YLog.i(TAG, "configurationUpgrade " + configInfo);
                if (configInfo == null) {
                    return false;
                }
                // A starting count of 3 allows three attempts, at counts 3, 4 and 5. An unchanged
                // MD5 returns an empty string, which also ends here as false, so nothing is
                // reinitialized.
                String path = syncDownloadConfig(configInfo, 3);
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                // The MD5 is stored only after a successful download; syncDownloadConfig compares
                // against it to skip an identical file next time.
                ServiceManager.getSettingsService().setAudioConfigMd5(configInfo.getFileMd5());
                return true;
            }

            @Override
            public void finish(Boolean result) {
                if (result) {
                    // Settings are reloaded first, then the audio engine is reinitialized.
                    ServiceManager.getSettingsService().initialize();
                    ServiceManager.getMediaService().initAudioEngine();
                }
            }
        });
    }

    /**
     * synchronized on the service, so this and syncDownloadConfig never run at the same time. On
     * failure it recurses: starting at 0 gives attempts at counts 0 through 5, and null is
     * returned after the sixth failure.
     */
    public synchronized String syncDownloadPackage(YtmsPackageInfo packageInfo, int retryCount) {
        YLog.i(TAG, "syncDownloadPackage version " + packageInfo.getClientVersion() + ",url " + packageInfo.getFileUrl());
        String path;
        // API 24 and above use the app cache directory; older versions use a folder named after
        // the package on external storage.
        if (Build.VERSION.SDK_INT >= 24) {
            path = AppWrapper.getApp().getCacheDir() + "/download";
        } else {
            path = Environment.getExternalStorageDirectory() + "/"
                    + AppWrapper.getApp().getPackageName() + "/download";
        }

        String fileName = packageInfo.getFileName();
        if (null != fileName) {
            // Only the last path segment is kept and '+' becomes '-', so "a/app+google.apk" gives
            // "app-google.apk".
            fileName = getFileName(fileName).replace("+", "-");
        }
        File file = new File(path);

        if (!file.exists()) {
            file.mkdirs();
        }

        String fileFullPath = path + "/" + fileName;
        File packageFiel = new File(fileFullPath);
        // A file already on disk with the expected size is returned without downloading; the
        // caller still checks its MD5.
        if (packageFiel.exists() && packageFiel.length() == packageInfo.getFileSize()) {
            return fileFullPath;
        }

        String filePath = syncDownloadFile(packageInfo.getFileUrl(), path, fileName);
        if (null != filePath) {
            return filePath;
        }

        int retryCount1 = retryCount + 1;
        if (retryCount1 > 5) {
            return null;
        }

        return syncDownloadPackage(packageInfo, retryCount1);
    }

    public synchronized String syncDownloadConfig(YtmsConfigFileInfo configFileInfo, int retryCount) {
        // 配置文件未变化则不再下载
        if (configFileInfo.getFileMd5() != null
                && configFileInfo.getFileMd5().equals(ServiceManager.getSettingsService().getAudioConfigMd5())) {
            // An empty string, not null, signals the unchanged case; callers using
            // TextUtils.isEmpty treat it like a failure.
            return "";
        }
        YLog.i(TAG, "syncDownloadConfig name " + configFileInfo.getConfigName() + ",url " + configFileInfo.getDownloadUrl());
        String path = ServiceManager.getSettingsService().getWorkDir() + "/ytmsConfig";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File configFile = new File(path + "/audio_cfg.json");
        // The download goes to a .tmp file, deleted first so an old leftover is not renamed. Only
        // a successful renameTo replaces audio_cfg.json, so a failed download leaves the current
        // config file in place.
        File tempFile = new File(path + "/audio_cfg.json.tmp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        String filePath = syncDownloadFile(configFileInfo.getDownloadUrl(), path, "audio_cfg.json.tmp");
        if (null != filePath && tempFile.renameTo(configFile)) {
            return path + "/audio_cfg.json";
        }

        // Retries recurse until the count would pass 5, then null is returned.
        int retryCount1 = retryCount + 1;
        if (retryCount1 > 5) {
            return null;
        }

        return syncDownloadConfig(configFileInfo, retryCount1);
    }

    @Override
    public String syncDownloadFile(String fileURL, String saveDir, String fileName) {
        DownloadInfo downloadInfo = new DownloadInfo(fileURL, saveDir, fileName);
        YtmsCallback callback = new YtmsCallback("syncDownloadFile-" + fileName);
        // The returned path is built from the arguments, not read back from the agent. Null means
        // either the agent call or the callback failed.
        if (mNativeManager.downloadFile(downloadInfo, callback.getInnerCallBack()) && callback.isSuccess()) {
            return saveDir + "/" + fileName;
        }
        return null;
    }

    @Override
    public void getStaticMessageList(final getStaticMessageListener listener) {
        ThreadPool.post(new Job<YtmsStaticMessageList>("getStaticMessageList") {
            @Override
            public YtmsStaticMessageList run() {
                if (null == mNativeManager) {
                    return null;
                }
                YtmsCallback callback = new YtmsCallback("getStaticMessageList");
                // A failed callback gives null even if the agent returned a list; the listener is
                // always called, possibly with null.
                YtmsStaticMessageList list = mNativeManager.getStaticMessageList(callback.getInnerCallBack());
                if (!callback.isSuccess()) {
                    return null;
                }
                return list;

            }

            @Override
            public void finish(YtmsStaticMessageList list) {
                listener.finish(list);
            }
        });
    }

    @Override
    public void asyncDownloadFile(final String fileURL, final DownLoadListener listener) {
        // One-element array carries the downloaded path from run to finish, since the anonymous
        // Job can capture only effectively final locals.
        final String[] filePath = new String[1];
        ThreadPool.post(new Job<Boolean>("asyncDownloadFile") {
            @Override
            public Boolean run() {
                if (null == mNativeManager) {
                    return false;
                }
                String fileName = getFileName(fileURL);
                String path;
                if (Build.VERSION.SDK_INT >= 24) {
                    path = AppWrapper.getApp().getCacheDir() + "/download/";
                } else {
                    path = Environment.getExternalStorageDirectory() + "/"
                            + AppWrapper.getApp().getPackageName() + "/download/";
                }

                File file = new File(path);

                if (!file.exists()) {
                    file.mkdirs();
                }

                // An existing file is reported directly from run, and run returns false so finish
                // does not report it again; size and MD5 are not checked.
                File f = new File(path + fileName);
                if (f.exists()) {
                    listener.finish(path + fileName);
                    return false;
                }

                filePath[0] = syncDownloadFile(fileURL, path, fileName);
                if (TextUtils.isEmpty(filePath[0])) {
                    return false;
                }
                return true;
            }

            @Override
            public void finish(Boolean success) {
                if (success) {
                    listener.finish(filePath[0]);
                }
            }
        });
    }

    /**
     * Returns the part after whichever comes later, the last '/' or the last '\\'. For
     * "a/b\\c.apk" the indexes are 1 and 3, giving "c.apk"; a string with neither separator comes
     * back unchanged.
     */
    public static String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        int start2 = pathandname.lastIndexOf("\\");
        if (start2 > start) {
            start = start2;
        }

        if (start >= 0) {
            pathandname = pathandname.substring(start + 1);
        }

        return pathandname;
    }

    @Override
    public void reportAlarm(final String log, final String alarmCode, final String alarmName,
                            final String alarmType, final String alarmLevel, final String alarmDesc) {
        // The agent is checked before posting, so no job is queued without one.
        if (null == mNativeManager) {
            YLog.e(TAG, "reportAlarm error");
            return;
        }
        ThreadPool.post(new Job<Boolean>("reportAlarm") {
            @Override
            public Boolean run() {
                YtmsAlarm alarm = new YtmsAlarm(log, alarmCode, alarmName, alarmType, alarmLevel, alarmDesc);
                YtmsCallback callback = new YtmsCallback("reportAlarm");
                YLog.i(TAG, "reportAlarm " + alarm);
                boolean result = mNativeManager.uploadAlarm(alarm, callback.getInnerCallBack());
                // A true agent result with a failed callback becomes false, while a false agent
                // result stays false.
                if (result && !callback.isSuccess()) {
                    return false;
                }
                return result;
            }

            @Override
            public void finish(Boolean success) {
            }
        });
    }

    @Override
    public void reportEvent(final String eventCode, final String eventName, final String networkMode, final String ispType) {
        if (null == mNativeManager) {
            YLog.e(TAG, "reportEvent error");
            return;
        }
        ThreadPool.post(new Job<Boolean>("reportEvent") {
            @Override
            public Boolean run() {
                YtmsEvent event = new YtmsEvent(eventCode, eventName, networkMode, ispType);
                YtmsCallback ytmsCallback = new YtmsCallback("reportEvent");
                YLog.i(TAG, "reportEvent " + event);
                boolean result = mNativeManager.uploadEvent(event, ytmsCallback.getInnerCallBack());
                // Same rule as reportAlarm: the callback can only turn a true result into false.
                if (result && !ytmsCallback.isSuccess()) {
                    return false;
                }
                return result;
            }

            @Override
            public void finish(Boolean success) {

            }
        });
    }

    /**
     * Session states sent by this class are "start", "proceed" and "stop".
     */
    public void reportSessionState(final String sessionid, final String state) {
        YLog.i(TAG, "reportSessionState: sessionId=" + sessionid + " status="+state);
        ThreadPool.post(new Job<Boolean>("reportSessionState") {
            @Override
            public Boolean run() {
                YtmsCallback ytmsCallback = new YtmsCallback("reportSessionState");
                boolean result = mNativeManager.reportSessionStatus(sessionid, state, ytmsCallback.getInnerCallBack());
                if (result && !ytmsCallback.isSuccess()) {
                    return false;
                }
                return result;
            }

            @Override
            public void finish(Boolean success) {

            }
        });
    }

    public void performUploadPacketFile(final String sessionId, final String filePath) {
        ThreadPool.post(new Job<Boolean>("performUploadPacketFile") {
            @Override
            public Boolean run() {
                YtmsCallback callback = new YtmsCallback("performUploadPacketFile");
                // The timeout is 10 * 60 * 1000 = 600000 ms, ten minutes, far above the 5000 ms
                // used for device info.
                callback.setOutTime(10*60*1000);
                boolean result = mNativeManager.uploadPacket(sessionId, filePath, callback.getInnerCallBack());
                if (result && !callback.isSuccess()) {
                    return false;
                }
                return null;
            }

            @Override
            public void finish(Boolean success) {
                // finish stops the repeating "proceed" report and sends "stop" whatever the upload
                // result was.
                mainHandler.removeCallbacks(mCacheCaptureSesionTask);
                reportSessionState(sessionId, "stop");
            }
        });
    }

    /**
     * Identical non-empty strings mean no update. Otherwise both strings are parsed by
     * VersionHelper and compared with the new version passed first, so an empty or null old
     * version always reaches the comparison.
     */
    public static boolean isNeedUpdate(String oldVersion, String newVersion) {
        if (!TextUtils.isEmpty(oldVersion) && oldVersion.equals(newVersion)) {
            return false;
        }

        VersionInfo oldVersionInfo = VersionHelper.getVersionInfo(oldVersion);
        VersionInfo newVersionInfo = VersionHelper.getVersionInfo(newVersion);
        return VersionHelper.isNeedUpdate(newVersionInfo, oldVersionInfo);
    }

    /**
     * The comparison ignores case, so "ab12" matches "AB12"; an empty expected or computed MD5
     * fails the check.
     */
    private boolean md5Check(String filePath, String correctMd5) {
        String fileMd5 = Md5Utils.getMd5(filePath);
        YLog.i(TAG, "md5Check file MD5 " + fileMd5);
        YLog.i(TAG, "md5Check ---- MD5 " + correctMd5);
        return !TextUtils.isEmpty(correctMd5) && !TextUtils.isEmpty(fileMd5)
                && correctMd5.toUpperCase().equals(fileMd5.toUpperCase());
    }

    /**
     * Version parts returned by VersionHelper.getVersionInfo; parts left unset keep the defaults
     * "0", "0", "0", "alpha", "0" and an empty string.
     */
    public static class VersionInfo {
        public String key1 = "0";
        public String key2 = "0";
        public String key3 = "0";
        public String key4 = "alpha";
        public String key5 = "0";
        public String key6 = "";
    }

    /**
     * Repeating progress reporter for one capture session id.
     */
    private class UpdateStartCaptureStatusTask implements Runnable {

        public UpdateStartCaptureStatusTask(String sessionid){
            mCacheCaptureSession = sessionid;
        }

        public String mCacheCaptureSession = "";
        @Override
        public void run() {
            reportSessionState(mCacheCaptureSession, "proceed");
            // Reposts the task held in the outer field, not necessarily this instance, so a newer
            // capture's task takes over the chain.
            mainHandler.postDelayed(mCacheCaptureSesionTask,  20 * 1000);
        }
    }

}
