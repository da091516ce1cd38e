/*
 * Collects texts from four view ids across the leader rows and only checks that the expected names
 * and offices appear somewhere among them, so order and column do not matter.
 */
package com.pelrevia.videomeeting.business.work.activity;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The leaders function lists each leader's name and office. */
@RunWith(RobolectricTestRunner.class)
public class LeaderJobTest {
    @Test
    public void leadersListNamesAndOffices() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        MemberScreen.tap(s, "work_rcy", "政协领导", "work_item_iv");
        assertEquals(LeaderMemberActivity.class, s.top().getClass());
        // Copied into a new ArrayList so the next three lists can be appended to it.
        List<String> shown = new ArrayList<>(texts(s, "recycler_view", "tv_name"));
        shown.addAll(texts(s, "recycler_view", "tv_b_name"));
        shown.addAll(texts(s, "recycler_view", "tv_t_office"));
        shown.addAll(texts(s, "recycler_view", "tv_b_office"));
        // The joined list doubles as the failure message, so a failing run prints every text that
        // was found.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("张伟", "李娜", "主席", "副主席")));
    }
}
