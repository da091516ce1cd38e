/*
 * Links two call handlers for a call transfer. start installs one shared
 * TransferMsgDispatchManager, built with this object, on both handlers. It then asks the second
 * handler to create a conference whose video setting matches the first call's session. transfer
 * asks the first handler to move its call onto the second.
 */
package com.lanvilio.ylservice.call.impl;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.ICallHandler;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.call.TransferMsgDispatchManager;
import com.lanvilio.ylservice.model.CallSession;

public class TransferUtils {
    private ICallHandler firstCallHandler;
    private ICallHandler secondCallHandler;
    private MultiCallService multiCallService;
    public TransferUtils(ICallHandler firstCallHandler, ICallHandler secondCallHandler, MultiCallService multiCallService){
        this.firstCallHandler = firstCallHandler;
        this.secondCallHandler = secondCallHandler;
        this.multiCallService = multiCallService;
    }
    public boolean start(){
        //设置代理交给CallHandler处理
        TransferMsgDispatchManager dispatchManager = new TransferMsgDispatchManager(multiCallService,TransferUtils.this);
        // Both dispatchers are set before the session check, so they stay installed even when
        // start returns false.
        secondCallHandler.setMsgDispatch(dispatchManager);
        firstCallHandler.setMsgDispatch(dispatchManager);
        CallSession callSession = firstCallHandler.getSession();
        if(callSession==null){
            YLog.e("MultiCallService", "TransferUtils start error cs is null");
            return false;
        }

        // The result reports whether the second handler managed to create the conference.
        return secondCallHandler.createConferenceForTransfer(callSession.isEnableVideo());
    }
    public boolean transfer(){
        return firstCallHandler.transferToCall(secondCallHandler);
    }

    public ICallHandler getFirstCallHandler() {
        return firstCallHandler;
    }

    public ICallHandler getSecondCallHandler() {
        return secondCallHandler;
    }


}
