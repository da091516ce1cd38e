/*
 * Defines the callbacks of a service agent: request and response hooks that return a boolean, and
 * onServiceReponse for a service response.
 */
package com.vc.sdk;

/**
 * SipServiceAgent的异步回调
 * 
 */
public abstract class SipServiceObserver {

    public abstract boolean onRequest(SipMessageReadonly sipMessage);

    public abstract boolean onResponse(SipMessageReadonly sipMessage);

    public abstract void onServiceReponse(SipMessageReadonly sipMessage);
}
