package com.allen.appframework.rxbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    @Test
    public void eventsReachOnlyTheConsumersOfTheirCodeAndDataType() {
        final List<String> logout = new ArrayList<>();
        final List<String> push = new ArrayList<>();
        final List<Integer> numbers = new ArrayList<>();
        Disposable a = RxBus.getDefault().getDecoFlowable(String.class).subscribe(new RxEventDecoConsumer<String>(72) {
            @Override
            public void onReceiveEvent(String data) {
                logout.add(data);
            }
        });
        Disposable b = RxBus.getDefault().getDecoFlowable(String.class).subscribe(new RxEventDecoConsumer<String>(152) {
            @Override
            public void onReceiveEvent(String data) {
                push.add(data);
            }
        });
        Disposable c = RxBus.getDefault().getDecoFlowable(Integer.class).subscribe(new RxEventDecoConsumer<Integer>(153) {
            @Override
            public void onReceiveEvent(Integer data) {
                numbers.add(data);
            }
        });

        RxBus.getDefault().post(new RxEvent<>("expired", 72));
        RxBus.getDefault().post(new RxEvent<>("", 152));
        RxBus.getDefault().post(new RxEvent<>("not a number", 153));
        RxBus.getDefault().post(new RxEvent<>(7, 153));
        a.dispose();
        RxBus.getDefault().post(new RxEvent<>("after dispose", 72));

        assertEquals("[expired]", logout.toString());
        assertEquals(Collections.singletonList(""), push);
        assertEquals("[7]", numbers.toString());
        b.dispose();
        c.dispose();
    }
}
