package com.pelrevia.videomeeting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvilio.call.InCallScreen;
import com.google.gson.JsonParser;
import com.pelrevia.videomeeting.business.account.login.bean.PostLogin;
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean;
import com.pelrevia.videomeeting.http.api.RetrofitUtils;
import com.pelrevia.videomeeting.http.api.ServiceApi;
import com.pelrevia.videomeeting.phone.Screen;

import java.util.ArrayList;
import java.util.List;

/** A member signed in as the login screen leaves them, on the main screen, and the taps the job tests make on lists. */
public final class MemberScreen {
    private MemberScreen() {
    }

    /** The app's API, pointed at the backend stand-in. */
    public static ServiceApi api() throws Exception {
        TestBackend.url();
        return RetrofitUtils.INSTANCE.getApi();
    }

    /** The session the login call gives this member (password 123456). */
    public static SsessionBean session(String mobile) throws Exception {
        String body = api().loginIn(new PostLogin(mobile, AppSession.PASSWORD)).blockingFirst().string();
        return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), SsessionBean.class);
    }

    /** The member logged in as the login screen leaves them (AppSession.login), on MainActivity as login opens it. */
    public static Screen open(String mobile) throws Exception {
        AppSession.login(mobile, AppSession.PASSWORD);
        return new Screen(MainActivity.class).start();
    }

    /** The text of view {@code child} in each row of list {@code list} (rows without it give ""). */
    public static List<String> texts(Screen s, String list, String child) {
        RecyclerView rv = (RecyclerView) s.view(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i).findViewById(id(s, child));
            texts.add(v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "");
        }
        return texts;
    }

    /** How many rows of the list show view {@code child}. */
    public static int shown(Screen s, String list, String child) {
        RecyclerView rv = (RecyclerView) s.view(list);
        int n = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i).findViewById(id(s, child));
            if (v != null && v.isShown()) n++;
        }
        return n;
    }

    /** Taps view {@code child} (or the row itself when null) in the first row that shows {@code text}. */
    public static void tap(Screen s, String list, String text, String child) throws Exception {
        View row = row(s, list, text);
        (child == null ? row : row.findViewById(id(s, child))).performClick();
        s.settle(1000);
    }

    /** The first row of the list that shows {@code text}. */
    public static View row(Screen s, String list, String text) {
        RecyclerView rv = (RecyclerView) s.view(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (InCallScreen.find(row(rv, i), text) != null) return row(rv, i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int id(Screen s, String name) {
        return s.top().getResources().getIdentifier(name, "id", s.top().getPackageName());
    }
}
