// Stand-in for the native engine vc_sdk_native: its SipClient object. connect() registers with the SIP server of the
// account store (ShadowAccessAgent): later, on the main looper, it asks the app's AuthHandler for the user name and
// password, checks them against the account extension@domain, and reports through the app's ConnectionHandler and
// AuthHandler (registered, or refused / no such server). Transports bind without a network; setResolver keeps the
// DNS servers the app gives.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.vc.sdk.SipClient$CppProxy", isInAndroidSdk = false)
public class ShadowSipClient {

    static final class State {
        AuthHandler authHandler;
        ConnectionHandler connectionHandler;
        SipClientHandler clientHandler;
        final List<String> transports = new ArrayList<>();
        /** Counts connects and disconnects, so a registration begun before a disconnect is dropped. */
        int attempt;
        /** The registered account (extension@domain), or null. */
        String registered;
        /** The app's SVC codec setting: meetings of this client then send and receive video by subscription. */
        boolean supportSvc;
        /** The DNS servers the app gave last (setResolver). */
        final List<String> resolvers = new ArrayList<>();
    }

    @Implementation
    protected static SipClient createSipClient() {
        return Engine.proxy(SipClient.class, new State());
    }

    @Implementation
    protected void native_setAuthHandler(long ref, AuthHandler handler) {
        ((State) Engine.state(ref)).authHandler = handler;
    }

    @Implementation
    protected void native_setConnectionHandler(long ref, ConnectionHandler handler) {
        ((State) Engine.state(ref)).connectionHandler = handler;
    }

    @Implementation
    protected void native_setClientHandler(long ref, SipClientHandler handler) {
        ((State) Engine.state(ref)).clientHandler = handler;
    }

    @Implementation
    protected SipClientHandler native_getClientHandler(long ref) {
        return ((State) Engine.state(ref)).clientHandler;
    }

    @Implementation
    protected void native_setSupportSvc(long ref, boolean supportSvc) {
        ((State) Engine.state(ref)).supportSvc = supportSvc;
    }

    @Implementation
    protected boolean native_addTransport(long ref, Address address, TransportType type) {
        return ((State) Engine.state(ref)).transports.add(type + " " + address.getAddr() + ":" + address.getPort());
    }

    @Implementation
    protected void native_transportShutdown(long ref) {
        ((State) Engine.state(ref)).transports.clear();
    }

    @Implementation
    protected boolean native_connect(long ref, ConnectionParam param) {
        State state = Engine.state(ref);
        if (state.transports.isEmpty() || param.getAddrHost().isEmpty()) {
            return false;
        }
        int attempt = ++state.attempt;
        state.registered = null;
        Engine.post(() -> {
            if (attempt == state.attempt) {
                register(state, param.getAddrHost());
            }
        });
        return true;
    }

    @Implementation
    protected void native_disconnect(long ref) {
        State state = Engine.state(ref);
        state.attempt++;
        state.registered = null;
    }

    private static void register(State state, String host) {
        JSONObject[] found = null;
        boolean known = false;
        String user = new String(state.authHandler.getAuthParam(AuthParamType.AUTH_PARAM_USERNAME));
        for (JSONObject[] entry : ShadowAccessAgent.accounts(ShadowAccessAgent.store())) {
            if (host.equals(entry[2].optString("domain"))) {
                known = true;
                if (user.equals(entry[1].optString("extension"))) {
                    found = entry;
                }
            }
        }
        if (!known) {
            state.connectionHandler.onConnectFailed(0);
            return;
        }
        state.connectionHandler.onConnected(false);
        String secret = new String(state.authHandler.getAuthParam(AuthParamType.AUTH_PARAM_PASSWORD));
        boolean hashed = "1".equals(new String(state.authHandler.getAuthParam(AuthParamType.AUTH_PARAM_PASSWORD_IS_A1_HASH)));
        String password = found == null ? null : found[0].optString("password");
        boolean right = found != null && (hashed ? secret.equals(ShadowAccessAgent.credential(user, host, password)) : secret.equals(password));
        ArrayList<SipReasonInfo> reasons = new ArrayList<>();
        if (right) {
            state.registered = user + "@" + host;
            state.authHandler.onAuthEvent(new AuthEvent(AuthEventId.AEID_SUCCESS, reasons));
        } else {
            reasons.add(new SipReasonInfo(403, "SIP", "Forbidden"));
            reasons.add(new SipReasonInfo(ShadowAccessAgent.BIZ_REFUSED, "APOLLO", "wrong user name or password"));
            state.authHandler.onAuthEvent(new AuthEvent(AuthEventId.AEID_FAILED, reasons));
        }
    }

    @Implementation
    protected boolean native_setResolver(long ref, ArrayList<String> resolvers) {
        State state = Engine.state(ref);
        state.resolvers.clear();
        return state.resolvers.addAll(resolvers);
    }

    /** The DNS servers {@code client} resolves with. */
    public static List<String> resolvers(SipClient client) {
        return ((State) Engine.state(Engine.ref(client))).resolvers;
    }

    @Implementation
    protected SipServiceAgent native_createServiceAgent(long ref, String to, String via) {
        return ShadowSipServiceAgent.create((State) Engine.state(ref), to, via);
    }
}
