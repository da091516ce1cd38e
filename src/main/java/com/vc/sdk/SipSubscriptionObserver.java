/*
 * Defines the callbacks of a subscription: request and response hooks that return a boolean,
 * incoming notifications, and separate signals for when it becomes active and when it ends.
 */
package com.vc.sdk;

public abstract class SipSubscriptionObserver {

    public abstract boolean onRequest(SipMessageReadonly sipMessage);

    public abstract boolean onResponse(SipMessageReadonly sipMessage);

    public abstract void onNotify(SipMessageReadonly sipMessage);

    public abstract void onTerminated();

    public abstract void onActived();
}
