/*
 * Declares the logging service: set-up with a path and two size limits, five level methods, log
 * archiving reported through a callback, and an encryption refresh.
 */
package com.lanvilio.ylservice.log;

import com.lanvilio.base.callback.CallBack;

public interface ILogService {

    void initialize(String path,long fileSize,long tarSize);

    void uninitialize();

    boolean isInitialized();


    void e(String tag, String msg);

    void w(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String debugMessage);

    void d(String tag, String msg);

    void tarLogFile(CallBack<String, String> callBack);

    void updateLogEncrypt();
}
