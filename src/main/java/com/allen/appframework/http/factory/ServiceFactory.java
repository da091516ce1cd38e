/*
 * Hands out one shared factory. Each createService call builds its own OkHttp client and Retrofit
 * instance on baseUrl, with Gson conversion and RxJava2 call adapters. When public params are
 * given, an interceptor asks them for headers and query parameters on every request and writes
 * them into that request before it is sent.
 */
package com.allen.appframework.http.factory;

import com.allen.appframework.common.BaseService;
import com.allen.appframework.http.IPublicParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (OkHttp, Gson, RxJava2) on the one base URL of the app.
 */
public class ServiceFactory {

    /** JVM property that points every service at another server, e.g. a local one. */
    public static final String BASE_URL_PROPERTY = "videomeeting.baseUrl";

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The property is read on each call, so changing it affects only the services created
     * afterwards.
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, BaseService.BASE_URL);
    }

    /**
     * Null params means the client gets no interceptor.
     */
    public <T> T createService(Class<T> serviceClass) {
        return createService(serviceClass, null);
    }

    /**
     * @param publicParams headers and query parameters added to every request, or null for none
     */
    public <T> T createService(Class<T> serviceClass, final IPublicParams publicParams) {
        // A new client per call, so the interceptor of one service never touches requests of
        // another.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (publicParams != null) {
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Fresh maps for each request, so fillHeaders and fillParams may give values
                    // that change between requests, such as a token.
                    HashMap<String, String> headers = new HashMap<>();
                    HashMap<String, String> params = new HashMap<>();
                    publicParams.fillHeaders(headers);
                    publicParams.fillParams(params);
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // header replaces any header of the same name already on the request
                        // instead of adding a second one.
                        builder.header(header.getKey(), header.getValue());
                    }
                    HttpUrl.Builder url = request.url().newBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // setQueryParameter replaces every existing value of that name; e.g. a
                        // request with page=1 and a public param page=2 goes out with page=2 only.
                        url.setQueryParameter(param.getKey(), param.getValue());
                    }
                    return chain.proceed(builder.url(url.build()).build());
                }
            });
        }
        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL ends in "/", and
        // this applies to the property value too.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
