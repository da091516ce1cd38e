/*
 * Robolectric tests of the app's JPush handling, run through two stubs: JPushInterface, which
 * stores the alias and badge in the "jpush" shared preferences, and JPushMessageReceiver, which
 * turns the JPush action broadcasts the tests send into callbacks. Each test logs in through logIn
 * first and creates messages with the real sendMsg API. It then idles the main looper, or polls
 * with EngineRun.until, until main's view tree or the preferences show the result.
 */
package com.pelrevia.videomeeting.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.TestBackend;
import com.pelrevia.videomeeting.bean.SendMsgBean;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.http.api.RetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

/** JPush alias at login, a pushed message (a long JPush id) reloading the message list, a tapped notification or its button opening main's messages with their tab. */
@RunWith(RobolectricTestRunner.class)
public class JPushJobTest {
    /**
     * Launcher badge action: the last test registers a receiver for it and reads the count from
     * the "badge_count" extra of the last such broadcast sent.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.url();
    }

    /**
     * Alias the JPushInterface stub last stored through setAlias; null if none was set or
     * deleteAlias removed it.
     */
    private String alias() {
        return app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    }

    /**
     * Fills the phone and password fields of a fresh LoginActivity and taps login, then blocks in
     * EngineRun.until until the activity is finishing, which the tests take as a finished login.
     */
    private void logIn(String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) login.findViewById(R.id.tel_number)).getEditText().setText(mobile);
        ((TextInputLayout) login.findViewById(R.id.repeat_password)).getEditText().setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        EngineRun.until(login::isFinishing);
    }

    @Test
    public void loginSetsTheSessionAsAlias() throws Exception {
        logIn("13800000002");
        assertEquals("u2", alias());
    }

    @Test
    public void pushedMessageReloadsTheListAndTappingItOpensMain() throws Exception {
        logIn("13800000003");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        // item_bottom_1 is the messages tab (see the check further down); idling runs the click's
        // posted work so the list is showing before the message is sent.
        main.findViewById(R.id.item_bottom_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nanoTime makes the text unique, so a search of the view tree can only match the message
        // sent here.
        String text = "push " + System.nanoTime();
        RetrofitUtils.INSTANCE.getApi().sendMsg(new SendMsgBean("u4", "u3", text, "")).blockingFirst();
        // About a second of sleeps and idles lets background work run; the assertion after it
        // shows the list does not pick up the new message by itself, so its later appearance is
        // the broadcast's doing.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(InCallScreen.find(main.getWindow().getDecorView(), text));

        // The stub receiver turns this action into onMessage with the id, title and text in a
        // CustomMessage; the app's receiver is expected to reload the list from it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MSG_ID, "58546795016381767")
                .putExtra(JPushInterface.EXTRA_TITLE, "新消息").putExtra(JPushInterface.EXTRA_MESSAGE, text));
        EngineRun.until(() -> InCallScreen.find(main.getWindow().getDecorView(), text) != null);

        // Drops earlier started activities so getNextStartedActivity below returns the one this
        // tap starts.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_TITLE, "新消息")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent; it must target MainActivity with index 0,
        // the messages tab.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("index", -1));
        // the one main screen takes the tap (singleTask) and turns from the work tab to the messages
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(opened.getComponent(), 0).launchMode);
        // Switch to the work tab first, so delivering the intent has a tab change to make; the
        // message text is then off screen.
        main.findViewById(R.id.item_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(InCallScreen.find(main.getWindow().getDecorView(), text));
        // Robolectric does not hand the recorded intent to the running main, so the test delivers
        // it as onNewIntent, as the system would for a singleTask activity.
        controller.newIntent(opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(InCallScreen.find(main.getWindow().getDecorView(), text));
        // the messages tab is the one checked, and a tap on the work tab turns to it
        assertEquals(R.id.item_bottom_1, ((RadioGroup) main.findViewById(R.id.bt_nav)).getCheckedRadioButtonId());
        main.findViewById(R.id.item_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(InCallScreen.find(main.getWindow().getDecorView(), text));

        // a tap on the notification's button brings up the message's page as well
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "新消息").putExtra(JPushInterface.EXTRA_EXTRA, "{}").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // The earlier intent was already taken from the queue, so this one comes from the button
        // tap and must also carry index 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("index", -1));
    }

    /** The launcher badge: unread messages set the tab label, the JPush badge and the launcher's badge. */
    @Test
    public void unreadMessagesSetTheLauncherBadge() throws Exception {
        // A made-up launcher receiver registered for BADGE, so a package manager query for that
        // intent resolves to it.
        ResolveInfo launcherReceiver = new ResolveInfo();
        launcherReceiver.activityInfo = new ActivityInfo();
        launcherReceiver.activityInfo.packageName = "launcher.example";
        launcherReceiver.activityInfo.name = "launcher.example.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcherReceiver);
        // Sent before logging in, so the message is already waiting unread when main opens.
        RetrofitUtils.INSTANCE.getApi().sendMsg(new SendMsgBean("u2", "u4", "badge " + System.nanoTime(), "")).blockingFirst();
        logIn("13800000004");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_bottom_1).performClick();
        // Waits until the JPushInterface stub's setBadgeNumber has stored a positive count.
        EngineRun.until(() -> app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getInt("badge", 0) > 0);

        int badge = app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getInt("badge", 0);
        assertEquals(String.valueOf(badge), ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());
        // Keeps the last BADGE broadcast sent, so the latest count is checked; if none was sent,
        // launcher stays null and the assertion throws NullPointerException.
        Intent launcher = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            launcher = BADGE.equals(sent.getAction()) ? sent : launcher;
        }
        assertEquals(badge, launcher.getIntExtra("badge_count", -1));
    }
}
