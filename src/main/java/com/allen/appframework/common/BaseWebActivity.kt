/*
 * Shows one URL in a WebView inside an activity, reading the URL, titles and a title-bar flag from
 * the launching intent and putting them into the layout. onCreate sets things up in a fixed order:
 * the layout and WebView lookup, then the settings, then the client callbacks and keyboard
 * listener, and last the page load, so every callback is in place before the first request. Link
 * clicks go through two shouldOverrideUrlLoading overloads, one used from API 24 and one used
 * below it. They pass custom schemes to a subclass hook or to other apps, and load everything else
 * in the same WebView. The page's script is called back through "javascript:" URLs on keyboard
 * changes and on resume, and the companion object builds the launching intents.
 */
package com.allen.appframework.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.DeviceUtils
import com.allen.appframework.utils.SoftKeyBoardListener
import com.allen.appframework.utils.ToastUtil
import com.transn.appframework.R

/**
 * Open, so subclasses can override parseUriToCallNative and can be launched through the
 * companion's clazz argument.
 */
open class BaseWebActivity : BaseActivity<ICommonView, BasePresenter<ICommonView>>() {
    /**
     * Set in onCreate; onResume compares against it to skip the page's resume callback right after
     * creation.
     */
    private var createTime: Long = 0
    var newsTitle: String? = null
    var dateStr: String? = null
    var mWebUrl: String? = null
    /**
     * Assigned in onCreate after setContentView; every other method uses it, so none of them may
     * run before that.
     */
    lateinit var webView: WebView
    /**
     * Holds the last app-scheme payment URL that was launched, so a later continue-page navigation
     * can relaunch it once; it is cleared after that relaunch.
     */
    private var tempUrl: String? = null
    private var titleStr: String? = null
    /**
     * Defaults to true and is overwritten from the "showTitleBar" extra; when false, loadWebPage
     * and both title callbacks leave the title and its buttons alone.
     */
    private var isShowTB = true

    /**
     * Only reads intent extras. loadWebPage and the title callbacks depend on these fields, so
     * this must have run before onCreate reaches loadWebPage. Missing string extras leave the
     * fields null, and a missing "showTitleBar" keeps the title bar shown.
     */
    override fun createPresenter() {
        mWebUrl = intent.getStringExtra("url")
        titleStr = intent.getStringExtra("title")
        newsTitle = intent.getStringExtra("newsTitle")
        dateStr = intent.getStringExtra("dateStr")
        isShowTB = intent.getBooleanExtra("showTitleBar", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
        setContentView(R.layout.transn_iol_activity_base_web_view)
        webView = findViewById(R.id.web_view)
        setStatusBarFontColor(true)
        initWebSetting()
        initWebListener()
        loadWebPage()
    }

    /**
     * 清理缓存
     */
    private fun clearWeb() {
        // Called only from onDestroy while the WebView is still attached; clearCache(true) also
        // deletes disk-cached files.
        webView.apply {
            clearCache(true)
            clearHistory()
            clearFormData()
        }
    }

    private fun initWebSetting() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = true
            javaScriptCanOpenWindowsAutomatically = true
            setNeedInitialFocus(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            displayZoomControls = false
            // Pins text scaling at 100 percent, so the system font size does not resize page text.
            textZoom = 100
            // No page is served from cache, so every load needs the network, and an offline load
            // fails into onReceivedError.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "UTF-8"
            // mixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
            // some HTTP subresources instead of blocking all of them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

        }
    }

    private fun initWebListener() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is looked up again on every event; newProgress runs from 0 to 100.
                val pb_web_loading:ProgressBar=findViewById(R.id.pb_web_loading)
                pb_web_loading.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, t: String?) {
                super.onReceivedTitle(view, t)
                // The page title replaces the activity title only when the title bar is shown and
                // no "title" extra was given, so an explicit title always wins.
                if (isShowTB) {
                    if (titleStr.isNullOrEmpty()) {
                        title = t
                    }
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Acts only from API 24 with a non-null request. Branches are tried in order: "migu"
            // URLs go to parseUriToCallNative, payment schemes are opened in other apps or
            // swallowed, and any URL no branch claims is loaded here and reported as handled.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && null != request) {
                    when {
                        request.url.toString().startsWith("migu") -> {
                            val migu = request.url
                            parseUriToCallNative(migu)
                            return true
                        }
                        /*-----------------------支付宝----------------------------*/
                        DeviceUtils.isAliPayInstalled(this@BaseWebActivity) -> {
                            when {
                                // Example: tapping an app-scheme payment link stores it in tempUrl
                                // and opens it externally. A later continue-page navigation
                                // reopens that stored URL instead of loading the page, then clears
                                // it, so a second continue page is no longer intercepted.
                                request.url.toString().startsWith("alipays://platformapi/startApp") -> {
                                    tempUrl = request.url.toString()
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                                    this@BaseWebActivity.startActivity(intent)
                                    return true
                                }
                                request.url.toString().startsWith("https://mclient.alipay.com/h5Continue.htm?") && !TextUtils.isEmpty(tempUrl) -> {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl))
                                    this@BaseWebActivity.startActivity(intent)
                                    tempUrl = null
                                    return true
                                }
                            }
                        }
                        else -> {
                            when {
                                request.url.toString().startsWith("alipays://platformapi/startApp") -> {
                                    return true
                                }
                                request.url.toString().startsWith("https://mclient.alipay.com/h5Continue.htm?") && !TextUtils.isEmpty(tempUrl) -> {
                                    return true
                                }
                            }
                        }
                    }
                    /*-----------------------微信----------------------------*/
                    if (DeviceUtils.isWeixinAvilible(this@BaseWebActivity)) {
                        when {
                            request.url.toString().startsWith("weixin://wap/pay") -> {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                                this@BaseWebActivity.startActivity(intent)

                                return true
                            }

                            // Reloads the same URL in this WebView with a Referer header set to
                            // the Referer constant; returning true stops the default load, which
                            // would not add that header.
                            request.url.toString().startsWith("https://wx.tenpay.com") -> {
                                val extraHeaders = HashMap<String, String>()
                                extraHeaders["Referer"] = Referer
                                view!!.loadUrl(request.url.toString(), extraHeaders)
                                return true
                            }
                        }
                    } else {
                        when {
                            request.url.toString().startsWith("weixin://wap/pay") -> {
                                // The wap-pay link is swallowed and only a toast is shown.
                                this@BaseWebActivity.runOnUiThread { ToastUtil.showMessage("微信未安装") }
                                return true
                            }
                            request.url.toString().startsWith("https://wx.tenpay.com") -> {
                                val extraHeaders = HashMap<String, String>()
                                extraHeaders["Referer"] = Referer
                                view!!.loadUrl(request.url.toString(), extraHeaders)
                                return true
                            }
                        }
                    }
                    // Catch-all: the URL is loaded explicitly and true is returned.
                    webView.loadUrl(request.url.toString())
                    return true
                }
                // Reached only below API 24 or when the request is null.
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Repeats the newer overload's branches on the raw string, but acts only below API 24.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        if (url.startsWith("migu")) {
                            val uri = Uri.parse(url)
                            parseUriToCallNative(uri)
                            return true
                        }
                        /*-----------------------支付宝----------------------------*/
                        if (DeviceUtils.isAliPayInstalled(this@BaseWebActivity)) {
                            if (url.startsWith("alipays://platformapi/startApp")) {
                                tempUrl = url
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                this@BaseWebActivity.startActivity(intent)
                                return true
                            } else if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?") && !TextUtils.isEmpty(tempUrl)) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl))
                                this@BaseWebActivity.startActivity(intent)
                                tempUrl = null
                                return true
                            }
                        } else {
                            if (url.startsWith("alipays://platformapi/startApp")) {
                                return true
                            } else if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?") && !TextUtils.isEmpty(tempUrl)) {
                                return true
                            }
                        }

                        /*-----------------------微信----------------------------*/
                        if (DeviceUtils.isWeixinAvilible(this@BaseWebActivity)) {
                            if (url.startsWith("weixin://wap/pay")) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                this@BaseWebActivity.startActivity(intent)
                                return true
                            } else if (url.startsWith("https://wx.tenpay.com")) {
                                // On the "4.4.3" and "4.4.4" releases the URL is not loaded
                                // directly. A small HTML document whose script sets
                                // window.location.href is loaded with a fixed base URL, and the
                                // navigation starts from that document. Other releases load the
                                // URL with the Referer header.
                                if ("4.4.3" == Build.VERSION.RELEASE || "4.4.4" == Build.VERSION.RELEASE) {
                                    val header = "<script>window.location.href=\"$url\";</script>"
                                    view!!.loadDataWithBaseURL("http://www.webpay.example", header, "text/html", "utf-8", null)
                                } else {
                                    val extraHeaders = HashMap<String, String>()
                                    extraHeaders["Referer"] = Referer
                                    view!!.loadUrl(url, extraHeaders)
                                }
                                return true
                            }
                        } else {
                            if (url.startsWith("weixin://wap/pay")) {
                                runOnUiThread { ToastUtil.showMessage("微信未安装！") }
                                return true
                            } else if (url.startsWith("https://wx.tenpay.com")) {
                                if ("4.4.3" == Build.VERSION.RELEASE || "4.4.4" == Build.VERSION.RELEASE) {
                                    val header = "<script>window.location.href=\"$url\";</script>"
                                    view!!.loadDataWithBaseURL("http://www.webpay.example", header, "text/html", "utf-8", null)
                                } else {
                                    val extraHeaders = HashMap<String, String>()
                                    extraHeaders["Referer"] = Referer
                                    view!!.loadUrl(url, extraHeaders)
                                }
                                return true
                            }
                        }
                        // Unclaimed URLs are loaded here, and the true below is returned for every
                        // non-null url.
                        webView.loadUrl(url)
                    }
                    return true
                }
                // Reached only when url is null.
                return super.shouldOverrideUrlLoading(view, url as String?)
            }

            // Shows the bar and calls hideEmptyView at every page start, including a reload
            // started from the error view's listener.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val pb_web_loading:ProgressBar=findViewById(R.id.pb_web_loading)
                pb_web_loading.visibility = View.VISIBLE
                hideEmptyView()
            }

            // Applies the same title rule as onReceivedTitle, using the WebView's final title; a
            // null title becomes an empty string.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val pb_web_loading:ProgressBar=findViewById(R.id.pb_web_loading)
                pb_web_loading.visibility = View.GONE
                if (isShowTB) {
                    if (titleStr.isNullOrEmpty()) {
                        title = webView.title ?: ""
                    }
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // The retry listener reloads the WebView that reported the failure.
                showNetWorkErrorView(View.OnClickListener { view!!.reload() })
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling refuses every certificate error, so such a page does not load.
                handler?.cancel()
            }

        }
        // Keyboard show and hide events are forwarded to the page through inputBack.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                inputBack(true, height)
            }

            override fun keyBoardHide(height: Int) {
                inputBack(false, height)
            }
        })
        // The "sure" view closes the activity; loadWebPage makes it visible only when a URL was
        // given.
        findViewById<TextView>(R.id.sure).setOnClickListener { finish() }
    }

    open fun filterUri(url: String): Boolean {
        return false
    }

    /**
     * Called for every URL starting with "migu" in both overloads, which then return true; the
     * default body is empty, so such links do nothing unless a subclass overrides it.
     */
    open fun parseUriToCallNative(url: Uri?) {}

    /**
     * @param isShow 显示隐藏
     * @param keyHeight 键盘高度
     */
    fun inputBack(isShow: Boolean, keyHeight: Int) {
        if (!isShow) {
            callJsWithParams("inputBack", "0")
            return
        }
        callJsWithParams("inputBack", keyHeight.toString())
    }

    private fun loadWebPage() {
        // An explicit "title" extra is applied first; a null one is later replaced by the page
        // title from the title callbacks.
        if (isShowTB) {
            title = titleStr
            // The close image starts hidden but finishes the activity outright, while the back
            // image goes through onBackPressed and so steps back through WebView history first.
            titleViews.left_container_right_image.setImageResource(R.drawable.transn_iol_web_close)
            titleViews.left_container_right_image.visibility = View.GONE
            titleViews.left_container_right_image.setOnClickListener { finish() }
            // 仿H5头部返回按钮点击事件
            titleViews.left_container_left_image.setOnClickListener { onBackPressed() }
        }
        // The news header and its divider are hidden only when both newsTitle and dateStr are null
        // or empty; if either is present, both text views are filled and the other may show empty.
        if (TextUtils.isEmpty(newsTitle) && TextUtils.isEmpty(dateStr)) {
            val ll_title:LinearLayout=findViewById(R.id.ll_title)
            ll_title.visibility = View.GONE
            val view_line:View=findViewById(R.id.view_line)
            view_line.visibility = View.GONE
        } else {
            val tv_news_title:TextView=findViewById(R.id.tv_news_title)
            tv_news_title.text = newsTitle
            val tv_date:TextView=findViewById(R.id.tv_date)
            tv_date.text = dateStr
        }
        // With no "url" extra nothing is loaded, and the "sure" view keeps its layout visibility.
        if (null != mWebUrl) {
            val sure:TextView=findViewById(R.id.sure)
            sure.visibility = View.VISIBLE
            webView.loadUrl(mWebUrl!!)
        }
    }

    /**
     * paramsJson is pasted into the call as written, so string arguments need their own quotes.
     * For example, ("f", "'a'") runs javascript:f('a') and ("f", null) runs javascript:f().
     */
    protected fun callJsWithParams(funName: String, paramsJson: String?) {
        if (null != paramsJson) {
            webView.loadUrl("javascript:$funName($paramsJson)")
        } else {
            webView.loadUrl("javascript:$funName()")
        }
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        // The page's onResume function is called only when more than 1000 ms have passed since
        // onCreate. A resume 300 ms after creation is skipped as part of the first start, while
        // returning from another screen after 5000 ms calls it.
        if (System.currentTimeMillis() - createTime > 1000) {
            callJsWithParams("onResume", null)
        }
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onDestroy() {
        // Cache, history and form data are cleared only while the WebView still has a parent, and
        // it is removed from that parent first. destroy runs in both cases, before
        // super.onDestroy.
        val parent: ViewGroup? = webView.parent as ViewGroup?
        if (parent != null) {
            clearWeb()
            parent.removeView(webView)
        }
        webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back moves through WebView history first; the activity closes only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Sent as written as the Referer header value for payment-page HTTPS loads.
         */
        const val Referer = "WX_PAY_REFERER"
        @JvmOverloads
        fun startWebPage(context: Context, url: String, clazz: Class<out BaseWebActivity> = BaseWebActivity::class.java) {
            startWebPage(context, url, true, clazz)
        }

        /**
         * Only "url" and "showTitleBar" are set, so titleStr, newsTitle and dateStr stay null and
         * the news header is hidden.
         */
        fun startWebPage(context: Context, url: String, isShowTitleBar: Boolean, clazz: Class<out BaseWebActivity>) {
            val intent = Intent(context, clazz)
            intent.putExtra("url", url)
            intent.putExtra("showTitleBar", isShowTitleBar)
            context.startActivity(intent)
        }

        /**
         * Sets "url" and "fromType" to 1 but not "showTitleBar", so the title bar is shown by
         * default; the caller gets the result back under requestCode.
         */
        fun startWebPageForResult(context: Activity, url: String, requestCode: Int, clazz: Class<out BaseWebActivity>) {
            val intent = Intent(context, clazz)
            intent.putExtra("url", url)
            intent.putExtra("fromType", 1)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
