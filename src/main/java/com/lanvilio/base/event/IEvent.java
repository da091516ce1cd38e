package com.lanvilio.base.event;

/**
 * An event of an AbsBusinessManager: names the manager or observer method it calls.
 * Implementations declare their manager as the interface's type argument.
 */
public interface IEvent<Manager> {
    String getMethod();
}
