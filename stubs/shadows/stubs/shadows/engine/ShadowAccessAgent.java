// Stand-in for the native engine vc_sdk_native: its AccessAgent object, the client of the cloud access server. The
// server side is the account store stubs/engine/accounts.json (system property "videomeeting.accounts" points elsewhere):
// login checks the user's password (or the SMS code sent to its mobile, or the credential a code login handed out)
// and answers one LoginUserInfo per account; a wrong one is refused through the request's HttpProcess. A WeChat login
// hands out a state, takes back the code WeChat gave for it, and answers the accounts of the user bound to that WeChat
// id (the user's "wechat" in the store) with a credential to log in with, or the WeChat id when none is bound.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(className = "com.vc.sdk.AccessAgent$CppProxy", isInAndroidSdk = false)
public class ShadowAccessAgent {
    static final int BIZ_OK = 900200;
    static final int BIZ_REFUSED = 901000;

    /** What the access server keeps between requests: SMS codes sent, session tokens, bound push tokens. */
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, BindPushInfo> PUSH_BINDINGS = new ConcurrentHashMap<>();
    /** WeChat login: the states handed out and not used yet, and the codes WeChat gave, with the WeChat id of each. */
    static final Map<String, Boolean> WECHAT_STATES = new ConcurrentHashMap<>();
    static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();

    static final class State {
        String dispatcherHost = "";
        ArrayList<LoginUserInfo> loggedIn = new ArrayList<>();
        volatile String serviceUid;
    }

    /** The code the server last sent by SMS to this mobile number (what the phone's owner reads). */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Whether the agent's account is logged in: its data session (startAccessService) is open. */
    static boolean loggedIn(AccessAgent agent) {
        return agent != null && ((State) Engine.state(Engine.ref(agent))).serviceUid != null;
    }

    /** WeChat's part: its user {@code wechatId} agrees to log in to the app, and WeChat gives the app this code. */
    public static String wechatAuthorize(String wechatId) {
        String code = UUID.randomUUID().toString();
        WECHAT_CODES.put(code, wechatId);
        return code;
    }

    /** The push registrations the server holds, by push token. */
    public static Map<String, BindPushInfo> pushBindings() {
        return PUSH_BINDINGS;
    }

    static JSONObject store() {
        try {
            String path = System.getProperty("videomeeting.accounts", "stubs/engine/accounts.json");
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("engine account store", e);
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SIP secret (A1 hash) of an account: md5(extension:domain:password). */
    static String credential(String extension, String domain, String password) {
        return md5(extension + ":" + domain + ":" + password);
    }

    /** Each account of the store as {user, account, party}. */
    static List<JSONObject[]> accounts(JSONObject store) {
        List<JSONObject[]> all = new ArrayList<>();
        JSONArray users = store.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONArray accounts = users.optJSONObject(i).optJSONArray("accounts");
            for (int j = 0; j < accounts.length(); j++) {
                JSONObject account = accounts.optJSONObject(j);
                JSONObject party = store.optJSONObject("parties").optJSONObject(account.optString("party"));
                all.add(new JSONObject[]{users.optJSONObject(i), account, party});
            }
        }
        return all;
    }

    static LoginUserInfo loginUserInfo(JSONObject[] entry) {
        JSONObject account = entry[1], party = entry[2], subject = account.optJSONObject("subject");
        String domain = party.optString("domain"), extension = account.optString("extension");
        String uid = account.optString("uid");
        ArrayList<Integer> roles = new ArrayList<>();
        return new LoginUserInfo(
                new AccountInfo(extension, uid, extension + "@" + domain,
                        credential(extension, domain, entry[0].optString("password"))),
                new PartyInfo("", "", domain, party.optBoolean("frozen"), account.optString("party"), party.optString("name"),
                        party.optString("number"), domain, 0, 0, party.optInt("subType"), "", 1, party.optInt("salesPattern")),
                new SubjectInfo(new ArrayList<>(), subject.optString("uid"), subject.optString("name"), "", 0, "",
                        subject.optInt("gender"), roles, subject.optString("mobile"), subject.optString("email"), 0),
                new PermissionInfo(account.optBoolean("meetingNow")),
                new TurnServerInfo(extension, md5(uid)),
                TOKENS.getOrDefault(uid, ""));
    }

    private static void refuse(HttpProcess process, String message) {
        process.setHttpCode(200);
        process.setBizCode(BIZ_REFUSED);
        process.setErrorInfo(BIZ_REFUSED, message);
    }

    /** The access server's configuration of one kind (the uri's device= value), as JSON. */
    @Implementation
    protected static String getServiceInfo(String uri, HttpProcess process) {
        Matcher device = Pattern.compile("[?&]device=(\\w+)").matcher(uri);
        JSONObject answer = device.find() ? store().optJSONObject("configure").optJSONObject(device.group(1)) : null;
        if (answer == null) {
            refuse(process, "no such configuration");
            return null;
        }
        process.setHttpCode(200);
        process.setBizCode(BIZ_OK);
        return answer.toString();
    }

    @Implementation
    protected static AccessAgent createAgent(String strName) {
        return Engine.proxy(AccessAgent.class, new State());
    }

    @Implementation
    protected boolean native_setDispatcherHost(long ref, String host) {
        ((State) Engine.state(ref)).dispatcherHost = host;
        return true;
    }

    @Implementation
    protected boolean native_setAccessHost(long ref, String host) {
        return native_setDispatcherHost(ref, host);
    }

    @Implementation
    protected boolean native_sendSmsVerifyCode(long ref, String phone, HttpProcess process) {
        for (JSONObject[] entry : accounts(store())) {
            if (phone.equals(entry[0].optString("mobile"))) {
                SMS_CODES.put(phone, String.format("%06d", new Random().nextInt(1000000)));
                process.setHttpCode(200);
                process.setBizCode(BIZ_OK);
                return true;
            }
        }
        refuse(process, "unknown mobile number");
        return false;
    }

    /**
     * The password is the user's password, the SMS code last sent to its mobile (isVerifyCode), or the credential
     * a code login answered (with its algorithm). Such a code login answers that credential in the AuthInfo.
     */
    @Implementation
    protected LoginUserInfos native_login(long ref, LoginInfo info, HttpProcess process) {
        State state = Engine.state(ref);
        JSONObject store = store();
        ArrayList<LoginUserInfo> found = new ArrayList<>();
        JSONObject user = null;
        for (JSONObject[] entry : accounts(store)) {
            JSONObject candidate = entry[0];
            if (!info.getUsername().equals(candidate.optString("login")) && !info.getUsername().equals(candidate.optString("mobile"))) {
                continue;
            }
            String password = candidate.optString("password");
            boolean right = info.getIsVerifyCode() ? info.getPassword().equals(SMS_CODES.get(candidate.optString("mobile")))
                    : !info.getAlgorithm().isEmpty() ? info.getPassword().equals(md5(info.getUsername() + ":" + password))
                    : info.getPassword().equals(password);
            if (right) {
                user = candidate;
                found.add(loginUserInfo(entry));
            }
        }
        if (user == null || state.dispatcherHost.isEmpty()) {
            refuse(process, user == null ? "wrong user name or password" : "no access server");
            return null;
        }
        process.setHttpCode(200);
        process.setBizCode(BIZ_OK);
        state.loggedIn = found;
        AuthInfo auth = info.getIsVerifyCode() || !info.getAlgorithm().isEmpty()
                ? new AuthInfo(info.getUsername(), "MD5", md5(info.getUsername() + ":" + user.optString("password")))
                : new AuthInfo(info.getUsername(), "", "");
        return new LoginUserInfos(found, auth, false);
    }

    /** A new state for a WeChat authorization, good for one callback. */
    @Implementation
    protected String native_getWechatState(long ref, HttpProcess process) {
        if (((State) Engine.state(ref)).dispatcherHost.isEmpty()) {
            refuse(process, "no access server");
            return null;
        }
        String wechatState = UUID.randomUUID().toString();
        WECHAT_STATES.put(wechatState, true);
        process.setHttpCode(200);
        process.setBizCode(BIZ_OK);
        return wechatState;
    }

    /**
     * A code WeChat gave for a state this server handed out: the accounts of the user bound to that WeChat id, with the
     * credential of a code login (as native_login checks it), or the WeChat id alone when no user is bound to it.
     */
    @Implementation
    protected WechatAuthCallbackInfo native_postWechatAuthCallback(long ref, WechatAuthInfo info, HttpProcess process) {
        String wechatId = WECHAT_CODES.remove(info.getCode());
        if (WECHAT_STATES.remove(info.getState()) == null || wechatId == null) {
            refuse(process, "WeChat authorization refused");
            return null;
        }
        process.setHttpCode(200);
        process.setBizCode(BIZ_OK);
        ArrayList<LoginUserInfo> found = new ArrayList<>();
        JSONObject user = null;
        for (JSONObject[] entry : accounts(store())) {
            if (wechatId.equals(entry[0].optString("wechat"))) {
                user = entry[0];
                found.add(loginUserInfo(entry));
            }
        }
        if (user == null) {
            return new WechatAuthCallbackInfo(new WechatUserInfo(wechatId), found, null);
        }
        String login = user.optString("login");
        return new WechatAuthCallbackInfo(null, found,
                new AuthInfo(login, "MD5", md5(login + ":" + user.optString("password"))));
    }

    /** Opens the data session of one account of the last login; its token is then valid. */
    @Implementation
    protected boolean native_startAccessService(long ref, String uid) {
        State state = Engine.state(ref);
        for (LoginUserInfo info : state.loggedIn) {
            if (info.getAccount().getUid().equals(uid)) {
                state.serviceUid = uid;
                TOKENS.put(uid, UUID.randomUUID().toString());
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected void native_stopAccessService(long ref) {
        State state = Engine.state(ref);
        if (state.serviceUid != null) {
            TOKENS.remove(state.serviceUid);
            state.serviceUid = null;
        }
    }

    @Implementation
    protected LoginUserInfo native_getLoginUserInfoById(long ref, String uid) {
        for (JSONObject[] entry : accounts(store())) {
            if (entry[1].optString("uid").equals(uid)) {
                return loginUserInfo(entry);
            }
        }
        return null;
    }

    @Implementation
    protected UserAccountInfo native_getUserAccountInfoBySubjectId(long ref, String subjectId, HttpProcess process) {
        State state = Engine.state(ref);
        if (state.serviceUid != null) {
            for (JSONObject[] entry : accounts(store())) {
                if (entry[1].optJSONObject("subject").optString("uid").equals(subjectId)) {
                    LoginUserInfo info = loginUserInfo(entry);
                    process.setHttpCode(200);
                    process.setBizCode(BIZ_OK);
                    return new UserAccountInfo(info.getParty(), info.getSubject(), info.getAccount(), info.getPermission());
                }
            }
        }
        refuse(process, "no such user");
        return null;
    }

    /** Binds (or unbinds) a push token for the session whose token the request carries. */
    @Implementation
    protected boolean native_bindPushToken(long ref, BindPushInfo info, HttpProcess process) {
        if (info.getToken() == null || !TOKENS.containsValue(info.getToken())) {
            refuse(process, "not logged in");
            return false;
        }
        if (info.getBind()) {
            PUSH_BINDINGS.put(info.getThirdPartyToken(), info);
        } else {
            PUSH_BINDINGS.remove(info.getThirdPartyToken());
        }
        process.setHttpCode(200);
        process.setBizCode(BIZ_OK);
        return true;
    }
}
