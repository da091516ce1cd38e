package com.lanvilio.base.thread;

import android.os.AsyncTask;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;

/**
 * Runs Jobs off the main thread; each Job's finish is delivered on the main looper.
 * post uses a shared pool (or the given executor), postSingleJob one serial thread (jobs run in
 * posting order).
 */
public class ThreadPool {
    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ThreadPoolExecutor sCommonExecutor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PriorityThreadFactory("ThreadPool", Process.THREAD_PRIORITY_BACKGROUND));

    private static final ExecutorService sSingleExecutor = Executors.newSingleThreadExecutor(
            new PriorityThreadFactory("ThreadPool-single", Process.THREAD_PRIORITY_BACKGROUND));

    static {
        sCommonExecutor.allowCoreThreadTimeOut(true);
    }

    public static <T> AsyncTask post(Job<T> job) {
        return job.executeOnExecutor(sCommonExecutor);
    }

    /**
     * Runs the job on the caller's own executor; finish still comes on the main thread.
     */
    public static <T> AsyncTask post(Job<T> job, Executor executor) {
        return job.executeOnExecutor(executor);
    }

    public static <T> AsyncTask postSingleJob(Job<T> job) {
        return job.executeOnExecutor(sSingleExecutor);
    }

    public static Executor getCommonExecutor() {
        return sCommonExecutor;
    }
}
