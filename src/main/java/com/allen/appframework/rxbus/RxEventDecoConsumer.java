package com.allen.appframework.rxbus;

import io.reactivex.functions.Consumer;

/**
 * Consumer of a getDecoFlowable stream that hands on the data of the events with its code only.
 */
public class RxEventDecoConsumer<T> implements Consumer<RxEvent<T>> {

    private final int code;

    public RxEventDecoConsumer(int code) {
        this.code = code;
    }

    @Override
    public void accept(RxEvent<T> event) throws Exception {
        if (event.getCode() == code) {
            onReceiveEvent(event.getData());
        }
    }

    public void onReceiveEvent(T data) throws Exception {
    }
}
