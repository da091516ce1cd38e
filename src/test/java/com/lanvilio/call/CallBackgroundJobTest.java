/*
 * Checks how the background call watcher reacts to screen-on, network and microphone events.
 * Network changes are fed straight into the callback that NetworkNotifier holds. Screen-on arrives
 * as a broadcast, and the microphone failure comes through WebRTC's static error callback. Each
 * step is followed by idle so the main looper runs the reactions. loggedIn counts logins through
 * an account listener. tearDown removes that listener, closes any call screen and ends the call,
 * because the services behind ServiceManager carry over between tests.
 */
package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountService;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.listener.AccountLsnrAdapter;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.voiceengine.WebRtcAudioRecord;

import java.util.ArrayList;
import java.util.List;

import stubs.shadows.engine.ShadowSipClient;

/** The call background watcher, started with the SDK (TalkService.startCallService), on network and audio events. */
@RunWith(RobolectricTestRunner.class)
public class CallBackgroundJobTest {
    private InCallScreen screen;
    private AccountLsnrAdapter logins;

    @After
    public void tearDown() {
        // The listener is removed so that a later test does not count its logins here.
        ServiceManager.getAccountService().unregisterAccountListener(logins);
        if (screen != null) {
            screen.close();
        }
        CallJobTest.endCall();
    }

    /**
     * The phone reports the default network to the callback NetworkNotifier registered (once a process: Robolectric
     * keeps the notifier from an earlier test but not its registration, so it is read from the notifier).
     */
    private static void network(boolean up) {
        // The callback is read from the notifier's private field, because it cannot be taken from
        // the shadow ConnectivityManager, which has not recorded the registration.
        ConnectivityManager.NetworkCallback callback = ReflectionHelpers.getField(NetworkNotifier.getInstance(), "mNetworkCallback");
        // Both branches use network id 1, so onLost reports the same network that earlier got its
        // capabilities.
        Network wifi = ShadowNetwork.newInstance(1);
        if (up) {
            // A Wi-Fi transport together with the VALIDATED capability is what the callback
            // receives as a working network.
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            callback.onCapabilitiesChanged(wifi, capabilities);
        } else {
            callback.onLost(wifi);
        }
        idle();
    }

    /** The phone broadcasts that the screen turned on. */
    private static void screenOn() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
    }

    /**
     * Logs in within this test, so that the app's store (which each test starts empty) holds the account to log in
     * again, and counts the logins that follow.
     */
    private AccountService loggedIn(List<String> events) throws Exception {
        // The logout comes before loggedIn, so the login happens within this test even if an
        // earlier test left the account logged in.
        CallJobTest.started();
        AccountService account = ServiceManager.getAccountService();
        account.logout();
        CallJobTest.loggedIn();
        // The listener is registered only after loggedIn, so the login just made is not counted
        // and only later logins reach events.
        logins = new AccountLsnrAdapter() {
            @Override
            public void logined() {
                events.add("logined");
            }
        };
        account.registerAccountListener(logins);
        return account;
    }

    @Test
    public void screenOnWakesTheAccountOutsideACallOnly() throws Exception {
        List<String> events = new ArrayList<>();
        AccountService account = loggedIn(events);
        // The call is dialled and allowed to settle before the screen turns on, so the broadcast
        // arrives during a call.
        ServiceManager.getCallService().dial("1001", true, 0);
        idle();
        screenOn();
        // The state is read right after the screen-on with no wait, so it still shows state 2
        // while the call is up.
        assertEquals(2, account.getState());

        CallJobTest.endCall();
        // With the call ended, the same broadcast must lead to a fresh login, which the line below
        // waits for.
        screenOn();
        EngineRun.until(() -> events.contains("logined"));
    }

    @Test
    public void networkLossStopsMyScreenShareAndItsReturnWakesTheAccount() throws Exception {
        List<String> events = new ArrayList<>();
        AccountService account = loggedIn(events);
        network(true);
        EngineRun.until(() -> account.getState() == 2);
        // Any login caused by this first network-up is cleared, so only logins after the loss and
        // its return are counted.
        events.clear();
        screen = InCallScreen.open(null);
        // Screen sharing is started so the test can see the loss stop it.
        screen.shareMyScreen();
        assertTrue(ServiceManager.getMediaService().isScreenCaptureStarting());

        network(false);
        assertFalse(ServiceManager.getMediaService().isScreenCaptureStarting());
        // A lost network alone must not lead to a login.
        assertTrue(events.isEmpty());

        network(true);
        // ShadowSipClient records the resolvers given to the SIP client, and the returned network
        // must have added this address before the login is awaited.
        assertTrue(ShadowSipClient.resolvers(account.getSipClient()).contains("114.114.114.114"));
        EngineRun.until(() -> events.contains("logined"));
        assertEquals(2, account.getState());
    }

    @Test
    public void anAudioRecordErrorHangsUpTheCallWith405103() throws Exception {
        // This test never logs in. It needs only the engine started and the phone's permissions
        // and bound service.
        CallJobTest.started();
        InCallJobTest.phone();
        List<Integer> codes = new ArrayList<>();
        ICallListener listener = new CallLsnrAdapter() {
            @Override
            public void onFinish(int callId, List<SipReasonInfo> reasons, FinishEventId event) {
                codes.add(reasons.get(0).getCode());
            }
        };
        ServiceManager.getCallService().addCallListener(listener);
        ServiceManager.getCallService().dial("1001", true, 0);
        idle();
        assertEquals(3, ServiceManager.getCallService().getStatus());

        // the microphone fails, as WebRTC reports it to the error callback the media service set
        WebRtcAudioRecord.WebRtcAudioRecordErrorCallback microphone = ReflectionHelpers.getStaticField(WebRtcAudioRecord.class, "errorCallback");
        microphone.onWebRtcAudioRecordStartError(WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION, "busy");
        idle();
        // The listener is removed so that the endCall in tearDown adds no second code.
        ServiceManager.getCallService().removeCallListener(listener);
        // The list prints as "[405103]" only if it holds exactly one finish, whose first reason
        // code is 405103.
        assertEquals("[405103]", codes.toString());
    }
}
