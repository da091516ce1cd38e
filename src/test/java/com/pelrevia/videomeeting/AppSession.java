package com.pelrevia.videomeeting;

import android.app.Activity;

import com.allen.appframework.http.factory.ServiceFactory;
import com.google.gson.Gson;
import com.pelrevia.videomeeting.business.account.UserInfoManager;
import com.pelrevia.videomeeting.business.account.login.bean.PostLogin;
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean;
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo;
import com.pelrevia.videomeeting.http.api.RetrofitUtils;
import com.pelrevia.videomeeting.phone.Screen;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/**
 * Test support for the app's jobs: a seed user logged in as LoginPresenter does it (loginIn, then getUserInfo,
 * stored by UserInfoManager), and the screen a job starts from (waiting for what the backend answers: EngineRun.until).
 */
public final class AppSession {
    /** The seed data's first user (u1, 张伟) and its password. */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private AppSession() {
    }

    /** Logs the user in through the app's own calls and stores it as a login does. */
    public static UserInfo login(String mobile, String password) throws Exception {
        if (System.getProperty(ServiceFactory.BASE_URL_PROPERTY) == null) TestBackend.url();
        JSONObject reply = new JSONObject(RetrofitUtils.INSTANCE.getApi().loginIn(new PostLogin(mobile, password)).blockingFirst().string());
        SsessionBean session = new Gson().fromJson(reply.getString("data"), SsessionBean.class);
        UserInfo info = RetrofitUtils.INSTANCE.getApi().getUserInfo(session).blockingFirst().getData();
        info.setSession(session.getSession());
        UserInfoManager.INSTANCE.saveUserInfo(info);
        return info;
    }

    /** The seed user logged in, and the screen started at the given activity. */
    public static Screen loggedIn(Class<? extends Activity> first) throws Exception {
        TestBackend.url();
        login(MOBILE, PASSWORD);
        return new Screen(first).start();
    }

    /**
     * A backend of the test's own, from the seed file, for a test that changes accounts or needs other data
     * (edit {@code server.data} before the app asks); the app is pointed at it until {@link #sharedBackend}.
     */
    public static BackendServer ownBackend() throws Exception {
        BackendServer server = new BackendServer();
        System.setProperty(ServiceFactory.BASE_URL_PROPERTY, server.start());
        RetrofitUtils.INSTANCE.refreshApi();
        return server;
    }

    public static void sharedBackend(BackendServer own) throws Exception {
        own.stop();
        TestBackend.url();
        RetrofitUtils.INSTANCE.refreshApi();
    }

    /** The text of the visible view with this id name. */
    public static String text(Screen screen, String id) {
        return ((android.widget.TextView) screen.view(id)).getText().toString();
    }

    public static String toast() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        return toast == null ? null : toast.toString();
    }
}
