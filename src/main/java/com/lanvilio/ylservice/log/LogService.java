/*
 * Implements ILogService on top of the SDK's static log service. initialize configures the SDK
 * file writer with a path, size limits and the encryption flag from settings. It also registers a
 * writer that echoes SDK log lines to Android logcat. The level methods forward each message to
 * the SDK printer. tarLogFile archives logs on a thread-pool job and hands the result string to
 * the caller's callback. updateLogEncrypt restarts the file writer with the current setting,
 * reusing the values initialize stored.
 */
package com.lanvilio.ylservice.log;

import android.text.TextUtils;
import android.util.Log;

import com.vc.sdk.LogLevel;
import com.vc.sdk.LogWriter;
import com.vc.sdk.TarProcess;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.utils.CallBackProgress;

public class LogService implements ILogService {
    private String TAG = "LogService";
    /**
     * Stored by initialize so that updateLogEncrypt can reapply the same path and limits when
     * restarting the file writer.
     */
    private long mMaxFileSize, mTarFileSize;
    private String mPath;

    /**
     * Encryption flag last read from settings; initialize and updateLogEncrypt both refresh it.
     */
    private boolean mEnableEncrypt;

    @Override
    public void initialize(String path, long fileSize, long tarSize) {
        Log.e(TAG, "initialize");
        mPath = path;
        mMaxFileSize = fileSize;
        mTarFileSize = tarSize;
        mEnableEncrypt = ServiceManager.getSettingsService().getLogEncrypt();
        com.vc.sdk.LogService.setFileWriterPath(mPath, mMaxFileSize, mTarFileSize, mEnableEncrypt);
        // Echoes each SDK log line to Android logcat. INFO, STACK and DEBUG go to Log.i, and ERROR
        // and WARNING go to Log.e. Any other level falls through the switch and is not printed.
        com.vc.sdk.LogService.registerLogWriter(new LogWriter() {
            @Override
            public void printLog(String tag, LogLevel logLevel, String funcName, long lineNumber, long pid, long tid, long time, String strOutput, boolean bEncrypt) {
                try {
                    switch (logLevel) {
                        case INFO:
                            Log.i(tag, strOutput);
                            break;
                        case STACK:
                        case DEBUG:
                            Log.i(tag, strOutput);
                            break;
                        case ERROR:
                        case WARNING:
                            Log.e(tag, strOutput);
                            break;
                    }
                } catch (Exception e) {
                    // An exception thrown while printing is logged through YLog instead of
                    // escaping back into the SDK callback.
                    YLog.e(TAG, e.getLocalizedMessage());
                }
            }
        });

    }

    @Override
    public void uninitialize() {
    }

    @Override
    public boolean isInitialized() {
        return false;
    }


    @Override
    public void e(String tag, String msg) {
        // A null message becomes an empty string before reaching the SDK; every level method
        // applies the same guard.
        msg = msg == null ? "" : msg;
        com.vc.sdk.LogService.printLog(LogLevel.ERROR, tag, msg, "", 0, true);
    }

    @Override
    public void w(String tag, String msg) {
        msg = msg == null ? "" : msg;
        // Warnings are sent at STACK level, which the registered writer echoes through Log.i
        // rather than Log.e.
        com.vc.sdk.LogService.printLog(LogLevel.STACK, tag, msg, "", 0, true);
    }

    @Override
    public void i(String tag, String msg) {
        msg = msg == null ? "" : msg;
        com.vc.sdk.LogService.printLog(LogLevel.INFO, tag, msg, "", 0, true);
    }

    @Override
    public void v(String tag, String msg) {
        msg = msg == null ? "" : msg;
        // Verbose messages share INFO level with i().
        com.vc.sdk.LogService.printLog(LogLevel.INFO, tag, msg, "", 0, true);
    }

    @Override
    public void d(String tag, String msg) {
        msg = msg == null ? "" : msg;
        com.vc.sdk.LogService.printLog(LogLevel.DEBUG, tag, msg, "", 0, true);
    }

    @Override
    public void tarLogFile(CallBack<String, String> callBack) {
        YLog.i(TAG, "tarLogFile start");
        ThreadPool.post(new Job<String>("tarLogFile") {
            @Override
            public String run() {
                // Only a CallBackProgress receives progress counts; a plain CallBack hears only
                // the final result.
                CallBackProgress finalCallBackProgress = callBack instanceof CallBackProgress ? (CallBackProgress) callBack : null;
                // Archives from the work directory's log/crash folder; a work dir of /sdcard/yl
                // gives /sdcard/yl/log/crash. The returned string becomes the job result handed to
                // finish.
                return com.vc.sdk.LogService.tarAllLog(ServiceManager.getSettingsService().getWorkDir() + "/log/crash", 0, new TarProcess() {
                    @Override
                    public void tarProgressRate(long tmpcount, long allcount) {
                        if (finalCallBackProgress != null) {
                            finalCallBackProgress.setTransferStatus(tmpcount, allcount);
                        }
                    }

                    @Override
                    public boolean isStop() {
                        // Returning false lets the archive run to completion, since nothing here
                        // asks it to stop.
                        return false;
                    }
                });
            }

            @Override
            public void finish(String source) {
                YLog.i(TAG, "tarLogFile result " + source);
                // The callback is skipped when it is null or its releasable reports it released,
                // so an owner that has been released is not called back.
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    // A null or empty result counts as failure and is passed to onFailure
                    // unchanged; any non-empty string goes to onSuccess.
                    if (TextUtils.isEmpty(source)) {
                        callBack.onFailure(source);
                    } else {
                        callBack.onSuccess(source);
                    }
                }

            }
        });
    }

    @Override
    public void updateLogEncrypt() {
        // Stops the running file writer, then re-applies the path and sizes stored by initialize
        // together with the newly read flag. Call this only after initialize has run.
        com.vc.sdk.LogService.stopFileWriter();
        mEnableEncrypt = ServiceManager.getSettingsService().getLogEncrypt();
        com.vc.sdk.LogService.setFileWriterPath(mPath, mMaxFileSize, mTarFileSize, mEnableEncrypt);
    }
}
