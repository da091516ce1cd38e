// Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid, not served): this host has no device identifier
// service, so the listener hears "not supported" at once and the result code is 0 (no error).
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
