/*
 * Logs the milliseconds elapsed since the previous start or print, then resets the reference time.
 * CLOSE is true and nothing shown changes it, so both methods return at once.
 */
package com.lanvilio.ylservice.call.impl;

import com.lanvilio.base.debug.YLog;

public class TimerPrinter {

    /**
     * Starts at 0, so the first logged interval would be the full epoch time in milliseconds.
     */
    long curtime = 0;
    String TAG = "";
    private boolean CLOSE = true;
    public  TimerPrinter(String tag){
        this.TAG = tag;
    }

    public synchronized void start(){
        if(CLOSE){
            return;
        }
        long now = System.currentTimeMillis();
        YLog.i(TAG, "start : " + (now - curtime));
        curtime = now;
    }

    public synchronized void print(String key){
        if(CLOSE){
            return;
        }
        long now = System.currentTimeMillis();
        YLog.i(TAG, key +" : " + (now - curtime));
        curtime = now;
    }
}
