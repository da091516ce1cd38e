// Stand-in for the native engine vc_sdk_native: its SipServiceAgent object, which sends SIP SERVICE requests (such as
// the receipt of a pushed call, "apollo-apns-call") from the registered account to a peer. The server side keeps
// each request that a registered client sent, so a run can see what reached it.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(className = "com.vc.sdk.SipServiceAgent$CppProxy", isInAndroidSdk = false)
public class ShadowSipServiceAgent {
    /** Requests the server received: {from, to, service, body, content type}. */
    private static final List<String[]> RECEIVED = new CopyOnWriteArrayList<>();

    static final class State {
        ShadowSipClient.State client;
        String to;
        String via;
    }

    public static List<String[]> received() {
        return RECEIVED;
    }

    static SipServiceAgent create(ShadowSipClient.State client, String to, String via) {
        State state = new State();
        state.client = client;
        state.to = to;
        state.via = via;
        return Engine.proxy(SipServiceAgent.class, state);
    }

    @Implementation
    protected boolean native_sendService(long ref, String content, String contentType) {
        State state = Engine.state(ref);
        if (state.client.registered == null) {
            return false;
        }
        return RECEIVED.add(new String[]{state.client.registered, state.to, state.via, content, contentType});
    }
}
