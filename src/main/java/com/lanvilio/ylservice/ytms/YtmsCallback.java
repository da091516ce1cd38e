/*
 * Tracks the outcome of one SDK HTTP request. The caller passes the HttpProcess from
 * getInnerCallBack to the SDK, and the SDK's calls into it record a timeout, an error, a business
 * code or a bad HTTP status. After the request, the caller reads the result through isSuccess,
 * getReasonCode, getErrorCode and getErrorMsg. The timeout clock starts when this object is
 * constructed, and transfer progress is forwarded to an optional CallBackProgress.
 */
package com.lanvilio.ylservice.ytms;

import com.vc.sdk.HttpProcess;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.utils.CallBackProgress;

public class YtmsCallback {
    public static final int REASON_TIMEOUT = 1;
    public static final int REASON_FAILED = 2;

    /**
     * Timeout in milliseconds; the default 300000 gives getTimeoutSeconds 300. setOutTime changes
     * only the length, not startTime, so the limit is still measured from construction.
     */
    public int outTime = 300000;

    private long startTime;
    private String event;
    /**
     * Starts true and is only ever cleared by the callbacks below, so one failure marks the whole
     * request as failed.
     */
    private boolean success = true;
    private int reasonCode;
    private int errorCode;
    private String errorMsg;

    private CallBackProgress mCallBackProgress;

    public YtmsCallback(String event) {
        this.event = event;
        startTime = System.currentTimeMillis();
    }

    public YtmsCallback(String event, CallBackProgress callBackProgress) {
        this(event);
        this.mCallBackProgress = callBackProgress;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    private HttpProcess innerCallBack = new HttpProcess() {
        @Override
        public boolean isStop() {
            // Example: with the default outTime, a poll 300001 ms after construction returns true
            // and records REASON_TIMEOUT.
            long now = System.currentTimeMillis();
            if (now - startTime < outTime) {
                return false;
            } else {
                YLog.e("YtmsService", event + " TimeOut");
                success = false;

                reasonCode = REASON_TIMEOUT;

                return true;
            }
        }

        @Override
        public int getTimeoutSeconds() {
            // Integer division truncates, so an outTime of 1500 reports 1 second.
            return outTime / 1000;
        }

        @Override
        public void setErrorInfo(int errorCode, String message) {
            YLog.e("YtmsService", event + " ErrorInfo code " + errorCode + ",msg " + message);
            success = false;
            reasonCode = REASON_FAILED;

            // The qualifier is needed because the parameter errorCode shadows the field.
            YtmsCallback.this.errorCode = errorCode;
            errorMsg = message;
        }

        @Override
        public void setBizCode(int bizCode) {
            YLog.e("YtmsService", event + " setBizCode code " + bizCode);
            // Records the business code as errorCode but leaves success and reasonCode unchanged.
            errorCode = bizCode;
        }

        @Override
        public void setHttpCode(int httpCode) {
            YLog.e("YtmsService", event + " setHttpCode " + httpCode);
            // A non-200 code clears success and sets reasonCode and errorMsg.
            if (httpCode != 200) {
                success = false;
                reasonCode = REASON_FAILED;
                errorMsg = "Http error " + httpCode;
            }
        }

        @Override
        public void setTransferStatus(int upLoaded, int upTotal, int downLoaded, int downTotal) {
            if (mCallBackProgress != null) {
                mCallBackProgress.setTransferStatus(upLoaded, upTotal, downLoaded, downTotal);
            }
            // Logs only when both directions have moved and at least one has reached its total.
            if (upLoaded != 0 && downLoaded != 0) {
                if (upLoaded == upTotal || downLoaded == downTotal) {
                    YLog.i("YtmsService", event + " TransferStatus up " + upLoaded + ",uptotal " + upTotal + ",dn " + downLoaded + ",dntotal " + downTotal);
                }
            }
        }
    };

    public HttpProcess getInnerCallBack() {
        return innerCallBack;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
