/*
 * Shows either a web page or HTML text passed in the launching Intent. For HTML, initData centres
 * images and may add a title and date header before loading the markup. HTML is loaded only when
 * mWebUrl is empty.
 */
package com.pelrevia.videomeeting.business.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.allen.appframework.common.BaseWebActivity
import com.allen.appframework.core.ICommonView

class WebActivity : BaseWebActivity(), ICommonView {

    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * 初始化
     */
    fun initData() {
        var richText = intent.getStringExtra("richText")
        // Every "<img" gets an inline style that makes images block-level and centred.
        if(richText != null && richText.contains("<img")) richText = richText.replace("<img","<img style=\"display:block;margin:0 auto\"")
        // This is a plain substring test, so any text containing "body" anywhere is left
        // unwrapped.
        if(richText != null && !richText.contains("body")){
            val newsTitle = newsTitle
            if(newsTitle != null && newsTitle.isNotEmpty()){
                val dateStr = dateStr
                // The header is added only when both title and date are non-empty. For example,
                // "<p>x</p>" with title "A" and date "B" becomes a body holding an h4 "A", an h6
                // "B", an hr, then "<p>x</p>".
                if(dateStr != null && dateStr.isNotEmpty()){
                    richText = "<body>" +
                        " <h4 style=\"text-align:center\">" + newsTitle + "</h4>" +
                        " <h6 style=\"color:#999999;margin-left:30px\">" + dateStr + "</h6><hr/>" +
                        richText + "</body>"
                }
            }
        }
        // If mWebUrl is set, the rich text is never shown.
        if (TextUtils.isEmpty(mWebUrl)) {
            webView.loadDataWithBaseURL(null, richText, "text/html", "utf-8", null)
        }
    }

    companion object {
        fun startWebPage(context: Context, url: String) {
            BaseWebActivity.startWebPage(context, url, true, WebActivity::class.java)
        }

        /**
         * The nullable newsTitle and dateStr extras decide whether initData adds the header.
         */
        fun startWithHtml(context: Context, richText: String, title: String, newsTitle:String?, dateStr:String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("richText", richText)
            intent.putExtra("title", title)
            intent.putExtra("newsTitle", newsTitle)
            intent.putExtra("dateStr", dateStr)
            context.startActivity(intent)
        }

        /**
         * Passing nulls means this overload never adds a title or date header.
         */
        fun startWithHtml(context: Context, richText: String, title: String) {
            startWithHtml(context, richText, title, null, null)
        }
    }
}
