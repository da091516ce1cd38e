/*
 * Types three keys into the Contacts search box and reads back every row the list then holds: a
 * full pinyin, pinyin initials and one character of a name. Each search must leave exactly one
 * matching name.
 */
package com.pelrevia.videomeeting.business.maillist;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Contacts search box finds people by name, by full pinyin and by pinyin initials. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchJobTest {
    @Test
    public void searchByNameAndPinyin() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        screen.command("click item_bottom_3");
        RecyclerView list = ContactsJobTest.list(screen);
        // The list must be filled before any search, or a search could read an empty adapter.
        EngineRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals("[李娜]", search(screen, list, "lina"));
        assertEquals("[王强]", search(screen, list, "wq"));
        assertEquals("[刘洋]", search(screen, list, "洋"));
    }

    /**
     * Returns the names of all adapter rows in order, formatted by List.toString as [a, b]. Each
     * row comes through ContactsJobTest.row, which waits until that position has a view holder.
     */
    private static String search(Screen screen, RecyclerView list, String key) throws Exception {
        screen.command("type et_search_key " + key);
        // The settle gives the filtered list time to rebuild before its rows are read.
        screen.settle(400);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) ContactsJobTest.row(screen, list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names.toString();
    }
}
