/*
 * Manages one process-wide cooperative-share (whiteboard) session over a CoopshareSystem created
 * from a native handle. init must run first, because every later call returns early unless it
 * enabled sharing and built mJavaCPS. When a call is established, onEstablished picks a conference
 * or peer-to-peer connection and connects. startCoopShare and stopCoopShare track whether this
 * side started the share, and disConnect reads that flag to shut the share down before leaving.
 */
package com.lanvilio.ylservice.call.impl;

import com.vc.sdk.CoopshareSystem;
import com.vc.sdk.Scenes;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.utils.PUtils;

public class CShareHandlerInstance {


    private CoopshareSystem mJavaCPS;
    private boolean mCoopEnable = false;

    private boolean mIsCoopShareStarter;

    private CShareHandlerInstance() {

    }

    /**
     * The nested holder class gives lazy, thread-safe creation of the single instance through the
     * JVM's class-initialisation rules.
     */
    private static class Holder {
        private static CShareHandlerInstance sHandler = new CShareHandlerInstance();
    }

    public static CShareHandlerInstance getInstance() {
        return Holder.sHandler;
    }

    /**
     * With coopEnable false the native object is dropped, so connect, startCoopShare,
     * stopCoopShare and disConnect all return without doing anything.
     */
    public void init(long cSwigWrap, boolean coopEnable) {
        mCoopEnable = coopEnable;
        if (!coopEnable) {
            mJavaCPS = null;
        } else {
            mJavaCPS = CoopshareSystem.createWithSwig(cSwigWrap);
        }
    }

    public void setCoopShareStarter(boolean isCoopShareStarter) {
        mIsCoopShareStarter = isCoopShareStarter;
    }

    public boolean isCoopEnable() {
        return mCoopEnable;
    }

    /**
     * An initialised conference takes priority and connects as a meeting; otherwise a peer-to-peer
     * connection is made only when a session exists, so a null session with no conference connects
     * nothing.
     */
    public void onEstablished(CallSession _callSession, CallHandler callHandler) {
        if (!mCoopEnable) {
            return;
        }
        if (callHandler.conferenceIsInitialized()) {
            PUtils.coop("is_meeting");
            connect(callHandler.getMeeting().getCoopShareChannel());
        } else {
            if (_callSession != null) {
                PUtils.coop("is_p2p_isP2PCreator", !_callSession.isOffer());
                connect(_callSession.isOffer(), callHandler.getMeeting().getCoopShareChannel());
            }
        }
    }

    private void connect(boolean isP2P, boolean isOffer, long coopShareChannel) {
        if (!mCoopEnable || mJavaCPS == null) {
            return;
        }
        // The service's conference id is read on both paths but used only for conference calls.
        long confId = ServiceManager.getCallService().getConfId();
        // p2p共享使用固定的会议Id
        long conferenceId = isP2P ? 10000 : confId;
        // The call id passed to the native connect is always 0.
        int _callId = 0;
        PUtils.coop("coop_share_【Connect】", "isCreator：" + !isOffer + "  _conferenceId：" + conferenceId + "  _coopShareChannel：" + coopShareChannel + "  _callId：" + _callId);
        // 呼叫发起方(isOffer)不是协作的创建者
        PUtils.coop("coop_share_【Connect】connectSuccess", mJavaCPS.connectNetShare(coopShareChannel, conferenceId, _callId, !isOffer));
    }

    public void connect(long coopShareChannel) {
        connect(false, false, coopShareChannel);
    }

    public void connect(boolean isOffer, long coopShareChannel) {
        connect(true, isOffer, coopShareChannel);
    }


    /**
     * 断开协作连接
     */
    public void disConnect() {
        if (!mCoopEnable || mJavaCPS == null) {
            return;
        }
        //先关闭共享
        if (mIsCoopShareStarter) {
            stopCoopShare();
        }
        // After any active share is stopped, leave the network share, then clear all scene boards,
        // then reset the native object.
        mJavaCPS.leaveNetShare();
        mJavaCPS.clearAllSceneBoard();
        mJavaCPS.reset();
        PUtils.coop("coop_share_【disConnect】");
    }


    public void startCoopShare() {
        if (!mCoopEnable || mJavaCPS == null) {
            return;
        }

        PUtils.coop("TALKING_WHITEBOARD");
        mJavaCPS.setCoopshareType(Scenes.TALKING_WHITEBOARD, true);
        // Marks this side as the starter, so a later disConnect will send SHUTDOWN before leaving.
        mIsCoopShareStarter = true;
    }


    public void stopCoopShare() {
        if (!mCoopEnable) {
            return;
        }
        if (mJavaCPS == null) {
            return;
        }
        // The starter flag is cleared before SHUTDOWN is sent, so a later disConnect does not stop
        // the share a second time.
        mIsCoopShareStarter = false;
        PUtils.coop("SHUTDOWN", mJavaCPS.setCoopshareType(Scenes.SHUTDOWN, true));
    }

}
