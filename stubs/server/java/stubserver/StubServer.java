// Stand-in for the app's backend (not part of this project): plain Java on the JDK's HttpServer
// with Gson, state in memory, seeded from the data files in stubs/server/data. Every answer is
// computed from that state and the request. Runs in-process on 127.0.0.1 for the tests and the
// start. People the app does not contain (appraiser, shop, courier, appraisal centre) act through
// POST /backoffice/<action> (see the README).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    /** An error answer: the envelope's code and msg. */
    public static class Reply extends RuntimeException {
        final int code;

        public Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its JSON body ("{}" when empty), headers and the member its token names. */
    public static class Call {
        public final JsonObject body;
        public final HttpExchange exchange;
        public final Store.Member member;

        Call(JsonObject body, HttpExchange exchange, Store.Member member) {
            this.body = body;
            this.exchange = exchange;
            this.member = member;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key, int def) {
            String s = str(key);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        }

        /** The member, or the envelope's code 2 (logged out) for a missing or ended token. */
        public Store.Member member() {
            if (member == null) {
                throw new Reply(2, "登录已失效，请重新登录");
            }
            return member;
        }
    }

    public interface Api {
        Object handle(Call call) throws IOException;
    }

    static final Gson GSON = new Gson();
    static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));

    private static String baseUrl;
    private static Store store;
    private static final Map<String, Api> ROUTES = new LinkedHashMap<>();

    /** Starts the server once per class loader and answers its base URL, e.g. http://127.0.0.1:4711/ */
    public static synchronized String start() throws IOException {
        if (baseUrl != null) {
            return baseUrl;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 0)), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        Routes.register(store);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return baseUrl;
    }

    /** Runs the server on its own (port: system property stub.port) until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println("Stub server at " + start());
    }

    public static Store store() {
        return store;
    }

    public static void route(String path, Api api) {
        ROUTES.put(path, api);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            // The raw target, not getPath(): "//scode/createpic" would parse as host "scode".
            String path = ex.getRequestURI().toString().split("[?#]", 2)[0].replaceAll("/+", "/");
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/img/") || path.startsWith("/upload/file/") || path.startsWith("/page/")
                    || path.startsWith("/download/") || path.endsWith(".png")) {
                File file = store.file(path);
                send(ex, file == null ? 404 : 200, typeOf(path), file == null ? new byte[0] : Files.readAllBytes(file.toPath()));
                return;
            }
            Api api = ROUTES.get(path);
            if (api == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (type != null && type.startsWith("multipart/")) {
                body.addProperty("__multipart", new String(in, StandardCharsets.ISO_8859_1));
            } else if (in.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
            Call call = new Call(body, ex, store.memberOf(ex.getRequestHeaders().getFirst("token")));
            Map<String, Object> envelope = new LinkedHashMap<>();
            Object data;
            synchronized (store) {
                try {
                    data = api.handle(call);
                    envelope.put("code", 0);
                    envelope.put("msg", "成功");
                } catch (Reply r) {
                    data = null;
                    envelope.put("code", r.code);
                    envelope.put("msg", r.getMessage());
                }
            }
            if (data instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) data);
                return;
            }
            if (data != null) {
                envelope.put("data", data);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return p.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
