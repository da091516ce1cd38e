package com.lanvilio.ylservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.notifier.NotifierManager;
import com.lanvilio.ylservice.account.AccountService;
import com.vc.sdk.LoginUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.util.ReflectionHelpers;

/**
 * Waits for the app's start (MainApplication -> Lanvilio.init -> NativeInit) to make the services. Robolectric keeps
 * static state from test to test but drops the main looper's messages when a test ends: when an earlier test ended
 * before NativeInit's finish ran, its guard stays set and the finish never comes, which a new process would not
 * see. Then the start is run again, as a new process would. Each test also gets new app files, which a process keeps:
 * the start's copies of the engine's files (the camera-mute image …) are made again, and the app's broadcast receiver,
 * which the process registered once, is registered on the new app.
 */
public final class EngineStart {
    private EngineStart() {
    }

    public static void await() throws InterruptedException {
        // A new process has no screens: the app's activity tracker forgets those of earlier tests, never closed here.
        ActivityStackManager tracker = ActivityStackManager.getInstance();
        Stack<Activity> screens = ReflectionHelpers.getField(tracker, "mStack");
        if (screens.removeIf(screen -> screen.getApplication() != RuntimeEnvironment.getApplication())) {
            ReflectionHelpers.setField(tracker, "mVisibleActivityCount", 0);
        }
        if (!waitForInit() && ReflectionHelpers.<Boolean>getStaticField(NativeInit.class, "mInitStarted")) {
            ReflectionHelpers.setStaticField(NativeInit.class, "mInitStarted", false);
            NativeInit.init(RuntimeEnvironment.getApplication());
        }
        assertTrue(waitForInit());
        if (!new File(RuntimeEnvironment.getApplication().getFilesDir(), "video/camera-mute").exists()) {
            ReflectionHelpers.callStaticMethod(NativeInit.class, "initConfig");
        }
        // The receiver NotifierManager registered for its actions (network, screen, headset ...) on a process's app is
        // registered on this test's app too.
        NotifierManager notifier = NotifierManager.getInstance();
        Map<String, ?> actions = ReflectionHelpers.getField(notifier, "mMap");
        if (!actions.isEmpty() && !shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(actions.keySet().iterator().next()))) {
            IntentFilter filter = new IntentFilter();
            actions.keySet().forEach(filter::addAction);
            RuntimeEnvironment.getApplication().registerReceiver(ReflectionHelpers.getField(notifier, "mReceiver"), filter);
        }
    }

    /** The start awaited and a user of the engine's account store logged in as the SDK's logIn does it (its one company). */
    public static AccountService loggedIn() throws InterruptedException {
        await();
        ServiceManager.getAccountService().logout();
        return logIn("800001", "t800001", false);
    }

    /** A user of the engine's account store logs in with its first company and registers; {@code remember} as the caller keeps it. */
    public static AccountService logIn(String user, String password, boolean remember) {
        AccountService account = ServiceManager.getAccountService();
        ServiceManager.getSettingsService().setLoginServerAddress("127.0.0.1");
        List<LoginUserInfo> companies = new ArrayList<>();
        account.cloudGetCompanyList(user, password, "127.0.0.1", 0, new CallBack<ArrayList<LoginUserInfo>, String>() {
            @Override
            public void onSuccess(ArrayList<LoginUserInfo> list) {
                companies.addAll(list);
            }
        });
        EngineRun.until(() -> !companies.isEmpty());
        account.cloudLogin(companies.get(0), remember, "", null);
        EngineRun.until(() -> account.getState() == 2);
        return account;
    }

    private static boolean waitForInit() throws InterruptedException {
        for (int i = 0; i < 1000 && !NativeInit.isInited(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return NativeInit.isInited();
    }
}
