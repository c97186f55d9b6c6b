// Stand-in replacement of the shop's server for tests and the start command: an HTTP server
// (reached as the JVM's HTTP proxy, so every shop host is served alike) plus a WebSocket push
// server, both on 127.0.0.1, working from the data file stubs/shopserver/shop-data.json.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {
    /** One account of the data file; beans change when the user shares. */
    static final class Account {
        final JSONObject data;
        Account(JSONObject data) { this.data = data; }
        String get(String k) { return data.optString(k); }
    }

    private static final String IMAGE_BASE = "http://www.shop.example/images/";
    private static final String UPLOAD_BASE = "http://www.store.example/uploads/";

    private final File dataDir;
    private final JSONObject data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokenUser = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Long> tokenExpiry = Collections.synchronizedMap(new HashMap<>());
    private final Map<WebSocket, String> wsClients = Collections.synchronizedMap(new LinkedHashMap<>());
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong counter = new AtomicLong();
    private final File uploadDir;
    private HttpServer http;
    private Ws ws;

    public ShopServer(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        File f = new File(dataDir, "shop-data.json");
        if (!f.isFile()) throw new IOException("shop server data not found: " + f.getAbsolutePath());
        data = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            Account a = new Account(list.getJSONObject(i));
            accounts.put(a.get("user"), a);
        }
        uploadDir = Files.createTempDirectory("shopserver-uploads").toFile();
    }

    public static ShopServer start() throws Exception { return start(new File("stubs/shopserver")); }

    public static ShopServer start(File dataDir) throws Exception {
        ShopServer s = new ShopServer(dataDir);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shopserver-http"); t.setDaemon(true); return t; }));
        s.http.start();
        s.ws = s.new Ws();
        s.ws.start();
        long until = System.currentTimeMillis() + 10000;
        while (s.ws.getPort() <= 0) { // the selector thread binds asynchronously
            if (System.currentTimeMillis() > until) { s.stop(); throw new IOException("WebSocket server did not bind"); }
            Thread.sleep(10);
        }
        return s;
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int wsPort() { return ws.getPort(); }
    public String wsUrl() { return "ws://127.0.0.1:" + wsPort(); }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort()));
    }

    /** Sends {"type":"say","content":...} to every WebSocket client logged in under the token's account. */
    public int say(String token, String content) throws Exception {
        String user = userOf(token);
        if (user == null) return 0;
        String msg = new JSONObject().put("type", "say").put("content", content).toString();
        int n = 0;
        synchronized (wsClients) {
            for (Map.Entry<WebSocket, String> e : wsClients.entrySet()) {
                if (user.equals(e.getValue()) && e.getKey().isOpen()) { e.getKey().send(msg); n++; }
            }
        }
        return n;
    }

    public List<String> loggedIn() {
        synchronized (wsClients) { return new ArrayList<>(wsClients.values()); }
    }

    /** The kept file of an uploaded picture, by its name with or without ".png"; null if there is none. */
    public File uploadedFile(String name) {
        File f = new File(uploadDir, name.endsWith(".png") ? name : name + ".png");
        return f.getParentFile().equals(uploadDir) && f.isFile() ? f : null;
    }

    public void stop() {
        if (http != null) http.stop(0);
        try { if (ws != null) ws.stop(1000); } catch (Exception ignored) { }
        File[] files = uploadDir.listFiles();
        if (files != null) for (File f : files) f.delete();
        uploadDir.delete();
    }

    public static void main(String[] a) throws Exception {
        ShopServer s = a.length > 0 ? start(new File(a[0])) : start();
        System.out.println("shop server: http (use as proxy) 127.0.0.1:" + s.httpPort() + ", websocket " + s.wsUrl());
        Thread.currentThread().join();
    }

    // ---- tokens ----

    private String newToken(String user) {
        String t = hex(bytes(20));
        tokenUser.put(t, user);
        tokenExpiry.put(t, System.currentTimeMillis() + 1000L * data.optLong("expires_in"));
        return t;
    }

    /** The account user name of a token this server gave that has not expired, else null. */
    private String userOf(String token) {
        if (token == null) return null;
        Long exp = tokenExpiry.get(token);
        return exp != null && exp > System.currentTimeMillis() ? tokenUser.get(token) : null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI(); // absolute when it comes as a proxy request
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> q = query(uri.getRawQuery());
            if (path.equals("/api/oauth/token")) token(ex, q);
            else if (path.equals("/api/oauth/api/getUsersInfo")) usersInfo(ex, q);
            else if (path.matches("/index\\.php/WebApp/Index/getAdsAlert(\\.html)?/?")) ads(ex);
            else if (path.startsWith("/images/")) file(ex, new File(dataDir, "images"), path.substring(8));
            else if (path.startsWith("/uploads/")) file(ex, uploadDir, path.substring(9));
            else if (path.equals("/index.php") && "WebApp".equals(q.get("m"))) {
                String ca = q.get("c") + "/" + q.get("a");
                if (ca.equals("WxPay/createAppPay") || ca.equals("WxPay/createAppBeanOrderPay")) pay(ex, q.get("pkey"));
                else if (ca.equals("Users/doshare")) share(ex, q.get("type"));
                else if (ca.equals("Users/uploadAppImg") && ex.getRequestMethod().equals("POST")) upload(ex);
                else json(ex, 404, error("not found"));
            } else json(ex, 404, error("not found"));
        } catch (Exception e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void token(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        Account a = accounts.get(q.get("client_id"));
        if (!"client_credentials".equals(q.get("grant_type")) || a == null || !a.get("password").equals(q.get("client_secret"))) {
            json(ex, 401, error("invalid_client").put("error_description", "unknown user or wrong password"));
            return;
        }
        json(ex, 200, new JSONObject().put("access_token", newToken(a.get("user")))
                .put("expires_in", data.getString("expires_in")));
    }

    private void usersInfo(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        String user = userOf(q.get("access_token"));
        if (user == null) { json(ex, 401, error("invalid_token")); return; }
        Account a = accounts.get(user);
        synchronized (a) {
            json(ex, 200, new JSONObject()
                    .put("user", new JSONObject().put("loginname", a.get("loginname")).put("userscore", a.get("userscore"))
                            .put("userphoto", IMAGE_BASE + a.get("photo")))
                    .put("user_wallet", new JSONObject().put("beans", a.get("beans")).put("coins", a.get("coins"))));
        }
    }

    private void ads(HttpExchange ex) throws IOException, JSONException {
        JSONArray ads = data.getJSONArray("ads"), out = new JSONArray();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            out.put(new JSONObject().put("adFile", IMAGE_BASE + ad.getString("adFile")).put("adURL", ad.getString("adURL")));
        }
        json(ex, 200, out);
    }

    private void pay(HttpExchange ex, String pkey) throws Exception {
        if (pkey == null || pkey.trim().isEmpty()) { json(ex, 400, error("empty pkey")); return; }
        String appid = data.getString("appid"), partner = data.getString("partnerid");
        String prepay = "wx" + md5(pkey + ":" + counter.incrementAndGet() + ":" + hex(bytes(8))).substring(0, 28).toLowerCase();
        String nonce = hex(bytes(16));
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + data.getString("pay_key"));
        json(ex, 200, new JSONObject().put("appid", appid).put("partnerid", partner).put("prepayid", prepay)
                .put("noncestr", nonce).put("timestamp", ts).put("package", "Sign=WXPay").put("sign", sign));
    }

    private void share(HttpExchange ex, String type) throws IOException, JSONException {
        String user = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("shop_token") && userOf(kv[1]) != null) user = userOf(kv[1]);
            }
        }
        if (user == null) { json(ex, 200, new JSONObject().put("msg", "请先登录")); return; }
        long reward = data.getJSONObject("share_rewards").optLong(type == null ? "" : type, data.getLong("default_share_reward"));
        Account a = accounts.get(user);
        synchronized (a) { a.data.put("beans", a.data.getLong("beans") + reward); }
        json(ex, 200, new JSONObject().put("msg", "分享成功，获得" + reward + "折豆"));
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) { send(ex, 400, "text/plain; charset=utf-8", "empty body".getBytes(StandardCharsets.UTF_8)); return; }
        String name = "img" + System.currentTimeMillis() + "_" + counter.incrementAndGet();
        Files.write(new File(uploadDir, name + ".png").toPath(), body);
        send(ex, 200, "text/plain; charset=utf-8", (UPLOAD_BASE + name + ".png").getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, File dir, String name) throws IOException {
        File f = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            json(ex, 404, error("not found"));
            return;
        }
        String n = name.toLowerCase();
        send(ex, 200, n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "image/png", Files.readAllBytes(f.toPath()));
    }

    private static JSONObject error(String error) {
        return new JSONObject(Collections.singletonMap("error", error));
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---- helpers ----

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private byte[] bytes(int n) { byte[] b = new byte[n]; random.nextBytes(b); return b; }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))).toUpperCase();
    }

    // ---- WebSocket ----

    /** Push server; its default drafts (1.3.0) include Draft_10, which the app's client uses. */
    private final class Ws extends WebSocketServer {
        Ws() { super(new InetSocketAddress("127.0.0.1", 0)); }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { wsClients.remove(conn); }

        @Override public void onError(WebSocket conn, Exception e) { if (conn != null) wsClients.remove(conn); }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                JSONObject m = new JSONObject(message);
                if (!"login".equals(m.optString("type"))) return;
                String token = m.optString("client_name");
                String user = userOf(token);
                if (user == null) {
                    conn.send(new JSONObject().put("type", "error").put("content", "invalid token").toString());
                    return;
                }
                wsClients.put(conn, user);
                conn.send(new JSONObject().put("type", "login").put("client_name", token).put("result", "ok").toString());
            } catch (JSONException e) {
                conn.send("{\"type\":\"error\",\"content\":\"bad message\"}");
            }
        }
    }
}
