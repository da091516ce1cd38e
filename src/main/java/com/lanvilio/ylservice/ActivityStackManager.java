/*
 * Tracks the app's activities through lifecycle callbacks registered on the Application. Each
 * created activity is pushed onto a stack and removed when it is destroyed. A count of
 * started-but-not-stopped activities detects when the app moves between foreground and background.
 * Going from 0 to 1 reports the app coming to the front, and dropping back to 0 reports it going
 * to the background; both are forwarded to a single optional callback. Nothing is tracked until
 * init is called with the Application. Static helpers relaunch the app, bring it to the front, and
 * use usage stats to check whether a home launcher is the top app.
 */
package com.lanvilio.ylservice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStackManager {
    private static final String TAG = ActivityStackManager.class.getSimpleName();
    /**
     * Activities are kept in creation order, not resume order, so the last element is the newest
     * live activity. That is not necessarily the one on screen if an older activity was brought
     * forward.
     */
    private Stack<Activity> mStack = new Stack<>();
    private BackAndFrontCallback mCallback;
    /**
     * Example: A starts (0 to 1, foreground event), B starts (2), A stops (1), B stops (0,
     * background event). When switching activities the new one normally starts before the old one
     * stops, so the count does not touch zero in between.
     */
    private int mVisibleActivityCount = 0;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check comes before the increment, so only the first activity to become visible
            // fires the foreground event.
            if (mVisibleActivityCount == 0) {
                onBackGroundToFront();
            }
            mVisibleActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The decrement comes before the check, so the event fires exactly when the last
            // visible activity stops.
            mVisibleActivityCount--;
            if (mVisibleActivityCount == 0) {
                onFrontToBackGround();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes the first occurrence of this activity, keeping the stack limited to
            // activities that have not been destroyed.
            mStack.remove(activity);
        }
    };

    /**
     * The holder class defers creating the singleton until getInstance first touches it, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static ActivityStackManager sStackManager = new ActivityStackManager();
    }

    private ActivityStackManager() {

    }

    public static ActivityStackManager getInstance() {
        return Holder.sStackManager;
    }

    /**
     * Registering twice would deliver every lifecycle event twice, which would double the stack
     * entries and the visible count.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Returns null when no activity is alive, including before init or after every activity is
     * destroyed.
     */
    public Activity getTopActivity() {
        if (mStack.isEmpty()) {
            return null;
        }
        return mStack.lastElement();
    }

    /**
     * Starts the package's launcher intent from the given context; the running activities are not
     * finished here.
     */
    public static void restartApp(Context context) {
        YLog.i(TAG, "restartApp");
        String packageName = AppWrapper.getApp().getPackageName();
        Intent startActivityIntent = AppWrapper.getApp().getPackageManager()
                .getLaunchIntentForPackage(packageName);
        context.startActivity(startActivityIntent);
    }

    /**
     * Brings the app to the foreground by starting the given activity in a new task.
     */
    public static void backToFront(Context context, Class<?> cls) {
        // A null context makes this a no-op; otherwise the context is not used further. The intent
        // is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
        if(context == null){
            return;
        }
        Intent intent = new Intent(AppWrapper.getApp(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppWrapper.getApp().startActivity(intent);
    }

    @Deprecated
    private static void deprecatedBackToApp(Context ctx, Class<?> cls) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        try {
            for (ActivityManager.RunningTaskInfo rti : taskInfoList) {
                if (rti.topActivity.getPackageName().equals(ctx.getPackageName())) {
                    YLog.i("p--screenCaptureMenu", "backToFront -> by way of moveTaskToFront");
                    activityManager.moveTaskToFront(rti.id, 0);
                    return;
                }
            }
        } catch (Exception e) {
            YLog.i("p--screenCaptureMenu", "backToFront -> Exception");
            e.printStackTrace();
        }
        YLog.i("p--screenCaptureMenu", "backToFront -> by way of startActivity");
        Intent t = new Intent(ctx, cls);
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(t);
    }

    /**
     * Without usage-access permission it opens the settings screen and returns false. This
     * requires ctx to be an Activity because of the cast. With permission, it compares the top
     * package against the launcher packages.
     */
    public static boolean isInHome(Context ctx) {
        //Check if user has granted permission to open Usage Stats
        AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), ctx.getPackageName());
        if (mode != AppOpsManager.MODE_ALLOWED) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            ((Activity) ctx).startActivityForResult(intent, 1);
            return false;
        }
        String topApp = getTopApp(ctx);
        List<String> homes = getHomes(ctx);
        return homes.contains(topApp);
    }

    /**
     * Returns null when UsageStatsManager is not obtained (below API 22), an empty string when
     * there are no stats for the last second, and otherwise the package with the latest last-used
     * time.
     */
    public static String getTopApp(Context ctx) {
        UsageStatsManager mUsageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mUsageStatsManager = (UsageStatsManager) ctx.getSystemService("usagestats");
        }
        long time = System.currentTimeMillis();
        // We get usage stats for the last second
        List<UsageStats> stats = null;
        if (mUsageStatsManager != null) {
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 1, time);
        } else {
            return null;
        }
        String topActivity = "";
        // Pick the most recently used package
        if (stats != null && !stats.isEmpty()) {
            // Example: last-used times A=100, B=250, C=200 leave j at 1, so B is returned. Because
            // the comparison is strict, the earliest entry wins on ties.
            int j = 0;
            for (int i = 0; i < stats.size(); i++) {
                if (stats.get(i).getLastTimeUsed() > stats.get(j).getLastTimeUsed()) {
                    j = i;
                }
            }
            topActivity = stats.get(j).getPackageName();
        }
        return topActivity;
    }

    /**
     * Collects the packages of activities that resolve MAIN plus HOME among default-category
     * matches. A package with several home activities appears more than once, which does not
     * affect the contains check in isInHome.
     */
    public static List<String> getHomes(Context ctx) {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> rInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : rInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * True when no tracked activity is alive, either because none has been created yet or because
     * all have been destroyed.
     */
    public boolean hasExitApp() {
        return mStack.size() == 0;
    }

    public boolean hasVisibleActivity() {
        return mVisibleActivityCount > 0;
    }

    private void onFrontToBackGround() {
        YLog.i(TAG, "front to backGround");
        if (mCallback != null) {
            mCallback.onFrontToBackGround();
        }
    }

    private void onBackGroundToFront() {
        YLog.i(TAG, "backGround to front");
        if (mCallback != null) {
            mCallback.onBackGroundToFront();
        }
    }

    /**
     * Only one callback is held, so registering a new one replaces the previous one.
     */
    public void registerBackAndFrontCallback(BackAndFrontCallback callback) {
        mCallback = callback;
    }

    public void unregisterCallback() {
        mCallback = null;
    }

    public interface BackAndFrontCallback {
        void onFrontToBackGround();

        void onBackGroundToFront();
    }
}
