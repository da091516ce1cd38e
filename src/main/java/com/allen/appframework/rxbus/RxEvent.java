package com.allen.appframework.rxbus;

/**
 * One event on the RxBus: its data and the code that tells subscribers which event it is.
 */
public class RxEvent<T> {
    private final T data;
    private final int code;

    public RxEvent(T data, int code) {
        this.data = data;
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
