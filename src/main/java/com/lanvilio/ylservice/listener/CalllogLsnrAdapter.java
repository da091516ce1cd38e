/*
 * No-op defaults for both call-log notifications, ready to be overridden one at a time.
 */
package com.lanvilio.ylservice.listener;

public class CalllogLsnrAdapter implements ICalllogListener {
    @Override
    public void calllogChange() {

    }

    @Override
    public void missCallCountChange() {

    }
}
