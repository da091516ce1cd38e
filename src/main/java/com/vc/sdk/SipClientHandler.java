package com.vc.sdk;

/** Sip客户端回调 */
/** SipClient收到呼叫的回调 */
/** implement Client handler to deal with offer and response */
public abstract class SipClientHandler {
    /**
     * The request arrives read-only, so the handler cannot modify it.
     */
    public abstract SipInviteAgent OnOffer(SipMessageReadonly request);
}
