package com.pelrevia.videomeeting.http.api;

import static org.junit.Assert.assertEquals;

import com.allen.appframework.http.factory.ServiceFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrevia.videomeeting.business.account.login.bean.PostLogin;
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.server.BackendServer;

/**
 * Login through the app's ServiceApi against the backend stand-in: the right password gives a session
 * that reads the user's info, a wrong one is refused with the server's message.
 */
public class ServiceApiTest {
    private BackendServer server;
    private ServiceApi api;

    @Before
    public void start() throws Exception {
        server = new BackendServer();
        System.setProperty(ServiceFactory.BASE_URL_PROPERTY, server.start());
        api = ServiceFactory.getInstance().createService(ServiceApi.class);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(ServiceFactory.BASE_URL_PROPERTY);
    }

    private JsonObject login(String password) throws Exception {
        String body = api.loginIn(new PostLogin("13800000001", password)).blockingFirst().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JsonObject ok = login("123456");
        assertEquals("200", ok.get("status").getAsString());
        String session = ok.getAsJsonObject("data").get("session").getAsString();
        assertEquals("张伟", api.getUserInfo(new SsessionBean(session, "")).blockingFirst().getData().getName());

        JsonObject refused = login("654321");
        assertEquals("400", refused.get("status").getAsString());
        assertEquals("密码错误", refused.get("msg").getAsString());
    }
}
