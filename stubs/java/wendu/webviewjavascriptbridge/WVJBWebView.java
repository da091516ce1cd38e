// Stand-in for WVJBWebView (wendu.webviewjavascriptbridge, not served): a plain WebView; the app registers no JS
// handlers. A URL whose scheme is not a web one (http, https, file, about, data, javascript) is handed to the
// intercept listener instead of being loaded.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

public class WVJBWebView extends WebView {

    public interface JavascriptInterceptUrlListener {
        void onInterceptUrl(String url);
    }

    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "data", "javascript");

    private JavascriptInterceptUrlListener interceptUrlListener;

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJavascriptInterruptUrlListener(JavascriptInterceptUrlListener listener) {
        interceptUrlListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (interceptUrlListener != null && scheme != null && !WEB_SCHEMES.contains(scheme.toLowerCase())) {
            interceptUrlListener.onInterceptUrl(url);
            return;
        }
        super.loadUrl(url);
    }
}
