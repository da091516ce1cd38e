/*
 * Keeps a registry of active calls keyed by an integer call id. A call handler is created for each
 * outgoing dial, conference join, recall, transfer or incoming invite, and most of these paths
 * store it only after the handler reports success. A second map holds conference handlers, which
 * are attached and detached under the same id through conferenceInitialize and conferenceDestory.
 * Nearly every other public method looks the id up in one of the two maps and either forwards to
 * that handler or returns a fixed fallback such as false, null, an empty string, zero or an
 * INVALID constant. The dial and join methods build SIP URIs from the number, the account
 * session's domain and a chosen transport, and listener events are posted to the main looper.
 */
package com.lanvilio.ylservice.call;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.AutoPromote;
import com.vc.sdk.AvContentType;
import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomMemberType;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.vc.sdk.SipInviteAgent;
import com.vc.sdk.VideoLayout;
import com.vc.sdk.VideoSubscribe;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.call.impl.CallHandler;
import com.lanvilio.ylservice.call.impl.TransferUtils;
import com.lanvilio.ylservice.dao.DaoManager;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.NativeFrame;

public class MultiCallService implements IMultiCallService {
    public final static String TAG = "MultiCallService";
    /**
     * Shared call id counter starting at 1. Every creation path post-increments it inside a
     * synchronized method, so ids come out as 1, 2, 3 and so on. An id is used up even when the
     * handler's dial fails and nothing is stored. Because the field is static, the sequence is
     * shared by all instances of this class.
     */
    public static Integer CID_INDEX = 1;
    /**
     * Call handlers by call id. Synchronized creation methods write here while unsynchronized
     * forwarding methods read, and get returns null for an id that is not present.
     */
    Map<Integer, CallHandler> mCallHandlerMap = new ConcurrentHashMap<Integer, CallHandler>();
    /**
     * Conference handlers keyed by the same call id as their call. Entries are added only by
     * conferenceInitialize and removed by conferenceDestory or releaseCallHandler, so an id can be
     * in the call map without being here.
     */
    Map<Integer, IConferenceHandler> mConferenceHandlerMap = new ConcurrentHashMap<Integer, IConferenceHandler>();
    /**
     * Copy-on-write lists let the posted event runnables iterate on the main thread while
     * listeners are added or removed from other threads, without a
     * ConcurrentModificationException.
     */
    List<ICallListener> mCallLsnrs = new CopyOnWriteArrayList<>();
    List<IConferenceListener> mConfLsnrs = new CopyOnWriteArrayList<IConferenceListener>();

    /**
     * Bound to the main looper, so both post methods deliver every listener callback on the main
     * thread whatever thread raised the event.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());


    /**
     * Prepended to numbers when building URIs. The startsWith checks in the dial code keep an
     * input that already begins with this prefix from getting it twice.
     */
    public static String PROTOCAL_SIP_PREFIX = "sip:";

    /**
     * The contains check uses equals, so registering the same listener twice still gives one
     * callback per event.
     */
    public synchronized void addCallListener(ICallListener lsnr) {
        if (!mCallLsnrs.contains(lsnr)) {
            mCallLsnrs.add(lsnr);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public synchronized void removeCallListener(ICallListener lsnr) {
        mCallLsnrs.remove(lsnr);
    }

    public synchronized void addConferenceListener(IConferenceListener lsnr) {
        if (!mConfLsnrs.contains(lsnr)) {
            mConfLsnrs.add(lsnr);
        }
    }

    public synchronized void removeConferenceListener(IConferenceListener lsnr) {
        mConfLsnrs.remove(lsnr);
    }


    @Override
    public List<JoinConferenceRecord> getJoinConferenceRecordList(String server, String account, boolean isRegedJoin) {
        // The four record methods keep no state here; each passes straight through to the
        // join-record DAO.
        return DaoManager.getJoinConferenceRecordDao().getJoinConferenceRecordList(server,account,isRegedJoin);
    }

    @Override
    public void addOrUpdateJoinConferenceRecord(JoinConferenceRecord record) {
        // Adding a record and updating one both go through the DAO's insert call.
        DaoManager.getJoinConferenceRecordDao().insertJoinConferenceRecord(record);
    }

    @Override
    public void deleteJoinConferenceRecord(String confID, String server) {
        DaoManager.getJoinConferenceRecordDao().deleteJoinConferenceRecord(confID, server);
    }

    @Override
    public void cleanJoinConferenceRecord(String account, String server, boolean isRegedJoin) {
        DaoManager.getJoinConferenceRecordDao().clearJoinConferenceRecord(account, server, isRegedJoin);
    }

    /**
     * Unlike the dial paths, the handler is put in the map before createConference runs, so it can
     * already be found by id while it works. On success the put repeats with the same key and the
     * id is copied into the result.
     */
    public synchronized CallResult createConference() {
        Integer callId = CID_INDEX++;
        CallHandler handler = new CallHandler(this, callId);
        mCallHandlerMap.put(handler.getCid(), handler);
        CallResult result = handler.createConference();
        if (result.isSuccess()) {
            mCallHandlerMap.put(handler.getCid(), handler);
            result.setCallId(handler.getCid());
        }
        return result;
    }

    public synchronized CallResult joinConference(String number, String name, String server, String password, boolean isVideo,int transportType) {
        AccountSession session = ServiceManager.getAccountService().getAccountSession();
        String protocol = "transport=TCP;";
        // transportType 0 is automatic and picks TLS when the account service state is 2,
        // otherwise TCP. 1 forces TLS and 2 forces TCP. Any other value keeps the TCP default set
        // above.
        if(transportType == 0){
            if(ServiceManager.getAccountService().getState() == 2){
                protocol = "transport=TLS;";
            }else {
                protocol = "transport=TCP;";
            }
        }else if(1==transportType){
            protocol = "transport=TLS;";
        }else if(2==transportType){
            protocol = "transport=TCP;";
        }

        String uri;
        // With a session the URI is sip:<number>**<password>@<domain>;<transport>route=<route>.
        // YMS sessions take the domain from the server address and others from getYtmsDomain. For
        // example, number 9001, password 77, domain host, an empty server and TLS give
        // "sip:9001**77@host;transport=TLS;route=host". A non-empty server instead gives
        // route=sip:<server>.
        if (session != null) {
            String domain;
            String route;
            if (session.isYms()) {
                domain = session.getServerAddress();
                if (TextUtils.isEmpty(server)) {
                    route = domain;
                } else {
                    route = PROTOCAL_SIP_PREFIX + server;
                }
            } else {
                domain = session.getYtmsDomain();
                if (TextUtils.isEmpty(server)) {
                    route = domain;
                } else {
                    route = PROTOCAL_SIP_PREFIX + server;
                }
            }
            uri = PROTOCAL_SIP_PREFIX + number
                    + "**" + password + "@" + domain + ";" +protocol + "route=" + route;
        } else {
            // Without a session the URI carries no password, domain or transport. For example,
            // number 9001 with server gw becomes "sip:9001;route=sip:gw".
            uri = PROTOCAL_SIP_PREFIX + number;
            if (!TextUtils.isEmpty(server)) {
                uri = uri + ";route=" +"sip:"+ server;
            }
        }
        // The id is taken before dialing. The handler is stored, and the id placed in the result,
        // only when dial succeeds, so a failed attempt leaves no map entry and its id is not
        // handed out again.
        Integer callId = CID_INDEX++;
        CallHandler handler = new CallHandler(this, callId);
        YLog.i(TAG,"joinConference number " + number);
        CallResult result = handler.dial(number, uri, isVideo);
        if (result.isSuccess()) {
            mCallHandlerMap.put(handler.getCid(), handler);
            YLog.i(TAG,"joinConference cid " + handler.getCid());
            result.setCallId(handler.getCid());
        }
        return result;
    }

    @Override
    public synchronized CallResult joinConference(String number, String password, String displayName, String domain, String proxy, String party, AvContentType contentType) {
        // All URI assembly for this overload happens inside the handler's joinConference, which
        // gets each part separately. Here only the id is allocated and the handler registered on
        // success.
        Integer callId = CID_INDEX++;
        CallHandler handler = new CallHandler(this, callId);
        YLog.i(TAG,"http joinConference number " +party+ "." + number);
        CallResult result = handler.joinConference(number, password,  displayName, domain, proxy, party, contentType);
        if (result.isSuccess()) {
            mCallHandlerMap.put(handler.getCid(), handler);
            YLog.i(TAG,"http joinConference cid " + handler.getCid());
            result.setCallId(handler.getCid());
        }
        return result;
    }



    /**
     * Reports only whether the id has an entry in the call map; the handler's own state is not
     * consulted.
     */
    private boolean checkCallHandlerExist(int callId,String action) {
        if (mCallHandlerMap.containsKey(callId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Membership test on the conference map alone. A call that exists in the call map still fails
     * this check until conferenceInitialize has run for its id.
     */
    private boolean checkConferenceHandlerExist(int callId,String action) {
        if (mConferenceHandlerMap.containsKey(callId)) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized CallResult dial(String number, boolean isVideo, int transportType) {
        CallResult result = new CallResult();

        // 呼叫号码允许为空
        if(number == null){
            number = "";
        }

        String protocol = ";transport=TCP";
        boolean isIp = CallUtils.isIp(number);
        String domain = "";
        // The domain stays empty when there is no account session. In that case it only feeds
        // chooseProtocol, because the non-IP branches check the session again.
        AccountSession session = ServiceManager.getAccountService().getAccountSession();
        if (session != null) {
            if (session.isYms()) {
                domain = session.getServerAddress();
            } else {
                domain = session.getYtmsDomain();
            }
        }
        // For transportType 0, a chooseProtocol result of 2 means TCP and any other result means
        // TLS. Types 2 and 1 force TCP and TLS. Any other value keeps the TCP default.
        if (transportType == 0) {
            if (CallUtils.chooseProtocol(isIp, number, domain) == 2) {
                protocol = ";transport=TCP";
            } else {
                protocol = ";transport=TLS";
            }
        } else if (transportType == 2) {
            protocol = ";transport=TCP";
        } else if (transportType == 1) {
            protocol = ";transport=TLS";
        }

        String uri;
        // IP targets get no domain, only the prefix if it is missing plus the transport. For
        // example, an address typed as a bare IP becomes sip:<ip>;transport=TCP.
        if (isIp) {
            if (number.startsWith(PROTOCAL_SIP_PREFIX)) {
                uri = number + protocol;
            } else {
                uri = PROTOCAL_SIP_PREFIX + number + protocol;
            }
        } else {
            if (TextUtils.isEmpty(number)) {
                return result;
            }
            // A bare number without '@' gets the session's domain. For example, 1001 with YMS
            // server address host and TLS becomes "sip:1001@host;transport=TLS". With no session
            // it becomes just "sip:1001", and the chosen transport is not appended.
            if (!number.contains("@")) {
                if (session!=null){
                    if (number.startsWith(PROTOCAL_SIP_PREFIX)) {
                        if (session.isYms()){
                            uri = number + "@" + session.getServerAddress() + protocol;
                        }else {
                            uri = number +  "@" + session.getYtmsDomain() + protocol;
                        }
                    } else {
                        if (session.isYms()){
                            uri = PROTOCAL_SIP_PREFIX + number  +  "@" + session.getServerAddress() + protocol;
                        }else {
                            uri = PROTOCAL_SIP_PREFIX + number  +  "@" + session.getYtmsDomain() + protocol;
                        }
                    }
                }else {
                    if (number.startsWith(PROTOCAL_SIP_PREFIX)) {
                        uri = number;
                    } else {
                        uri = PROTOCAL_SIP_PREFIX + number ;
                    }
                }
            } else {
                // A number that already contains '@' keeps its own domain and only gains the
                // prefix and transport, so "1001@host" becomes "sip:1001@host;transport=TCP".
                if (number.startsWith(PROTOCAL_SIP_PREFIX)) {
                    uri = number + protocol;
                } else {
                    uri = PROTOCAL_SIP_PREFIX + number + protocol;
                }

            }
        }
        // Same pattern as the join paths: the id is allocated first, and the handler is stored and
        // the id set on the result only when dial succeeds.
        Integer callId = CID_INDEX++;
        CallHandler handler = new CallHandler(this, callId);
        result = handler.dial(number, uri, isVideo);
        if (result.isSuccess()) {
            YLog.i(TAG, "dial number: "+number+" ,uri :"+uri+"  ,cid : " + handler.getCid());
            mCallHandlerMap.put(handler.getCid(), handler);
            result.setCallId(handler.getCid());
        }
        return result;
    }



    @Override
    public synchronized CallResult dialDirect(String number, boolean isVideo) {
        Integer callId = CID_INDEX++;
        CallHandler handler = new CallHandler(this, callId);
        // The input is passed as the complete URI with an empty number. No prefix, domain or
        // transport is added, so the caller must supply a full SIP URI.
        CallResult result = handler.dial("", number, isVideo);
        if (result.isSuccess()) {
            YLog.i(TAG, "dialDirect uri :" + number + "  ,cid : " + handler.getCid());
            mCallHandlerMap.put(handler.getCid(), handler);
            result.setCallId(handler.getCid());
        }
        return result;
    }

    @Override
    public synchronized CallResult recall(String name, String number, boolean audioOnly) {
        Integer callId = CID_INDEX++;
        CallHandler handler = new CallHandler(this, callId);
        // Building the target is left to the handler's recall. Here the id is allocated and the
        // handler registered on success.
        CallResult result = handler.recall(name, number, audioOnly);
        if (result.isSuccess()) {
            YLog.i(TAG, "recall uri :" + name+",uri "+number + "  ,cid : " + handler.getCid());
            mCallHandlerMap.put(handler.getCid(), handler);
            result.setCallId(handler.getCid());
        }
        return result;
    }

    public synchronized SipInviteAgent incoming() {
        SipInviteAgent agent;
        // 当前处于繁忙状态，使用Busy的Msg处理
        if (isBusy()) {
            YLog.e(TAG, "incoming when busy!");
            Integer callId = CID_INDEX++;
            CallHandler handler = new CallHandler(this, callId);
            // In the busy branch the handler is given a BusyMsgDispatch. Neither the call service
            // nor the listeners are told about this incoming call; the handler is only registered
            // when an agent comes back.
            handler.setMsgDispatch(new BusyMsgDispatch(this));
            agent = handler.incoming();
            if (agent != null) {
                mCallHandlerMap.put(handler.getCid(), handler);
            }
            return agent;
        }
        else {
            Integer callId = CID_INDEX++;
            final CallHandler callHandler = new CallHandler(this, callId);
            agent = callHandler.incoming();
            if (agent != null) {
                mCallHandlerMap.put(callHandler.getCid(), callHandler);
            }
            // The call service is notified at once, while onIncoming reaches listeners later on
            // the main thread. Both steps run whether or not an agent was returned above.
            ServiceManager.getCallService().incoming(callHandler.getCid());
            postCallEvent(new Function<ICallListener>() {
                @Override
                public void doSomething(ICallListener o) {
                    o.onIncoming(callHandler.getCid());
                }
            });
            return agent;
        }
    }

    @Override
    public synchronized boolean transferToConference(int callId) {
        // The old handler stays in the map. The new one is registered under a fresh id before
        // TransferUtils.start runs, and the method returns start's result. The new entry is left
        // in place whatever that result is.
        if (checkCallHandlerExist(callId,"transferToCall")) {
            ICallHandler oldHandler = mCallHandlerMap.get(callId);
            Integer newCallId = CID_INDEX++;
            CallHandler newHandler = new CallHandler(this, newCallId);
            mCallHandlerMap.put(newHandler.getCid(), newHandler);
            return new TransferUtils(oldHandler, newHandler, this).start();
        } else {
            return false;
        }
    }

    @Override
    public boolean answer(int callId, boolean needVideo) {
        // Returns true whenever the id is registered; the outcome of the handler's answer is not
        // reported.
        if (checkCallHandlerExist(callId,"answer")) {
            mCallHandlerMap.get(callId).answer(needVideo);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hangup(int callId, int reason) throws NullPointerException {
        // As with answer, true only means a handler for the id existed and hangup was forwarded to
        // it.
        if (checkCallHandlerExist(callId,"hangup")) {
            mCallHandlerMap.get(callId).hangup(reason);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean reconnect(int callId) {
        if (checkCallHandlerExist(callId,"reconnect")) {
           // Unlike answer and hangup, this returns the handler's own reconnect result.
           return mCallHandlerMap.get(callId).reconnect();
        } else {
            return false;
        }
    }

    @Override
    public void sendDTMF(int callId, int key, boolean inBand) {
        if (checkCallHandlerExist(callId,"sendDTMF")) {
            // Only the key reaches the handler; nothing happens for an unknown id.
            mCallHandlerMap.get(callId).sendDtmf(key);
        }
    }

    @Override
    public void onCaptureFrame(int callId, NativeFrame frame) {
        // Frames for an id with no handler are dropped without notice.
        if (checkCallHandlerExist(callId,"onCaptureFrame")) {
            mCallHandlerMap.get(callId).onCaptureFrame(frame);
        }
    }

    @Override
    public void onScreenCaptureFrame(int callId, NativeFrame frame){
        if (checkCallHandlerExist(callId,"onCaptureFrame")) {
            mCallHandlerMap.get(callId).onScreenCaptureFrame(frame);
        }
    }

    @Override
    public boolean enableVideoPortraitMode(int callId, boolean on) {
        // Returns the handler's result, or false when the id is unknown.
        if (checkCallHandlerExist(callId,"enableVideoPortraitMode")) {
            return mCallHandlerMap.get(callId).enableVideoPortraitMode(on);
        }
        return false;
    }

    /**
     * Returns true as soon as any registered handler reports busy. An empty map gives false, which
     * lets incoming take the normal path.
     */
    public boolean isBusy() {
        Collection<CallHandler> handlers = mCallHandlerMap.values();
        for (CallHandler handler : handlers) {
            if (handler != null) {
                if (handler.isBusy()) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean CallIsInitialized(int callId) {
        // True means a handler is registered under the id, not that the call is connected.
        return checkCallHandlerExist(callId,"CallIsInitialized");
    }

    @Override
    public int getStatus(int callId) {
        // Returns -1 both for an unknown id and for a handler that has no session yet, so callers
        // cannot tell the two cases apart.
        if (checkCallHandlerExist(callId, "getStatus")) {
            CallHandler handler = mCallHandlerMap.get(callId);
            if (handler.getSession() == null) {
                YLog.i(TAG, "getStatus session is null!");
                return -1;
            }
            return handler.getSession().getState();
        }
        return -1;
    }

    @Override
    public CallSession getSession(int callId) {
        // Null for an unknown id, and also whatever null the handler returns before a session
        // exists.
        if (checkCallHandlerExist(callId,"getSession")) {
            CallHandler handler = mCallHandlerMap.get(callId);
            return handler.getSession();
        } else {
            return null;
        }
    }

    @Override
    public CallStatistic getCallStatistic(int callId) {
        // Null when the id is unknown, so callers must check before reading statistics.
        if (checkCallHandlerExist(callId,"getCallStatistic")) {
            return mCallHandlerMap.get(callId).getCallStatistic();
        } else {
            return null;
        }
    }

    @Override
    public String getProtocal(int callId) {
        // The protocol and user-agent getters fall back to an empty string rather than null.
        if (checkCallHandlerExist(callId,"getProtocal")) {
            return mCallHandlerMap.get(callId).getProtocal();
        } else {
            return "";
        }
    }

    @Override
    public String getRemoteUserAgent(int callId) {
        if (checkCallHandlerExist(callId,"getRemoteUserAgent")) {
            return mCallHandlerMap.get(callId).getRemoteUserAgent();
        }
        return "";
    }

    // --------------------------- 会议录像相关 ---------------------------

    @Override
    public void recordStart(int callId, CallBack<Boolean, Integer> back) {
        // Recording and RTMP control need a conference handler. When none is registered under the
        // id, the callback is never invoked, so a caller waiting on it gets no reply.
        if (checkConferenceHandlerExist(callId,"recordStart")) {
            mConferenceHandlerMap.get(callId).recordStart(back);
        }
    }

    @Override
    public void recordPause(int callId, CallBack<Boolean, Integer> back) {
        if (checkConferenceHandlerExist(callId,"recordPause")) {
            mConferenceHandlerMap.get(callId).recordPause(back);
        }
    }

    @Override
    public void recordResume(int callId, CallBack<Boolean, Integer> back) {
        if (checkConferenceHandlerExist(callId,"recordResume")) {
            mConferenceHandlerMap.get(callId).recordResume(back);
        }
    }

    @Override
    public void recordFinish(int callId, CallBack<Boolean, Integer> back) {
        if (checkConferenceHandlerExist(callId,"recordFinish")) {
            mConferenceHandlerMap.get(callId).recordFinish(back);
        }
    }

    @Override
    public boolean enableRecord(int callId) {
        // Falls back to false, and the status getter to RoomRecordStatus.INVALID, when no
        // conference is attached.
        if (checkConferenceHandlerExist(callId,"enableRecord")) {
            return mConferenceHandlerMap.get(callId).enableRecord();
        }
        return false;
    }

    @Override
    public RoomRecordStatus recordGetStaus(int callId) {
        if (checkConferenceHandlerExist(callId,"recordGetStaus")) {
            return mConferenceHandlerMap.get(callId).recordGetStaus();
        }
        return RoomRecordStatus.INVALID;
    }

    @Override
    public void rtmpStart(int callId,CallBack<Boolean, Integer> back) {
        // Same forwarding rule as recording: without a conference handler, back is never called.
        if (checkConferenceHandlerExist(callId,"rtmpStart")) {
            mConferenceHandlerMap.get(callId).rtmpStart(back);
        }
    }

    @Override
    public void rtmpPause(int callId, CallBack<Boolean, Integer> back) {
        if (checkConferenceHandlerExist(callId,"rtmpPause")) {
            mConferenceHandlerMap.get(callId).rtmpPause(back);
        }
    }

    @Override
    public void rtmpResume(int callId, CallBack<Boolean, Integer> back) {
        if (checkConferenceHandlerExist(callId,"rtmpResume")) {
            mConferenceHandlerMap.get(callId).rtmpResume(back);
        }
    }

    @Override
    public void rtmpFinish(int callId, CallBack<Boolean, Integer> back) {
        if (checkConferenceHandlerExist(callId,"rtmpFinish")) {
            mConferenceHandlerMap.get(callId).rtmpFinish(back);
        }
    }

    @Override
    public boolean enableRtmp(int callId) {
        if (checkConferenceHandlerExist(callId,"enableRtmp")) {
            return mConferenceHandlerMap.get(callId).enableRtmp();
        }
        return false;
    }

    @Override
    public RoomRtmpStatus rtmpGetStaus(int callId) {
        // RoomRtmpStatus.INVALID signals that no conference handler is registered under this id.
        if (checkConferenceHandlerExist(callId,"rtmpGetStaus")) {
            return mConferenceHandlerMap.get(callId).rtmpGetStaus();
        }
        return RoomRtmpStatus.INVALID;
    }


    // --------------------------- 会议操作相关 ---------------------

    @Override
    public boolean conferenceIsInitialized(int callId) {
        return checkConferenceHandlerExist(callId,"conferenceIsInitialized");
    }

    public boolean conferenceInitialize(int callId, IConferenceHandler handler) {
        // Replaces any conference handler already stored under the id. Always returns true.
        mConferenceHandlerMap.put(callId, handler);
        return true;
    }

    public boolean conferenceDestory(int callId) {
        // Only removes the entry and never calls release on the handler, unlike
        // releaseCallHandler. Always returns true, even for an unknown id.
        mConferenceHandlerMap.remove(callId);
        return true;
    }

    @Override
    public boolean isUserDataLoaded(int callId) {
        // The conference getters below share one rule: forward when a conference handler exists,
        // otherwise return the fallback written after the if.
        if (checkConferenceHandlerExist(callId,"isUserDataLoaded")) {
            return mConferenceHandlerMap.get(callId).isUserDataLoaded();
        }
        return false;
    }

    @Override
    public RoomMember curGetInfo(int callId) {
        if (checkConferenceHandlerExist(callId,"curGetInfo")) {
            return mConferenceHandlerMap.get(callId).curGetInfo();
        }
        return null;
    }

    @Override
    public PermissionRole curGetRole(int callId) {
        if (checkConferenceHandlerExist(callId,"curGetRole")) {
            return mConferenceHandlerMap.get(callId).curGetRole();
        }
        // PermissionRole.INVALID stands for no conference, which is distinct from any real role
        // the handler returns.
        return PermissionRole.INVALID;
    }

    /**
     * 我是否为主持人
     */
    @Override
    public boolean curIsOrganizer(int callId) {
        if (checkConferenceHandlerExist(callId,"curIsOrganizer")) {
            return mConferenceHandlerMap.get(callId).curIsOrganizer();
        }
        return false;
    }

    @Override
    public void curEnableAudioSend(int callId, boolean close, CallBack<Void, Integer> back) {
        // Both send toggles forward close unchanged. Without a conference, back is not invoked.
        if (checkConferenceHandlerExist(callId,"curEnableAudioSend")) {
            mConferenceHandlerMap.get(callId).curEnableAudioSend(close,back);
        }
    }

    @Override
    public void curEnableVideoSend(int callId, boolean close, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"curEnableVideoSend")) {
            mConferenceHandlerMap.get(callId).curEnableVideoSend(close,back);
        }
    }

    @Override
    public ConferenceViewSpeakMode getConfMode(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfMode")) {
            return mConferenceHandlerMap.get(callId).getConfMode();
        }
        return ConferenceViewSpeakMode.INVALID;
    }

    @Override
    public String getConfSubject(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfSubject")) {
            return mConferenceHandlerMap.get(callId).getConfSubject();
        }
        return "";
    }

    @Override
    public String getConfNumber(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfNumber")) {
            return mConferenceHandlerMap.get(callId).getConfNumber();
        }
        return "";
    }

    @Override
    public long getConfId(int callId) {
        // Returns 0 for an id with no conference handler.
        if (checkConferenceHandlerExist(callId,"getConfNumber")) {
            return mConferenceHandlerMap.get(callId).getConfId();
        }
        return 0;
    }

    @Override
    public String getConfPassword(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfPassword")) {
            return mConferenceHandlerMap.get(callId).getConfPassword();
        }
        return "";
    }

    @Override
    public AdmissionPolicy getConfLockType(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfLockType")) {
            return mConferenceHandlerMap.get(callId).getConfLockType();
        }
        return AdmissionPolicy.ADMISSION_POLICY_INVALID;
    }

    /**
     * 同步获取会议成员列表
     */
    @Override
    public List<RoomMember> syncGetConfMemberList(int callId) {
        // Returns a new empty list when there is no conference, so callers can iterate without a
        // null check. The asynchronous variants below return null instead.
        if (checkConferenceHandlerExist(callId,"getConfLockType")) {
            return mConferenceHandlerMap.get(callId).syncGetConfMemberList();
        }
        return new ArrayList<>();
    }

    /**
     * 异步获取会议成员列表
     */
    @Override
    public AsyncTask getConfMemberList(int callId, CallBack<List<RoomMember>, Void> back) {
        if (checkConferenceHandlerExist(callId,"getConfMemberList")) {
            // Returns the handler's AsyncTask, or null with the callback never run when there is
            // no conference.
            return mConferenceHandlerMap.get(callId).getConfMemberList(back);
        }
        return null;
    }

    /**
     * 搜索会议成员列表
     */
    @Override
    public AsyncTask searchConfMemberList(int callId, String keyWord, CallBack<List<RoomMember>, Void> back) {
        if (checkConferenceHandlerExist(callId,"searchConfMemberList")) {
            // The keyword is passed through unchanged. Null task and no callback when the
            // conference is missing.
            return mConferenceHandlerMap.get(callId).searchConfMemberList(keyWord,back);
        }
        return null;
    }

    @Override
    public Profile getConfProfile(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfProfile")) {
            // Profile.INVALID marks an id without a conference handler.
            return mConferenceHandlerMap.get(callId).getConfProfile();
        }
        return Profile.INVALID;
    }

    @Override
    public ConferenceDescription getConfDescription(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfDescription")) {
            // The description, share info and link getters fall back to null, not to an empty
            // value.
            return mConferenceHandlerMap.get(callId).getConfDescription();
        }
        return null;
    }

    @Override
    public String getConfShareInfo(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfShareInfo")) {
            return mConferenceHandlerMap.get(callId).getConfShareInfo();
        }
        return null;
    }

    @Override
    public String getConfLink(int callId) {
        if (checkConferenceHandlerExist(callId,"getConfLink")) {
            return mConferenceHandlerMap.get(callId).getConfLink();
        }
        return null;
    }

    @Override
    public boolean finish(int callId) {
        // finish and leave return the handler's own result, and false when no conference is
        // attached.
        if (checkConferenceHandlerExist(callId,"finish")) {
            return mConferenceHandlerMap.get(callId).finish();
        }
        return false;
    }

    @Override
    public boolean leave(int callId, String reason) {
        if (checkConferenceHandlerExist(callId,"leave")) {
            return mConferenceHandlerMap.get(callId).leave(reason);
        }
        return false;
    }

    @Override
    public boolean isOrganizer(int callId, RoomMember member) {
        // Checks the given member against the conference handler; false for an unknown id.
        if (checkConferenceHandlerExist(callId,"leave")) {
            return mConferenceHandlerMap.get(callId).isOrganizer(member);
        }
        return false;
    }

    @Override
    public void invite(int callId,String number, RoomMemberType type, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"invite")) {
            // Both invite overloads do nothing, and never call back, when no conference handler
            // exists.
            mConferenceHandlerMap.get(callId).invite(number,type,back);
        }
    }

    @Override
    public void invite(int callId,ArrayList<String> numbers, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"invite")) {
            mConferenceHandlerMap.get(callId).invite(numbers,back);
        }
    }

    @Override
    public void setAudioSendState(int callId, RoomMember member, boolean mute, CallBack<Void, Integer> back) {
        // The member state setters pass member, flag and callback through unchanged. For an
        // unknown id, back is not called.
        if (checkConferenceHandlerExist(callId,"setAudioSendState")) {
            mConferenceHandlerMap.get(callId).setAudioSendState(member,mute,back);
        }
    }

    @Override
    public void setAudioRecvState(int callId, RoomMember member, boolean mute, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"setAudioRecvState")) {
            mConferenceHandlerMap.get(callId).setAudioRecvState(member,mute,back);
        }
    }

    @Override
    public void setVideoSendState(int callId, RoomMember member, boolean mute, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"setVideoSendState")) {
            mConferenceHandlerMap.get(callId).setVideoSendState(member,mute,back);
        }
    }

    @Override
    public void refuseAllSpeakRequest(int callId) {
        // Takes no callback, so a missing conference is invisible to the caller.
        if (checkConferenceHandlerExist(callId,"refuseAllSpeakRequest")) {
            mConferenceHandlerMap.get(callId).refuseAllSpeakRequest();
        }
    }

    @Override
    public void kickAllHobbyUser(int callId, CallBack<Void, Integer> back) {
        // The lobby and member management calls below follow the same rule: forward when a
        // conference handler exists, otherwise drop the call without invoking back.
        if (checkConferenceHandlerExist(callId,"kickAllHobbyUser")) {
            mConferenceHandlerMap.get(callId).kickAllHobbyUser(back);
        }
    }

    @Override
    public void grantedAllLobbyUser(int callId, CallBack<Void, Integer> back){
        if (checkConferenceHandlerExist(callId,"grantedAllLobbyUser")) {
            mConferenceHandlerMap.get(callId).grantedAllLobbyUser(back);
        }
    }

    @Override
    public void kickUser(int callId, RoomMember member, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"kickUser")) {
            mConferenceHandlerMap.get(callId).kickUser(member,back);
        }
    }

    @Override
    public void moveUserToHobby(int callId, RoomMember member, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"moveUserToHobby")) {
            mConferenceHandlerMap.get(callId).moveUserToHobby(member,back);
        }
    }

    @Override
    public void grantedHobbyUser(int callId, RoomMember member, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"grantedHobbyUser")) {
            mConferenceHandlerMap.get(callId).grantedHobbyUser(member,back);
        }
    }

    @Override
    public void setUserRole(int callId, RoomMember member, PermissionRole role, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"setUserRole")) {
            // The role is forwarded as given; no check on the requested role is made here.
            mConferenceHandlerMap.get(callId).setUserRole(member,role,back);
        }
    }

    @Override
    public void setUserLecturer(int callId, RoomMember member, boolean isLecture, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"setUserLecturer")) {
            mConferenceHandlerMap.get(callId).setUserLecturer(member,isLecture,back);
        }
    }

    @Override
    public void muteAll(int callId, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"muteAll")) {
            // muteAll and unmuteAll act on the whole conference through the handler.
            mConferenceHandlerMap.get(callId).muteAll(back);
        }
    }

    @Override
    public void unmuteAll(int callId, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"unmuteAll")) {
            mConferenceHandlerMap.get(callId).unmuteAll(back);
        }
    }

    @Override
    public void modifyConferenceLock(int callId, AdmissionPolicy policy, AttendeeByPass attendeeByPass, AutoPromote autoPromote,
                                     CallBack<Void, Integer> back) {
        // The policy, bypass and auto-promote settings are sent together in one call.
        if (checkConferenceHandlerExist(callId,"modifyConferenceLock")) {
            mConferenceHandlerMap.get(callId).modifyConferenceLock(policy,attendeeByPass,autoPromote,back);
        }
    }

    @Override
    public void modifyLayout(int callId, VideoLayout layout, int chairNum, CallBack<Void, Integer> back) {
        if (checkConferenceHandlerExist(callId,"modifyLayout")) {
            // chairNum travels with the layout unchanged.
            mConferenceHandlerMap.get(callId).modifyLayout(layout,chairNum,back);
        }
    }

    @Override
    public VideoLayout getVideoLayout(int callId) {
        if (checkConferenceHandlerExist(callId,"getVideoLayout")) {
            return mConferenceHandlerMap.get(callId).getVideoLayout();
        }
        // VIDEO_LAYOUT_INVALID and ATTENDEE_BY_PASS_INVALID are the fallbacks when there is no
        // conference handler.
        return VideoLayout.VIDEO_LAYOUT_INVALID;
    }

    @Override
    public AttendeeByPass getConferenceLockAttendeeByPass(int callId) {
        if (checkConferenceHandlerExist(callId,"getConferenceLockAttendeeByPass")) {
            return mConferenceHandlerMap.get(callId).getConferenceLockAttendeeByPass();
        }
        return AttendeeByPass.ATTENDEE_BY_PASS_INVALID;
    }

    @Override
    public void focusVideo(int callId, RoomMember member, boolean focus, CallBack<Void, Integer> back){
        if (checkConferenceHandlerExist(callId,"focusVideo")) {
            // The focus and speak-mode setters forward their arguments; back is not invoked for an
            // unknown id.
            mConferenceHandlerMap.get(callId).focusVideo(member,focus,back);
        }
    }

    @Override
    public void setSpeakMode(int callId, final ConferenceViewSpeakMode mode, CallBack<Void, Integer> back){
        if (checkConferenceHandlerExist(callId,"setSpeakMode")) {
            mConferenceHandlerMap.get(callId).setSpeakMode(mode, back);
        }
    }

    public void postCallEvent(final Function<ICallListener> function) {
        // Returns to the caller at once, and the function runs later on the main thread for each
        // non-null listener. The list is read when the runnable runs, not when it is posted, so a
        // listener added in between also receives the event.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICallListener lsnr : mCallLsnrs) {
                    if (lsnr != null) {
                        function.doSomething(lsnr);
                    }
                }
            }
        });
    }

    @Override
    public boolean startScreenCapture(int callId) {
        // True means the id was registered and the call was forwarded; the handler's own result is
        // not reported.
        if(checkCallHandlerExist(callId,"startScreenCapture")){
            if(mCallHandlerMap.get(callId) != null) {
                mCallHandlerMap.get(callId).startScreenCapture();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean stopScreenCapture(int callId) {
        // Mirrors startScreenCapture: true only when a handler was found for the id.
        if(checkCallHandlerExist(callId,"stopScreenCapture")){
            if(mCallHandlerMap.get(callId) != null) {
                mCallHandlerMap.get(callId).stopScreenCapture();
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopScreenCaptureSend(int callId) {
        // No result is returned, so an unknown id goes unnoticed by the caller.
        if(checkCallHandlerExist(callId,"stopScreenCapture")){
            if(mCallHandlerMap.get(callId) != null) {
                mCallHandlerMap.get(callId).stopScreenCaptureSend();
            }
        }
        return ;
    }

    public void postConferenceEvent(final Function<IConferenceListener> function) {
        // Same delivery as postCallEvent, but over the conference listener list.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IConferenceListener lsnr : mConfLsnrs) {
                    if (lsnr != null) {
                        function.doSomething(lsnr);
                    }
                }
            }
        });
    }

    public CallHandler getCallHandler(int callId) {
        // Gives direct access to the handler and returns null for an unknown id, so callers must
        // check the result.
        return mCallHandlerMap.get(callId);
    }


    public void releaseCallHandler(int callId) {
        // Both handlers are released before their entries are removed, so each can still be found
        // by id while it releases. The conference handler is released even when there is no call
        // handler, and an unknown id only logs.
        YLog.i(TAG, "releaseCall " + callId);
        CallHandler callHandler = mCallHandlerMap.get(callId);
        if (callHandler != null) {
            callHandler.release();
        }
        IConferenceHandler conferenceHandler = mConferenceHandlerMap.get(callId);
        if (conferenceHandler != null) {
            conferenceHandler.release();
        }
        mCallHandlerMap.remove(callId);
        mConferenceHandlerMap.remove(callId);
    }

    @Override
    public void startCoopShare(int callId) {
        // Forwarded only when a handler is registered; there is no result either way.
        if(checkCallHandlerExist(callId,"connectCoopShare")) {
            if(mCallHandlerMap.get(callId) != null) {
                mCallHandlerMap.get(callId).startCoopShare();
            }
        }
    }

    @Override
    public void stopCoopShare(int callId) {
        // The stop counterpart likewise does nothing for an unknown id.
        if(checkCallHandlerExist(callId,"disconnectCoopShare")) {
            if(mCallHandlerMap.get(callId) != null) {
                mCallHandlerMap.get(callId).stopCoopShare();
            }
        }
    }

    @Override
    public boolean supportVideoSubscribe(int callId){
        // False for an unknown id, as well as when the handler reports no support.
        if(checkCallHandlerExist(callId,"supportVideoSubscribe")){
            return mCallHandlerMap.get(callId).supportVideoSubscribe();
        }else{
            return false;
        }
    }

    @Override
    public void setSvcCodecEnable(int callId, boolean enable){
        if(checkCallHandlerExist(callId,"setSvcCodecEnable")){
            // The flag reaches the handler only for a registered id.
            mCallHandlerMap.get(callId).setSvcCodecEnable(enable);
        }
    }

    @Override
    public boolean setVideoSubscribe(int callId, final ArrayList<VideoSubscribe> subscribeArray, final ArrayList<Integer> delSubscribeArray, final boolean forceUpdate){
        // True only means a handler existed and received the lists. Whether the subscription was
        // applied is not reported, and both lists are passed as given.
        if(checkCallHandlerExist(callId,"setVideoSubscribe")){
            mCallHandlerMap.get(callId).setVideoSubscribe(subscribeArray, delSubscribeArray, forceUpdate);
            return true;
        }
        return false;
    }

    @Override
    public boolean setShareSubscribe(int callId, final ArrayList<VideoSubscribe> subscribeArray, final ArrayList<Integer> delSubscribeArray, final boolean forceUpdate){
        // Same contract as setVideoSubscribe, but for shared content.
        if(checkCallHandlerExist(callId,"setShareSubscribe")){
            mCallHandlerMap.get(callId).setShareSubscribe(subscribeArray, delSubscribeArray, forceUpdate);
            return true;
        }
        return false;
    }
    @Override
    public int getAudioIncentiveId (int callId){
        // Both incentive id getters return 0 when the id is unknown.
        if(checkCallHandlerExist(callId,"getAudioIncentiveId")){
            return mCallHandlerMap.get(callId).getAudioIncentiveId();
        }
        return 0;
    }
    @Override
    public int getPreAudioIncentiveId (int callId){
        if(checkCallHandlerExist(callId,"getPreAudioIncentiveId")){
            return mCallHandlerMap.get(callId).getPreAudioIncentiveId();
        }
        return 0;
    }
    @Override
    public List<Integer> getSpeakerIdList(int callId){
        // Returns null for an unknown id, unlike syncGetConfMemberList, which returns an empty
        // list.
        if(checkCallHandlerExist(callId,"getSpeakerIdList")){
            return mCallHandlerMap.get(callId).getSpeakerIdList();
        }
        return null;
    }

}
