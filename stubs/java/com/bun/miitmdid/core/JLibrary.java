// Stand-in for the MSA OAID SDK's JLibrary (com.bun.miitmdid, not served): no native library to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
