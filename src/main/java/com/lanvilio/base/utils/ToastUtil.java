/*
 * Shows a custom ToastWindow from any thread. Each request is posted to a Handler on the main
 * looper, and the window is built and shown there. The one static mToast holds the window on
 * screen: each new request cancels it before creating and showing the next, so only the latest
 * message stays visible. The message overloads use a 3000 duration and a 4dp vertical offset.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.view.ToastWindow;

public class ToastUtil {
    private static final String TAG = "ToastWindow";
    /**
     * Read and written only inside Runnables posted to sMainHandler, so all access happens on the
     * main thread.
     */
    private static ToastWindow mToast;
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void toast(final Context context, final int messageId) {
        toastInside(context, context.getString(messageId), 3000, DensityUtils.dp2px(context, 4.0F));
    }

    public static void toast(final Context context, final String message) {
        toastInside(context, message, 3000, DensityUtils.dp2px(context, 4.0F));
    }

    public static void toast(final Context context, final int layout, final int duration) {
        if (context != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mToast) {
                        mToast.cancel();
                    }
                    // The layout overload always passes 0 as the offset. The application context
                    // keeps the window from referring to the caller's context.
                    mToast = new ToastWindow(context.getApplicationContext(), layout, duration, 0);
                    mToast.show();
                }
            });
        } else {
            YLog.e(TAG, "toast. context is null");
        }
    }

    public static void toast(final Context context, final String message, final int duration, final int yOffset) {
        toastInside(context, message, duration, yOffset);
    }

    /**
     * A null context is only logged; no toast is queued.
     */
    private static void toastInside(final Context context, final String msg, final int duration, final int yOffset) {
        if (context != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mToast) {
                        mToast.cancel();
                    }
                    mToast = new ToastWindow(context.getApplicationContext(), msg, duration, yOffset);
                    mToast.show();
                }
            });
        } else {
            YLog.e(TAG, "toast. context is null");
        }
    }
}
