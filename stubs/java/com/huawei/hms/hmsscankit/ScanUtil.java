// Stand-in for HMS Scan Kit's ScanUtil (com.huawei.hms.hmsscankit, not served): there is no camera scanner here.
// startScan asks for the scan screen by its action; nothing on this host answers it, so no result comes back unless
// a run hands one in (an HmsScan in the "SCAN_RESULT" extra, for the same request code).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent("com.huawei.hms.hmsscankit.SCAN")
                .putExtra("scanTypes", options.scanTypes), requestCode);
        return 0;
    }
}
