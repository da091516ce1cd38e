// Stand-in for the native engine vc_sdk_native: its YtmsAgent object, the client of the device-management (YTMS)
// server. The server's catalogue (newest client package, audio config file) is the "ytms" part of the engine's account
// store (ShadowAccessAgent); a device must register and start the service before it checks versions, fetches files
// or uploads, and the server keeps what was uploaded. Files "download" from that catalogue into the given directory.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one State per agent under its native ref. createAgent stores only the uuid and ignores
 * workDir and kvSets. Registration ignores its info and succeeds only with a non-empty dispatcher
 * host and uuid. startYtmsService copies that flag into started. Every later request checks
 * started through serve before it records an upload in the shared static list or reads the "ytms"
 * catalogue of ShadowAccessAgent's store. Log and packet uploads need an existing file and record
 * only "sessionId filePath". Downloads write generated bytes, and an unknown URL or a write error
 * gives code 404.
 */
@Implements(className = "com.vc.sdk.YtmsAgent$CppProxy", isInAndroidSdk = false)
public class ShadowYtmsAgent {
    /** What devices uploaded: device info, feedback, logs, alarms, events, session states. */
    private static final List<Object> UPLOADS = new CopyOnWriteArrayList<>();

    static final class State {
        String uuid;
        String host = "";
        boolean registered;
        boolean started;
    }

    public static List<Object> uploads() {
        return UPLOADS;
    }

    private static JSONObject catalogue() {
        return ShadowAccessAgent.store().optJSONObject("ytms");
    }

    private static byte[] packageBytes(JSONObject pkg) {
        return ("client package " + pkg.optString("clientVersion")).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] configBytes(JSONObject config) {
        return config.optJSONObject("content").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Answers a request of a started device; others are refused through the HttpProcess. */
    private static boolean serve(State state, HttpProcess process, Object upload) {
        if (!state.started) {
            process.setErrorInfo(ShadowAccessAgent.BIZ_REFUSED, "device not registered");
            return false;
        }
        process.setHttpCode(200);
        if (upload != null) {
            UPLOADS.add(upload);
        }
        return true;
    }

    @Implementation
    protected static YtmsAgent createAgent(String uuid, String workDir, KvSets kvSets) {
        State state = new State();
        state.uuid = uuid;
        return Engine.proxy(YtmsAgent.class, state);
    }

    @Implementation
    protected void native_setDispatcherHost(long ref, String host) {
        ((State) Engine.state(ref)).host = host == null ? "" : host;
    }

    @Implementation
    protected boolean native_registerYtms(long ref, YtmsRegisterInfo info, HttpProcess process) {
        State state = Engine.state(ref);
        state.registered = !state.host.isEmpty() && state.uuid != null && !state.uuid.isEmpty();
        if (!state.registered) {
            process.setErrorInfo(ShadowAccessAgent.BIZ_REFUSED, "no server or device id");
            return false;
        }
        process.setHttpCode(200);
        return true;
    }

    @Implementation
    protected boolean native_startYtmsService(long ref, HttpProcess process) {
        State state = Engine.state(ref);
        state.started = state.registered;
        return serve(state, process, null);
    }

    @Implementation
    protected boolean native_uploadYtmsOtherInfo(long ref, YtmsOtherInfo info, HttpProcess process) {
        return serve(Engine.state(ref), process, info);
    }

    @Implementation
    protected boolean native_uploadFeedback(long ref, YtmsFeedback feedback, HttpProcess process) {
        return serve(Engine.state(ref), process, feedback);
    }

    @Implementation
    protected boolean native_uploadLog(long ref, String sessionId, String filePath, HttpProcess process) {
        return new File(filePath).isFile() && serve(Engine.state(ref), process, sessionId + " " + filePath);
    }

    @Implementation
    protected boolean native_uploadPacket(long ref, String sessionId, String filePath, HttpProcess process) {
        return native_uploadLog(ref, sessionId, filePath, process);
    }

    @Implementation
    protected boolean native_uploadAlarm(long ref, YtmsAlarm alarm, HttpProcess process) {
        return serve(Engine.state(ref), process, alarm);
    }

    @Implementation
    protected boolean native_uploadEvent(long ref, YtmsEvent event, HttpProcess process) {
        return serve(Engine.state(ref), process, event);
    }

    @Implementation
    protected boolean native_reportSessionStatus(long ref, String sessionId, String status, HttpProcess process) {
        return serve(Engine.state(ref), process, sessionId + " " + status);
    }

    @Implementation
    protected YtmsPackageInfo native_getPackagesInfo(long ref, HttpProcess process) {
        if (!serve(Engine.state(ref), process, null)) {
            return null;
        }
        JSONObject pkg = catalogue().optJSONObject("package");
        byte[] bytes = packageBytes(pkg);
        String fileName = pkg.optString("fileName");
        return new YtmsPackageInfo("", "", "", "software", "", "Android", "", pkg.optString("customId"),
                pkg.optString("clientVersion"), "", pkg.optString("releaseNote"), fileName, "ytms://package/" + fileName,
                ShadowAccessAgent.md5(bytes), bytes.length, pkg.optBoolean("forceUpdate"));
    }

    @Implementation
    protected YtmsConfigFileInfo native_getConfigFileInfo(long ref, HttpProcess process) {
        if (!serve(Engine.state(ref), process, null)) {
            return null;
        }
        JSONObject config = catalogue().optJSONObject("config");
        return new YtmsConfigFileInfo(config.optString("configId"), config.optString("configName"),
                "ytms://config/" + config.optString("configId"), ShadowAccessAgent.md5(configBytes(config)));
    }

    @Implementation
    protected boolean native_downloadFile(long ref, DownloadInfo info, HttpProcess process) {
        if (!serve(Engine.state(ref), process, null)) {
            return false;
        }
        JSONObject catalogue = catalogue();
        byte[] bytes = info.getUrl().startsWith("ytms://package/") ? packageBytes(catalogue.optJSONObject("package"))
                : info.getUrl().startsWith("ytms://config/") ? configBytes(catalogue.optJSONObject("config")) : null;
        try {
            if (bytes == null) {
                throw new java.io.IOException("no such file " + info.getUrl());
            }
            File dir = new File(info.getStorePath());
            dir.mkdirs();
            Files.write(new File(dir, info.getStoreName()).toPath(), bytes);
            return true;
        } catch (java.io.IOException e) {
            process.setHttpCode(404);
            process.setErrorInfo(404, e.getMessage());
            return false;
        }
    }
}
