/*
 * Defines a callback contract with ten abstract methods, so a concrete subclass must implement
 * every one, even those it ignores.
 */
package com.vc.sdk;

import java.util.ArrayList;

public abstract class YtmsObserver {
    /**
     * Receives a list of config id strings rather than a single payload string.
     */
    public abstract void onConfigChange(ArrayList<String> configId);
    public abstract void onPushReboot(String payload);
    public abstract void onPushStartCapture(String payload);
    public abstract void onPushStopCapture(String payload);
    public abstract void onPushUploadConfig(String payload);
    public abstract void onPushUploadLog(String payload);
    /**
     * The only callback with no argument, so an implementation gets no payload for it.
     */
    public abstract void onPushInstallPacket();
    public abstract void onPushConfigFileUpdate(String payload);
    public abstract void onPushMessage(String payload);
    public abstract void onPushReregister(String payload);

}
