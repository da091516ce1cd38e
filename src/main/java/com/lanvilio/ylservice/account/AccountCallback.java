/*
 * Adapts the SDK's HttpProcess callbacks into a result object that the caller reads once the
 * request is over. The inner anonymous HttpProcess goes to the SDK through getInnerCallBack, and
 * its methods write into the outer instance's fields. The timeout clock starts when the object is
 * constructed, so any time spent before the request starts counts against the limit. Once a
 * failure is recorded, nothing sets success back to true.
 */
package com.lanvilio.ylservice.account;

import com.vc.sdk.HttpProcess;
import com.lanvilio.base.debug.YLog;

/**
 * Collects the outcome of one HTTP request run through the inner HttpProcess. It starts out as a
 * success and turns into a failure only when isStop times out, setErrorInfo is called or
 * setHttpCode receives a code other than 200.
 */
public class AccountCallback {
    public static final int REASON_TIMEOUT = 1;
    public static final int REASON_FAILED = 2;
    private long startTime;
    /**
     * Limit in milliseconds, measured from construction. The default is 30 000 ms, which
     * getTimeoutSeconds reports as 30.
     */
    public int outTime = 30 * 1000;
    private boolean success = true;
    /**
     * Holds REASON_TIMEOUT or REASON_FAILED once success is false, and 0 while the request is
     * still successful. A later failure overwrites an earlier reason.
     */
    private int reasonCode;
    private String event;
    private int bizCode;
    private int errorCode;
    private int httpCode;
    private String errorMsg;

    private HttpProcess innerCallBack = new HttpProcess() {

        @Override
        public boolean isStop() {
            // Elapsed time since construction. For example, an object created at 1000 ms and
            // polled at 31000 ms gives 30000, which is not below the default 30000 limit, so the
            // request is stopped and marked as timed out.
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime < outTime) {
                return false;
            } else {
                YLog.e(AccountService.TAG, event + " TimeOut");
                success = false;
                reasonCode = REASON_TIMEOUT;
                return true;
            }
        }

        @Override
        public void setErrorInfo(int errorCode, String errorMsg) {
            YLog.e(AccountService.TAG, event + " ErrorInfo code " + errorCode + ",msg " + errorMsg);
            success = false;
            reasonCode = REASON_FAILED;
            AccountCallback.this.errorCode = errorCode;
            AccountCallback.this.errorMsg = errorMsg;
        }

        @Override
        public void setTransferStatus(int taskType, int sendOrReceive, int count, int status) {
            //no use
        }

        @Override
        public int getTimeoutSeconds() {
            // Integer division drops the remainder: an outTime of 1500 reports 1 second, while
            // isStop still waits the full 1500 ms.
            return outTime / 1000;
        }

        @Override
        public void setHttpCode(int httpCode) {
            // A 200 leaves all state as it is, so an earlier failure is not cleared. httpCode
            // stays 0 unless a non-200 code arrives.
            if (httpCode != 200) {
                YLog.e(AccountService.TAG, event + " setHttpCode " + httpCode);
                success = false;
                reasonCode = REASON_FAILED;
                AccountCallback.this.errorMsg = "Http error " + httpCode;
                AccountCallback.this.httpCode = httpCode;
            }
        }

        @Override
        public void setBizCode(int bizCode) {
            // Any bizCode other than 900200 is only logged. The value is stored either way and
            // does not change success.
            if (bizCode != 900200) {
                YLog.e(AccountService.TAG, event + " setBizCode: " + bizCode);
            }
            AccountCallback.this.bizCode = bizCode;
        }
    };


    public AccountCallback(String event) {
        this.event = event;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Only the limit changes; startTime stays at construction, so the new value is compared
     * against time already elapsed.
     */
    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    public HttpProcess getInnerCallBack() {
        return innerCallBack;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public int getBizCode() {
        return bizCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
