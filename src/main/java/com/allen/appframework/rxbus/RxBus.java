package com.allen.appframework.rxbus;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus. post may be called from any thread; subscribers get only the events posted
 * after they subscribed.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final FlowableProcessor<RxEvent<?>> processor = PublishProcessor.<RxEvent<?>>create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(RxEvent<?> event) {
        processor.onNext(event);
    }

    /**
     * Events whose data is of the given type; RxEventDecoConsumer then picks them by code.
     */
    public <T> Flowable<RxEvent<T>> getDecoFlowable(final Class<T> dataClass) {
        return processor.onBackpressureBuffer()
                .filter(new Predicate<RxEvent<?>>() {
                    @Override
                    public boolean test(RxEvent<?> event) {
                        return dataClass.isInstance(event.getData());
                    }
                })
                .map(new Function<RxEvent<?>, RxEvent<T>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public RxEvent<T> apply(RxEvent<?> event) {
                        return (RxEvent<T>) event;
                    }
                });
    }
}
