package com.lanvilio.base.event;

/**
 * An observer of an AbsBusinessManager. Implementations declare their manager as the
 * interface's type argument.
 */
public interface IObserver<Manager> {
}
