/*
 * Robolectric test of services built by ServiceFactory. A MockWebServer stands in for the backend
 * through the base-URL system property. A Retrofit interface makes one GET, and a Recorder
 * subscriber logs every callback as text. The test checks the callback sequence for a status-200
 * body, and that IPublicParams values are routed correctly: header entries go into headers and
 * param entries into the query string.
 */
package com.allen.appframework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allen.appframework.AppContext;
import com.allen.appframework.http.factory.ServiceFactory;
import com.allen.appframework.http.response.BaseResponse;
import com.allen.appframework.http.response.HttpResponseSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HttpResponseSubscriberTest {

    /**
     * A single GET endpoint whose body is parsed as BaseResponse<String>, so onSuccess receives a
     * String.
     */
    interface Api {
        @GET("api/check")
        Observable<BaseResponse<String>> check();
    }

    /** Writes down each callback it gets, in order. */
    static class Recorder extends HttpResponseSubscriber<String> {
        /**
         * Entries are appended in arrival order, so comparing the list's toString checks both
         * which callbacks ran and their sequence.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        public void onFailed(BaseResponse<?> baseResponse) {
            calls.add("failed:" + baseResponse.getMsg());
        }

        @Override
        public void onError(String errorMsg) {
            calls.add("error:" + errorMsg);
        }

        @Override
        public void onEnd() {
            calls.add("end");
        }
    }

    private final MockWebServer server = new MockWebServer();
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Remembers any earlier value so tearDown can restore it; null means the property was
        // unset.
        baseUrl = System.getProperty(ServiceFactory.BASE_URL_PROPERTY);
        // Points the base URL at the mock server, so the service built in call reaches it instead
        // of a real host.
        System.setProperty(ServiceFactory.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        if (baseUrl == null) {
            // System.setProperty throws NullPointerException on a null value, so an originally
            // unset property is cleared instead.
            System.clearProperty(ServiceFactory.BASE_URL_PROPERTY);
        } else {
            System.setProperty(ServiceFactory.BASE_URL_PROPERTY, baseUrl);
        }
        server.shutdown();
    }

    private List<String> call(IPublicParams params) {
        Recorder recorder = new Recorder();
        // The list is returned right after subscribe, so the caller's assertion sees only the
        // callbacks made before subscribe returns.
        ServiceFactory.getInstance().createService(Api.class, params).check().subscribe(recorder);
        return recorder.calls;
    }

    @Test
    public void publicHeadersAndParamsGoWithEveryRequest() throws Exception {
        // The body carries status 200 and no data, so the expected result is onSuccess with null
        // followed by onEnd: [success:null, end].
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        assertEquals("[success:null, end]", call(new IPublicParams() {
            @Override
            public void fillHeaders(HashMap<String, String> params) {
                params.put("token", "t1");
            }

            @Override
            public void fillParams(HashMap<String, String> params) {
                params.put("session", "s1");
            }
        }).toString());
        RecordedRequest request = server.takeRequest();
        // The param from fillParams must arrive as the query string, and the header from
        // fillHeaders as a header.
        assertEquals("/api/check?session=s1", request.getPath());
        assertEquals("t1", request.getHeader("token"));
        // A param must not also go out as a header of the same name.
        assertNull(request.getHeader("session"));
    }
}
