// Stand-in for the app's server, written from the app's calls (network/request/Request.java, the
// beans, SSEManager), for runs and tests on this machine. HTTP plumbing and test hooks; the
// endpoints themselves are in Api.
package com.lanremex.mtwear.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {
    public static final String HOST_PROPERTY = "mtwear.host";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app-server");
        t.setDaemon(true);
        return t;
    });
    private final String url;
    private final Api api;

    private AppServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        url = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        api = new Api(url);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Binds the loopback address on a free port and points the app at it (mtwear.host). */
    public static AppServer start() {
        try {
            AppServer server = new AppServer();
            server.http.start();
            System.setProperty(HOST_PROPERTY, server.url);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (url.equals(System.getProperty(HOST_PROPERTY))) {
            System.clearProperty(HOST_PROPERTY);
        }
    }

    public String url() {
        return url;
    }

    // ---- test hooks ----

    /** Makes an e-mail account, as registering would; returns its uid. */
    public String createAccount(String email, String password) {
        return api.createAccount(email, password);
    }

    /** The last verify code mailed to this address, or null. */
    public String verifyCode(String email) {
        return api.verifyCode(email);
    }

    /** Marks the account's order of this dial paid (makes one if none); returns the order id. */
    public String markPaid(String account, int dialId) {
        return api.markPaid(account, dialId);
    }

    /** Marks the account's order of this game (gid) paid (makes one if none); returns the order id. */
    public String markGamePaid(String account, int gid) {
        return api.markGamePaid(account, gid);
    }

    /**
     * What the account uploaded, as JSON texts; type: hr, bo, bp, glu, sleep, step, sport, bloodfat,
     * uric, period; "info" (member/alter_info, values as sent), "devices", "feedback".
     */
    public List<String> records(String account, String type) {
        return api.records(account, type);
    }

    /** Stores a health record for the account as if uploaded (fields of the type's add call). */
    public void addRecord(String account, String type, String json) {
        api.addRecord(account, type, json);
    }

    /** Firmware OTA (normal watches, api/ota) answers one bin of this version from now on (0: up to date). */
    public void setOtaUpdate(int version) {
        api.otaVersion = version;
    }

    /** The same on the 5610-type watches' OTA server (api/hry). */
    public void set5610OtaUpdate(int version) {
        api.ota5610Version = version;
    }

    /** app_version/get_update_* answers this version (0: no newer version). */
    public void setAppUpdate(int versionCode, String content) {
        api.appContent = content;
        api.appVersion = versionCode;
    }

    /** firmware/get_configs answers these feature numbers in off_list. */
    public void setFirmwareOffList(String... features) {
        api.offList = Arrays.asList(features);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = params(ex, body);
            if (path.startsWith("files/")) {
                byte[] file = Api.file(path.substring(6));
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "application/octet-stream");
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
            } else if (path.equals("api/chat_qianfan/completions")) {
                chat(ex, params);
            } else {
                // the game SDK's server sits under /smsdk/ (SMGameClient.baseUrl)
                JsonObject answer = path.startsWith("smsdk/") ? api.sdk(path.substring(6), params) : api.call(path, params);
                byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(answer.has("http") ? answer.remove("http").getAsInt() : 200, out.length);
                ex.getResponseBody().write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = ("{\"code\":\"500\",\"msg\":\"" + e.getClass().getSimpleName() + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** The chat as server-sent events: each event's data is {"content": "<piece>"}. */
    private void chat(HttpExchange ex, Map<String, String> params) throws IOException {
        String question = params.get("content") == null ? "" : params.get("content");
        if (!api.chatAllowed(params.get("authcode"))) {
            ex.sendResponseHeaders(401, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        String[] pieces = {"This is the stand-in server on this machine, ", "not a chat service. ",
                "Your question was: \"" + question + "\"."};
        for (String piece : pieces) {
            JsonObject data = new JsonObject();
            data.addProperty("content", piece);
            out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> map = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), map);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(text, map);
        } else if (type.startsWith("application/json") && text.trim().startsWith("{")) {
            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e ->
                    map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        return map;
    }

    private static void decodeForm(String text, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // an undecodable pair is left out, like a missing parameter
            }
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
}
