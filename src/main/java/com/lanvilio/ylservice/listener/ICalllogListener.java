/*
 * Two argument-free notifications: the call log changed, or the missed-call count changed.
 */
package com.lanvilio.ylservice.listener;

public interface ICalllogListener {
    void calllogChange();
    void missCallCountChange();
}
