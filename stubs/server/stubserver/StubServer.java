// Stand-in for the app's own server: JDK HttpServer + gson, state in memory.
// POST /api (form fields, "action", signMsg checked), POST /upload (multipart "file"), GET /img/<name>
// (also <name>_s / _m), GET /driver/quickmark.htmls?token= (QR image). Tests start it in-process;
// by hand: java stubserver.StubServer [port] (see README). The app's actions live in the area classes;
// the stand-in's own extra actions (shipper moves, approvals, SMS read-out, app version) are named "admin...".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** Same key as config.AppConfig.signKey. */
    public static final String SIGN_KEY = "hyehome-driver-sign-key";

    public interface Action {
        JsonObject run(Map<String, String> p) throws Exception;
    }

    /** Thrown by an action to answer with another code. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Map<String, Action> actions = new ConcurrentHashMap<>();
    public final List<JsonObject> users = new ArrayList<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> payRecords = new ArrayList<>();
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    public String base;

    public StubServer() {
        Account.register(this);
        Wallet.register(this);
        Orders.register(this);
        Sources.register(this);
        Messages.register(this);
    }

    public synchronized StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/api", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/img/", this::image);
        http.createContext("/driver/quickmark.htmls", this::qrCode);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.base + " (run the app with -Dapp.server=" + server.base + ")");
    }

    // ---------------------------------------------------------------- helpers for the actions

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = answer(10000, "操作成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (u.get("driverPhone").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject userById(String id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsString().equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The user of the request's token; 11007 when it is unknown or expired. */
    public JsonObject user(Map<String, String> p) {
        String phone = p.get("token") == null ? null : tokens.get(p.get("token"));
        JsonObject u = phone == null ? null : userByPhone(phone);
        if (u == null) {
            throw new Refusal(11007, "登录已失效，请重新登录");
        }
        return u;
    }

    public String login(JsonObject user) {
        String token = md5(user.get("driverPhone").getAsString() + System.nanoTime());
        tokens.put(token, user.get("driverPhone").getAsString());
        return token;
    }

    public synchronized JsonObject addUser(String phone, String password, int role) {
        JsonObject u = new JsonObject();
        u.addProperty("id", newId());
        u.addProperty("driverPhone", phone);
        u.addProperty("pwd", md5(password));
        u.addProperty("role", role);
        u.addProperty("authStatus", 0);
        u.addProperty("balance", 0.0);
        users.add(u);
        return u;
    }

    /** The user as the app sees it (no password). */
    public static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("pwd");
        return v;
    }

    /** A page of rows: {"totalPage":N,"dataList":[...]}, dataList left out on an empty page. */
    public static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "10")));
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", (rows.size() + size - 1) / size);
        o.addProperty("currentPage", page);
        o.addProperty("totalResult", rows.size());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        if (list.size() > 0) {
            o.add("dataList", list);
        }
        return o;
    }

    /** A message for a user (hasRead 0); pushData may be null. */
    public synchronized JsonObject raiseMessage(JsonObject user, String title, String content, JsonObject pushData) {
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("title", title);
        m.addProperty("connects", content);
        m.addProperty("voiceText", content);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("usersId", user.get("id").getAsString());
        m.addProperty("hasRead", 0);
        m.addProperty("state", 0);
        m.addProperty("level", 1);
        if (pushData != null) {
            m.add("pushData", pushData);
        }
        messages.add(m);
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            Map<String, String> p = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String sign = p.remove("signMsg");
            if (sign == null || !sign.equals(sign(p))) {
                reply = answer(10001, "签名错误");
            } else {
                Action action = actions.get(String.valueOf(p.get("action")));
                if (action == null) {
                    reply = answer(10002, "未知的请求");
                } else {
                    synchronized (this) {
                        reply = action.run(p);
                    }
                }
            }
        } catch (Refusal r) {
            reply = answer(r.code, r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = answer(10003, "服务器错误");
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb + SIGN_KEY);
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        JsonObject reply;
        Map<String, String> fields = new HashMap<>();
        byte[][] file = new byte[1][];
        String[] fileName = new String[1];
        parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, file, fileName);
        if (file[0] == null || fileName[0] == null) {
            reply = answer(10004, "没有上传文件");
        } else if (!md5(fileName[0] + SIGN_KEY).equals(fields.get("signMsg"))) {
            reply = answer(10001, "签名错误");
        } else {
            String name = newId() + "_" + fileName[0];
            images.put(name, file[0]);
            reply = answer(10000, "上传成功");
            reply.addProperty("url", base + "/img/" + name);
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] data = images.get(name);
        if (data == null) {
            data = images.get(name.replaceFirst("_[sm](\\.[^.]*)?$", "$1"));
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "image/jpeg", data);
        }
    }

    private void qrCode(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String token = query == null ? "" : query.replaceFirst("^token=", "");
        String phone = tokens.get(token);
        if (phone == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "image/png", QrImage.png(phone));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
        return p;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, byte[][] file, String[] fileName) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher nameMatcher = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher fileNameMatcher = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!nameMatcher.find()) {
                continue;
            }
            if (fileNameMatcher.find()) {
                fileName[0] = new String(fileNameMatcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file[0] = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(nameMatcher.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
