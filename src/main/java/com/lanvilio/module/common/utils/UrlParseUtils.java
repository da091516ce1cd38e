package com.lanvilio.module.common.utils;

import android.text.TextUtils;

import com.lanvilio.ylservice.utils.DeviceUtils;

/**
 * Adds the device language to links the user shares or opens.
 */
public class UrlParseUtils {
    private static final String LANG = "lang=";

    /**
     * Appends lang=&lt;device language&gt; as a query parameter, after '?' or '&' as the url needs.
     * An empty url, or one that already has a lang parameter, is returned as it is.
     */
    public static String getUrlWithInternational(String url) {
        if (TextUtils.isEmpty(url) || url.contains("?" + LANG) || url.contains("&" + LANG)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + LANG + DeviceUtils.getLanguage();
    }
}
