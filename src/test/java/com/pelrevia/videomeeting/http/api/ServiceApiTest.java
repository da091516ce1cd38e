package com.pelrevia.videomeeting.http.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.server.BackendServer;

/** Login against the backend stand-in: the right password gives the user's session, a wrong one is refused. */
public class ServiceApiTest {
    private final BackendServer server;
    private String baseUrl;

    public ServiceApiTest() throws Exception {
        server = new BackendServer();
    }

    @Before
    public void start() throws Exception {
        baseUrl = server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject login(String mobile, String password) throws Exception {
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(baseUrl + "api/user/login")
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body)).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JsonObject ok = login("13800000001", "123456");
        assertEquals("200", ok.get("status").getAsString());
        assertEquals("u1", ok.getAsJsonObject("data").get("session").getAsString());
        JsonObject refused = login("13800000001", "654321");
        assertEquals("密码错误", refused.get("msg").getAsString());
    }
}
