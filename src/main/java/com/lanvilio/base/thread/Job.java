package com.lanvilio.base.thread;

import android.os.AsyncTask;

/**
 * A unit of background work: run() is called on a pool thread, finish() with its result on the
 * main thread. Post it with ThreadPool.post or ThreadPool.postSingleJob.
 */
public abstract class Job<Result> extends AsyncTask<Void, Void, Result> {
    private final String mName;

    public Job(String name) {
        mName = name;
    }

    public abstract Result run();

    public void finish(Result result) {
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(mName);
        try {
            return run();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        finish(result);
    }
}
