package com.pelrevia.videomeeting;

import com.allen.appframework.http.factory.ServiceFactory;

import stubs.server.BackendServer;

/**
 * One backend stand-in server for the whole test run. The app reads its base URL once per class loader
 * (ServiceApi.BASE_URL, the Retrofit service RetrofitUtils keeps), so every test reaches the same server;
 * a test that changes data uses its own records.
 */
public final class TestBackend {
    private static final String URL_PROPERTY = "videomeeting.testBackend";

    private TestBackend() {
    }

    /** Starts the server once (a JVM-wide property keeps its address across Robolectric's class loaders) and points the app at it. */
    public static synchronized String url() throws Exception {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            url = new BackendServer().start();
            System.setProperty(URL_PROPERTY, url);
        }
        System.setProperty(ServiceFactory.BASE_URL_PROPERTY, url);
        return url;
    }
}
