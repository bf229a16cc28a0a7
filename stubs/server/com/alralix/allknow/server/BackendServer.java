package com.alralix.allknow.server;

// Stands in for the AllKnow backend API server (not available): every intel.HjhInterface endpoint
// at <base>/<name>, on the JDK's HttpServer, with in-memory state seeded from seed.json.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {

    private static BackendServer instance;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Minimum time between two codes for one phone (40001004); tests may set it to 0. */
    public long codeIntervalMillis = 60 * 1000L;
    /** How long a code stays valid (40001003 afterwards). */
    public long codeLifeMillis = 10 * 60 * 1000L;

    private final HttpServer http;
    private final String base;
    private final Api api = new Api(this);

    /** Tables from seed.json: each row a map of string values. */
    final Map<String, List<Map<String, String>>> db = new HashMap<>();
    /** Likes as "type|target id|user_id". */
    final Set<String> likes = new HashSet<>();
    /** user_token to user_id. */
    final Map<String, String> tokens = new HashMap<>();
    /** The last code sent to each phone. */
    final Map<String, Code> codes = new HashMap<>();
    /** Uploaded avatars by image_key. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Endpoints that answer with an error body and the given HTTP status until the next reset (tests). */
    private final Map<String, Integer> failing = new HashMap<>();
    private long seq;

    static class Code {
        String phone, type, id, code;
        long time;
        int failures;
        boolean used;
    }

    private BackendServer(String base, int port) throws IOException {
        this.base = base;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("[AllKnow server] listening on " + base);
    }

    /** Starts the server once per JVM on the port of the allknow.server property (default 8089). */
    public static synchronized BackendServer ensureStarted() {
        if (instance == null) {
            String base = System.getProperty("allknow.server", "http://127.0.0.1:8089/");
            int port = URI.create(base).getPort();
            try {
                instance = new BackendServer(base.endsWith("/") ? base : base + "/", port < 0 ? 80 : port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the backend stand-in on " + base, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        ensureStarted();
    }

    // ---------------------------------------------------------------- test-facing API

    public String baseUrl() {
        return base;
    }

    /** Drops all state and reloads seed.json. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        db.clear();
        likes.clear();
        tokens.clear();
        codes.clear();
        uploads.clear();
        failing.clear();
        seq = 10000;
        try (Reader r = new InputStreamReader(openSeed(), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, String>>> seed = GSON.fromJson(r,
                    new TypeToken<Map<String, List<LinkedHashMap<String, String>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, String>>> e : seed.entrySet()) {
                db.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        for (Map<String, String> l : t("likes")) {
            likes.add(l.get("type") + "|" + l.get("id") + "|" + l.get("user_id"));
        }
        db.remove("likes");
    }

    private static InputStream openSeed() throws IOException {
        String path = System.getProperty("allknow.seed");
        if (path != null) {
            return Files.newInputStream(new File(path).toPath());
        }
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in != null) {
            return in;
        }
        return Files.newInputStream(new File("stubs/server/com/alralix/allknow/server/seed.json").toPath());
    }

    /** The SMS code last sent to a phone, or null. */
    public synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Issues a token for a registered phone as user_login would, or null. */
    public synchronized String login(String phone) {
        Map<String, String> u = find("users", "mobile_tel", phone);
        return u == null ? null : issueToken(u);
    }

    public synchronized boolean tokenValid(String token) {
        return tokens.containsKey(token);
    }

    /** A copy of the user row (mobile_tel, password md5, nick_name, sex, address, area_code, avatar_path), or null. */
    public synchronized Map<String, String> user(String phone) {
        Map<String, String> u = find("users", "mobile_tel", phone);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** Copies of the rows of a table: users, shops, cards, topics, comments, follows, activities, news, feedback, corrections, ... */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : t(table)) {
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    /** Adds a copy of the row to a table (until the next reset). */
    public synchronized void addRow(String table, Map<String, String> row) {
        t(table).add(new LinkedHashMap<>(row));
    }

    /** type "0" shop, "1" topic, "2" activity. */
    public synchronized boolean liked(String phone, String type, String id) {
        Map<String, String> u = find("users", "mobile_tel", phone);
        return u != null && likes.contains(type + "|" + id + "|" + u.get("user_id"));
    }

    public synchronized int likeCount(String type, String id) {
        return countLikes(type, id);
    }

    public synchronized boolean follows(String phone, String type, String id) {
        Map<String, String> u = find("users", "mobile_tel", phone);
        return u != null && findFollow(u.get("user_id"), type, id) != null;
    }

    public synchronized void setVersion(String versionNo) {
        t("version").get(0).put("version_no", versionNo);
    }

    public synchronized void setVersion(String versionNo, String packageUrl) {
        setVersion(versionNo);
        t("version").get(0).put("package_url", packageUrl);
    }

    /** Makes the endpoint answer an error body with this status: 500 as a failing server, 200 as a bad reply. */
    public synchronized void fail(String endpoint, int status) {
        failing.put(endpoint, status);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (!body.isEmpty()) {
                parseForm(body, p);
            }
            System.out.println("[AllKnow server] " + ex.getRequestMethod() + " " + name + " " + p.keySet());
            synchronized (this) {
                Integer failStatus = failing.get(name);
                if (failStatus != null) {
                    status = failStatus;
                }
                reply = failStatus != null ? Api.err("99999999", "服务器内部错误") : api.call(name, new Req(p));
            }
            if (reply == null) {
                status = 404;
                reply = Api.err("40400000", "接口不存在");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = Api.err("99999999", "服务器内部错误");
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The parameters of one request, from the JSON body, form fields or query. */
    static class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !s(key).isEmpty();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    // ---------------------------------------------------------------- data helpers (called with the lock held)

    List<Map<String, String>> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> r : t(table)) {
            if (value != null && value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : t(table)) {
            if (value.equals(r.get(key))) {
                out.add(r);
            }
        }
        return out;
    }

    String newId() {
        return String.valueOf(++seq);
    }

    String issueToken(Map<String, String> u) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, u.get("user_id"));
        return token;
    }

    /** The user of a valid token, or null. */
    Map<String, String> userOf(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("users", "user_id", id);
    }

    int countLikes(String type, String id) {
        String prefix = type + "|" + id + "|";
        int n = 0;
        for (String l : likes) {
            if (l.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    Map<String, String> findFollow(String userId, String type, String target) {
        for (Map<String, String> f : t("follows")) {
            if (f.get("user_id").equals(userId) && f.get("type").equals(type) && f.get("target_id").equals(target)) {
                return f;
            }
        }
        return null;
    }

    Code newCode(String phone, String type) {
        Code c = new Code();
        c.phone = phone;
        c.type = type;
        c.id = newId();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.time = System.currentTimeMillis();
        codes.put(phone, c);
        System.out.println("[AllKnow server] 短信验证码 " + phone + " (业务类型 " + type + "): " + c.code);
        return c;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] decodeBase64(String s) {
        return Base64.getMimeDecoder().decode(s);
    }
}
