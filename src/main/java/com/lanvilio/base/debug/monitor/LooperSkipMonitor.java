package com.lanvilio.base.debug.monitor;

import android.content.Context;
import android.os.Looper;
import android.util.Printer;

/**
 * Watches every message a Looper dispatches: the looper's ">>>>> Dispatching" log line starts a
 * sample and "<<<<< Finished" ends it, so messages slower than the threshold get their stack
 * logged.
 */
public class LooperSkipMonitor extends UiMonitor {

    public LooperSkipMonitor(Context context, String path, int threshold, Looper looper) {
        super(context, path, threshold, looper);
    }

    @Override
    public void start() {
        mLooper.setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching")) {
                    doMonitor();
                } else if (x.startsWith("<<<<< Finished")) {
                    removeMonitor();
                }
            }
        });
    }

    @Override
    public void stop() {
        mLooper.setMessageLogging(null);
        super.stop();
    }
}
