// Stands in for the app's server (Api.BASE_URL) and for AMap's place search: an HTTP server on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every endpoint of Api.java in the BaseBean envelope ({"success", "errorCode", "message", "data"}), serves
 * the uploaded files under /files/, and answers AMap's place search when the JVM's http proxy points here. State is
 * in memory, seeded from stubs/server/data.json (or the file named by the property stubserver.data, or /data.json
 * on the class path). Alone: java -cp gson.jar:classes stubserver.StubServer [port], default 8099.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;

    private StubServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
    }

    /** Starts on 127.0.0.1 at the port, 0 for a free one. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            final StubServer server = new StubServer(http, pool);
            server.reset();
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.serve(exchange);
                }
            });
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the state afresh from the data file, as a new start of the server would. */
    public void reset() {
        try {
            store = new Store(baseUrl(), loadData());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(server.baseUrl());
    }

    private static JsonObject loadData() throws IOException {
        File file = new File(System.getProperty("stubserver.data", "stubs/server/data.json"));
        InputStream in = file.isFile() ? new FileInputStream(file) : StubServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath(), host = uri.getHost();
            byte[] body = read(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            Store.Part file = null;
            String boundary = boundary(ex.getRequestHeaders().get("Content-Type"));
            if (boundary != null) {
                file = multipart(body, boundary, p);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.startsWith("/v3/") || (host != null && !host.equals("127.0.0.1") && !host.equals("localhost"))) {
                // A request through the proxy: AMap's place search, or anything else of its SDK (key check, logs).
                Object answer;
                synchronized (store) {
                    answer = path.equals("/v3/place/text") ? store.places(p)
                            : Store.m("status", "1", "info", "OK", "infocode", "10000");
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")
                    && store.blobs.containsKey(path.substring(7))) {
                send(ex, 200, mime(path), store.blobs.get(path.substring(7)));
            } else {
                api(ex, ex.getRequestMethod(), path, p, file);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, Map<String, String> p, Store.Part file) throws IOException {
        // Number segments are the path parameters: "GET /remark/detail/7" is route "GET /remark/detail/{}" with 7.
        List<Integer> ids = new ArrayList<>();
        Matcher m = Pattern.compile("/(-?\\d+)(?=/|$)").matcher(path);
        while (m.find()) {
            ids.add(Integer.parseInt(m.group(1)));
        }
        String route = method + " " + m.replaceAll("/{}");
        Map<String, String> headers = new HashMap<>();
        Map<String, Object> envelope;
        try {
            Object data;
            synchronized (store) {
                data = store.call(route, ids, p, ex.getRequestHeaders().getFirst("authorization"), file, headers);
            }
            envelope = envelope(true, 0, "操作成功", data);
        } catch (Store.Fail f) {
            envelope = envelope(false, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope = envelope(false, 1, "参数错误", null);
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(boolean success, int code, String message, Object data) {
        return Store.m("success", success, "errorCode", code, "message", message, "data", data);
    }

    private static String boundary(List<String> contentTypes) {
        if (contentTypes != null) {
            for (String type : contentTypes) {
                int i = type.indexOf("boundary=");
                if (i >= 0) {
                    return type.substring(i + 9).split(";")[0].replace("\"", "").trim();
                }
            }
        }
        return null;
    }

    /** Puts the fields of a multipart body into p and answers its file part, if any. */
    private static Store.Part multipart(byte[] body, String boundary, Map<String, String> p) {
        String s = new String(body, StandardCharsets.ISO_8859_1), separator = "--" + boundary;
        Store.Part file = null;
        int i = s.indexOf(separator);
        while (i >= 0) {
            int next = s.indexOf(separator, i + separator.length());
            if (next < 0) {
                break;
            }
            String part = s.substring(i + separator.length(), next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.length() >= split + 6) {
                String head = part.substring(0, split), content = part.substring(split + 4, part.length() - 2);
                String name = attribute(head, "name"), filename = attribute(head, "filename");
                if (filename != null) {
                    file = new Store.Part();
                    file.filename = utf8(filename);
                    file.data = content.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name != null) {
                    p.put(name, utf8(content));
                }
            }
            i = next;
        }
        return file;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }
}
