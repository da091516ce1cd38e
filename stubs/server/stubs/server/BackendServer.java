// Stands in for the app's HTTP backend (no registry serves it): a small server on 127.0.0.1 that answers
// every ServiceApi call, the file download and the APK download over its own data, seeded from
// stubs/server/data/backend.json and kept in memory (what the app sends is stored there).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Serves the app's HTTP calls from one JSON tree. The constructor parses the seed file into data
 * and fills a map from request path to handler. start binds a loopback server on a free port and
 * records the base URL that download and APK links are built from, so start must run before any
 * call that returns such a link. Each request is handled while holding the lock on data. The two
 * download paths stream a stored file. Any other path finds its handler, reads a JSON or multipart
 * body, resolves the session to a user unless the path is listed as public, and wraps the
 * handler's result in a status, msg and data envelope. A session is just a user's id. Uploaded
 * files are kept as base64 entries in a files array and referred to by id, and are turned into
 * download URLs that carry the viewer's id. Refusals and runtime errors both become error
 * envelopes: API paths still answer HTTP 200, while the download paths answer with the error
 * status itself.
 */
public class BackendServer {

    /** The whole state: the seed file as read, plus everything the app has sent since (lock it to read it). */
    public final JsonObject data;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Call> calls = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private String base;
    private int seq = 1000;

    private interface Call {
        Object run(JsonObject body, JsonObject user);
    }

    /** A refused request: answered with this status and message. */
    private static class Refused extends RuntimeException {
        final String status;

        Refused(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public BackendServer() throws IOException {
        this(Paths.get("stubs/server/data/backend.json"));
    }

    public BackendServer(Path seed) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        register();
    }

    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        // A refused download answers its error status, so a downloader keeps no file; the API answers 200 envelopes.
        boolean download = path.equals("api/common/download") || path.equals("api/common/apk");
        try {
            synchronized (data) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                byte[] in = ex.getRequestBody().readAllBytes();
                if (path.equals("api/common/download")) {
                    user(query.get("session"));
                    JsonObject file = find("files", "id", query.get("fileId"));
                    if (file == null) throw new Refused("404", "文件不存在");
                    sendFile(ex, file);
                } else if (path.equals("api/common/apk")) {
                    JsonObject app = data.getAsJsonObject("app");
                    if (!str(app, "type").equals(query.get("type"))) throw new Refused("404", "没有该类型的安装包");
                    sendFile(ex, find("files", "id", str(app, "apkFile")));
                } else {
                    Call call = calls.get(path);
                    if (call == null) throw new Refused("404", "接口不存在：" + path);
                    JsonObject body;
                    if (str(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                        body = multipart(ex.getRequestHeaders().getFirst("Content-Type"), in);
                        body.addProperty("session", query.get("session"));
                    } else {
                        String text = new String(in, StandardCharsets.UTF_8);
                        body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    }
                    JsonObject user = PUBLIC.contains(path) ? null : user(str(body, "session"));
                    Object result = call.run(body, user);
                    sendJson(ex, envelope("200", "成功", result), 200);
                }
            }
        } catch (Refused r) {
            sendJson(ex, envelope(r.status, r.getMessage(), null), download ? Integer.parseInt(r.status) : 200);
        } catch (RuntimeException e) {
            sendJson(ex, envelope("500", "请求有误：" + e.getMessage(), null), download ? 500 : 200);
        } finally {
            ex.close();
        }
    }

    private static final List<String> PUBLIC = Arrays.asList("api/common/checkUpdate", "api/user/login",
            "api/user/sendSmsCode", "api/user/checkSmsCode", "api/user/resetPassword");

    private JsonObject envelope(String status, String msg, Object result) {
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.addProperty("msg", msg);
        env.add("data", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
        return env;
    }

    private void sendJson(HttpExchange ex, JsonObject env, int httpStatus) throws IOException {
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void sendFile(HttpExchange ex, JsonObject file) throws IOException {
        String name = str(file, "name");
        byte[] out = file.has("base64") ? Base64.getDecoder().decode(str(file, "base64"))
                : str(file, "text").getBytes(StandardCharsets.UTF_8);
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''"
                + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** Reads the part named "file" of a multipart body into {fileName, bytes(base64)}. */
    private static JsonObject multipart(String contentType, byte[] in) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(in, StandardCharsets.ISO_8859_1);
        JsonObject part = new JsonObject();
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0 || !chunk.substring(0, head).contains("name=\"file\"")) continue;
            String headers = new String(chunk.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            byte[] bytes = chunk.substring(head + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            part.addProperty("fileName", name.equals(headers) ? "file" : name);
            part.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
        }
        if (!part.has("base64")) throw new Refused("400", "没有上传文件");
        return part;
    }

    // ---- data helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private JsonArray arr(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    private JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private List<JsonObject> all(String key, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(key)) if (keep.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String key, String field, String value) {
        List<JsonObject> list = all(key, o -> str(o, field).equals(value));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The session is the user's id: the app compares message user ids with it and asks a contact's info by id. */
    private JsonObject user(String session) {
        JsonObject user = session == null || session.isEmpty() ? null : find("users", "id", session);
        if (user == null) throw new Refused("401", "登录已失效，请重新登录");
        return user;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Refused("400", msg);
    }

    /** Times are written as the app reads them: GMT+8, "yyyy-MM-dd HH:mm:ss". */
    private String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date());
    }

    private String newId(String prefix) {
        return prefix + (++seq);
    }

    /** Image and file references are held as file ids; the app gets download URLs with its session. */
    private String url(String fileId, JsonObject user) {
        return fileId.isEmpty() ? "" : base + "api/common/download?session=" + str(user, "id") + "&fileId=" + fileId;
    }

    private JsonObject page(List<JsonObject> list, JsonObject body) {
        int pageNo = Math.max(1, num(body, "pageNumber", 1));
        int size = Math.max(1, num(body, "pageSize", 10));
        JsonArray content = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(list.size(), pageNo * size); i++) content.add(list.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", size);
        page.addProperty("totalCount", list.size());
        page.add("content", content);
        return page;
    }

    private static boolean inNodes(JsonObject news, String nodeIds) {
        List<String> wanted = Arrays.asList(nodeIds.split(","));
        for (String node : str(news, "nodeIds").split(",")) if (wanted.contains(node)) return true;
        return false;
    }

    private JsonArray userSet(String key, JsonObject user) {
        JsonObject byUser = obj(data, key);
        if (!byUser.has(str(user, "id"))) byUser.add(str(user, "id"), new JsonArray());
        return byUser.getAsJsonArray(str(user, "id"));
    }

    private boolean newsRead(JsonObject user, String infoId) {
        for (JsonElement e : userSet("readNews", user)) if (e.getAsString().equals(infoId)) return true;
        return false;
    }

    /** The user's answer to a meeting or video meeting, {isJoin, remark} (isJoin "未回执" until answered). */
    private JsonObject answer(JsonObject meeting, JsonObject user) {
        JsonObject answers = obj(meeting, "answers");
        if (!answers.has(str(user, "id"))) {
            JsonObject a = new JsonObject();
            a.addProperty("isJoin", "未回执");
            a.addProperty("remark", "");
            return a;
        }
        return answers.getAsJsonObject(str(user, "id"));
    }

    private void setAnswer(JsonObject meeting, JsonObject user, String isJoin, String remark) {
        JsonObject a = answer(meeting, user);
        if (isJoin != null) a.addProperty("isJoin", isJoin);
        a.addProperty("remark", remark);
        obj(meeting, "answers").add(str(user, "id"), a);
    }

    private boolean answered(JsonObject meeting, JsonObject user) {
        return obj(meeting, "answers").has(str(user, "id"));
    }

    private List<JsonObject> videoMeetingsOf(JsonObject user) {
        return all("videoMeetings", m -> obj(m, "terminals").has(str(user, "id")));
    }

    private List<JsonObject> proposalsOf(JsonObject user) {
        return all("proposals", p -> str(p, "userId").equals(str(user, "id")));
    }

    // ---- beans as the app reads them ----

    private JsonObject userInfo(JsonObject u) {
        JsonObject info = u.deepCopy();
        info.remove("password");
        info.remove("qrCode");
        info.remove("group");
        info.addProperty("session", str(u, "id"));
        info.addProperty("headImg", url(str(u, "headImg"), u));
        return info;
    }

    private JsonObject contact(JsonObject u, JsonObject viewer) {
        JsonObject c = new JsonObject();
        c.addProperty("id", str(u, "id"));
        c.addProperty("name", str(u, "name"));
        c.addProperty("position", str(u, "position"));
        c.addProperty("headImg", url(str(u, "headImg"), viewer));
        return c;
    }

    private JsonObject reply(JsonObject r, JsonObject viewer) {
        JsonObject sender = find("users", "id", str(r, "sendUserId"));
        JsonObject receiver = find("users", "id", str(r, "receiveUserId"));
        JsonObject b = new JsonObject();
        b.addProperty("id", str(r, "id"));
        b.addProperty("sendUserId", str(r, "sendUserId"));
        b.addProperty("sendUserName", str(sender, "name"));
        b.addProperty("headImg", url(str(sender, "headImg"), viewer));
        b.addProperty("receiveUserId", str(r, "receiveUserId"));
        b.addProperty("receiveUserName", str(receiver, "name"));
        b.addProperty("sendTime", str(r, "sendTime"));
        b.addProperty("content", str(r, "content"));
        return b;
    }

    private JsonObject news(JsonObject n, JsonObject user) {
        JsonObject b = n.deepCopy();
        b.remove("value");
        b.addProperty("id", str(n, "infoId"));
        b.addProperty("createTime", str(n, "publishTime"));
        b.addProperty("userId", str(user, "id"));
        b.addProperty("imgTitle", url(str(n, "imgTitle"), user));
        b.addProperty("isRead", newsRead(user, str(n, "infoId")) ? 1 : 0);
        return b;
    }

    private JsonObject meetingRow(JsonObject m, JsonObject user) {
        JsonObject b = m.deepCopy();
        b.remove("answers");
        b.remove("files");
        b.remove("terminals");
        JsonObject a = answer(m, user);
        b.addProperty("isJoin", str(a, "isJoin"));
        b.addProperty("remark", str(a, "remark"));
        return b;
    }

    private static final List<String> MSG_FIELDS = Arrays.asList("headImg", "sendUserName", "id", "uniqueId", "content", "title",
            "publishTime", "createUserId", "imgTitle", "createTime", "userId", "isJoin", "createUserName", "startTime", "remark",
            "endTime", "status", "sendUserId", "receiveUserName", "receiveUserId", "fileName", "sendTime");

    /** The inbox: one row per conversation the user has not deleted, then the notices, newest first. */
    private List<JsonObject> inbox(JsonObject user) {
        String me = str(user, "id");
        Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        Map<String, Boolean> unread = new HashMap<>();
        for (JsonObject r : all("replies", r -> str(r, "sendUserId").equals(me) || str(r, "receiveUserId").equals(me))) {
            latest.put(str(r, "uniqueId"), r);
            if (str(r, "receiveUserId").equals(me) && !r.get("read").getAsBoolean()) unread.put(str(r, "uniqueId"), true);
        }
        JsonArray deleted = userSet("deleted", user);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            if (deleted.contains(new com.google.gson.JsonPrimitive(e.getKey()))) continue;
            JsonObject row = reply(e.getValue(), user);
            String otherId = str(e.getValue(), "sendUserId").equals(me) ? str(e.getValue(), "receiveUserId") : str(e.getValue(), "sendUserId");
            row.addProperty("type", 1);
            row.addProperty("uniqueId", e.getKey());
            row.addProperty("title", str(find("users", "id", otherId), "name"));
            row.addProperty("headImg", url(str(find("users", "id", otherId), "headImg"), user));
            row.addProperty("createTime", str(e.getValue(), "sendTime"));
            row.addProperty("isRead", unread.containsKey(e.getKey()) ? 0 : 1);
            rows.add(row);
        }
        for (JsonObject n : all("notices", n -> str(n, "userId").equals(me))) {
            JsonObject row = n.deepCopy();
            String ref = str(n, "uniqueId");
            boolean read;
            switch (num(n, "type", 0)) {
                case 2: read = newsRead(user, str(n, "infoId")); break;
                case 3: read = find("meetings", "id", ref) == null || answered(find("meetings", "id", ref), user); break;
                case 4: read = find("videoMeetings", "id", ref) == null || answered(find("videoMeetings", "id", ref), user); break;
                case 5: read = find("proposals", "id", ref) == null || num(find("proposals", "id", ref), "isRead", 0) == 1;
                    row.addProperty("fileName", str(find("proposals", "id", ref), "fileName")); break;
                default: read = true;
            }
            row.addProperty("isRead", read ? 1 : 0);
            row.addProperty("publishTime", str(n, "createTime"));
            row.addProperty("imgTitle", url(str(n, "imgTitle"), user));
            rows.add(row);
        }
        for (JsonObject row : rows) {
            for (String key : MSG_FIELDS) if (!row.has(key)) row.addProperty(key, "");
        }
        rows.sort((a, b) -> (str(b, "createTime")).compareTo(str(a, "createTime")));
        return rows;
    }

    /** The conversation of a chat request: its uniqueId, or the one between the two users, or a new one. */
    private String conversation(String uniqueId, String me, String other) {
        if (!uniqueId.isEmpty()) return uniqueId;
        for (JsonObject r : all("replies", r -> (str(r, "sendUserId") + "," + str(r, "receiveUserId")).equals(me + "," + other)
                || (str(r, "sendUserId") + "," + str(r, "receiveUserId")).equals(other + "," + me))) {
            return str(r, "uniqueId");
        }
        return newId("c");
    }

    private List<JsonObject> chat(JsonObject body, JsonObject user) {
        String id = conversation(str(body, "uniqueId"), str(user, "id"), str(body, "receiverId"));
        return all("replies", r -> str(r, "uniqueId").equals(id));
    }

    // ---- the calls ----

    private void register() {
        calls.put("api/common/checkUpdate", (b, u) -> {
            JsonObject app = data.getAsJsonObject("app");
            need(str(app, "type").equals(str(b, "type")), "没有该类型的版本");
            JsonObject bean = new JsonObject();
            bean.addProperty("currentVersion", num(app, "currentVersion", 0));
            bean.addProperty("updateContent", str(app, "updateContent"));
            bean.addProperty("downLoadURL", base + "api/common/apk?type=" + str(app, "type"));
            return bean;
        });
        calls.put("api/user/login", (b, u) -> {
            need(!str(b, "mobile").isEmpty(), "请输入手机号");
            JsonObject user = find("users", "mobile", str(b, "mobile"));
            need(user != null, "该手机号未注册");
            need(str(user, "password").equals(str(b, "password")), "密码错误");
            JsonObject session = new JsonObject();
            session.addProperty("session", str(user, "id"));
            session.addProperty("name", str(user, "name"));
            return session;
        });
        calls.put("api/user/info", (b, u) -> userInfo(u));
        calls.put("api/user/sendSmsCode", (b, u) -> {
            need(find("users", "mobile", str(b, "mobile")) != null, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            obj(data, "smsCodes").addProperty(str(b, "mobile"), code);
            return "验证码已发送";
        });
        calls.put("api/user/checkSmsCode", (b, u) -> {
            need(!str(b, "code").isEmpty() && str(obj(data, "smsCodes"), str(b, "mobile")).equals(str(b, "code")), "验证码错误");
            obj(data, "smsCodes").remove(str(b, "mobile"));
            obj(data, "smsChecked").addProperty(str(b, "mobile"), true);
            return "验证通过";
        });
        calls.put("api/user/resetPassword", (b, u) -> {
            JsonObject user = find("users", "mobile", str(b, "mobile"));
            need(user != null && obj(data, "smsChecked").has(str(b, "mobile")), "请先验证手机号");
            setPassword(user, b);
            obj(data, "smsChecked").remove(str(b, "mobile"));
            return "密码已重置";
        });
        calls.put("api/user/updatePassword", (b, u) -> {
            need(str(u, "password").equals(str(b, "passwordOld")), "原密码错误");
            setPassword(u, b);
            return "密码已修改";
        });
        calls.put("api/user/update", (b, u) -> {
            for (String key : Arrays.asList("address", "education", "headImg", "nation", "sex", "jobTitle", "dateOfBirth", "officeTel",
                    "graduateInstitutions", "partisan", "name", "nativePlace", "position", "email")) {
                if (b.has(key) && !b.get(key).isJsonNull()) u.addProperty(key, str(b, key));
            }
            u.addProperty("headImg", str(u, "headImg").replaceFirst("^.*fileId=", ""));
            return "修改成功";
        });
        calls.put("api/common/upload", (b, u) -> fileBean(store(b)));
        calls.put("api/user/qrCode", (b, u) -> {
            JsonObject code = new JsonObject();
            code.addProperty("desc", str(u, "name") + " " + str(data, "qrDesc"));
            code.addProperty("imgUrl", url(str(u, "qrCode"), u));
            return code;
        });
        calls.put("api/feedback/save", (b, u) -> {
            need(!str(b, "content").trim().isEmpty(), "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("userId", str(u, "id"));
            f.addProperty("content", str(b, "content"));
            f.addProperty("createTime", now());
            arr("feedback").add(f);
            return "提交成功";
        });
        calls.put("api/contact/list", (b, u) -> {
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (JsonObject c : all("users", c -> !str(c, "id").equals(str(u, "id")))) {
                groups.computeIfAbsent(str(c, "group"), g -> new JsonArray()).add(contact(c, u));
            }
            JsonArray list = new JsonArray();
            groups.forEach((title, users) -> {
                JsonObject g = new JsonObject();
                g.addProperty("title", title);
                g.add("userList", users);
                list.add(g);
            });
            return list;
        });
        calls.put("api/message/list", (b, u) -> page(inbox(u), b));
        calls.put("api/message/delete", (b, u) -> {
            need(all("replies", r -> str(r, "uniqueId").equals(str(b, "uniqueId"))
                    && (str(r, "sendUserId").equals(str(u, "id")) || str(r, "receiveUserId").equals(str(u, "id")))).size() > 0, "消息不存在");
            userSet("deleted", u).add(str(b, "uniqueId"));
            return "删除成功";
        });
        calls.put("api/message/send", (b, u) -> {
            need(find("users", "id", str(b, "receiverId")) != null, "接收人不存在");
            need(!str(b, "content").trim().isEmpty(), "发送的内容不能为空");
            JsonObject r = new JsonObject();
            r.addProperty("id", newId("r"));
            r.addProperty("uniqueId", conversation(str(b, "uniqueId"), str(u, "id"), str(b, "receiverId")));
            r.addProperty("sendUserId", str(u, "id"));
            r.addProperty("receiveUserId", str(b, "receiverId"));
            r.addProperty("content", str(b, "content"));
            r.addProperty("sendTime", now());
            r.addProperty("read", false);
            arr("replies").add(r);
            for (JsonObject party : Arrays.asList(u, find("users", "id", str(b, "receiverId")))) {
                userSet("deleted", party).remove(new com.google.gson.JsonPrimitive(str(r, "uniqueId")));
            }
            return "发送成功";
        });
        calls.put("api/message/new", (b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : chat(b, u)) {
                if (str(r, "receiveUserId").equals(str(u, "id")) && !r.get("read").getAsBoolean()) {
                    r.addProperty("read", true);
                    list.add(reply(r, u));
                }
            }
            return list;
        });
        calls.put("api/message/reply", (b, u) -> {
            List<JsonObject> newestFirst = chat(b, u);
            java.util.Collections.reverse(newestFirst);
            JsonObject page = page(newestFirst, b);
            // Opening the chat (page 1) reads all of it: what came before the page is reached by paging, not polled as new.
            if (num(b, "pageNumber", 1) <= 1) {
                for (JsonObject r : newestFirst) if (str(r, "receiveUserId").equals(str(u, "id"))) r.addProperty("read", true);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("content")) {
                rows.add(reply(e.getAsJsonObject(), u));
            }
            JsonObject content = new JsonObject();
            content.add("content", rows);
            return content;
        });
        calls.put("api/news/detail", (b, u) -> {
            JsonObject n = find("news", "infoId", str(b, "infoId"));
            need(n != null, "该资讯不存在");
            if (!newsRead(u, str(n, "infoId"))) userSet("readNews", u).add(str(n, "infoId"));
            return detail(n);
        });
        calls.put("api/user/scanLogin", (b, u) -> {
            need(!str(b, "uuid").isEmpty(), "二维码无效");
            need(find("scans", "uuid", str(b, "uuid")) == null, "二维码已失效");
            JsonObject s = new JsonObject();
            s.addProperty("uuid", str(b, "uuid"));
            s.addProperty("userId", str(u, "id"));
            s.addProperty("createTime", now());
            arr("scans").add(s);
            return null;
        });
        calls.put("api/work/banner", (b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject banner : all("banners", x -> true)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", str(banner, "id"));
                bean.addProperty("imageUrl", url(str(banner, "image"), u));
                list.add(bean);
            }
            return list;
        });
        calls.put("api/work/index", (b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject item : all("workItems", x -> true)) {
                JsonObject bean = item.deepCopy();
                int noRead;
                switch (str(item, "id")) {
                    case "1": noRead = (int) videoMeetingsOf(u).stream().filter(m -> !answered(m, u)).count(); break;
                    case "2": noRead = all("meetings", m -> !answered(m, u)).size(); break;
                    case "3": noRead = (int) proposalsOf(u).stream().filter(p -> num(p, "isRead", 0) == 0).count(); break;
                    default: noRead = str(item, "nodeIds").isEmpty() ? 0
                            : all("news", n -> inNodes(n, str(item, "nodeIds")) && !newsRead(u, str(n, "infoId"))).size();
                }
                bean.addProperty("noRead", noRead);
                bean.addProperty("iv", 0);
                list.add(bean);
            }
            return list;
        });
        calls.put("api/work/zxjj", (b, u) -> detail(obj(obj(data, "pages"), "zxjj")));
        calls.put("api/work/wymd", (b, u) -> detail(obj(obj(data, "pages"), "wymd")));
        calls.put("api/work/leaders", (b, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : all("leaders", x -> true)) {
                JsonObject member = find("users", "id", str(l, "userId"));
                JsonObject bean = new JsonObject();
                bean.addProperty("name", str(member, "name"));
                bean.addProperty("title", str(l, "title"));
                bean.addProperty("headImg", url(str(member, "headImg"), u));
                list.add(bean);
            }
            return list;
        });
        calls.put("api/news/list", (b, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : all("news", n -> inNodes(n, str(b, "nodeIds")))) rows.add(news(n, u));
            rows.sort((x, y) -> str(y, "publishTime").compareTo(str(x, "publishTime")));
            return page(rows, b);
        });
        calls.put("api/news/allRead", (b, u) -> {
            for (JsonObject n : all("news", n -> inNodes(n, str(b, "nodeIds")))) {
                if (!newsRead(u, str(n, "infoId"))) userSet("readNews", u).add(str(n, "infoId"));
            }
            return "已全部标记为已读";
        });
        calls.put("api/proposal/list", (b, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : proposalsOf(u)) {
                JsonObject bean = p.deepCopy();
                bean.remove("marks");
                rows.add(bean);
            }
            rows.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
            return page(rows, b);
        });
        calls.put("api/proposal/upload", (b, u) -> {
            JsonObject file = store(b);
            JsonObject p = new JsonObject();
            p.addProperty("id", newId("p"));
            p.addProperty("userId", str(u, "id"));
            p.addProperty("content", str(file, "name").replaceFirst("\\.[^.]*$", ""));
            p.addProperty("fileName", str(file, "name"));
            p.addProperty("fileId", str(file, "id"));
            p.addProperty("createTime", now());
            p.addProperty("isRead", 0);
            p.add("marks", new JsonArray());
            arr("proposals").add(p);
            return fileBean(file);
        });
        calls.put("api/proposal/detail", (b, u) -> {
            JsonObject p = find("proposals", "id", str(b, "resolutionId"));
            need(p != null && str(p, "userId").equals(str(u, "id")), "提案不存在");
            p.addProperty("isRead", 1);
            JsonObject bean = p.deepCopy();
            bean.add("list", bean.remove("marks"));
            return bean;
        });
        calls.put("api/meeting/list", (b, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : all("meetings", x -> true)) rows.add(meetingRow(m, u));
            rows.sort((x, y) -> str(y, "startTime").compareTo(str(x, "startTime")));
            return page(rows, b);
        });
        calls.put("api/meeting/detail", (b, u) -> {
            JsonObject m = meeting("meetings", str(b, "meetingId"));
            JsonObject bean = meetingRow(m, u);
            JsonArray files = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("files")) files.add(fileBean(find("files", "id", id.getAsString())));
            bean.add("files", files);
            return bean;
        });
        calls.put("api/meeting/remark", (b, u) -> {
            setAnswer(meeting("meetings", str(b, "meetingId")), u, null, str(b, "remark"));
            return "提交成功";
        });
        calls.put("api/meeting/join", (b, u) -> {
            need(Arrays.asList("确认参加", "无法参加").contains(str(b, "isjoin")), "请选择是否参加");
            setAnswer(meeting("meetings", str(b, "meetingId")), u, str(b, "isjoin"), str(b, "remark"));
            return "提交成功";
        });
        calls.put("api/videoMeeting/list", (b, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : videoMeetingsOf(u)) {
                JsonObject bean = meetingRow(m, u);
                bean.addProperty("isRead", answered(m, u) ? 1 : 0);
                JsonObject terminal = obj(m, "terminals").getAsJsonObject(str(u, "id"));
                bean.addProperty("terminalNumber", str(terminal, "terminalNumber"));
                bean.addProperty("terminalPassword", str(terminal, "terminalPassword"));
                rows.add(bean);
            }
            rows.sort((x, y) -> str(y, "startTime").compareTo(str(x, "startTime")));
            return page(rows, b);
        });
        calls.put("api/videoMeeting/confirm", (b, u) -> {
            JsonObject m = meeting("videoMeetings", str(b, "meetingId"));
            need(obj(m, "terminals").has(str(u, "id")), "您不在该会议的参会名单中");
            need(Arrays.asList("确认参加", "无法参加").contains(str(b, "isJoin")), "请选择是否参加");
            setAnswer(m, u, str(b, "isJoin"), str(b, "remark"));
            return "提交成功";
        });
        calls.put("api/dict/nation", (b, u) -> str(obj(data, "dicts"), "nation"));
        calls.put("api/dict/parties", (b, u) -> str(obj(data, "dicts"), "parties"));
        calls.put("api/dict/education", (b, u) -> str(obj(data, "dicts"), "education"));
    }

    private void setPassword(JsonObject user, JsonObject b) {
        need(!str(b, "passwordNew1").isEmpty(), "请输入新密码");
        need(str(b, "passwordNew1").equals(str(b, "passwordNew2")), "两次输入的密码不一致");
        user.addProperty("password", str(b, "passwordNew1"));
    }

    private JsonObject meeting(String key, String id) {
        JsonObject m = find(key, "id", id);
        need(m != null, "会议不存在");
        return m;
    }

    private JsonObject detail(JsonObject page) {
        JsonObject bean = new JsonObject();
        bean.addProperty("infoId", num(page, "infoId", 0));
        bean.addProperty("key", str(page, "title"));
        bean.addProperty("value", str(page, "value"));
        return bean;
    }

    private JsonObject store(JsonObject upload) {
        JsonObject file = new JsonObject();
        file.addProperty("id", newId("f"));
        file.addProperty("name", str(upload, "fileName"));
        file.addProperty("base64", str(upload, "base64"));
        arr("files").add(file);
        return file;
    }

    private static JsonObject fileBean(JsonObject file) {
        JsonObject bean = new JsonObject();
        bean.addProperty("fileId", str(file, "id"));
        bean.addProperty("fileName", str(file, "name"));
        return bean;
    }
}
