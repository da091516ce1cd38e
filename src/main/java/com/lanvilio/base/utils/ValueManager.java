/*
 * Hands values between components through a process-wide singleton map keyed by strings. A value
 * is stored under either a generated or a given key, and reading it removes it, so each entry can
 * be read at most once. One ReentrantLock guards every access to the map.
 */
package com.lanvilio.base.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ValueManager {
    private static ValueManager mInstance;
    private ReentrantLock mLock = new ReentrantLock();
    private HashMap<String, Object> mTempValueMap;
    private AtomicInteger mId;

    /**
     * getInstance is synchronized, so the first instance is created once even when several threads
     * call it at the same time.
     */
    public static synchronized ValueManager getInstance() {
        if (mInstance == null) {
            mInstance = new ValueManager();
        }
        return mInstance;
    }

    private ValueManager() {
        mTempValueMap = new HashMap<>();
        mId = new AtomicInteger(1);
    }

    public <T> T getTempValue(String key) {
        Object result = null;
        mLock.lock();
        try {
            result = mTempValueMap.get(key);
            // The read and the removal happen under the same lock, so only one caller can take a
            // given value; a second read returns null.
            mTempValueMap.remove(key);
        } finally {
            mLock.unlock();
        }
        return (T) result;
    }

    public String putTempValue(Object value) {
        String result;
        mLock.lock();
        try {
            // The key is the current milliseconds plus a counter that starts at 1 and grows with
            // each call. For example, clock 1000 and counter 5 give "1005".
            result = String.valueOf(new Date().getTime() + mId.getAndIncrement());
            mTempValueMap.put(result, value);
        } finally {
            mLock.unlock();
        }
        return result;
    }

    public String putTempValue(String key, Object value) {
        mLock.lock();
        try {
            // An existing value under the same key is replaced.
            mTempValueMap.put(key, value);
        } finally {
            mLock.unlock();
        }
        return key;
    }
}
