/*
 * Process-wide singleton holding the Application, a main-thread Handler, a list of app listeners
 * and an optional framework delegate factory. getInstance creates it lazily, and init must then
 * receive the Application, as YLBaseApplication.onCreate does. The static getters read mInstance
 * directly, so both steps must already have happened before they are used. The get…Delegate
 * methods forward to the delegate set by setDelegate; when none is set, they build a default
 * delegate for the given activity or fragment.
 */
package com.lanvilio.base;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.framework.YlStatusBarFragment;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.framework.YlTitleBarFragment;
import com.lanvilio.base.framework.delegate.IFrameworkDelegate;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.base.framework.delegate.YlStatusBarDelegate;
import com.lanvilio.base.framework.delegate.YlTitleBarDelegate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AppWrapper implements IFrameworkDelegate {
    /**
     * Created once under the class lock in getInstance; the static getters below dereference it
     * without a check.
     */
    private static AppWrapper mInstance;

    /**
     * 注意这个锁要尽可能短暂的锁住和解锁，防止因为这个锁锁住太长时间导致影响事件回调的调用
     */
    private ReentrantLock mAppLsnrLock;
    private Application mApp;
    /**
     * Copy-on-write, so code that iterates it sees a stable snapshot while others register or
     * unregister. The lock only makes the contains-then-add in registerAppListener a single step.
     */
    private List<OnAppListener> mLsnrs;
    /**
     * Bound to the main looper, so runnables from postUiRun and postUiDelayRun run on the UI
     * thread whichever thread posts them.
     */
    private Handler mMainHandler;

    /**
     * While null, each delegate getter returns a freshly built default delegate.
     */
    private IFrameworkDelegate mDelegate;

    private AppWrapper() {
        mAppLsnrLock = new ReentrantLock();
        mLsnrs = new CopyOnWriteArrayList<>();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized AppWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new AppWrapper();
        }
        return mInstance;
    }

    public static Application getApp() {
        return mInstance.mApp;
    }

    public static Resources getResources() {
        return mInstance.mApp.getResources();
    }

    public static String getString(int resId) {
        return mInstance.mApp.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return mInstance.mApp.getString(resId, formatArgs);
    }

    public static int getDimensionPixelOffset(int resId) {
        return mInstance.mApp.getResources().getDimensionPixelOffset(resId);
    }

    public synchronized void init(Application app) {
        mApp = app;
    }

    /**
     * A listener that is already registered is not added again, because the check and the add both
     * happen under the lock.
     */
    public void registerAppListener(OnAppListener lsnr) {
        mAppLsnrLock.lock();
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
        mAppLsnrLock.unlock();
    }

    public void unregisterAppListener(OnAppListener lsnr) {
        mAppLsnrLock.lock();
        mLsnrs.remove(lsnr);
        mAppLsnrLock.unlock();
    }

    public void postUiRun(Runnable r) {
        mMainHandler.post(r);
    }

    /**
     * delayMills is in milliseconds.
     */
    public void postUiDelayRun(Runnable r, long delayMills) {
        mMainHandler.postDelayed(r, delayMills);
    }

    public void setDelegate(IFrameworkDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Nothing is cached: without a delegate, each call builds a new object, so two calls for the
     * same activity give two delegates.
     */
    @Override
    public YlActivityDelegate getActivityDelegate(YlCompatActivity activity) {
        if (mDelegate != null) {
            return mDelegate.getActivityDelegate(activity);
        } else {
            return new YlActivityDelegate(activity);
        }
    }

    @Override
    public YlFragmentDelegate getFragmentDelegate(YlCompatFragment fragment) {
        if (mDelegate != null) {
            return mDelegate.getFragmentDelegate(fragment);
        } else {
            return new YlFragmentDelegate(fragment);
        }
    }

    @Override
    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarActivity ylStatusBarActivity) {
        if (mDelegate != null) {
            return mDelegate.getStatusBarDelegate(ylStatusBarActivity);
        } else {
            return new YlStatusBarDelegate(ylStatusBarActivity);
        }
    }

    @Override
    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarFragment ylStatusBarFragment) {
        if (mDelegate != null) {
            return mDelegate.getStatusBarDelegate(ylStatusBarFragment);
        } else {
            return new YlStatusBarDelegate(ylStatusBarFragment);
        }
    }

    @Override
    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarActivity ylTitleBarActivity) {
        if (mDelegate != null) {
            return mDelegate.getTitleBarDelegate(ylTitleBarActivity);
        } else {
            return new YlTitleBarDelegate(ylTitleBarActivity);
        }
    }

    @Override
    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarFragment ylTitleBarFragment) {
        if (mDelegate != null) {
            return mDelegate.getTitleBarDelegate(ylTitleBarFragment);
        } else {
            return new YlTitleBarDelegate(ylTitleBarFragment);
        }
    }

    /**
     * Implemented by objects passed to registerAppListener.
     */
    public interface OnAppListener {

        /**
         * 创建资源
         */
        void onAppCreate();

    }
}
