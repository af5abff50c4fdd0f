// Stand-in for the app's backend HTTP API (a server that cannot be had here): a small HTTP server on a
// loopback port that answers the paths the jobs call from its own in-memory state, in the JSON the app parses.
// The hosts that the code names (http://api.example/..., https://app.driver.example/...) reach it as a proxy: plain
// requests come whole to the same port, https ones through a CONNECT tunnel to a TLS port with the same answers.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {

    /** Answers one request: the parameters (query and form body) and the cookie token, returns the JSON body. */
    public interface Route {
        Object answer(Map<String, String> params, String token);
    }

    public static final int OK = 10000;

    final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every request received, in order: path and its parameters. */
    public final List<Map.Entry<String, Map<String, String>>> received = Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());
    private HttpServer server;
    private HttpsServer secure;
    private java.net.ServerSocket tunnel;
    private final Gson gson = new Gson();

    /** Shared state: drivers by mobile, the mobile of each issued access token, orders by order number. */
    public final Map<String, Map<String, Object>> drivers = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** Secret keys of the old API: the app's own and each one issued at login. */
    public final java.util.Set<String> secretKeys = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** The driver that the access token belongs to, or null. */
    public Map<String, Object> driver(String token) {
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : drivers.get(mobile);
    }

    public BackendStandIn start() throws IOException {
        LoginRoutes.install(this);
        HomeRoutes.install(this);
        TripRoutes.install(this);
        CaptainRoutes.install(this);
        UserCenterRoutes.install(this);
        DriverModuleRoutes.install(this);
        DriverOrderRoutes.install(this);
        DriverAccountRoutes.install(this);
        VendorRoutes.install(this);
        VendorAccountRoutes.install(this);
        DriverApiRoutes.install(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        try {
            secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(javax.net.ssl.SSLContext.getDefault()));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        secure.createContext("/", this::serve);
        secure.start();
        tunnel = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptTunnels, "stand-in tunnel");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** The port of plain proxied requests (setting http.proxyPort) and of the https tunnel (https.proxyPort). */
    public int proxyPort() {
        return server.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** Each CONNECT gets "200" and is then piped both ways to the TLS port. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                java.net.Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                // Reads the CONNECT request only up to its blank line (four CR or LF bytes in a
                // row) and ignores the host named in it. Every tunnel goes to this server's own
                // TLS port, unlike a standard HTTP proxy, which connects to the requested host.
                // The method is not checked either, so any request on this port is treated as a
                // CONNECT.
                for (int end = 0; end < 4; ) {
                    int b = in.read();
                    if (b < 0) break;
                    end = (b == '\r' || b == '\n') ? end + 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                java.net.Socket target = new java.net.Socket("127.0.0.1", secure.getAddress().getPort());
                pipe(client, target);
                pipe(target, client);
            } catch (IOException e) {
                // the tunnel was closed
            }
        }
    }

    private static void pipe(java.net.Socket from, java.net.Socket to) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (IOException ignored) {
                // one side closed
            }
        }, "stand-in pipe");
        t.setDaemon(true);
        t.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** The parameters of the last request to path, or null. */
    public Map<String, String> last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).getKey().equals(path)) return received.get(i).getValue();
            }
        }
        return null;
    }

    public static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("codeMessage", msg);
        if (data != null) body.put("data", data);
        return body;
    }

    public static Map<String, Object> ok(Object data) {
        return result(OK, "success", data);
    }

    /** Builds a JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // file uploads: each part's name, with the byte length of its content
            for (String part : body.split("\r\n--")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (m.find() && start >= 0) params.put(m.group(1), String.valueOf(part.length() - start - 4));
            }
        } else {
            parse(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), params);
        }
        secretKeys.add(com.ralnoza.driver.global.Constant.SECRETKEY);
        OldApiBody.decode(params, secretKeys);
        String token = null;
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("yg_access_token")) token = kv[1];
            }
        }
        if (token == null) token = exchange.getRequestHeaders().getFirst("token");
        // The YG API's hint header (Base64 JSON) carries the device's position: kept as the driver's last location.
        String hint = exchange.getRequestHeaders().getFirst("Yg-Header-Hint-Content");
        Map<String, Object> driver = driver(token);
        if (hint != null && driver != null) {
            Map<?, ?> where = gson.fromJson(new String(java.util.Base64.getDecoder().decode(hint), StandardCharsets.UTF_8), Map.class);
            if (where != null && where.get("loc_lat") != null && !"".equals(where.get("loc_lat"))) {
                driver.put("loc_lat", where.get("loc_lat"));
                driver.put("loc_lng", where.get("loc_lng"));
            }
        }
        received.add(new java.util.AbstractMap.SimpleEntry<>(path, params));
        Route route = routes.get(path);
        // A path the server lacks is an HTTP 404, as on a real server (a body code 404 means a lost login to the app).
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Object answer = route.answer(params, token);
        byte[] bytes = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
