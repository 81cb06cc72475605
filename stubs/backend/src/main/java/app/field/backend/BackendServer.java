// Stand-in for the app's REST server: HTTP server, router, bearer-token check and JSON envelopes.
package app.field.backend;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the calls the app makes under {@code <base>/api/...}. Start it with {@link #start(int)}
 * (port 0 picks a free port) or from the command line with {@link #main(String[])}.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Paths that answer without a bearer token (matched on the path after the leading "/"). */
    private static final Pattern AUTH_FREE = Pattern.compile(
            "(api/user/login|api/user/forgot_password|api/sso/[^/]+/login-(check|start)|api/config|api/customer_portal/.*|files/.*|sso/.*)");

    /** One request: its method, path parameters, query and body, and the signed-in user. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> query;
        public final String contentType;
        public final byte[] raw;
        public JsonObject user;
        public String token;
        private JsonElement json;

        Req(String method, String path, Map<String, List<String>> query, String contentType, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType == null ? "" : contentType;
            this.raw = raw;
        }

        public String p(String name) {
            return params.get(name);
        }

        /** Last value of a query parameter; null when absent or empty. */
        public String q(String name) {
            List<String> v = query.get(name);
            if (v == null || v.isEmpty()) return null;
            String s = v.get(v.size() - 1);
            return s.isEmpty() ? null : s;
        }

        public int qi(String name, int def) {
            try {
                return q(name) == null ? def : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The body as JSON (a form body becomes an object of its fields); JsonNull when empty. */
        public JsonElement body() {
            if (json == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                if (s.isEmpty()) json = JsonNull.INSTANCE;
                else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    JsonObject o = new JsonObject();
                    parseQuery(s).forEach((k, v) -> o.addProperty(k, v.get(v.size() - 1)));
                    json = o;
                } else {
                    try {
                        json = JsonParser.parseString(s);
                    } catch (RuntimeException e) {
                        throw new ApiError(400, "The request body is not valid JSON");
                    }
                }
            }
            return json;
        }

        public JsonObject obj() {
            JsonElement b = body();
            return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }
    }

    /** A reply: a status and either a JSON value or raw bytes. */
    public static final class Res {
        final int status;
        final JsonElement json;
        final byte[] bytes;
        final String type;

        Res(int status, JsonElement json, byte[] bytes, String type) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
            this.type = type;
        }

        public static Res json(int status, JsonElement json) {
            return new Res(status, json, null, "application/json; charset=utf-8");
        }

        public static Res bytes(byte[] bytes, String type) {
            return new Res(200, null, bytes, type == null ? "application/octet-stream" : type);
        }

        /** Where a redirect sends the client (302), else null. */
        String location;

        public static Res redirect(String url) {
            Res res = new Res(302, null, null, "text/plain");
            res.location = url;
            return res;
        }
    }

    /** Thrown by handlers: answered as {"type":"error","title":..,"message":..} with its status. */
    public static final class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        Res handle(Req r) throws IOException;
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    final Store store;

    private BackendServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        store = new Store(dataFile);
        Api.register(this);
        // Literal paths win over parameter ones ("api/jobs/category" before "api/jobs/{job_uid}").
        routes.sort(java.util.Comparator.comparingInt(r -> r.names().size()));
    }

    /** Starts on 127.0.0.1:port, with data kept in memory only. */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port; with a data file, the store is loaded from it and saved to it. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        BackendServer s = new BackendServer(port, dataFile);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL ending in "/", the form the app's server-URL setting holds. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        if (chat != null) chat.stop();
    }

    private ChatServer chat;

    /** Starts the job chat's socket server on 127.0.0.1:port (0: a free port) over this store, once. */
    public synchronized ChatServer chat(int port) throws IOException {
        if (chat == null) {
            if (port == 0) {
                try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                    port = free.getLocalPort();
                }
            }
            chat = new ChatServer(store, port);
        }
        return chat;
    }

    /** Adds a route; "{name}" segments become path parameters. */
    void on(String method, String path, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(re.toString()), names, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
            Req r = new Req(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            res = dispatch(r, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (ApiError e) {
            res = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = error(500, "Internal error: " + e);
        }
        byte[] out = res.bytes != null ? res.bytes
                : res.json == null ? new byte[0] : GSON.toJson(res.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.type);
        if (res.location != null) ex.getResponseHeaders().set("Location", res.location);
        ex.sendResponseHeaders(res.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Res dispatch(Req r, String authorization) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            if (!AUTH_FREE.matcher(r.path).matches()) {
                String token = authorization != null && authorization.startsWith("Bearer ")
                        ? authorization.substring(7).trim() : null;
                JsonObject user = token == null ? null : store.userForToken(token);
                if (user == null) return error(401, "Session expired, please log in again");
                r.user = user;
                r.token = token;
            }
            for (int i = 0; i < route.names.size(); i++) {
                r.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            synchronized (store) { // one request at a time: handlers change the stored objects in place
                return route.handler.handle(r);
            }
        }
        return pathKnown ? error(405, "Method not allowed") : error(404, "No such endpoint: " + r.path);
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    // ---- envelopes: ApiResponse {type, message, data, current_page, total_pages, total_records} ----

    static Res ok(JsonElement data) {
        return ok(data, null);
    }

    static Res ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        if (message != null) o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return Res.json(200, o);
    }

    /** One page of a list: page is 1-based; count 0 or less means all. */
    static Res page(List<JsonObject> all, int page, int count) {
        int total = all.size();
        int size = count <= 0 ? Math.max(total, 1) : count;
        int pages = Math.max(1, (total + size - 1) / size);
        int p = Math.max(1, page);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(total, p * size); i++) data.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.add("data", data);
        o.addProperty("current_page", p);
        o.addProperty("total_pages", pages);
        o.addProperty("total_records", total);
        return Res.json(200, o);
    }

    static Res error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "error");
        o.addProperty("title", status == 401 ? "Unauthorized" : status == 404 ? "Not found" : "Error");
        o.addProperty("message", message);
        return Res.json(status, o);
    }

    /** Port from -Dbackend.port or BACKEND_PORT (default 8089); data file from -Dbackend.data or BACKEND_DATA;
     *  the job chat socket's port from -Dchat.port or CHAT_PORT (default 8090); the code images' from -Dqr.port or QR_PORT (8091). */
    public static void main(String[] args) throws IOException {
        String port = System.getProperty("backend.port", System.getenv().getOrDefault("BACKEND_PORT", "8089"));
        String data = System.getProperty("backend.data", System.getenv("BACKEND_DATA"));
        BackendServer s = start(Integer.parseInt(port.trim()), data == null || data.isBlank() ? null : Path.of(data));
        String chatPort = System.getProperty("chat.port", System.getenv().getOrDefault("CHAT_PORT", "8090"));
        s.chat(Integer.parseInt(chatPort.trim()));
        String qrPort = System.getProperty("qr.port", System.getenv().getOrDefault("QR_PORT", "8091"));
        CodeImageServer codes = CodeImageServer.start(Integer.parseInt(qrPort.trim()));
        System.out.println("Backend stand-in listening on " + s.baseUrl()
                + (data == null || data.isBlank() ? " (in memory)" : " (data file " + data + ")")
                + ", job chat socket on " + s.chat.url() + ", code images on " + codes.url());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
            codes.stop();
        }
    }
}
