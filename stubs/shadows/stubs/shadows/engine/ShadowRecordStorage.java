// Stand-in for the native engine vc_sdk_native: its RecordStorage object, the call-log store. Records live in
// records.json in the directory that connect() names (the engine keeps one store per account there), oldest first,
// with the store's data version beside them; until connect() they are kept in memory only.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.vc.sdk.RecordStorage$CppProxy", isInAndroidSdk = false)
public class ShadowRecordStorage {

    static final class State {
        final List<CallRecordInfos> records = new ArrayList<>();
        int dataVersion;
        long nextId = 1;
        File file;

        void save() {
            if (file == null) {
                return;
            }
            try {
                JSONArray array = new JSONArray();
                for (CallRecordInfos r : records) {
                    array.put(new JSONObject().put("id", r.getId()).put("context", r.getContext())
                            .put("displayName", r.getDisplayName()).put("number", r.getNumber()).put("uri", r.getUri())
                            .put("startTime", r.getStartTime()).put("endTime", r.getEndTime())
                            .put("durationTime", r.getDurationTime()).put("callType", r.getCallType())
                            .put("direction", r.getDirection()).put("status", r.getStatus()).put("media", r.getMedia()));
                }
                JSONObject json = new JSONObject().put("dataVersion", dataVersion).put("nextId", nextId).put("records", array);
                Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        void load() throws IOException, JSONException {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            dataVersion = json.getInt("dataVersion");
            nextId = json.getLong("nextId");
            records.clear();
            JSONArray array = json.getJSONArray("records");
            for (int i = 0; i < array.length(); i++) {
                JSONObject r = array.getJSONObject(i);
                records.add(new CallRecordInfos(r.getLong("id"), r.optString("context", null),
                        r.optString("displayName", null), r.getString("number"), r.optString("uri", null),
                        r.getLong("startTime"), r.getLong("endTime"), r.getLong("durationTime"),
                        CallObject.valueOf(r.getString("callType")), CallDirection.valueOf(r.getString("direction")),
                        CallStatus.valueOf(r.getString("status")), CallMedia.valueOf(r.getString("media"))));
            }
        }

        CallRecordInfos withNumber(CallRecordInfos r, long id, String number) {
            return new CallRecordInfos(id, r.getContext(), r.getDisplayName(), number, r.getUri(), r.getStartTime(),
                    r.getEndTime(), r.getDurationTime(), r.getCallType(), r.getDirection(), r.getStatus(), r.getMedia());
        }
    }

    private static State state(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected static RecordStorage createAgent() {
        return Engine.proxy(RecordStorage.class, new State());
    }

    @Implementation
    protected boolean native_connect(long ref, String path) {
        State state = state(ref);
        File dir = new File(path);
        state.file = new File(dir, "records.json");
        try {
            if (state.file.exists()) {
                state.load();
            } else {
                state.records.clear();
                return dir.mkdirs() || dir.isDirectory();
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    @Implementation
    protected int native_getDataVersion(long ref) {
        return state(ref).dataVersion;
    }

    @Implementation
    protected boolean native_setDataVersion(long ref, int version) {
        state(ref).dataVersion = version;
        state(ref).save();
        return true;
    }

    @Implementation
    protected long native_insertRecord(long ref, CallRecordInfos record) {
        State state = state(ref);
        long id = state.nextId++;
        state.records.add(state.withNumber(record, id, record.getNumber()));
        state.save();
        return id;
    }

    @Implementation
    protected boolean native_clearRecord(long ref) {
        state(ref).records.clear();
        state(ref).save();
        return true;
    }

    @Implementation
    protected boolean native_deleteRecord(long ref, long id) {
        boolean removed = state(ref).records.removeIf(r -> r.getId() == id);
        state(ref).save();
        return removed;
    }

    /** The first {@code count} records, oldest first, whose number or name holds the keyword. */
    @Implementation
    protected ArrayList<CallRecordInfos> native_queryRecord(long ref, String keyword, int count) {
        ArrayList<CallRecordInfos> found = new ArrayList<>();
        for (CallRecordInfos r : state(ref).records) {
            if (found.size() < count && (r.getNumber().contains(keyword)
                    || (r.getDisplayName() != null && r.getDisplayName().contains(keyword)))) {
                found.add(r);
            }
        }
        return found;
    }

    @Implementation
    protected boolean native_updateNumber(long ref, ArrayList<CallRecordNumber> numbers) {
        List<CallRecordInfos> records = state(ref).records;
        for (CallRecordNumber number : numbers) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getId() == number.getId()) {
                    records.set(i, state(ref).withNumber(records.get(i), number.getId(), number.getNumber()));
                }
            }
        }
        state(ref).save();
        return true;
    }

    @Implementation
    protected int native_getRecordCount(long ref) {
        return state(ref).records.size();
    }
}
