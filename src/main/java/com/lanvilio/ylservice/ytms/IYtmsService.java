/*
 * Declares the operations of a service bound to a server address, which is set by initialize,
 * replaced by updateYtmsServerAddress and released by uninitialize. Besides that lifecycle, it
 * reports alarms and events, pushes device information and performance captures, checks versions,
 * sends feedback with a log path and progress callback, and downloads files. Results that arrive
 * later are delivered through the nested listener interfaces rather than through return values.
 */
package com.lanvilio.ylservice.ytms;

import com.vc.sdk.YtmsStaticMessageList;
import com.lanvilio.ylservice.listener.IYtmsListener;
import com.lanvilio.ylservice.utils.CallBackProgress;

public interface IYtmsService {

    void initialize(String ytmsServerAddress);

    void uninitialize();

    boolean isInitialized();

    void updateYtmsServerAddress(String address);

    void updateDeviceInfo(boolean checkVersion);

    void configurationUpgrade();

    void reportAlarm(String log, String alarmCode, String alarmName, String alarmType, String alarmLevel, String alarmDesc);

    void reportEvent(String eventCode, String eventName, String networkMode, String ispType);

    void addYtmsListener(IYtmsListener listener);

    void removeYtmsListener(IYtmsListener listener);

    void performanceUploadCapture(String sessionId, String capturePath);

    /**
     * Callback handed to getStaticMessageList; the fetched list arrives through finish.
     */
    interface getStaticMessageListener {
        void finish(YtmsStaticMessageList ytmsStaticMessageList);
    }

    void getStaticMessageList(getStaticMessageListener listener);

    void checkVersion();

    void feeadback(String title, String content, String category, String contactInfo, String logPath, CallBackProgress<Void, String> progress);

    /**
     * Blocking form of a download; the asynchronous form below reports its result through
     * DownLoadListener instead.
     */
    String syncDownloadFile(String fileURL, String saveDir, String fileName);

    interface DownLoadListener {
        void finish(String filePath);
    }

    void asyncDownloadFile(String downloadFileURL, IYtmsService.DownLoadListener downloadListener);

}
