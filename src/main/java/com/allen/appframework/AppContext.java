/*
 * Application subclass that stores its running instance in a static field once the process creates
 * it. It offers static helpers that read the app label through the package manager and test the
 * debuggable flag. It also has an instance check of whether the current process is the default one
 * named after the package. The static field stays null until onCreate has run.
 */
package com.allen.appframework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppContext extends Application {

    /**
     * Set only in onCreate, so code that runs before the Application is created sees null.
     */
    public static AppContext mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static String getAppName(Context context) {
        String appName = null;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appName = context.getResources().getString(
                    packageInfo.applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static boolean isDebugMode(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the installed app's flags; any exception falls
            // through to false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    protected boolean isMain() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();

        String currentProcName = "";
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.pid == pid) {
                currentProcName = procInfo.processName;
                break;
            }
        }

        // A process declared with its own name carries a name other than the package name, so only
        // the default process matches. If no running entry has this pid, the empty name never
        // matches and the result is false.
        return currentProcName.equals(getPackageName());
    }

}
