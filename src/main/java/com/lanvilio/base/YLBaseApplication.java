/*
 * Application subclass that keeps itself in a static field and hands itself to AppWrapper on
 * creation, so both can serve the app context. The memory and terminate callbacks only log at
 * error level.
 */
package com.lanvilio.base;

import android.app.Application;

import com.lanvilio.base.debug.YLog;

public class YLBaseApplication extends Application {
	protected static Application mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		AppWrapper.getInstance().init(this);
	}

	/**
	 * If onCreate has not set mContext yet, falls back to the Application stored in AppWrapper.
	 */
	public static Application getInstance() {
	    if (mContext == null) {
	        mContext = AppWrapper.getApp();
        }
		return mContext;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		YLog.e("YLBaseApplication", "onLowMemory");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		YLog.e("YLBaseApplication", "onTrimMemory level:" + level);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		YLog.e("YLBaseApplication", "onTerminate");
	}
}
