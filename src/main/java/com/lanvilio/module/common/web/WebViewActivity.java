/*
 * Base activity that hosts a WebViewFragment full screen and acts as that fragment's delegate. The
 * fragment calls back into it to rewrite requests, report load errors and hand over the
 * bridge-enabled web view. Subclasses start pages with loadUrl and handle links caught by the
 * JavaScript bridge by overriding interceptUrl.
 */
package com.lanvilio.module.common.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.module.common.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public abstract class WebViewActivity extends YlTitleBarActivity implements WebViewFragment.WebViewFragmentDelegate {
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private WVJBWebView mWebView;
    private WebViewFragment mFragment;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.bs_empty_layer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragment = new WebViewFragment();
        // The commit runs synchronously, so mFragment is already added when onCreateCustom
        // returns. Allowing state loss avoids an exception if the state has already been saved.
        fragmentManager.beginTransaction().replace(R.id.content, mFragment).commitNowAllowingStateLoss();
    }

    public void setErrorTips(String errorTips) {
        mFragment.setErrorTips(errorTips);
    }

    @Override
    public String shouldInterceptRequest(WebViewClient client, WebView view, String url) {
        // Returns the URL unchanged, so the fragment goes on with the original request unless a
        // subclass overrides this.
        return url;
    }

    @Override
    public void onLoadError(String url) {
    }

    protected void interceptUrl(String url) {
        YLog.i(TAG, "interruptUrl: " + url);
    }

    protected void loadUrl(String url) {
        try {
            YLog.i(TAG, "loadUrl: " + url);
            // Loading is shown before the finishing check, so a finishing activity still shows it.
            // The fragment hides it only when progress reaches 100.
            showLoading();
            if (!isFinishing() && mFragment != null) {
                mFragment.loadUrl(url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void registerJavaScript(WVJBWebView webView) {
        mWebView = webView;
        if (mWebView != null) {
            // The listener callback is posted to the main thread, so interceptUrl overrides can
            // touch views.
            mWebView.setJavascriptInterruptUrlListener(new WVJBWebView.JavascriptInterceptUrlListener() {
                @Override
                public void onInterceptUrl(final String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interceptUrl(url);
                        }
                    });
                }
            });
        }
    }

    /**
     * The web view is cached on first access. It is either the one passed to registerJavaScript or
     * fetched from the fragment. It stays null if the fragment's view has not been created yet.
     */
    public WVJBWebView getWebView() {
        if (mWebView != null) {
            return mWebView;
        }
        if (mFragment != null) {
            mWebView = mFragment.getWebView();
        }
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first and consumes it by navigating back in the web
        // view history. The activity only handles it when the fragment returns false.
        if (mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
