/*
 * Fragment that sets up and shows a JavaScript bridge web view with a progress bar and an error
 * message view. initView finds the views, configures the web view, then hands it to the delegate.
 * Its clients route request rewriting and load errors to the delegate, and drive the progress bar
 * and the host activity's loading indicator. Errors and back navigation switch between the web
 * view and the error text. onDestroy tears the view down.
 */
package com.lanvilio.module.common.web;

import android.content.Context;
import android.net.http.SslError;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.module.common.R;

import java.io.File;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebViewFragment extends YlCompatFragment<WebViewFragment.WebViewFragmentDelegate> {

    private static final String TAG = "WebViewFragment";
    private ProgressBar mProgressBar;
    private TextView mTvErrorTips;
    private ViewGroup mViewGroup;
    protected WVJBWebView mWebView;

    @Override
    protected int getLayoutResID() {
        return R.layout.bs_fragment_webview;
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.webview);
        mTvErrorTips = view.findViewById(R.id.tv_error_tips);
        // Looked up through the fragment's own findViewById rather than the passed view, unlike
        // the other fields.
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        mViewGroup = view.findViewById(R.id.layout_content);
        // Configuration runs before registerJavaScript, so the delegate receives a web view whose
        // settings and clients are already set.
        initWebView();
        // The instanceof check also returns false when mDelegate is null, so a fragment without a
        // delegate skips registration.
        if (mDelegate instanceof WebViewFragmentDelegate) {
            mDelegate.registerJavaScript(mWebView);
        }
    }

    /**
     * Shows the given text in place of the web view. hideErrorTips reverses this.
     */
    public void setErrorTips(String errorTips) {
        mTvErrorTips.setText(errorTips);
        mTvErrorTips.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    public void hideErrorTips(){
        // Only acts while the tips are visible, so it does not re-show a web view hidden for some
        // other reason.
        if (mTvErrorTips.getVisibility() == View.VISIBLE) {
            mTvErrorTips.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    public void loadUrl(String url) {
        try {
            // Loads are dropped without notice when the fragment is detached, the activity is
            // finishing or the view is not yet created.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public WVJBWebView getWebView() {
        return mWebView;
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        YLog.i(TAG, "webview info " + webSettings.getUserAgentString());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 1024 * 64 = 67,108,864 bytes, a 64 MiB application cache cap.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 64);
        webSettings.setAppCacheEnabled(true);
        // getDir creates the directory if needed and keeps it private to the app. The same applies
        // to the database directory below.
        File cacheFile = getActivity().getDir("cache", Context.MODE_PRIVATE);
        webSettings.setAppCachePath(cacheFile.getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        File databaseFile = getActivity().getDir("database", Context.MODE_PRIVATE);
        webSettings.setDatabasePath(databaseFile.getPath());

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // createInstance must come before the sync calls. CookieManager then accepts cookies for
        // all pages in this web view.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
        cookieSyncManager.sync();
        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        ((YlCompatActivity) getActivity()).showLoading();
    }

    protected void onLoadError(String requestUrl) {
        YLog.e(TAG, "onLoadError url=" + requestUrl);
        if (mDelegate instanceof WebViewFragmentDelegate) {
            mDelegate.onLoadError(requestUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The container's children are removed before destroy, so the web view is detached
            // from its parent before it is torn down.
            if (mWebView != null && mViewGroup != null) {
                mViewGroup.removeAllViews();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Going back in history also clears any error text, so the previous page becomes visible
        // again.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            hideErrorTips();
            return true;
        }
        return super.onBackPressed();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (mDelegate instanceof WebViewFragmentDelegate) {
                String newUrl = mDelegate.shouldInterceptRequest(this, view, url);
                // A null or empty result from the delegate falls back to the original URL.
                if (!TextUtils.isEmpty(newUrl)) {
                    return super.shouldInterceptRequest(view, newUrl);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is reloaded in this same view. Returning true tells the WebView the
            // URL was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            YLog.e(TAG, "onReceivedError: errorCode=" + errorCode);
            // Only connection, host lookup and timeout failures swap the page for the error text.
            // onLoadError is reported for every error code.
            if (errorCode == WebViewClient.ERROR_CONNECT //-6
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP //-2
                    || errorCode == WebViewClient.ERROR_TIMEOUT //-8
            ) {
                view.setVisibility(View.GONE);
                mTvErrorTips.setVisibility(View.VISIBLE);
            }
            onLoadError(failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            YLog.i(TAG, "onReceivedSslError: SslError=" + error);
            // The default WebViewClient handling cancels the load on an SSL error. This override
            // only logs it first.
            super.onReceivedSslError(view, handler, error);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar hides at 100 and is shown again for any lower value, so a new navigation
            // brings it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            // getActivity is checked here because progress events can arrive after the fragment
            // has been detached.
            if (newProgress == 100 && getActivity() != null) {
                ((YlCompatActivity) getActivity()).hideLoading();
            }
        }
    }

    /**
     * Callbacks the host supplies. The activity in this package returns the URL unchanged and
     * leaves onLoadError empty.
     */
    public interface WebViewFragmentDelegate {
        String shouldInterceptRequest(WebViewClient client, WebView view, String url);

        void onLoadError(String resultUrl);

        void registerJavaScript(WVJBWebView wvjbWebView);
    }
}
