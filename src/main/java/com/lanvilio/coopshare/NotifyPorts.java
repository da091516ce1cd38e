/*
 * Receives notifications from the native whiteboard through CNotifyPorts and registers itself in
 * the constructor. Scale-ratio changes go to an optional app callback, and false is returned when
 * none is set. Weak-network and scene stash notices are logged and then passed to the base class.
 */
package com.lanvilio.coopshare;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.whiteboard.jni.CNotifyPorts;

public class NotifyPorts extends CNotifyPorts {

    private static String TAG = "NotifyPorts";

    private CoopShareCallback.NotifyPortEvent mCallback;

    public NotifyPorts() {
        CNotifyPorts.Set(this);
    }

    @Override
    public boolean ViewScaleRatioChanged(float ratio) {
        if (mCallback != null) {
            return mCallback.onViewScaleRatioChanged(ratio);
        }
        return false;
    }

    public void setCallback(CoopShareCallback.NotifyPortEvent callback) {
        this.mCallback = callback;
    }


    @Override
    public boolean NotifyNetworkWeak(boolean bWeak) {
        YLog.i(TAG, "NotifyNetworkWeak：" + bWeak);
        return super.NotifyNetworkWeak(bWeak);
    }

    @Override
    public boolean NotifyScenesStashChange(int type, boolean bAdd) {
        YLog.i(TAG, "NotifyScenesStashChange type："+type +"  bAdd："+bAdd);
        return super.NotifyScenesStashChange(type,bAdd);
    }

}
