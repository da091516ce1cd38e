package com.lanvilio.ylservice.ytms;

import com.vc.sdk.YtmsStaticMessageList;
import com.lanvilio.ylservice.listener.IYtmsListener;
import com.lanvilio.ylservice.utils.CallBackProgress;

/**
 * Service contract for the ytms server. Results of download, message list and feedback calls come
 * back through the listener or progress objects passed in.
 */
public interface IYtmsService {

    void initialize(String configPath);

    void uninitialize();

    boolean isInitialized();

    void updateYtmsServerAddress(String address);

    void updateDeviceInfo(boolean update);

    void configurationUpgrade();

    void reportAlarm(String source, String alarmCode, String alarmLevel, String sipAccount, String alarmTitle, String alarmMessage);

    void reportEvent(String eventType, String eventCode, String eventName, String sipAccount);

    void addYtmsListener(IYtmsListener listener);

    void removeYtmsListener(IYtmsListener listener);

    void performanceUploadCapture(String sid, String callId);

    /**
     * Passed to getStaticMessageList; finish receives the resulting list.
     */
    interface getStaticMessageListener {
        void finish(YtmsStaticMessageList ytmsStaticMessageList);
    }

    void getStaticMessageList(getStaticMessageListener listener);

    void checkVersion();

    void feeadback(String feedbackid, String userid, String version, String os, String message, CallBackProgress<Void, String> progress);

    String syncDownloadFile(String downloadFileURL, String downloadFilePath, String downloadFileName);

    /**
     * Passed to asyncDownloadFile; finish receives a file path as a string.
     */
    interface DownLoadListener {
        void finish(String filePath);
    }

    void asyncDownloadFile(String downloadFileURL, IYtmsService.DownLoadListener downloadListener);

}
