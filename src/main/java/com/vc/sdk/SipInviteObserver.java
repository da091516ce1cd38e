/*
 * Defines the callbacks an invite session receives. They cover incoming requests and responses,
 * trying and ringing responses, offer and answer, info, update, replaces, refer, forward
 * responses, notify, re-invite, refer subscription state and the end of the session.
 */
package com.vc.sdk;

/**
 * 会话内的SIP消息收到回调函数
 * 
 */
public abstract class SipInviteObserver {

    /**
     * Returns a boolean to the code that calls it, as do onResponse and onReplaces, while the
     * remaining callbacks return void.
     */
    public abstract boolean onRequest(SipMessageReadonly sipMessage);

    public abstract boolean onResponse(SipMessageReadonly sipMessage);

    public abstract void onTryResponse(SipMessageReadonly sipMessage);

    public abstract void onRingResponse(SipMessageReadonly sipMessage);

    public abstract void onOffer(SipMessageReadonly sipMessage);

    public abstract void onAnswer(SipMessageReadonly sipMessage);

    public abstract void onInfo(SipMessageReadonly sipMessage);

    public abstract void onInfoResponse(SipMessageReadonly sipMessage);

    public abstract void onUpdate(SipMessageReadonly sipMessage);

    /**
     * Receives both the replacing message and a SipInviteAgent for the session involved, and
     * returns a boolean.
     */
    public abstract boolean onReplaces(SipMessageReadonly sipMessage, SipInviteAgent sipInviteObjectProxy);

    /**
     * Receives a SipReferSubscribeState value instead of a message.
     */
    public abstract void onReferSubscribeUpdate(SipReferSubscribeState state);

    public abstract void onRefer(SipMessageReadonly sipMessage, String accessId, String rawData);

    public abstract void onForwardResponse(String accessId, SipMessageReadonly sipMessage);

    public abstract void onNotify(SipMessageReadonly sipMessage);

    public abstract void onReInvite(SipMessageReadonly sipMessage);

    public abstract void onFinished(SipMessageReadonly sipMessage);
}
