/*
 * Callbacks an analytics backend implements to receive what AnalyticsManager forwards, one method
 * for each call relayed.
 */
package com.lanvilio.ylservice.utils.analytic;

import android.content.Context;

public interface IAnalyticsDelegate {
    void onResume(Context context);

    void onPause(Context context);

    void onPageStart(String page);

    void onPageEnd(String page);

    void onEvent(Context context, String id);

    void onKillProcess(Context context);
}
