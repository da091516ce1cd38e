/*
 * Holds the outcome of placing a call: a success flag, a call id and a business code. They start
 * as false, 0 and 900599 until the setters change them.
 */
package com.lanvilio.ylservice.model;

/**
 * 呼叫结果
 */
public class CallResult implements IModel {
    private boolean success = false;
    private int callId;
    private int bizCode = 900599;

    public boolean isSuccess() { return success; }

    public void setSuccess(boolean success) { this.success = success; }

    public int getCallId() { return callId; }

    public void setCallId(int callId) { this.callId = callId; }

    public int getBizCode() { return bizCode; }

    public void setBizCode(int bizCode) { this.bizCode = bizCode; }
}
