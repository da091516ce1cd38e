/*
 * Helpers for the call service. They copy SDK meeting and invite data into a CallSession and close
 * out a Calllog from a finished session. They also decide whether two stored records share a
 * display group, pick TLS or TCP, test strings against IP and host patterns, and map finish
 * reasons to reason strings. The methods are static and keep no state, but several read the call
 * and account services through ServiceManager, so those services must exist before they are
 * called.
 */
package com.lanvilio.ylservice.call;

import android.text.TextUtils;

import com.vc.sdk.AplloConferenceInvite;
import com.vc.sdk.CallRecordInfos;
import com.vc.sdk.CallStatus;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.MeetingInfo;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.Calllog;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通话工具类
 */
public class CallUtils {

    /**
     * Protocol codes returned by the two chooseProtocol methods; neither of them ever returns
     * PROTOCOL_NONE.
     */
    public static final int PROTOCOL_NONE = 0;
    public static final int PROTOCOL_TLS = 1;
    public static final int PROTOCOL_TCP = 2;

    /**
     * Copies a meeting's state into cs; if either argument is null it only logs and leaves cs
     * untouched. The number is set before the display name because the name may fall back to it.
     */
    public static void convertCallSession(MeetingInfo src, CallSession cs) {
        if (cs == null ) {
            YLog.e("CallService", "convertCallSession cs is null!");
            return ;
        }
        if (src == null) {
            YLog.e("CallService", "convertCallSession mi is null!");
            return ;
        }
        cs.setOffer(src.getIsOffer());
        cs.setEncrypted(src.getIsMediaEncrypted());
        String number = src.getStrNumber();
        if (TextUtils.isEmpty(ServiceManager.getCallService().getConfNumber())) {
            if (!TextUtils.isEmpty(number)) {
                // A bare number, with no star, no dot and a length other than 12, gets the first
                // label of the remote domain in front: 1001 with domain acme.example.com becomes
                // acme*1001.
                if (!number.contains("*") && !number.contains(".") && number.length() != 12) {
                    String companyId = CallUtils.getCompanyId(src.getStrDomain());
                    number = companyId + "*" + number;
                    cs.setNumber(number);
                } else {
                    // Numbers that are already qualified or dotted keep only the part before the
                    // first double star, so acme*1001**x is stored as acme*1001.
                    String[] numbers = number.split("\\*\\*");
                    cs.setNumber(numbers[0]);
                }
            } else if (!TextUtils.isEmpty(src.getStrDomain())) {
                cs.setNumber(src.getStrDomain());
            }
        } else {
            cs.setNumber(ServiceManager.getCallService().getConfNumber());
        }
        if (!TextUtils.isEmpty(src.getStrDisplayName())) {
            cs.setDisplayName(src.getStrDisplayName());
        } else if(TextUtils.isEmpty(cs.getDisplayName())){
            cs.setDisplayName(cs.getNumber());
        }
        cs.setUserAgent(src.getStrUserAgent());
        cs.setEnableVideo(src.getIsVideoEnabled());
        cs.setEnableAudio(src.getIsAudioType());
        cs.setHoldByLocal(src.getIsHoldByLocal());
        cs.setHoldByRemote(src.getIsHoldByRemote());
        cs.setLocalDomain(src.getStrLocalDomain());
        cs.setRemoteDomain(src.getStrDomain());
        cs.setLocalSubId(src.getNLocalSubId());
        cs.setRemoteSubId(src.getNRemoteSubId());
    }

    /**
     * Copies a conference invite into cs, using the invite subject as the display name; null
     * arguments are only logged.
     */
    public static void convertCallSession(AplloConferenceInvite src, CallSession cs) {
        if (cs == null ) {
            YLog.e("CallService", "convertCallSession cs is null!");
            return ;
        }
        if (src == null) {
            YLog.e("CallService", "convertCallSession AplloConferenceInvite is null!");
            return ;
        }
        cs.setNumber(src.getStrNumber());
        cs.setDisplayName(src.getStrSubject());
    }

    /**
     * Finalizes calllog when a call ends; calllog must be non-null, while a null cs still lets
     * status and times be set before returning early.
     */
    public static void updateCalllogByCallSession(CallSession cs, Calllog calllog) {
        if (cs != null) {
            cs.setState(4);
        }
        if (CallStatus.CALLRECORD_MISSED.equals(calllog.getStatus()) && FinishEventId.LOCAL_REFUSE.equals(calllog.getFinishEventId())) {
            calllog.setStatus(CallStatus.CALLRECORD_REFUSED);
        }
        calllog.setEndTime(System.currentTimeMillis());
        // With a start time of 0 the duration would equal the whole end timestamp, so start
        // becomes now and duration 0; otherwise start 1,000 and end 61,000 give 60,000.
        if (calllog.getStartTime() != 0) {
            calllog.setDurationTime(calllog.getEndTime() - calllog.getStartTime());
        } else {
            calllog.setStartTime(System.currentTimeMillis());
            calllog.setDurationTime(0);
        }
        if (cs == null) {
            return;
        }
        if (!TextUtils.isEmpty(cs.getDisplayName()) && TextUtils.isEmpty(calllog.getDisplayName())) {
            calllog.setDisplayName(cs.getDisplayName());
        }
        // With no account session, or a number matching the host pattern, the session number is
        // stored unchanged.
        if (ServiceManager.getAccountService().getAccountSession() == null || isHost(cs.getNumber())) {
            calllog.setNumber(cs.getNumber());
        } else {
            String domain = cs.getRemoteDomain();
            String number = cs.getNumber();
            if (number != null && !number.contains("*") && !number.contains(".") && number.length() != 12 && !TextUtils.isEmpty(domain) && !isIp(cs.getRemoteDomain())) {
                String companyId = CallUtils.getCompanyId(cs.getRemoteDomain());
                if (!TextUtils.isEmpty(companyId)) {
                    number = companyId + "*" + number;
                }
            }
            calllog.setNumber(number);
        }
    }


    /**
     * Returns the first dot-separated label: acme.example.com gives acme, a dotless domain comes
     * back whole, and empty input or input of only dots gives an empty string.
     */
    public static String getCompanyId(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        } else {
            String[] split = domain.split("\\.");
            if (split != null && split.length > 0) {
                return split[0];
            }
            return "";
        }
    }

    /**
     * Truncating division turns epoch milliseconds into whole UTC days, so 90,000,000 ms gives 1;
     * records are compared by this value.
     */
    public static long getDay(long time) {
        return time / 60 / 60 / 24 / 1000;
    }

    /**
     * A null srcInfos always starts a new group. Otherwise newInfos joins only if both are
     * missed-type or both are not, the numbers are equal, and both start on the same UTC day; a
     * missed and a refused call from 1001 on one day merge, a missed and an answered one do not.
     */
    public static boolean isMerageCalllog(CallRecordInfos srcInfos, CallRecordInfos newInfos) {
        if (srcInfos == null)
            return false;
        if (isMissCalllog(srcInfos) && !isMissCalllog(newInfos))
            return false;
        if (!isMissCalllog(srcInfos) && isMissCalllog(newInfos))
            return false;
        if (!srcInfos.getNumber().equals(newInfos.getNumber()))
            return false;
        return getDay(srcInfos.getStartTime()) == getDay(newInfos.getStartTime());
    }

    public static boolean isMissCalllog(CallRecordInfos record) {
        return CallStatus.CALLRECORD_MISSED.equals(record.getStatus()) || CallStatus.CALLRECORD_REFUSED.equals(record.getStatus());
    }

    public static int chooseProtocol(boolean isConference, String number, String domain) {
        int protocol;
        if(!isConference && ServiceManager.getAccountService().getState() == 2){
            if(TextUtils.isEmpty(number) || !number.contains("@")){
                protocol = PROTOCOL_TLS;
            } else {
                String[] split = number.split("@");
                String s = split[split.length - 1];
                if (s.equals(domain)){
                    protocol = PROTOCOL_TLS;
                } else {
                    protocol = PROTOCOL_TCP;
                }
            }
        } else {
            protocol = PROTOCOL_TCP;
        }
        return protocol;
    }

    public static int chooseProtocol(String number, String realm) {
        int  protocol;
        try {
            int index = realm.indexOf(".");
            if (index >= 0){
                realm = realm.substring(index + 1, realm.length());
            }
            if (number.contains(realm)) {
                protocol = CallUtils.PROTOCOL_TLS;
            } else {
                protocol = CallUtils.PROTOCOL_TCP;
            }
        } catch (Exception e) {
            protocol = CallUtils.PROTOCOL_TCP;
            YLog.e("CallService", "chooseProtocol Error " + e.getLocalizedMessage());
        }
        return protocol;
    }


    public static boolean isIp(String ip){
        if (TextUtils.isEmpty(ip))
            return false;
        String ipAddress = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
        Pattern pattern = Pattern.compile(ipAddress);
        Matcher matcher = pattern.matcher(ip);
        return matcher.matches();
    }

    public static boolean isHost(String host) {
        if (TextUtils.isEmpty(host))
            return false;
        String regex = "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z][-a-zA-Z]{1,62})+\\.?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(host);
        return matcher.matches();
    }

    public static String getLanguage(){
        String language = Locale.getDefault().getLanguage() ;
        YLog.i("CallService", "getLanguage " + language);
        return language;
    }

    /**
     * Turns a CallConstance finish reason into a string carrying a fixed cause code and text for
     * that reason; any unknown value gives auto.
     */
    public static String finishReason(int reason){
        String finishReason;
        switch (reason) {
            case CallConstance.REASON_REFUSEBYUSER:
                finishReason = "APOLLO;cause=405001;text=\"RefuseByUser\"";
                break;
            case CallConstance.REASON_REFUSEBYCAPABILITY:
                finishReason = "APOLLO;cause=405002;text=\"RefuseByCapability\"";
                break;
            case CallConstance.REASON_CANCELBYUSER:
                finishReason = "APOLLO;cause=405021;text=\"CancelByUser\"";
                break;
            case CallConstance.REASON_CANCELBYTIMEOUT:
                finishReason = "APOLLO;cause=405022;text=\"CancelByTimeout\"";
                break;
            case CallConstance.REASON_CANCELBYACCOUNTOFFLINE:
                finishReason = "APOLLO;cause=405023;text=\"CancelByAccountOffline\"";
                break;
            case CallConstance.REASON_HANGUPBYUSER:
                finishReason = "APOLLO;cause=405101;text=\"HangupByUser\"";
                break;
            case CallConstance.REASON_HANGUPBYACCOUNTOFFLINE:
                finishReason = "APOLLO;cause=405102;text=\"HangupByAccountOffline\"";
                break;
            case CallConstance.REASON_HANGUPBYICERESTARTFAILED:
                finishReason = "APOLLO;cause=405103;text=\"HangupByIceRestartFailed\"";
                break;
            case CallConstance.REASON_HANGUPBYMEDIABROKEN:
                finishReason = "APOLLO;cause=405104;text=\"HangupByMediaBroken\"";
                break;
            case CallConstance.REASON_HANGUPBYREFERDONE:
                finishReason = "APOLLO;cause=405105;text=\"HangupByReferDone\"";
                break;
            case CallConstance.REASON_HANGUPBYREPLACEDONE:
                finishReason = "APOLLO;cause=405106;text=\"HangupByReplaceDone\"";
                break;
            case CallConstance.REASON_HANGUPBYREFERTOMEETING:
                finishReason = "APOLLO;cause=405107;text=\"HangupByReferToMeeting\"";
                break;
            default:
                finishReason = "auto";
        }
        return finishReason;
    }
}
