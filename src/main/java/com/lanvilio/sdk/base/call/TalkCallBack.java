/*
 * Listener for call events: incoming, connected, established, and finished with a reason.
 */
package com.lanvilio.sdk.base.call;

import com.vc.sdk.FinishEventId;

public interface TalkCallBack {
    void onIncoming();

    void onEstablished();

    void onFinished(int reason, FinishEventId finishEventId);

    void onConnected();
}
