package com.lanvilio.ylservice.utils;

import android.content.Context;

import com.lanvilio.base.utils.NetworkUtils;

public class MacAddressUtil {

    /**
     * The device MAC address as NetworkUtils reads (and caches) it.
     */
    public static String getMac(Context context) {
        return NetworkUtils.getMacAddress();
    }
}
