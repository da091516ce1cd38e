/*
 * Mutable state of one call: peer number and name, call state, media and encryption flags, hold
 * flags, sub ids, uri and domains. Setters fill it in and getters read it back. Two getters derive
 * their result rather than return the field: isEnableVideo is forced false while audio pick is on,
 * and getLocalDomain turns a missing domain into an empty string. The static isBusy sorts
 * CallState values into busy and idle without needing an instance.
 */
package com.lanvilio.ylservice.model;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Call Session  通话状态
 */
public class CallSession implements IModel {

    public static final int PROTOCOL_H323 = 1;  //H323通话
    public static final int PROTOCOL_SIP = 2;  //SIP通话

    /**
     * CallState restricts, at source level only, which ints lint accepts for state parameters and
     * returns. The annotation is dropped after compilation, so nothing checks values at runtime.
     */
    @IntDef({STATE_UNKNOWN, STATE_UNPLACED, STATE_CONNECTING, STATE_RINGBACK, STATE_TALKING, STATE_FINISHED, STATE_RINGING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallState {
    }
    //状态收到逆矢量消息，失败
    public static final int STATE_UNKNOWN = -1;
    //状态未经过呼叫
    public static final int STATE_UNPLACED = 0;
    //状态：正在呼叫中。。。。
    public static final int STATE_CONNECTING = 1;
    //回铃状态：通话成功，并收到了正矢量消息
    public static final int STATE_RINGBACK = 2;
    //通话状态：通话中。。。。
    public static final int STATE_TALKING = 3;
    //结束状态：挂掉电话
    public static final int STATE_FINISHED = 4;
    //响铃状态
    public static final int STATE_RINGING = 5;

    private String number;
    private String displayName;
    private String userAgent;
    /**
     * Starts as STATE_UNKNOWN (-1) until setState is called, so a new session counts as not busy.
     */
    private int state = STATE_UNKNOWN;
    private long timeCreate;
    private int finishReasonCode;

    private boolean offer;//是否发出inviteAccept

    private boolean encrypted;
    private boolean enableVideo;
    private boolean enableAudio;

    private boolean isHoldByRemote;
    private boolean isHoldByLocal;

    private int localSubId;
    private int remoteSubId;

    private String uri;
    /**
     * When true, isEnableVideo reports false whatever enableVideo holds.
     */
    private boolean isAudioPick = false;

    private String remoteDomain;
    private String localDomain;

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public String getUserAgent() { return userAgent; }

    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }

    public long getTimeCreate() { return timeCreate; }

    public void setTimeCreate(long timeCreate) { this.timeCreate = timeCreate; }

    /**
     * 返回是否媒体加密
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isOffer() {
        return offer;
    }

    public void setOffer(boolean offer) {
        this.offer = offer;
    }

    public boolean isEnableVideo() {
        // Audio pick overrides the stored video flag. With enableVideo true and isAudioPick true
        // this returns false, and clearing audio pick brings back the stored true, because
        // setEnableVideo was never touched.
        if(isAudioPick){
            return false;
        }
        return enableVideo;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public
    @CallState
    int getState() {
        return state;
    }

    public void setState(@CallState int state) {
        this.state = state;
    }

    public int getFinishReasonCode() {
        return finishReasonCode;
    }

    public void setFinishReasonCode(int finishReasonCode) {
        this.finishReasonCode = finishReasonCode;
    }


    /**
     * @return 会话是否被远端挂起
     */
    public boolean isHoldByRemote() {
        return isHoldByRemote;
    }

    public void setHoldByRemote(boolean holdByRemote) {
        isHoldByRemote = holdByRemote;
    }

    /**
     * @return 会话是否被本地挂起
     */
    public boolean isHoldByLocal() {
        return isHoldByLocal;
    }

    public void setHoldByLocal(boolean holdByLocal) {
        isHoldByLocal = holdByLocal;
    }

    public boolean isAudioPick() {
        return isAudioPick;
    }

    public void setAudioPick(boolean audioPick) {
        isAudioPick = audioPick;
    }
	
    public String getLocalDomain() {
        // A null or empty stored domain is reported as "", unlike getRemoteDomain, which returns
        // its field unchanged and may return null.
        return TextUtils.isEmpty(localDomain) ? "" : localDomain;
    }

    public void setLocalDomain(String localDomain) {
        this.localDomain = localDomain;
    }

    public String getRemoteDomain() {
        return remoteDomain;
    }

    public void setRemoteDomain(String remoteDomain) {
        this.remoteDomain = remoteDomain;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getLocalSubId() {
        return localSubId;
    }

    public void setLocalSubId(int locakId) {
        this.localSubId = locakId;
    }

    public int getRemoteSubId() {
        return remoteSubId;
    }

    public void setRemoteSubId(int remoteId) {
        this.remoteSubId = remoteId;
    }

    /**
     * Connecting, ringback, talking and ringing (1, 2, 3, 5) count as busy. Unknown, unplaced and
     * finished (-1, 0, 4) are not busy, and neither is any other int.
     */
    public static boolean isBusy(@CallState int state) {

        return state ==STATE_CONNECTING || state == STATE_RINGBACK || state == STATE_TALKING || state == STATE_RINGING ;
    }
}
