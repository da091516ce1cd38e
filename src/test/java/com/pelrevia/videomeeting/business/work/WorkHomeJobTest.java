/*
 * Asks the backend directly for the work index using the member's session, builds the expected
 * names and unread labels from the reply, and compares them with what the grid rows show.
 */
package com.pelrevia.videomeeting.business.work;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.bean.JoinBody;
import com.pelrevia.videomeeting.bean.WorkBean;
import com.pelrevia.videomeeting.phone.Screen;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Work tab (the first one shown) has the banner and the function grid with each function's unread count. */
@RunWith(RobolectricTestRunner.class)
public class WorkHomeJobTest {
    @Test
    public void workTabShowsBannerAndGridWithUnreadCounts() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        String session = MemberScreen.session("13800000001").getSession();
        // blockingFirst waits for the observable's first emission, so the expected list is
        // complete before any comparison.
        List<WorkBean> items = MemberScreen.api().workIndex(new JoinBody(session, "", "", "")).blockingFirst().getData();
        List<String> names = new ArrayList<>();
        List<String> counts = new ArrayList<>();
        for (WorkBean item : items) {
            names.add(item.getName());
            // A zero count is expected as an empty label. For example, noRead 3 gives "3" and
            // noRead 0 gives "".
            counts.add(item.getNoRead() == 0 ? "" : String.valueOf(item.getNoRead()));
        }
        assertEquals(12, names.size());
        assertEquals(names, texts(s, "work_rcy", "work_tv"));
        assertEquals(counts, texts(s, "work_rcy", "newmsg_tips"));
        assertEquals(2, ((Banner<?, ?>) s.view("lunbo")).getRealCount());
    }
}
