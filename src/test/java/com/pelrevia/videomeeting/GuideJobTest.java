/*
 * Starts GuideActivity on its own and checks that its pager has three pages. It jumps to the last
 * page and lets the screen settle. It then expects that page's title and description, and the
 * third indicator dot selected.
 */
package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The onboarding guide (nothing in the app starts it) turns its three pages with title, text and dot. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {
    @Test
    public void pagesTurn() throws Exception {
        Screen screen = new Screen(GuideActivity.class).start();
        ViewPager pager = (ViewPager) screen.view("view_pager");
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The page change and the dot update need the looper to run before they can be read.
        screen.settle(100);
        assertEquals("政协提案", AppSession.text(screen, "tv_title"));
        assertEquals("政协提案-安全快捷", AppSession.text(screen, "tv_des"));
        // Child index 2 is the dot for pager page 2.
        assertTrue(((android.view.ViewGroup) screen.view("ll_point")).getChildAt(2).isSelected());
    }
}
