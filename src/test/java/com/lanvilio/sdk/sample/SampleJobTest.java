package com.lanvilio.sdk.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.sdk.sample.account.LoginActivity;
import com.lanvilio.ylservice.EngineStart;
import com.pelrevia.videomeeting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sample app starts the SDK and shows its menu tree, which leads to its login screen. */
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
}
