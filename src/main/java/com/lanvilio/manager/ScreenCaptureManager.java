/*
 * Runs screen sharing as a set of static steps spread across an activity's result callbacks.
 * requestStartCapture asks the system for projection permission. onActivityResult stores the
 * granted data in the media service and then checks the overlay permission. Once both are granted,
 * onStartCapture starts capture, shows the floating overlay and notifies the registered callback.
 * Stopping hides the overlay, tells the media service whether to keep the channel, and notifies
 * the callback. Overlay visibility is tracked in the shared static flag isWindowShowing, and
 * showWindow and hideWindow act only while the media service reports capture as starting.
 */
package com.lanvilio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;

import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;
import com.lanvilio.view.overlayWindow.OverlayWindowPermissionUtils;
import com.lanvilio.view.overlayWindow.OverlayWindowShowHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.utils.PUtils;

public class ScreenCaptureManager {
    /**
     * Request codes that onActivityResult uses to tell the return from overlay settings apart from
     * the return from the screen-capture prompt.
     */
    public static final int              REQUEST_CODE_OVERLAY_WINDOW = 10086;
    public static final int              REQUEST_CODE_SCREEN_CAPTURE = 10087;

    private static ScreenCaptureManager.Callback sCallback           = null;

    /**
     * Shared flag that stops the overlay being shown twice or hidden when absent; the delayed
     * runnable in showWindow sets it and hideWindow clears it.
     */
    public static boolean isWindowShowing = false;

    public static void requestShowOverlay(Activity activity) {
        // Without overlay permission the user is sent to settings, and the flow resumes in
        // onActivityResult with REQUEST_CODE_OVERLAY_WINDOW.
        if (!OverlayWindowPermissionUtils.canOverlay(activity)) {
            PUtils.screenCaptureMenu("requestShowOverlay", "request_overlay_window_permission");
            OverlayWindowPermissionUtils.jump2Setting(activity, REQUEST_CODE_OVERLAY_WINDOW);
        } else {
            onStartCapture();
        }
    }

    public static void onActivityResult(Intent data, int requestCode, Activity activity, int resultCode) {
        switch (requestCode) {
            case ScreenCaptureManager.REQUEST_CODE_OVERLAY_WINDOW:
                // Below API 23 this branch does nothing, so capture is not started from the
                // settings return.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!OverlayWindowPermissionUtils.canOverlay(activity)) {
                        ToastUtil.toast(activity, activity.getString(R.string.overlay_permission_is_closed_plz_open_it_in_settings));
                    } else {
                        onStartCapture();
                    }
                }

                break;

            case ScreenCaptureManager.REQUEST_CODE_SCREEN_CAPTURE:
                // A denied or cancelled capture prompt stores nothing and starts nothing.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ServiceManager.getMediaService().initScreenCaptureData(data);
                    // The capture data is stored before the overlay check, so it is already in
                    // place whichever path later reaches onStartCapture.
                    requestShowOverlay(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1.[录屏初始化]
     * 2.[展示悬窗]
     * 3.[前台切后台]
     */
    private static void onStartCapture() {
        PUtils.screenCaptureMenu("Actual [Start]", "execute -> 1.screenCapture 2.showOverlay 3.FrontToBGround");
        // Capture is started first because showWindow only shows the overlay while the media
        // service reports capture as starting.
        ServiceManager.getMediaService().startScreenCapture();
        showWindow();
        if (null != sCallback) {
            sCallback.onStartCapture();
        }
    }

    /**
     * 请求录屏
     * 1.第1要素  -> 判断系统版本是否支持
     * 2.第2要素  -> 请求系统录屏Intent回调数据
     *
     * @param activity
     */
    public static void requestStartCapture(Activity activity) {
        // Requires API 23 or later; on older systems the user only sees a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {        //版本不支持录屏
            ToastUtil.toast(activity, R.string.sorry_screen_sharing_not_support_low_system);
        } else {
            //[2.requestScreenCaptureData]
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
            activity.startActivityForResult(screenCaptureIntent, ScreenCaptureManager.REQUEST_CODE_SCREEN_CAPTURE);
        }
    }

    /**
     * 停止录屏并关闭辅流通道
     */
    public static void StopCaptureAndShutDownChannel() {
        stopCapture(false);
    }

    /**
     * 只是停止录屏，保持辅流通道
     */
    public static void justStopCaptureAndKeepChannel() {
        stopCapture(true);
    }

    /**
     * 1.[关闭悬窗]
     * 2.[后台切前台]
     * 3.[录屏销毁]
     */
    private static void stopCapture(boolean isJustStopCaptureAndKeepChannel) {
        PUtils.screenCaptureMenu("Actual [End]", "execute -> 1.stopScreenCapture 2.hideOverlay 3.bGroundToFrond if in bGround?");
        // hideWindow only removes the overlay while the media service reports capture as starting,
        // so it is called before the service is told to stop.
        hideWindow();
        if (isJustStopCaptureAndKeepChannel) {
            PUtils.screenCaptureMenu("just stop capture");
            ServiceManager.getMediaService().justStopCaptureAndKeepChannel(true);
        } else {
            ServiceManager.getMediaService().justStopCaptureAndKeepChannel(false);
        }
        if (null != sCallback) {
            sCallback.onStopCapture();
        }
    }

    public static void showWindow() {
        boolean mScreenCaptureStart = ServiceManager.getMediaService().isScreenCaptureStarting();
        if (mScreenCaptureStart && !isWindowShowing) {
            // The overlay is posted 100 ms later on a Handler bound to the calling thread's
            // Looper, so this must be called on a thread that has a Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PUtils.screenCaptureMenu("showWindow");
                    // The flag is set before showOverlay. If it throws, the exception is
                    // logged and the flag is reset to false.
                    isWindowShowing = true;
                    try {
                        OverlayWindowShowHelper.getInstance().showOverlay();
                    } catch (Exception e) {
                        PUtils.screenCaptureMenu("show overlay exception");
                        isWindowShowing = false;
                    }
                }
            }, 100);
        } else {
            PUtils.screenCaptureMenu("showWindow", "Interrupted! isShowing -> " + isWindowShowing + " __ screen capture is begin -> " + mScreenCaptureStart);
        }
    }

    public static void hideWindow() {
        boolean mScreenCaptureStart = ServiceManager.getMediaService().isScreenCaptureStarting();
        if (mScreenCaptureStart && isWindowShowing) {
            PUtils.screenCaptureMenu("hideWindow");
            isWindowShowing = false;
            OverlayWindowShowHelper.getInstance().hideOverlay();
        } else {
            PUtils.screenCaptureMenu("hideWindow", "Interrupted! isShowing -> " + isWindowShowing + " __ screen capture is begin -> " + mScreenCaptureStart);
        }
    }

    /**
     * Hiding and then showing rebuilds the overlay for the new orientation; the show part still
     * waits 100 ms.
     */
    public static void onOrientationChanged() {
        hideWindow();
        showWindow();
    }

    public static void setCallback(ScreenCaptureManager.Callback callback) {
        sCallback = callback;
        // The overlay's left and right menu clicks are relayed to sCallback, which is read at
        // click time rather than captured here.
        OverlayWindowShowHelper.getInstance().setOverlayMenuCallback(new OverlayWindowShowHelper.OverlayClickEventCallback() {
            @Override
            public void onLeftEvent() {
                sCallback.onWindowLeftClick();
            }

            @Override
            public void onRightEvent() {
                sCallback.onWindowRightClick();
            }
        });
    }

    /**
     * Detaches the overlay menu callback, then drops the capture callback and the stored capture
     * data.
     */
    public static void clear() {
        OverlayWindowShowHelper.getInstance().setOverlayMenuCallback(null);
        sCallback = null;
        ServiceManager.getMediaService().clearScreenCaptureData();
    }

    /**
     * onStartCapture fires right after capture starts and the overlay show is scheduled;
     * onStopCapture fires after the overlay is hidden and the media service is told to stop.
     */
    public interface Callback {
        void onWindowLeftClick();

        void onWindowRightClick();

        void onStartCapture();

        void onStopCapture();
    }
}
