package com.allen.appframework.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the activities that are created and not yet destroyed, pushed and popped by
 * BaseActivity.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activityStack.push(activity);
    }

    public void pop(Activity activity) {
        activityStack.remove(activity);
    }
}
