/*
 * Callback contract with five abstract handlers: four receive a String message and
 * onUserInfoUpdatedMessage receives nothing.
 */
package com.vc.sdk;

public abstract class AccessObserver
{
    public abstract void onPushMessage(String strMsg);

    public abstract void onUserInfoMessage(String strMsg);

    public abstract void onScheduleMessage(String strMsg);

    public abstract void onContactMessage(String strMsg);

    public abstract void onUserInfoUpdatedMessage();
}
