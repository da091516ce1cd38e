/*
 * Robolectric test of BaseWebActivity. It starts the activity with url and title extras and checks
 * what the screen builds from them: the title text, the URL the WebView last loaded, which of two
 * header views is shown, and that tapping the sure control finishes the activity.
 */
package com.allen.appframework.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.allen.appframework.AppContext;
import com.transn.appframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BaseWebActivityTest {

    @Test
    public void showsTheTitledPageInTheBaseFrame() {
        // The extras are keyed "url" and "title", and the assertions below compare against these
        // same two values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html")
                .putExtra("title", "政协简介");
        // Created only: a resume more than a second later would load javascript:onResume() after the page.
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, intent).create().get();

        TextView title = activity.findViewById(R.id.center_container_title_text);
        assertEquals("政协简介", title.getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
        // The sure control must be visible while the ll_title view stays gone; this view state is
        // what the test name calls the base frame.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sure).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_title).getVisibility());

        // isFinishing becomes true as soon as finish is called, so no further lifecycle step is
        // needed before the check.
        activity.findViewById(R.id.sure).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
