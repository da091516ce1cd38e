package com.allen.appframework.exception;

/**
 * An unchecked exception that carries only a message, so callers need not declare or catch it.
 */
public class RxEventException extends RuntimeException {
    public RxEventException(String msg) {
        super(msg);
    }
}
