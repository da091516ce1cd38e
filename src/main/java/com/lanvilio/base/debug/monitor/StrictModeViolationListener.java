/*
 * Callback that receives one StrictMode violation as a single text message.
 */
package com.lanvilio.base.debug.monitor;

public interface StrictModeViolationListener {
    void onViolation(String message);
}
