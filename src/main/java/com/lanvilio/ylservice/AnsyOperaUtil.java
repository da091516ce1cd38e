/*
 * Tracks pending operations by id. On removal it calls the stored callback directly on the
 * caller's thread, with onSuccess(null) or onFailure(errorCode), provided the callback's
 * releasable exists and is not released.
 */
package com.lanvilio.ylservice;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnsyOperaUtil<RequestId> {
    public class OperaResult{
        CallBack<Void,Integer> callBack;
    }
    private Map<RequestId,OperaResult> mRequestResultList = new ConcurrentHashMap<>();
    /**
     * Not synchronized; it relies on ConcurrentHashMap alone. Reusing an id replaces the earlier
     * callback.
     */
    public void addRequest(RequestId requestId, CallBack callBack){
        OperaResult operaResult = new OperaResult();
        operaResult.callBack = callBack;
        mRequestResultList.put(requestId,operaResult);
    }

    public void removeRequest(RequestId requestId, boolean success, int errorCode){
        // The atomic remove ensures each registration is delivered at most once, even if
        // removeRequest races for the same id.
        final OperaResult operaResult = mRequestResultList.remove(requestId);
        YLog.i("ConferenceService","");
        if (operaResult == null){
            return;
        }
        if (operaResult.callBack != null && operaResult.callBack.getReleasable() != null && !operaResult.callBack.getReleasable().isRelease()){
            if (success){
                operaResult.callBack.onSuccess(null);
            }else {
                operaResult.callBack.onFailure(errorCode);
            }

        }

    }
    /**
     * Drops all pending callbacks without invoking either success or failure.
     */
    public void clear(){
        mRequestResultList.clear();
    }


}
