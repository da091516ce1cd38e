/*
 * Keeps pending requests keyed by id, each with a callback. Completing a request removes it and
 * posts either onSuccess or onFailure, with the same result, to the main thread. The callback is
 * posted only if it has a releasable that is not yet released.
 */
package com.lanvilio.ylservice;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnsyChatUtil<RequestId,Result> {
    private static final String TAG = "AnsyChatUtil";
    public class OperaResult{
        CallBack<Result,Result> callBack;
    }
    private Map<RequestId,OperaResult> mRequestResultList = new ConcurrentHashMap<>();

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A second addRequest with the same id replaces the earlier callback, and the earlier callback
     * then never fires.
     */
    public synchronized void addRequest(RequestId requestId, CallBack callBack){
        OperaResult operaResult = new OperaResult();
        operaResult.callBack = callBack;
        mRequestResultList.put(requestId,operaResult);
    }

    /**
     * errorCode is only logged; failure delivers the result object. An unknown or already-removed
     * id returns silently, so each registration completes at most once.
     */
    public synchronized void removeRequest(RequestId requestId,boolean success,Result result,int errorCode){
        YLog.i(TAG,"removeRequest: requestId="+requestId+" success="+success+" errorCode="+errorCode);
        final OperaResult operaResult = mRequestResultList.remove(requestId);
        if (operaResult == null){
            return;
        }
        if (operaResult.callBack != null && operaResult.callBack.getReleasable() != null && !operaResult.callBack.getReleasable().isRelease()){
            // The release check happens before posting, not when the runnable later runs on the
            // main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (success){
                        operaResult.callBack.onSuccess(result);
                    }else {
                        operaResult.callBack.onFailure(result);
                    }
                }
            });

        }

    }

}
