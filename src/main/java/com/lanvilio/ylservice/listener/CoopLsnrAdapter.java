/*
 * No-op default for the single ICoopListener callback, ready to be overridden.
 */
package com.lanvilio.ylservice.listener;

public class CoopLsnrAdapter implements ICoopListener {
    @Override
    public void onCoopTypeChange() {

    }
}
