/*
 * Carries one flag that tells a message view whether to refresh; the flag can be changed after
 * construction.
 */
package com.lanvilio.call.event;

public class MsgViewEvent {

    private boolean isRefresh;

    public MsgViewEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
