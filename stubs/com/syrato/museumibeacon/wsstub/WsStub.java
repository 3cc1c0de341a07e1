/*
 * Stand-in for the museum's web service: the REST service under AppConfig.wsBase that the classes
 * in ws/ call (WSBase and its subclasses), and the host of the images, audio, video and pages its
 * content links to. It runs in the same JVM on a loopback port, for the tests and for the
 * program's start; nothing here reaches another host.
 *
 * It answers from a museum kept as JSON files in a data folder (stubs/data by default, or the
 * folder named by the system property museum.ws.data, or the one passed to start):
 *   /api/<path>/?<query>   path "museum/v1/sponsor" is served from <data>/museum/v1/sponsor.json.
 *     A file holding {"objects": [...]} is a collection answered in that form (with "meta"), a
 *     file holding [...] a collection answered as a bare array, any other object is answered as
 *     it is. "<collection>/<id>" is the object of that collection with that "id", and
 *     "<collection>/<id>/<sub>" the objects of "<collection>/<sub>" whose field named like the
 *     collection's last segment (e.g. "item") holds that id.
 *     Query parameters filter a collection by the objects' fields (app / app_id, device, level,
 *     has_videos, ... ; x__in=a,b ; in_progress=<y>-<m>-<d> or 1 ; start_time=<epoch seconds>);
 *     a filter on a field that an object doesn't have leaves it in. limit and offset page it.
 *     The file's other lists (e.g. "future_coupons") are answered beside "objects", read alike.
 *     A device's actions: a POST naming one of a collection's objects by "<name>_id" (e.g.
 *     "coupon_id") with "actions" keeps those fields for the device (user.device_id) in
 *     "<collection>/actions", whose rows {"<name>": id, "device_id": ..., fields} show on that
 *     object in the reads that give that device_id; it is answered with the collection so read.
 *   /api/<collection>/add  a POST adds the object to the collection, answered {"success": true}.
 *   /media/<path>          <data>/media/<path> when it exists, otherwise a small placeholder
 *     chosen by the extension (a PNG, a silent WAV, a few bytes of video, an HTML page).
 * In the data, "{base}" stands for the stand-in's own root URL, a string "{month:D HH:MM}"
 * for the epoch seconds of day D of the current month at HH:MM local time (a D past the
 * month's end runs on into the next month), and "{day:N HH:MM}" for those of the day N days
 * from today (N may be negative) at HH:MM local time.
 * What the app POSTs, PATCHes or DELETEs is kept in memory and shows in later reads (a posted
 * file as its bytes, served at /media/posted/<file name>); what its games send is scored and
 * answered by GameResults (which says how). A few POSTs follow the service's own
 * rules (ownRule): v1/check_username, the step counter's users/register and users/login (the
 * users of common/v1/users), member/check_code and member/phantom_login (the members of
 * museum/v1/member), and forum/posts (a reply with parent_id goes into its parent's children, a
 * level below it). Every answer carries an ETag computed from its body, If-None-Match with that
 * tag gives 304, and the body is gzipped when the request accepts gzip. With include_media_meta
 * each media link gets the size of what it serves beside it ("full" -> "full_size_bytes",
 * "audio" -> "size_bytes").
 * Unknown paths and ids give 404 with a plain-text body, a broken data file 500.
 */
package com.syrato.museumibeacon.wsstub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class WsStub {

    /** System property naming the data folder. */
    public static final String DATA_PROPERTY = "museum.ws.data";

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gQMwDC0JAJwulgEYko6kAAAAAElFTkSuQmCC");

    private static final Pattern MONTH_TIME = Pattern.compile("\"\\{month:(\\d{1,2}) (\\d{1,2}):(\\d{2})\\}\"");

    private static final Pattern DAY_TIME = Pattern.compile("\"\\{day:(-?\\d+) (\\d{1,2}):(\\d{2})\\}\"");

    private static final Set<String> NOT_FILTERS = new HashSet<>(java.util.Arrays.asList(
            "limit", "offset", "format", "include_media_meta", "include_future", "order_by"));

    private final HttpServer server;
    private final File dataDir;
    private final String root;
    /** What was written through the service, per collection path. */
    private final Map<String, Store> stores = new HashMap<>();
    /** What the app's games send, and the scores, results and leaderboards computed from it. */
    private final GameResults games;
    /** The files posted in multipart forms, by "posted/<file name>". */
    private final Map<String, byte[]> posted = new java.util.concurrent.ConcurrentHashMap<>();

    private static class Store {
        final List<JSONObject> added = new ArrayList<>();
        final Set<String> deleted = new HashSet<>();
        final Map<String, JSONObject> patches = new HashMap<>();
    }

    /** The data folder named by museum.ws.data, or stubs/data. */
    public static File dataDir() {
        return new File(System.getProperty(DATA_PROPERTY, "stubs/data"));
    }

    /**
     * Starts the stand-in on a free loopback port. It sets nothing global: the caller points the
     * app at it (system property museum.ws.base = getBaseUrl()) before AppConfig is first used.
     */
    public static WsStub start(File dataDir) throws IOException {
        return new WsStub(dataDir);
    }

    private WsStub(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        games = new GameResults(this::objects, root);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "WsStub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The address the app's requests are built on (AppConfig.wsBase). */
    public String getBaseUrl() {
        return root + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private static class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer json(int code, Object value) {
        return new Answer(code, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Answer text(int code, String message) {
        return new Answer(code, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                a = api(ex, path.substring(5));
            } else if (path.startsWith("/media/")) {
                a = media(path.substring(7));
            } else {
                a = text(404, "Not found: " + path);
            }
        } catch (Exception e) {
            a = text(500, "Error: " + e);
        }
        send(ex, a);
    }

    private void send(HttpExchange ex, Answer a) throws IOException {
        Headers h = ex.getResponseHeaders();
        byte[] body = a.body;
        int code = a.code;
        if (body.length > 0) {
            String etag = etag(body);
            h.set("ETag", etag);
            String match = ex.getRequestHeaders().getFirst("If-None-Match");
            if (code == 200 && match != null && match.equals(etag)) {
                code = 304;
                body = new byte[0];
            }
        }
        if (body.length > 0) {
            h.set("Content-Type", a.type);
            String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
            if (accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(body);
                }
                body = zipped.toByteArray();
                h.set("Content-Encoding", "gzip");
            }
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, body.length == 0 || head ? -1 : body.length);
        if (body.length > 0 && !head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String etag(byte[] body) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(body);
            StringBuilder sb = new StringBuilder("\"");
            for (int i = 0; i < 10; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------- the API

    private Answer api(HttpExchange ex, String path) throws Exception {
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) seg.add(URLDecoder.decode(s, "UTF-8"));
        }
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        String device = ex.getRequestHeaders().getFirst("X-DEVICE-ID");
        int n = seg.size();
        String key = String.join("/", seg);

        synchronized (stores) {
            Object played = games.answer(method, seg, () -> requestObject(body), device);
            if (played != null) return json("POST".equals(method) ? 201 : 200, played);
            Answer own = "POST".equals(method) ? ownRule(key, query, requestObject(body), device) : null;
            if (own != null) {
                return own;
            }
            if (n > 0 && exists(key)) {
                return collection(method, key, query, body);
            }
            if (n > 1) {
                String parent = String.join("/", seg.subList(0, n - 1));
                String id = seg.get(n - 1);
                if (exists(parent) && (isId(id) || find(parent, id) != null)) {
                    return element(method, parent, id, query, body);
                }
            }
            if (n > 2 && isId(seg.get(n - 2))) {
                String parent = String.join("/", seg.subList(0, n - 2));
                return nested(method, parent, seg.get(n - 2), seg.get(n - 1), query, body, device);
            }
            if (n > 1 && "POST".equals(method) && seg.get(n - 1).equals("add")) {
                JSONObject added = add(String.join("/", seg.subList(0, n - 1)), requestObject(body));
                return json(201, new JSONObject().put("success", true).put("id", added.get("id")));
            }
            if (n > 0 && "POST".equals(method)) {
                return collection(method, key, query, body);
            }
        }
        return text(404, "Not found: /api/" + path);
    }

    private static boolean isId(String s) {
        return s.matches("\\d+");
    }

    private File file(String key) {
        return new File(dataDir, key + ".json");
    }

    private boolean exists(String key) {
        return file(key).isFile() || stores.containsKey(key);
    }

    private Store store(String key) {
        Store s = stores.get(key);
        if (s == null) {
            s = new Store();
            stores.put(key, s);
        }
        return s;
    }

    /** The data file's content with {base} and the time tokens filled in, or null. */
    private Object load(String key) throws IOException, JSONException {
        File f = file(key);
        if (!f.isFile()) return null;
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", root);
        Matcher m = MONTH_TIME.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), 0);
            m.appendReplacement(sb, String.valueOf(c.getTimeInMillis() / 1000));
        }
        m.appendTail(sb);
        m = DAY_TIME.matcher(sb.toString());
        sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
            c.set(Calendar.SECOND, 0);
            m.appendReplacement(sb, String.valueOf(c.getTimeInMillis() / 1000));
        }
        m.appendTail(sb);
        text = sb.toString().trim();
        return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
    }

    /** The collection's objects: those of its file and those written since, as they now are. */
    private List<JSONObject> objects(String key) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        Object data = load(key);
        JSONArray arr = data instanceof JSONArray ? (JSONArray) data
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("objects") : null;
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) list.add(arr.getJSONObject(i));
        }
        Store s = stores.get(key);
        if (s == null) return list;
        list.addAll(s.added);
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject o : list) {
            String id = o.optString("id");
            if (s.deleted.contains(id)) continue;
            JSONObject patch = s.patches.get(id);
            if (patch != null) {
                o = new JSONObject(o.toString());
                for (String k : keys(patch)) o.put(k, patch.get(k));
            }
            result.add(o);
        }
        return result;
    }

    private JSONObject find(String key, String id) throws Exception {
        for (JSONObject o : objects(key)) {
            if (id.equals(o.optString("id"))) return o;
        }
        return null;
    }

    private Answer collection(String method, String key, Map<String, String> query, byte[] body) throws Exception {
        Object data = load(key);
        boolean isList = data == null || data instanceof JSONArray || ((JSONObject) data).has("objects");
        switch (method) {
            case "GET":
            case "HEAD":
                if (!isList) return json(200, mediaMeta(data, query));
                List<JSONObject> list = expand(key, filter(acted(key, objects(key), query), query));
                int total = list.size();
                int offset = Math.min(intParam(query, "offset"), total);
                int limit = intParam(query, "limit");
                list = list.subList(offset, limit > 0 ? Math.min(total, offset + limit) : total);
                if (data instanceof JSONArray) return json(200, mediaMeta(new JSONArray(list), query));
                JSONObject meta = new JSONObject();
                meta.put("limit", limit);
                meta.put("offset", offset);
                meta.put("total_count", total);
                meta.put("next", JSONObject.NULL);
                meta.put("previous", JSONObject.NULL);
                JSONObject res = new JSONObject();
                res.put("meta", meta);
                res.put("objects", new JSONArray(list));
                if (data instanceof JSONObject) {
                    for (String k : keys((JSONObject) data)) {
                        JSONArray other = ((JSONObject) data).optJSONArray(k);
                        if (other != null && !k.equals("objects")) res.put(k, new JSONArray(filter(acted(key, list(other), query), query)));
                    }
                }
                return json(200, mediaMeta(res, query));
            case "POST":
                JSONObject sent = requestObject(body);
                String name = key.substring(key.lastIndexOf('/') + 1);
                if (sent.has(name + "_id") && sent.has("actions")) {
                    JSONObject user = sent.optJSONObject("user");
                    Map<String, String> device = new LinkedHashMap<>(query);
                    if (user != null && user.has("device_id")) device.put("device_id", user.getString("device_id"));
                    JSONObject row = new JSONObject(sent.getJSONObject("actions").toString());
                    row.put(name, sent.get(name + "_id"));
                    row.put("device_id", device.get("device_id"));
                    add(key + "/actions", row);
                    return collection("GET", key, device, new byte[0]);
                }
                return json(201, add(key, sent));
            default:
                return text(405, "Method not allowed: " + method + " " + key);
        }
    }

    private Answer element(String method, String key, String id, Map<String, String> query, byte[] body) throws Exception {
        JSONObject o = find(key, id);
        if (o == null) return text(404, "Not found: " + key + "/" + id);
        switch (method) {
            case "GET":
            case "HEAD":
                return json(200, mediaMeta(o, query));
            case "PATCH":
            case "PUT":
                JSONObject patch = store(key).patches.get(id);
                if (patch == null) patch = new JSONObject();
                JSONObject sent = requestObject(body);
                for (String k : keys(sent)) patch.put(k, sent.get(k));
                store(key).patches.put(id, patch);
                return json(200, find(key, id));
            case "DELETE":
                store(key).deleted.add(id);
                return new Answer(204, "text/plain", new byte[0]);
            default:
                return text(405, "Method not allowed: " + method + " " + key + "/" + id);
        }
    }

    /** "<parent>/<id>/<sub>": the objects of "<parent>/<sub>" that point at that parent object. */
    private Answer nested(String method, String parent, String id, String sub, Map<String, String> query,
                          byte[] body, String device) throws Exception {
        String key = parent + "/" + sub;
        String field = parent.substring(parent.lastIndexOf('/') + 1);
        Map<String, String> scoped = new LinkedHashMap<>(query);
        scoped.put(field, id);
        switch (method) {
            case "GET":
            case "HEAD":
                if (!exists(key)) return text(404, "Not found: " + parent + "/" + id + "/" + sub);
                return collection(method, key, scoped, body);
            case "POST":
                JSONObject o = requestObject(body);
                if (!o.has(field)) o.put(field, isId(id) ? Long.parseLong(id) : id);
                return json(201, add(key, o));
            case "DELETE":
                if (device != null) scoped.put("device", device);
                int removed = 0;
                for (JSONObject r : filter(objects(key), scoped)) {
                    store(key).deleted.add(r.optString("id"));
                    removed++;
                }
                return removed > 0 ? new Answer(204, "text/plain", new byte[0]) : text(404, "Not found: " + parent + "/" + id + "/" + sub);
            default:
                return text(405, "Method not allowed: " + method + " " + key);
        }
    }

    /**
     * With include_media_meta, each link to the stand-in's media gets the size of what it serves
     * beside it: "full" gets "full_size_bytes", an "audio" link "size_bytes", unless the data has one.
     */
    private Object mediaMeta(Object json, Map<String, String> query) throws Exception {
        if (!query.containsKey("include_media_meta")) return json;
        json = json instanceof JSONArray ? new JSONArray(json.toString()) : new JSONObject(json.toString());
        addSizes(json);
        return json;
    }

    private void addSizes(Object json) throws Exception {
        if (json instanceof JSONArray) {
            JSONArray arr = (JSONArray) json;
            for (int i = 0; i < arr.length(); i++) addSizes(arr.get(i));
        } else if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            for (String k : keys(o)) {
                Object v = o.get(k);
                String size = k.equals("audio") ? "size_bytes" : k + "_size_bytes";
                Answer served = v instanceof String && ((String) v).startsWith(root + "/media/") && !o.has(size)
                        ? media(((String) v).substring(root.length() + 7)) : null;
                if (served != null && served.code == 200 && served.type.matches("(image|audio|video)/.*")) {
                    o.put(size, served.body.length);
                } else {
                    addSizes(v);
                }
            }
        }
    }

    private static List<JSONObject> list(JSONArray arr) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) list.add(arr.getJSONObject(i));
        return list;
    }

    /** The objects as the query's device (device_id) has them: its actions' fields put on them. */
    private List<JSONObject> acted(String key, List<JSONObject> list, Map<String, String> query) throws Exception {
        String device = query.get("device_id");
        if (device == null || !exists(key + "/actions")) return list;
        String name = key.substring(key.lastIndexOf('/') + 1);
        List<JSONObject> actions = objects(key + "/actions");
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject o : list) {
            JSONObject acted = new JSONObject(o.toString());
            for (JSONObject action : actions) {
                if (!device.equals(action.optString("device_id")) || !o.optString("id").equals(action.optString(name))) continue;
                for (String k : keys(action)) {
                    if (!k.equals("id") && !k.equals(name) && !k.equals("device_id")) acted.put(k, action.get(k));
                }
            }
            result.add(acted);
        }
        return result;
    }

    private JSONObject add(String key, JSONObject o) throws Exception {
        if (!o.has("id")) {
            long max = 0;
            for (JSONObject e : objects(key)) max = Math.max(max, e.optLong("id"));
            // A deleted object's id is not given again: reads would leave the new object out.
            for (String id : store(key).deleted) if (isId(id)) max = Math.max(max, Long.parseLong(id));
            o.put("id", max + 1);
        }
        store(key).added.add(o);
        return o;
    }

    /**
     * Objects written through "<parent>/<id>/<sub>" point at a parent object; read through
     * "<parent>/<sub>" they come back as that object with their own fields added.
     */
    private List<JSONObject> expand(String key, List<JSONObject> list) throws Exception {
        int cut = key.lastIndexOf('/');
        if (cut < 0) return list;
        String parent = key.substring(0, cut);
        String field = parent.substring(parent.lastIndexOf('/') + 1);
        if (!file(parent).isFile()) return list;
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject o : list) {
            JSONObject target = o.has(field) ? find(parent, o.optString(field)) : null;
            if (target == null) {
                result.add(o);
                continue;
            }
            JSONObject merged = new JSONObject(o.toString());
            for (String k : keys(target)) merged.put(k, target.get(k));
            result.add(merged);
        }
        return result;
    }

    // ------------------------------------------------------------------- the service's own rules

    /**
     * The POSTs the service answers by its own rules, or null for the others: a user name's check
     * (taken when another device checked it first), the step counter's sign-up and login, the
     * members' code check and login, and a forum post (stamped with its time; a reply is kept in
     * its parent's children, a level below it).
     */
    private Answer ownRule(String key, Map<String, String> query, JSONObject sent, String device) throws Exception {
        switch (key) {
            case "v1/check_username":
                for (JSONObject taken : objects(key)) {
                    if (taken.optString("username").equalsIgnoreCase(sent.optString("username")) && !taken.optString("device").equals(device)) {
                        return json(200, new JSONObject().put("status", "username_exists")
                                .put("suggested_usernames", new JSONArray().put(sent.optString("username") + "1")));
                    }
                }
                add(key, sent.put("device", device));
                return json(200, new JSONObject().put("status", "ok"));
            case "common/v1/users/register":
                if (user(sent.optString("email")) != null) return json(400, new JSONObject().put("message", "This email is already registered."));
                return json(201, session(add("common/v1/users", sent)));
            case "common/v1/users/login":
                JSONObject user = user(sent.optString("email"));
                if (user == null || !user.optString("password").equals(sent.optString("password"))) {
                    return json(401, new JSONObject().put("message", "Wrong email or password."));
                }
                return json(200, session(user));
            case "museum/v1/member/check_code":
            case "museum/v1/member/phantom_login":
                JSONObject member = null;
                for (JSONObject m : filter(objects("museum/v1/member"), query)) {
                    boolean named = key.endsWith("check_code") || (m.optString("email").equalsIgnoreCase(sent.optString("email"))
                            && m.optString("last_name").equalsIgnoreCase(sent.optString("last_name")));
                    if (!m.optString("code").isEmpty() && m.optString("code").equals(sent.optString("code")) && named) member = m;
                }
                return member != null ? json(200, member) : json(404, new JSONObject().put("message", "No member has this code."));
            case "museum/v1/forum/posts":
                long id = 0;
                for (JSONObject post : objects(key)) {
                    id = Math.max(id, post.optLong("id"));
                    JSONArray children = post.optJSONArray("children");
                    for (int i = 0; children != null && i < children.length(); i++) id = Math.max(id, children.getJSONObject(i).optLong("id"));
                }
                sent.put("id", id + 1).put("created", System.currentTimeMillis() / 1000).put("children", new JSONArray());
                JSONObject parent = sent.has("parent_id") ? find(key, sent.optString("parent_id")) : null;
                if (parent == null) return json(201, add(key, sent.put("level", 0)));
                JSONArray children = parent.has("children") ? parent.getJSONArray("children") : new JSONArray();
                store(key).patches.computeIfAbsent(parent.optString("id"), k -> new JSONObject())
                        .put("children", children.put(sent.put("level", parent.optInt("level") + 1)));
                return json(201, sent);
            default:
                return null;
        }
    }

    /** The step counter's user with that email, or null. */
    private JSONObject user(String email) throws Exception {
        for (JSONObject user : objects("common/v1/users")) {
            if (user.optString("email").equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    private static JSONObject session(JSONObject user) throws JSONException {
        return new JSONObject().put("session_id", java.util.UUID.randomUUID().toString()).put("email", user.optString("email"));
    }

    // ------------------------------------------------------------------------------ the filters

    private static List<JSONObject> filter(List<JSONObject> list, Map<String, String> query) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject o : list) {
            boolean keep = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!NOT_FILTERS.contains(q.getKey()) && !matches(o, q.getKey(), q.getValue())) {
                    keep = false;
                    break;
                }
            }
            if (keep) result.add(o);
        }
        return result;
    }

    private static boolean matches(JSONObject o, String name, String value) {
        if (name.equals("in_progress")) {
            long from, to;
            if (value.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                String[] p = value.split("-");
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
                from = c.getTimeInMillis() / 1000;
                c.add(Calendar.MONTH, 1);
                to = c.getTimeInMillis() / 1000 - 1;
            } else {
                from = to = System.currentTimeMillis() / 1000;
            }
            if (!o.has("start_time")) return true;
            long end = o.has("end_time") ? o.optLong("end_time") : o.optLong("start_time");
            return o.optLong("start_time") <= to && end >= from;
        }
        if (name.equals("start_time") && value.matches("\\d+")) {
            if (!o.has("start_time")) return true;
            long end = o.has("end_time") ? o.optLong("end_time") : o.optLong("start_time");
            return end >= Long.parseLong(value);
        }
        boolean in = name.endsWith("__in");
        String field = field(o, in ? name.substring(0, name.length() - 4) : name);
        if (field == null) return true;
        Object v = o.opt(field);
        for (String want : in ? value.split(",") : new String[]{value}) {
            if (v instanceof JSONArray) {
                JSONArray arr = (JSONArray) v;
                for (int i = 0; i < arr.length(); i++) {
                    if (same(arr.opt(i), want)) return true;
                }
            } else if (same(v, want)) {
                return true;
            }
        }
        return false;
    }

    /** The object's field a filter names: the name itself, or it with "_id" taken off or put on. */
    private static String field(JSONObject o, String name) {
        if (o.has(name)) return name;
        if (name.endsWith("_id") && o.has(name.substring(0, name.length() - 3))) return name.substring(0, name.length() - 3);
        if (o.has(name + "_id")) return name + "_id";
        return null;
    }

    private static boolean same(Object v, String want) {
        if (v instanceof JSONObject) v = ((JSONObject) v).opt("id");
        if (v == null || v == JSONObject.NULL) return want.isEmpty();
        if (v instanceof Boolean) {
            return (Boolean) v ? (want.equals("1") || want.equalsIgnoreCase("true")) : (want.equals("0") || want.equalsIgnoreCase("false"));
        }
        if (v instanceof Number) {
            try {
                return ((Number) v).doubleValue() == Double.parseDouble(want);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return v.toString().equals(want);
    }

    // ------------------------------------------------------------------------------ the request

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (Exception e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int r;
        while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
        return out.toByteArray();
    }

    /**
     * What was sent, as an object: a JSON object as it is, the text fields of a multipart form (a
     * file part as its name and size, its bytes kept; a name sent again gives a list), or a
     * url-encoded form.
     */
    private JSONObject requestObject(byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) return new JSONObject(new String(body, StandardCharsets.UTF_8));
        JSONObject o = new JSONObject();
        if (trimmed.startsWith("--")) {
            String boundary = trimmed.substring(0, trimmed.indexOf("\r\n"));
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (file.find()) {
                    posted.put("posted/" + file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    o.accumulate(name.group(1), file.group(1) + " (" + content.length() + " bytes)");
                } else {
                    o.accumulate(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (!trimmed.isEmpty()) {
            for (Map.Entry<String, String> e : parseQuery(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        java.util.Iterator<String> it = o.keys();
        while (it.hasNext()) list.add(it.next());
        return list;
    }

    // ---------------------------------------------------------------------------------- media

    private Answer media(String path) throws IOException {
        byte[] kept = posted.get(path);
        if (kept != null) {
            String type = java.net.URLConnection.guessContentTypeFromName(path);
            return new Answer(200, type != null ? type : "application/octet-stream", kept);
        }
        File f = new File(new File(dataDir, "media"), path);
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "webp":
                return new Answer(200, f.isFile() ? "image/" + ext : "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : PNG);
            case "mp3":
            case "m4a":
            case "aac":
            case "wav":
                return new Answer(200, f.isFile() ? "audio/" + ext : "audio/wav", f.isFile() ? Files.readAllBytes(f.toPath()) : silence());
            case "mp4":
            case "m4v":
            case "webm":
                return new Answer(200, "video/" + ext, f.isFile() ? Files.readAllBytes(f.toPath()) : ("placeholder video " + name).getBytes(StandardCharsets.UTF_8));
            case "html":
                return new Answer(200, "text/html; charset=utf-8", f.isFile() ? Files.readAllBytes(f.toPath())
                        : ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            default:
                return f.isFile() ? new Answer(200, "application/octet-stream", Files.readAllBytes(f.toPath())) : text(404, "Not found: /media/" + path);
        }
    }

    /** A tenth of a second of silence: 8 kHz, 8 bit, mono. */
    private static byte[] silence() {
        int n = 800;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) 0x80);
        return b.array();
    }
}
