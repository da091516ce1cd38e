package com.lanvilio.sdk.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.sdk.base.account.AccountState;
import com.lanvilio.sdk.sample.account.LoginActivity;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.bean.VideoMeetingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Jobs 66-67: the sample app starts the SDK, shows its menu tree, and its login screen logs the terminal in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class SampleJobTest {

    @Test
    public void menuTreeLeadsToTheLoginScreen() throws Exception {
        EngineStart.await();
        assertEquals("0", com.lanvilio.base.utils.SharedPreferencesHelper.getInstance().getString("meeting.dail", "1"));
        SampleActivity menu = Robolectric.buildActivity(SampleActivity.class).setup().get();
        ListView list = menu.findViewById(com.lanvilio.sdk.api.R.id.listview);
        assertEquals("Sample", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertEquals("注册", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(LoginActivity.class, started).setup().get().isFinishing()); // no meeting handed: it closes

        menu.onBackPressed();
        assertEquals("Sample", ((TextView) menu.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void loginScreenLogsTheTerminalIn() throws Exception {
        EngineStart.await();
        ServiceManager.getAccountService().logout();
        VideoMeetingBean meeting = new VideoMeetingBean("", "", "", "", "vm1", "", 0, "", "", "", "", "", 1,
                "800001", "t800001", "900100", "2468", "127.0.0.1");
        Intent intent = new Intent().putExtra("VideoMeetingBean", meeting);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        EngineRun.until(() -> ServiceManager.getAccountService().getState() == 2);
        assertEquals(AccountState.ACCOUNT_STATE_LOGINED, Lanvilio.getAccountManager().getAccountState());
        login.destroy();
    }
}
