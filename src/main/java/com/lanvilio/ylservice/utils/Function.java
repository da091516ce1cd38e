package com.lanvilio.ylservice.utils;

/**
 * One action run on each listener when a service posts an event.
 */
public interface Function<T> {

    void doSomething(T t);
}
