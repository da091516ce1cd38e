/*
 * Call-log store contract. It is set up with a directory and watched by ICalllogListener
 * instances. It is read either through an AsyncTask whose result goes to a CallBack typed with
 * CallLogGroup lists and String, or by a blocking keyword search. insertCalllog writes an entry
 * and returns a long.
 */
package com.lanvilio.ylservice.call;

import android.os.AsyncTask;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.ICalllogListener;
import com.lanvilio.ylservice.model.CallLogGroup;
import com.lanvilio.ylservice.model.Calllog;
import java.util.List;

public interface ICalllogService {

    void initialize(String deliDir);
    boolean isInitialized();
    void uninitialize();
    void addCalllogListener(ICalllogListener listener);
    void removeCalllogListener(ICalllogListener listener);
    AsyncTask getAllCalllog(CallBack<List<CallLogGroup>, String> callBack);
    List<CallLogGroup> syncSearchCalllog(String keyword);
    long insertCalllog(Calllog calllog);
    void notifyMissCallCountChange();
    void clearCurAccountCalllog();
}
