/*
 * Simulates call control for tests. makeCall, pickup and audioPickup each schedule a callback that
 * reports onEstablish(0) to every listener in the given list after a delay, then return 1 at once.
 * getCacheSession lazily creates one shared CallSession.
 */
package com.lanvilio.ylservice.service.test;

import android.os.Handler;

import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallSession;

import java.util.List;

public class CallTest {

    private static CallSession cs;

    public static int makeCall(final List<ICallListener> lsnrs) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The list is iterated when the 3000 ms delay ends, so it holds whatever
        // listeners it contains at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ICallListener cl : lsnrs) {
                    cl.onEstablish(0);
                }

            }
        }, 3000);
        return 1;
    }

    public static int pickup(final List<ICallListener> lsnrs) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ICallListener cl : lsnrs) {
                    cl.onEstablish(0);
                }

            }
        }, 1000);
        return 1;
    }

    public static int audioPickup(final List<ICallListener> lsnrs) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ICallListener cl : lsnrs) {
                    cl.onEstablish(0);
                }

            }
        }, 1000);
        return 1;
    }

    public static void videoMute(boolean isMute) {

    }

    public static CallSession getCacheSession() {
        // The session is created once and reused, so later calls return the same object with its
        // first creation time.
        if (cs == null) {
            cs = new CallSession();
            cs.setEnableVideo(true);
            cs.setTimeCreate(System.currentTimeMillis());
        }
        return cs;
    }

}
