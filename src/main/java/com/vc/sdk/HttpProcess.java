/*
 * Callback contract: implementers answer a stop query and give a timeout in seconds, and they
 * receive the error, HTTP code, business code and upload and download progress.
 */
package com.vc.sdk;

public abstract class HttpProcess {

    public abstract boolean isStop();

    public abstract void setErrorInfo(int err, String errorInfo);

    public abstract void setHttpCode(int httpCode);

    public abstract void setBizCode(int bizCode);

    public abstract void setTransferStatus(int uploadSize, int uploadTotal, int downloadSize, int downloadTotal);

    public abstract int getTimeoutSeconds();
}
