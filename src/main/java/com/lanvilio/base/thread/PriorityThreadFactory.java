/*
 * Numbers its threads from 1 with an atomic counter, so concurrent calls never share a name. Each
 * task is wrapped so that it sets its priority from inside the new thread.
 */
package com.lanvilio.base.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads name-1, name-2, ... and runs each at the given android.os.Process priority.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private final String mName;
    private final int mPriority;
    private final AtomicInteger mNumber = new AtomicInteger();

    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the thread because Process.setThreadPriority applies to the calling
                // thread.
                Process.setThreadPriority(mPriority);
                r.run();
            }
        }, mName + "-" + mNumber.incrementAndGet());
    }
}
