/*
 * Shows a web page in an app screen. The start helpers launch this screen, onCreateCustom reads
 * the URL extra into url, and registerJavaScript loads it once the base class has registered the
 * bridge. The load relies on onCreateCustom running before registerJavaScript, because otherwise
 * loadUrl receives null.
 */
package com.lanvilio.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.module.common.web.WebViewActivity;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class LoadActivity extends WebViewActivity {
    public static final String URL = "load_url";
    private String url = null;
    /**
     * With this form, the caller must put the URL into the bundle under the URL key itself.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity Context start the screen, and REORDER_TO_FRONT brings a
        // running instance forward instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(context, LoadActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, LoadActivity.class);
        if (url != null) {
            intent.putExtra(URL, url);
        }
        activity.startActivity(intent);
    }

    @Override
    public void registerJavaScript(WVJBWebView webView) {
        super.registerJavaScript(webView);
        // The page loads only after super has registered the bridge on the web view.
        loadUrl(url);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        url = getIntent().getStringExtra(URL);
    }
}
