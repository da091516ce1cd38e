package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.call.MultiCallService;
import com.vc.sdk.Meeting;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The call screen as a user has it in the in-call tests: opened by CallIntent, tapped by visible labels. */
public class InCallScreen {
    public final ActivityController<CallActivity> controller;

    /** The call screen opened by {@code intent}, as the app starts it. */
    InCallScreen(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CallActivity.class);
        controller = Robolectric.buildActivity(CallActivity.class, intent).setup();
        idle();
    }

    /** Starts the app, then opens the call screen for a new conference ({@code number} null) or a call to {@code number}. */
    public static InCallScreen open(String number) throws Exception {
        CallJobTest.started();
        InCallJobTest.phone();
        CallIntent intent = new CallIntent();
        if (number == null) {
            intent.setCallType(CallIntent.TYPE_CREATE_CONFERENCE);
        } else {
            intent.setCallType(CallIntent.TYPE_DAIL);
            intent.setNumber(number);
        }
        intent.setEnableVideo(true);
        return new InCallScreen(intent);
    }

    public CallActivity activity() {
        return controller.get();
    }

    /** The engine's meeting of the current call. */
    public static Meeting meeting() {
        int cid = ReflectionHelpers.getField(ServiceManager.getCallService(), "mLastCid");
        return ((MultiCallService) ServiceManager.getMultiCallService()).getCallHandler(cid).getMeeting();
    }

    /** Taps the more button of the bottom bar, then the menu entry showing {@code label}. */
    public void more(String label) {
        tap("More");
        tap(label);
    }

    public void tap(String label) {
        tap(activity(), label);
    }

    /** Taps Share in the bottom bar; the phone lets the app draw over others and grants the screen capture. */
    public void shareMyScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        tap("Share");
        ShadowActivity.IntentForResult request = shadowOf(activity()).getNextStartedActivityForResult();
        assertEquals(ScreenCaptureManager.REQUEST_CODE_SCREEN_CAPTURE, request.requestCode);
        shadowOf(activity()).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the shown view with text {@code label} on {@code screen}, or the row or button it stands in. */
    public static void tap(Activity screen, String label) {
        tap(screen.getWindow().getDecorView(), label);
    }

    public static void tap(View window, String label) {
        View view = find(window, label);
        if (view == null) {
            throw new AssertionError("nothing shows " + label + " in " + texts(window));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        InCallJobTest.tap(view);
    }

    /** The shown view with text {@code label} in {@code view}, the top-most where several do, or null. */
    public static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + (view.isShown() ? "" : "(hidden)") + ", ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    public void close() {
        if (ServiceManager.getMediaService().isScreenCaptureStarting()) {
            ScreenCaptureManager.StopCaptureAndShutDownChannel();
        }
        CallJobTest.endCall();
        controller.pause().stop().destroy();
    }
}
