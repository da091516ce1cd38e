// Stand-in for the native engine vc_sdk_native: its CloudContactManager object, the company's contact directory
// server. The directory is a tree of nodes read from a data file (stubs/engine/contacts.json, or the file the system
// property videomeeting.contacts names) when the app asks for an update; observers hear of it through Engine.post.
// The directory serves only an access agent whose account is logged in (its access service started).
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(className = "com.vc.sdk.CloudContactManager$CppProxy", isInAndroidSdk = false)
public class ShadowCloudContactManager {

    /** One node of the directory tree, as the data file gives it. */
    static final class Node {
        JSONObject data;
        Node parent;
        final List<Node> children = new ArrayList<>();

        String get(String key) {
            return data.optString(key, "");
        }

        CloudContactNodeType type() {
            return "VMR".equals(data.optString("type")) ? CloudContactNodeType.VMR : CloudContactNodeType.ALL;
        }

        int count() {
            if (children.isEmpty()) {
                return data.has("number") ? 1 : 0;
            }
            int count = 0;
            for (Node child : children) {
                count += child.count();
            }
            return count;
        }

        CloudNodeInfo info() {
            ArrayList<String> parents = new ArrayList<>();
            for (Node p = parent; p != null; p = p.parent) {
                parents.add(p.get("id"));
            }
            String pinyin = get("pinyin");
            return new CloudNodeInfo(get("id"), type(), parents, count(), get("name"), pinyin,
                    pinyin.isEmpty() ? "" : pinyin.substring(0, 1), get("name"), get("email"), get("number"),
                    get("extension"), null);
        }
    }

    /** The directory as loaded from the data file. */
    static final class Directory {
        String companyId;
        final Map<String, Node> nodes = new LinkedHashMap<>();

        static Directory load() throws IOException, JSONException {
            String path = System.getProperty("videomeeting.contacts", "stubs/engine/contacts.json");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Directory directory = new Directory();
            directory.companyId = json.getString("companyId");
            directory.add(json.getJSONObject("nodes"), null);
            return directory;
        }

        private void add(JSONObject data, Node parent) throws JSONException {
            Node node = new Node();
            node.data = data;
            node.parent = parent;
            if (parent != null) {
                parent.children.add(node);
            }
            nodes.put(node.get("id"), node);
            JSONArray children = data.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                add(children.getJSONObject(i), node);
            }
        }

        Node byNumber(String number) {
            for (Node node : nodes.values()) {
                if (!number.isEmpty() && (number.equals(node.get("number")) || number.equals(node.get("extension")))) {
                    return node;
                }
            }
            return null;
        }
    }

    static final class State {
        final List<CloudContactObserver> observers = new ArrayList<>();
        Directory directory;
        AccessAgent agent;
    }

    private static State state(long ref) {
        return Engine.state(ref);
    }

    private static CloudSubNodeInfo page(List<Node> nodes, int start, int count) {
        ArrayList<CloudNodeInfo> infos = new ArrayList<>();
        for (int i = Math.max(start, 0); i < nodes.size() && infos.size() < count; i++) {
            infos.add(nodes.get(i).info());
        }
        return new CloudSubNodeInfo(nodes.size(), infos);
    }

    private static void descendants(Node node, boolean recursive, CloudContactNodeType type, List<Node> into) {
        for (Node child : node.children) {
            if (type == CloudContactNodeType.ALL || type == child.type()) {
                into.add(child);
            }
            if (recursive) {
                descendants(child, true, type, into);
            }
        }
    }

    @Implementation
    protected static CloudContactManager create() {
        return Engine.proxy(CloudContactManager.class, new State());
    }

    @Implementation
    protected void native_addObserver(long ref, CloudContactObserver observer) {
        if (!state(ref).observers.contains(observer)) {
            state(ref).observers.add(observer);
        }
    }

    @Implementation
    protected void native_removeObserver(long ref, CloudContactObserver observer) {
        state(ref).observers.remove(observer);
    }

    @Implementation
    protected boolean native_setCloudPhoneBookConf(long ref, AccessAgent agent, String host, String user, String token) {
        state(ref).agent = agent;
        return ShadowAccessAgent.loggedIn(agent);
    }

    /**
     * Loads the directory and tells the observers, later, that the update finished (or failed). Without a logged-in
     * agent there is no session to ask the server with: nothing loads and nothing is reported.
     */
    @Implementation
    protected boolean native_update(long ref) {
        final State state = state(ref);
        if (!ShadowAccessAgent.loggedIn(state.agent)) {
            return false;
        }
        final List<CloudContactObserver> observers = new ArrayList<>(state.observers);
        try {
            state.directory = Directory.load();
        } catch (IOException | JSONException e) {
            Engine.post(() -> observers.forEach(CloudContactObserver::onLoadFail));
            return false;
        }
        Engine.post(() -> {
            for (CloudContactObserver observer : observers) {
                observer.onUpdating();
                observer.onUpdateFinished();
            }
        });
        return true;
    }

    @Implementation
    protected void native_releaseManager(long ref) {
        state(ref).observers.clear();
        state(ref).directory = null;
    }

    @Implementation
    protected String native_getCompanyId(long ref) {
        Directory directory = state(ref).directory;
        return directory == null ? "" : directory.companyId;
    }

    @Implementation
    protected CloudNodeInfo native_getNodeInfoById(long ref, String nodeId) {
        Directory directory = state(ref).directory;
        Node node = directory == null ? null : directory.nodes.get(nodeId);
        return node == null ? null : node.info();
    }

    @Implementation
    protected CloudSubNodeInfo native_getSubNodeInfo(long ref, String nodeId, boolean recursive, int start, int count,
                                                     CloudContactNodeType type) {
        Directory directory = state(ref).directory;
        Node node = directory == null ? null : directory.nodes.get(nodeId);
        if (node == null) {
            return null;
        }
        List<Node> found = new ArrayList<>();
        descendants(node, recursive, type, found);
        return page(found, start, count);
    }

    /** Members whose name, pinyin or number holds the key. */
    @Implementation
    protected CloudSubNodeInfo native_searchContactInfo(long ref, String key, int start, int count) {
        List<Node> found = new ArrayList<>();
        Directory directory = state(ref).directory;
        String lower = key.toLowerCase(Locale.ROOT);
        for (Node node : directory == null ? new ArrayList<Node>() : directory.nodes.values()) {
            if (node.data.has("number") && (node.get("name").contains(key) || node.get("pinyin").contains(lower)
                    || node.get("number").contains(key))) {
                found.add(node);
            }
        }
        return page(found, start, count);
    }

    @Implementation
    protected CloudNodeInfo native_getCloudNodeInfoByNumber(long ref, String number) {
        Directory directory = state(ref).directory;
        Node node = directory == null ? null : directory.byNumber(number);
        return node == null ? null : node.info();
    }

    @Implementation
    protected ArrayList<CloudNodeInfo> native_getCloudNodeInfoByNumbers(long ref, ArrayList<String> numbers) {
        ArrayList<CloudNodeInfo> infos = new ArrayList<>();
        for (String number : numbers) {
            infos.add(native_getCloudNodeInfoByNumber(ref, number));
        }
        return infos;
    }
}
