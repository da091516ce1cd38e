package com.lanvilio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvilio.base.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = YLBaseApplication.class)
public class SharedPreferencesHelperTest {

    @Test
    public void valuesRoundTripAndMissingKeysGiveDefaults() {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance();
        assertTrue(helper.putString("meeting.share", "0"));
        assertTrue(helper.putBoolean("KEY_AUTO_LOGIN", true));
        assertTrue(helper.putInt("volumn", 70));

        assertEquals("0", helper.getString("meeting.share", "1"));
        assertTrue(helper.getBoolean("KEY_AUTO_LOGIN"));
        assertEquals(70, helper.getInt("volumn", 50));
        assertEquals("1", helper.getString("missing", "1"));
        assertEquals(50, helper.getInt("missing", 50));
    }
}
