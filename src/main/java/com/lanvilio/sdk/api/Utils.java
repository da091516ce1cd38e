package com.lanvilio.sdk.api;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

class Utils {

    /**
     * True when this process is the application's main one, whose name is the package name.
     */
    static boolean isMainProccess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
