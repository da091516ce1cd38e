/*
 * Exposes calling through ICallManager by combining the call service from ServiceManager with the
 * talk module looked up by ModuleManager under "/yltalk/service". A listener registered in the
 * constructor forwards call events to every non-null TalkCallBack, dropping the call id. Dialing,
 * conferences and restoring the call screen go through the talk module. Answering, invites, role
 * and session queries go through the call service, and push binding goes through the account
 * service. Status returns are CODE_REQUEST_DATA_SUCC, 408105 for an unsupported push platform, or
 * 408204 when the talk module is missing.
 */
package com.lanvilio.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMemberType;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.Constance;
import com.lanvilio.module.common.service.ITalkService;
import com.lanvilio.sdk.base.call.CallInfo;
import com.lanvilio.sdk.base.call.ICallManager;
import com.lanvilio.sdk.base.call.InviteUriType;
import com.lanvilio.sdk.base.call.MakeCallParam;
import com.lanvilio.sdk.base.call.PushPlatform;
import com.lanvilio.sdk.base.call.TalkCallBack;
import com.lanvilio.sdk.base.call.TalkState;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallManager implements ICallManager {
    private static final String TAG = "CallManager";
    /**
     * Copy-on-write so callbacks can add or remove themselves during a dispatch loop without
     * breaking it.
     */
    private List<TalkCallBack> talkCallBacks = new CopyOnWriteArrayList<>();

    /**
     * The listener field is initialized before this body runs, so a non-null listener is
     * registered.
     */
    public CallManager() {
        ServiceManager.getCallService().addCallListener(callListener);
    }

    private ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onConnected(int callId) {
            for (TalkCallBack ob : talkCallBacks) {
                if (ob != null) {
                    ob.onConnected();
                }
            }
        }

        @Override
        public void onIncoming(int callId) {
            for (TalkCallBack ob : talkCallBacks) {
                if (ob != null) {
                    ob.onIncoming();
                }
            }
        }

        @Override
        public void onEstablish(int callId) {
            for (TalkCallBack ob : talkCallBacks) {
                if (ob != null) {
                    ob.onEstablished();
                }
            }
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> reasonInfoList, FinishEventId finishEventId) {
            // Every scheme containing "APOLLO", "APOLLO-BIZ" included, overwrites iCode, so the
            // last match in list order wins, and 0 means no match. Example: [SIP 486, APOLLO-BIZ
            // 100] gives 100.
            int iCode = 0;
            for (SipReasonInfo sipReasonInfo : reasonInfoList) {
                if (sipReasonInfo.getStrScheme().contains("APOLLO-BIZ")) {
                    iCode = sipReasonInfo.getCode();
                } else if (sipReasonInfo.getStrScheme().contains("APOLLO")) {
                    iCode = sipReasonInfo.getCode();
                }
            }
            for (TalkCallBack ob : talkCallBacks) {
                if (ob != null) {
                    ob.onFinished(iCode, finishEventId);
                }
            }
        }
    };

    @Override
    public int initialize() {
        ITalkService talkService = (ITalkService) ModuleManager.getService("/yltalk/service");
        if (talkService != null) {
            talkService.startCallService(AppWrapper.getApp());
            return Constance.CODE_REQUEST_DATA_SUCC;
        } else {
            return 408204;
        }
    }

    @Override
    public int bindPush(String pushToken, PushPlatform pushPlatform) {
        if (pushPlatform == null) {
            return 408105;
        }
        String platform;
        switch (pushPlatform) {
            case HuaWei:
                platform = "huawei";
                break;
            case XiaoMi:
                platform = "xiaomi";
                break;
            default:
                return 408105;
        }
        ServiceManager.getAccountService().pushBind(pushToken, platform);
        return Constance.CODE_REQUEST_DATA_SUCC;
    }

    @Override
    public int unbindPush(String pushToken, PushPlatform pushPlatform) {
        if (pushPlatform == null) {
            return 408105;
        }
        String platform;
        switch (pushPlatform) {
            case HuaWei:
                platform = "huawei";
                break;
            case XiaoMi:
                platform = "xiaomi";
                break;
            default:
                return 408105;
        }
        ServiceManager.getAccountService().pushUnbind(pushToken, platform);
        return Constance.CODE_REQUEST_DATA_SUCC;
    }

    @Override
    public int receiptCallId(String pushToken, String callId) {
        ServiceManager.getAccountService().receiptCallId(pushToken, callId);
        return Constance.CODE_REQUEST_DATA_SUCC;
    }

    @Override
    public void makeCall(Context context, MakeCallParam makeCallParam) {
        if (makeCallParam == null) {
            YLog.e(TAG, "makeCall param == null");
            return;
        }
        String number = makeCallParam.number;
        if (!TextUtils.isEmpty(makeCallParam.password)) {
            number = number + "**" + makeCallParam.password;
        }
        if (!TextUtils.isEmpty(makeCallParam.server)) {
            number = number + "@" + makeCallParam.server;
        }
        ITalkService talkService = (ITalkService) ModuleManager.getService("/yltalk/service");
        if (talkService != null) {
            talkService.dial(context, number, makeCallParam.enableVideo);
        } else {
            YLog.i(TAG, "makeConference Error 408204");
        }
    }

    @Override
    public void answer(boolean enableVideo) {
        ServiceManager.getCallService().answer(enableVideo);
    }

    @Override
    public void makeConference(Context context) {
        ITalkService talkService = (ITalkService) ModuleManager.getService("/yltalk/service");
        if (talkService != null) {
            talkService.createConference(context);
        } else {
            YLog.i(TAG, "makeConference Error 408204");
        }
    }

    @Override
    public PermissionRole confGetCurRole() {
        return ServiceManager.getCallService().curGetRole();
    }

    @Override
    public CallInfo getCallInfo() {
        CallSession callSession = ServiceManager.getCallService().getSession();
        if (callSession == null) {
            return null;
        }
        CallInfo info = new CallInfo();
        info.createDataTime = callSession.getTimeCreate();
        info.displayName = callSession.getDisplayName();
        info.enableAudio = callSession.isEnableAudio();
        info.enableVideo = callSession.isEnableVideo();
        info.encrypt = callSession.isEncrypted();
        info.incoming = callSession.isOffer();
        info.number = callSession.getNumber();
        return info;
    }

    @Override
    public TalkState getTalkState() {
        TalkState talkState = TalkState.TALK_STATE_IDLE;
        int iState = ServiceManager.getCallService().getStatus();
        switch (iState) {
            case 3:
                talkState = TalkState.TALK_STATE_CALLING;
                break;
            case 4:
                talkState = TalkState.TALK_STATE_IDLE;
                break;
            case 5:
                talkState = TalkState.TALK_STATE_INCOMING;
                break;
            case 1:
            case 2:
                talkState = TalkState.TALK_STATE_OUTGOING;
                break;
        }
        return talkState;
    }

    @Override
    public void addTalkCallBack(TalkCallBack talkCallBack) {
        if (!talkCallBacks.contains(talkCallBack)) {
            talkCallBacks.add(talkCallBack);
        }
    }

    @Override
    public void removeTalkCallBack(TalkCallBack talkCallBack) {
        talkCallBacks.remove(talkCallBack);
    }

    @Override
    public boolean confInviteContact(ArrayList<String> contactArrayList, CallBack<Void, Integer> callBack) {
        ServiceManager.getCallService().invite(contactArrayList, callBack);
        return true;
    }

    @Override
    public boolean confInvite(String uri, InviteUriType inviteUriType, CallBack<Void, Integer> callBack) {
        RoomMemberType roomMemberType = RoomMemberType.AUTO;
        switch (inviteUriType) {
            case SIP:
                roomMemberType = RoomMemberType.SIP;
                break;
            case TEAMS:
                roomMemberType = RoomMemberType.TEAMS;
                break;
            case H323:
                roomMemberType = RoomMemberType.H323;
                break;
        }
        ServiceManager.getCallService().invite(uri, roomMemberType, callBack);
        return true;
    }

    @Override
    public boolean restoreCallUI(Context context) {
        ITalkService talkService = (ITalkService) ModuleManager.getService("/yltalk/service");
        if (talkService != null) {
            talkService.restoreCallActivity(context);
        } else {
            YLog.i(TAG, "restoreCallUI Error 408204");
        }
        return true;
    }
}
