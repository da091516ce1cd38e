/*
 * Keeps the call history in a RecordStorage agent and tells listeners when it changes. Call
 * initialize first: it connects the agent to a folder under the app's files directory, and until
 * then reads return null or an empty list and inserts store nothing. An insert writes one record,
 * trims the store back to RECORD_CAPACITY, may raise the missed-call counter in the settings
 * service, and notifies listeners. Reads fetch up to RECORD_CAPACITY records, reverse them and cut
 * them into runs of neighbours that CallUtils.isMerageCalllog joins. uninitialize swaps in a fresh
 * unconnected agent and clears the missed-call counter.
 */
package com.lanvilio.ylservice.call;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vc.sdk.CallObject;
import com.vc.sdk.CallRecordInfos;
import com.vc.sdk.CallRecordNumber;
import com.vc.sdk.CallStatus;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.RecordStorage;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ICalllogListener;
import com.lanvilio.ylservice.model.AccountConstant;
import com.lanvilio.ylservice.model.CallLogGroup;
import com.lanvilio.ylservice.model.Calllog;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CalllogService extends AbsService implements ICalllogService {
    private static final String TAG = "CalllogService";

    /**
     * Caps both how many records a query returns and how many records the store keeps after each
     * insert.
     */
    private static final int RECORD_CAPACITY = 300;

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is iterating.
     */
    List<ICalllogListener> mCalllogLsnrs = new CopyOnWriteArrayList<>();
    private boolean mInit = false;
    /**
     * Replaced rather than closed by uninitialize; later calls use the new agent until initialize
     * connects it.
     */
    private RecordStorage mNativeManager;

    public CalllogService() {
        mNativeManager = RecordStorage.createAgent();
    }

    /**
     * Connects storage to deliDir under the files directory, so calls gives filesDir/calls. It
     * then notifies listeners and runs the one-time number update, which may notify a second time.
     */
    @Override
    public void initialize(String deliDir) {
        YLog.i(TAG, "initialize: path=" + deliDir);
        PerformanceTrack.startTrack("CalllogService-initialize");
        mNativeManager.connect(AppWrapper.getApp().getFilesDir() + "/" + deliDir);
        mInit = true;
        notifyCalllogChange();
        updateData();
        PerformanceTrack.endTrack("CalllogService-initialize");
    }

    /**
     * Rewrites stored numbers into their short star form, covering at most RECORD_CAPACITY
     * records. It runs only when star numbers are in use and the data version is below 1. Version
     * 1 is set only if the batch update succeeds, so a failed run is retried on the next
     * initialize.
     */
    private void updateData() {
        if (!AccountConstant.IS_USE_STAR) return;
        if (mNativeManager == null) {
            YLog.e(TAG, "updateData: mNativeManager is null");
            return;
        }
        YLog.i(TAG, "updateData: DataVersion=" + mNativeManager.getDataVersion());
        if (mNativeManager.getDataVersion() < 1) {
            PerformanceTrack.startTrack("updateData");
            ArrayList<CallRecordInfos> records = mNativeManager.queryRecord("", RECORD_CAPACITY);
            if (records != null) {
                ArrayList<CallRecordNumber> numbers = new ArrayList<>();
                for (CallRecordInfos infos : records) {
                    String starNumber =
                        StringUtils.getShortNumberWithStar(infos.getNumber());
                    YLog.i(TAG, "updateData: getId=" + infos.getId() + " starNumber=" + starNumber);
                    numbers.add(new CallRecordNumber(infos.getId(), starNumber));
                }
                boolean isSucc = mNativeManager.updateNumber(numbers);
                YLog.i(TAG, "updateData: isSucc=" + isSucc);
                if (isSucc) mNativeManager.setDataVersion(1);
            }
            PerformanceTrack.endTrack("updateData");
            notifyCalllogChange();
        }
    }

    @Override
    public boolean isInitialized() {
        return mInit;
    }

    /**
     * Swaps in a new agent instead of disconnecting, and resets the missed-call counter kept by
     * the settings service.
     */
    @Override
    public void uninitialize() {
        mInit = false;
        mNativeManager = RecordStorage.createAgent();
        ServiceManager.getSettingsService().clearMissCallNumber();
    }

    /**
     * A listener already registered is not added again, so each change reaches it only once.
     */
    @Override
    public void addCalllogListener(ICalllogListener listener) {
        if (mCalllogLsnrs.contains(listener)) {
            return;
        }
        mCalllogLsnrs.add(listener);
    }

    @Override
    public void removeCalllogListener(ICalllogListener listener) {
        mCalllogLsnrs.remove(listener);
    }

    /**
     * Queries on the calling thread and groups on a pool thread. When not initialized it returns
     * null and never calls back. The callback fires only if it has no releasable, or that
     * releasable is not released yet.
     */
    @Override
    public AsyncTask getAllCalllog(CallBack<List<CallLogGroup>, String> callBack) {
        if (!mInit) {
            YLog.e(TAG, "getAllCalllog when not init!");
            return null;
        }
        final ArrayList<CallRecordInfos> callRecordInfos = mNativeManager.queryRecord("", RECORD_CAPACITY);
        return ThreadPool.post(new Job<List<CallLogGroup>>("getAllCalllog") {

            @Override
            public List<CallLogGroup> run() {
                List<CallLogGroup> callLogGroups = new ArrayList<>();
                // 反转查询结果的顺序
                Collections.reverse(callRecordInfos);
                //按天分类
                CallRecordInfos lastInfos = null;
                CallLogGroup group = null;
                // The first record has no predecessor, so isMerageCalllog returns false and a
                // group is opened before group is used. Only neighbours merge: answered, answered,
                // missed calls from one number on one day give two groups, but answered, missed,
                // answered give three.
                for (CallRecordInfos recordInfos : callRecordInfos) {
                    if (!CallUtils.isMerageCalllog(lastInfos, recordInfos)) {
                        group = new CallLogGroup();
                        callLogGroups.add(group);
                    }
                    Calllog calllog = new Calllog();
                    // 通话记录实体类转换
                    convert(recordInfos, calllog);
                    group.getCallLogList().add(calllog);
                    lastInfos = recordInfos;
                }
                return callLogGroups;
            }

            @Override
            public void finish(List<CallLogGroup> callLogGroups) {
                if (callBack != null
                        && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    callBack.onSuccess(callLogGroups);
                }
            }
        });
    }


    /**
     * Groups exactly as getAllCalllog does, but filters by keyword and runs on the calling thread;
     * when not initialized it returns an empty list.
     */
    @Override
    public List<CallLogGroup> syncSearchCalllog(String keyword) {
        if (!mInit) {
            YLog.e(TAG, "syncSearchCalllog when not init!");
            return new ArrayList<>();
        }
        PerformanceTrack.startTrack("syncSearchCalllog");
        ArrayList<CallRecordInfos> callRecordInfos = mNativeManager.queryRecord(keyword, RECORD_CAPACITY);
        // 反转查询结果的顺序
        Collections.reverse(callRecordInfos);
        List<CallLogGroup> callLogGroups = new ArrayList<>();
        CallRecordInfos lastInfos = null;
        CallLogGroup group = null;
        for (CallRecordInfos recordInfos : callRecordInfos) {
            if (!CallUtils.isMerageCalllog(lastInfos, recordInfos)) {
                group = new CallLogGroup();
                callLogGroups.add(group);
            }
            Calllog calllog = new Calllog();
            // 通话记录实体类转换
            convert(recordInfos, calllog);
            group.getCallLogList().add(calllog);
            lastInfos = recordInfos;
        }
        PerformanceTrack.endTrack("syncSearchCalllog");
        return callLogGroups;
    }

    /**
     * Every path returns 0; the storage id is only logged. Conference records are stored at once
     * under the log's display name. Other records are stored later, after a contact lookup on a
     * pool thread, so they may not be in storage yet when this returns.
     */
    @Override
    public long insertCalllog(Calllog calllog) {
        YLog.i(TAG, "insertCalllog " + calllog);
        if (!mInit) {
            YLog.e(TAG, "insertCalllog when not init!");
            return 0;
        }
        if (TextUtils.isEmpty(calllog.getNumber())) {
            YLog.e(TAG, "insertCalllog err : " + calllog);
            return 0;
        }
        if (CallObject.CALLRECORD_FOR_CONFERENCE.equals(calllog.getCallType())) {
            String contactName = calllog.getDisplayName();
            CallRecordInfos callRecordInfos = new CallRecordInfos(0, calllog.getContext(), contactName,
                    calllog.getNumber(), calllog.getUri(), calllog.getStartTime(),
                    calllog.getEndTime(), calllog.getDurationTime(), calllog.getCallType(), calllog.getDirection(),
                    calllog.getStatus(), calllog.getMedia());
            long id = mNativeManager.insertRecord(callRecordInfos);
            removeOutOfLimitRecord();
            YLog.i(TAG, "insertCalllog result " + id + ",record " + callRecordInfos);
            // Only a missed call that was not ended by a local cancel, refuse or hangup raises the
            // missed-call counter.
            if (CallStatus.CALLRECORD_MISSED.equals(callRecordInfos.getStatus())
                    && !(FinishEventId.LOCAL_CANCEL.equals(calllog.getFinishEventId())
                    || FinishEventId.LOCAL_REFUSE.equals(calllog.getFinishEventId())
                    || FinishEventId.LOCAL_HANGUP.equals(calllog.getFinishEventId()))) {
                ServiceManager.getSettingsService().addMissCallNumber(1);
            }
            notifyCalllogChange();
        } else {
            // The contact search runs off the caller's thread; the record is built and stored in
            // finish.
            ThreadPool.post(new Job<Contact>("insertCalllog-find-contact") {
                @Override
                public Contact run() {
                    return ServiceManager.getContactService().syncFindNodeByNumber(calllog.getNumber());
                }

                @Override
                public void finish(Contact contact) {
                    // Name priority: the call log's own display name first, then the matched
                    // contact's name, else an empty string.
                    String contactName = contact == null || TextUtils.isEmpty(contact.getName().getValue()) ? "" : contact.getName().getValue();
                    if (!TextUtils.isEmpty(calllog.getDisplayName())) {
                        contactName = calllog.getDisplayName();
                    }
                    CallRecordInfos callRecordInfos = new CallRecordInfos(0, calllog.getContext(), contactName, calllog.getNumber(),
                            calllog.getUri(), calllog.getStartTime(), calllog.getEndTime(), calllog.getDurationTime(),
                            calllog.getCallType(), calllog.getDirection(), calllog.getStatus(), calllog.getMedia());
                    long id = mNativeManager.insertRecord(callRecordInfos);
                    YLog.i(TAG, "insertCalllog result " + id + ",record " + callRecordInfos);
                    removeOutOfLimitRecord();
                    if (CallStatus.CALLRECORD_MISSED.equals(callRecordInfos.getStatus())
                            && !(FinishEventId.LOCAL_CANCEL.equals(calllog.getFinishEventId())
                            || FinishEventId.LOCAL_REFUSE.equals(calllog.getFinishEventId())
                            || FinishEventId.LOCAL_HANGUP.equals(calllog.getFinishEventId()))) {
                        ServiceManager.getSettingsService().addMissCallNumber(1);
                    }
                    notifyCalllogChange();
                }
            });
        }
        return 0;
    }

    /**
     * 移除超出限制的通话记录
     */
    private void removeOutOfLimitRecord() {
        int recordCount = mNativeManager.getRecordCount();
        if (recordCount > RECORD_CAPACITY) {
            int outOfLimit = recordCount - RECORD_CAPACITY;
            ArrayList<CallRecordInfos> outOfLimitRecord = mNativeManager.queryRecord("", outOfLimit);
            for (CallRecordInfos infos : outOfLimitRecord) {
                if (infos != null) {
                    mNativeManager.deleteRecord(infos.getId());
                }
            }
        }
    }

    /**
     * Runs on the calling thread and skips null entries.
     */
    private void notifyCalllogChange() {
        for (ICalllogListener iCalllogListener : mCalllogLsnrs) {
            if (iCalllogListener != null)
                iCalllogListener.calllogChange();
        }
    }

    /**
     * Runs on the caller's thread and skips null entries, like the call log change notice.
     */
    @Override
    public void notifyMissCallCountChange() {
        for (ICalllogListener iCalllogListener : mCalllogLsnrs) {
            if (iCalllogListener != null)
                iCalllogListener.missCallCountChange();
        }
    }

    /**
     * Clears the connected store through clearRecord; listeners are not notified and the
     * missed-call counter is left unchanged.
     */
    @Override
    public void clearCurAccountCalllog() {
        if (mNativeManager != null) {
            boolean clearResult = mNativeManager.clearRecord();
            YLog.i(TAG, "clearCurAccountCalllog: clearResult=" + clearResult);
        }
    }

    /**
     * Copies the eleven stored fields onto target; Calllog fields with no stored counterpart, such
     * as the finish event id, are not set here.
     */
    private void convert(CallRecordInfos src, Calllog target) {
        if (src == null || target == null) {
            YLog.e(TAG, "convert error : src " + src + ",target " + target);
        }
        target.setNumber(src.getNumber());
        target.setCallType(src.getCallType());
        target.setContext(src.getContext());
        target.setDirection(src.getDirection());
        target.setDisplayName(src.getDisplayName());
        target.setDurationTime(src.getDurationTime());
        target.setEndTime(src.getEndTime());
        target.setMedia(src.getMedia());
        target.setStartTime(src.getStartTime());
        target.setStatus(src.getStatus());
        target.setUri(src.getUri());
    }
}
