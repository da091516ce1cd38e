package com.allen.appframework.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allen.appframework.AppContext;
import com.allen.appframework.http.factory.ServiceFactory;
import com.allen.appframework.http.response.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CheckUpdatePresenterTest {

    static class Update {
        int version;
        boolean force;
        String url;
    }

    interface UpdateApi {
        @GET("api/update")
        Observable<BaseResponse<Update>> check();
    }

    /** The installed version is 1; a forced update is the server's word. */
    static class Presenter extends CheckUpdatePresenter<Update> {
        @Override
        public Observable<BaseResponse<Update>> getUpdateObserver() {
            return ServiceFactory.getInstance().createService(UpdateApi.class).check();
        }

        @Override
        public boolean hasUpdate(Update update) {
            return update.version > 1;
        }

        @Override
        public boolean isForceUpdate(Update update) {
            return update.force;
        }

        @Override
        public String getDownloadUrl(Update update) {
            return update.url;
        }
    }

    static class View implements ICheckUpdateView<Update> {
        final List<String> calls = new ArrayList<>();

        @Override public void hasForceUpdate(Update t) { calls.add("force:" + t.url); }
        @Override public void hasRecommendUpdate(Update t) { calls.add("recommend:" + t.url); }
        @Override public void onNoUpdate() { calls.add("none"); }
        @Override public void onError(String errorInfo) { calls.add("error:" + errorInfo); }
        @Override public void onStartDownLoad() { }
        @Override public void onUpdateDownloadProgress(Float percent) { }
        @Override public void onCancelDownLoad() { }
        @Override public void onCompleteDownLoad(String apkFilePath) { }
        @Override public void hideNetWorkErrorView() { }
        @Override public void hideNoDataView() { }
        @Override public void hideLoadingView() { }
        @Override public void showNetWorkErrorView(android.view.View.OnClickListener l) { }
        @Override public void showNoDataView(String info, int infoIcon, android.view.View.OnClickListener l) { }
        @Override public void showLoadingView() { }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(ServiceFactory.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServiceFactory.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private List<String> check(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        Presenter presenter = new Presenter();
        View view = new View();
        presenter.attachView(view);
        presenter.checkUpdate();
        // The answer is read on an io thread and delivered on the main looper.
        for (int i = 0; i < 500 && view.calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.calls;
    }

    @Test
    public void theThreeOutcomesOfTheCheck() throws Exception {
        assertEquals("[none]", check("{\"status\":200,\"data\":{\"version\":1}}").toString());
        assertEquals("[recommend:http://x/a.apk]",
                check("{\"status\":200,\"data\":{\"version\":2,\"url\":\"http://x/a.apk\"}}").toString());
        assertEquals("[force:http://x/b.apk]",
                check("{\"status\":200,\"data\":{\"version\":3,\"force\":true,\"url\":\"http://x/b.apk\"}}").toString());
        assertEquals("[error:no check today]", check("{\"status\":500,\"msg\":\"no check today\"}").toString());
    }
}
