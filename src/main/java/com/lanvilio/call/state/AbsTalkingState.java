/*
 * Call-screen state that can also show a message at the top and schedule that area to hide itself.
 */
package com.lanvilio.call.state;

import com.lanvilio.call.model.MessageModel;

public abstract class AbsTalkingState extends AbsState {
    public abstract void alertTopMsg(MessageModel data);
    public abstract void scheduleTopAutoHide();
}
