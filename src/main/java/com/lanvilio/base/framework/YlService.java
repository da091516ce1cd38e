/*
 * Service base class that adds logging and nothing else: construction, each lifecycle callback and
 * dump write a line through println, and otherwise defer to Service. Each line is tagged
 * BaseService and prefixed with this instance's toString. Subclasses keep the logging by calling
 * super in their overrides.
 */
package com.lanvilio.base.framework;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lanvilio.base.debug.YLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;

@SuppressWarnings("ALL")
public class YlService extends Service {
    private static final String TAG = "BaseService";

    protected void println(String msg) {
        YLog.i(TAG, toString() + " " + msg);
    }


    public YlService() {
        // Logged when the object is constructed, before onCreate.
        println("construction");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        println("onCreate");
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        println("onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        println("onStartCommand flags " + flags + " startId" + startId);
        // Returns the superclass result, so the restart behaviour after the process is killed is
        // Service's default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        println("onBind");
        // Returns null, so binding clients get no interface unless a subclass overrides this.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        println("onDestroy");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        println("onConfigurationChanged");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        println("onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        println("onTrimMemory");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        println("onUnbind");
        // Returns the superclass result; onRebind only runs when onUnbind returned true, so a
        // subclass must override this to receive onRebind.
        return super.onUnbind(intent);

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        println("onRebind");

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        println("onTaskRemoved");

    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
        println("dump");
    }

}
