/*
 * Process-wide holder that creates and starts the native collaboration system and its two port
 * objects when schedule data enables collaboration. The native library is loaded when the class is
 * first used. init must then be called: it creates CCoopshareSystem, AndroidPorts and NotifyPorts
 * once, hands the native handle to the share handler, starts the system and sets mode 0. While
 * collaboration is disabled, every getter returns null or false and the callback setters do
 * nothing, even if an earlier init created the objects.
 */
package com.lanvilio.coopshare;

import com.lanvilio.whiteboard.jni.CCoopshareSystem;
import com.lanvilio.ylservice.call.impl.CShareHandlerInstance;
import com.lanvilio.ylservice.schedule.ScheduleDataInstance;
import com.lanvilio.ylservice.utils.PUtils;

public class CoopShareInstance {

    private boolean mCoopEnable = false;

    private CCoopshareSystem mCps;
    private AndroidPorts mAndroidPorts;
    private NotifyPorts mNotifyPorts;

    private boolean mReceivingWhiteBoard;

    static {
        // Runs once when the class is first used, before any native object can be created.
        System.loadLibrary("whiteboard_android");
    }

    private CoopShareInstance() {
    }

    /**
     * Holder idiom: the single instance is built lazily, and safely across threads, on the first
     * getInstance call.
     */
    private static class Holder {
        private static CoopShareInstance sInstance = new CoopShareInstance();
    }

    public static CoopShareInstance getInstance() {
        return Holder.sInstance;
    }

    public void init() {
        mReceivingWhiteBoard = false;
        PUtils.coop("CoopShareInstance_init_start");
        mCoopEnable = ScheduleDataInstance.getInstance().isCoopEnable();
        PUtils.coop("CoopEnable", mCoopEnable);
        if (mCoopEnable) {
            // The objects are created only on the first enabled init; later calls reuse them and
            // start the system again.
            if (mCps == null) {
                PUtils.coop("CCoopshareSystem == null Create CCoopshareSystem AndroidPorts And NotifyPorts");
                mCps = CCoopshareSystem.Create();
                mAndroidPorts = new AndroidPorts();
                mNotifyPorts = new NotifyPorts();
            }
            if (mCps != null) {
                PUtils.coop("CCoopshareSystem.Start()");
                CShareHandlerInstance.getInstance().init(mCps.GetNativeHandle(), mCoopEnable);
                mCps.Start();
                mCps.SetMode(0);
            }
        }
        PUtils.coop("CoopShareInstance_init_finish");
    }

    public void setWhiteBoardReceiving(boolean whiteBoardReceiving) {
        mReceivingWhiteBoard = whiteBoardReceiving;
    }

    /**
     * Returns false whenever collaboration is disabled, whatever setWhiteBoardReceiving stored.
     */
    public boolean isReceivingWhiteBoard() {
        if (mCoopEnable) {
            return mReceivingWhiteBoard;
        }
        return false;
    }

    /**
     * 是否开启协作功能
     */
    public boolean enableCoop() {
        return mCoopEnable;
    }

    public CCoopshareSystem getCps() {
        if (mCoopEnable) {
            return mCps;
        }
        return null;
    }

    public AndroidPorts getAndroidPorts() {
        if (mCoopEnable) {
            return mAndroidPorts;
        }
        return null;
    }

    public NotifyPorts getNotifyPorts() {
        if (mCoopEnable) {
            return mNotifyPorts;
        }
        return null;
    }


    public void setAndroidPortEvent(CoopShareCallback.AndroidPortEvent callback) {
        if (mCoopEnable && mAndroidPorts != null) {
            mAndroidPorts.setCallback(callback);
        }
    }

    public void clearAndroidPortEvent() {
        PUtils.coop("clear_AndroidPort_Callback");
        if (mCoopEnable && mAndroidPorts != null) {
            mAndroidPorts.setCallback(null);
        }
    }

    public void setNotifyPortEvent(CoopShareCallback.NotifyPortEvent callback) {
        if (mCoopEnable && mNotifyPorts != null) {
            mNotifyPorts.setCallback(callback);
        }
    }

    public void clearNotifyPortEvent() {
        if (mCoopEnable && mNotifyPorts != null) {
            mNotifyPorts.setCallback(null);
        }
    }

}
