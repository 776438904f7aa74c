// Stand-in backend (test sources): a small working replacement of the app's REST backend, which can't be
// had here. The JDK's HTTP server on 127.0.0.1 serves the same routes under /v1/ and /v2/, with JSON
// replies, an in-memory store (Store), sessions (Auth), uploaded media under /media/, and a socket.io
// live-update channel (Live). Endpoint files (Endpoints) are found in this package. Run alone with
// main(); tests start it through testsupport.StandIn.
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

public final class Server {
    /** The lookup data file, on the test class path. */
    public static final String LOOKUPS = "standin/lookups.json";
    private final Store store = new Store();
    private final Auth auth = new Auth(store);
    private final Router router = new Router();
    private final Map<String, Object[]> files = new HashMap<>(); // name -> {content type, bytes}
    private final HttpServer http;
    private final ExecutorService pool;
    private final Live live;
    /** Print each request to stdout (on for main; -Dstandin.verbose=true elsewhere). */
    public volatile boolean verbose = Boolean.getBoolean("standin.verbose");

    static {
        // A reply goes out as soon as it is written. The JDK's server writes the headers and the body apart; with Nagle's
        // algorithm the body then waits for the client's delayed ACK (about 40 ms on a kept-alive connection), so the
        // app's answers would land in an order that depends on which connection each call got.
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    private Server(int port, int livePort) throws IOException {
        store.loadResource(LOOKUPS);
        List<Endpoints> endpoints = discover();
        for (Endpoints e : endpoints) e.register(router);
        for (Endpoints e : endpoints) e.seed(this);
        live = new Live(livePort);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on free ports of 127.0.0.1. */
    public static Server start() throws IOException {
        return start(0, 0);
    }

    /** Starts on the given ports of 127.0.0.1 (0 = any free one). */
    public static Server start(int port, int livePort) throws IOException {
        return new Server(port, livePort);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        live.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/": the value for the app's API setting (crickslab.server). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public Auth auth() {
        return auth;
    }

    public Live live() {
        return live;
    }

    /** Keeps an uploaded file; it is then served at GET /media/<name>. Returns "media/<name>". */
    public String putFile(String name, String contentType, byte[] data) {
        synchronized (files) {
            files.put(name, new Object[]{contentType, data});
        }
        return "media/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String rawPath = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        int status;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (rawPath.startsWith("media/") && method.equals("GET")) {
                status = sendFile(ex, decode(rawPath.substring(6)));
            } else {
                status = api(ex, method, rawPath, body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            status = send(ex, 500, null, Json.obj("message", "Stand-in error: " + t));
        } finally {
            ex.close();
        }
        if (verbose) System.out.println("[stand-in] " + method + " /" + rawPath + " -> " + status);
    }

    private int api(HttpExchange ex, String method, String rawPath, byte[] body) throws IOException {
        String[] all = rawPath.isEmpty() ? new String[0] : rawPath.split("/");
        if (all.length < 1 || !(all[0].equals("v1") || all[0].equals("v2")))
            return send(ex, 404, null, Json.obj("message", "Not found: /" + rawPath));
        String[] segments = new String[all.length - 1];
        for (int i = 1; i < all.length; i++) segments[i - 1] = decode(all[i]);
        String path = String.join("/", segments);
        Router.Match match = router.find(method, segments);
        if (match == null || match.route == null) {
            int code = match == null ? 501 : 405;
            return send(ex, code, null, Json.obj("message", method + " " + path + " is not served by the stand-in backend"));
        }
        Req r = new Req(this, method, all[0], path, match.vars, query(ex.getRequestURI().getRawQuery()),
                ex.getRequestHeaders(), body);
        Object result;
        try {
            synchronized (store) {
                result = match.route.handler.handle(r);
            }
        } catch (ApiError e) {
            JsonElement err = Json.obj("message", e.getMessage());
            if (e.workflow != null) err.getAsJsonObject().addProperty("workflow", e.workflow);
            return send(ex, e.status, r, err);
        } catch (Exception e) {
            e.printStackTrace();
            return send(ex, 500, r, Json.obj("message", "Stand-in error: " + e));
        }
        return send(ex, r.status, r, result == null ? Json.obj() : Json.tree(result));
    }

    private int send(HttpExchange ex, int status, Req r, JsonElement body) throws IOException {
        if (r != null) for (Map.Entry<String, String> h : r.replyHeaders.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        byte[] bytes = Json.GSON.toJson(Json.strip(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private int sendFile(HttpExchange ex, String name) throws IOException {
        Object[] file;
        synchronized (files) {
            file = files.get(name);
        }
        if (file == null) return send(ex, 404, null, Json.obj("message", "No such file: " + name));
        byte[] bytes = (byte[]) file[1];
        ex.getResponseHeaders().set("Content-Type", file[0] == null ? "application/octet-stream" : (String) file[0]);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Every concrete Endpoints class in package standin and below, by class name. */
    private static List<Endpoints> discover() throws IOException {
        ClassLoader loader = Server.class.getClassLoader();
        List<String> names = new ArrayList<>();
        Enumeration<URL> roots = loader.getResources("standin");
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if (url.getProtocol().equals("file")) {
                collect(new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)), "standin", names);
            } else if (url.getProtocol().equals("jar")) {
                for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith("standin/") && n.endsWith(".class") && !n.contains("$"))
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            }
        }
        List<Endpoints> out = new ArrayList<>();
        for (String name : new java.util.TreeSet<>(names)) { // a class loader may list a folder twice
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers()))
                    out.add((Endpoints) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stand-in endpoint file " + name + " can't be made", e);
            }
        }
        return out;
    }

    private static void collect(File dir, String pkg, List<String> names) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, pkg + "." + f.getName(), names);
            else if (f.getName().endsWith(".class") && !f.getName().contains("$"))
                names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
        }
    }

    /**
     * Runs the stand-in alone on port 8080 and socket port 3000, or -Dstandin.port=N -Dstandin.socketPort=M
     * (or the arguments --port N --socket-port M). Point the app at it with
     * -Dcrickslab.server=http://127.0.0.1:N/ -Dcrickslab.socket=http://127.0.0.1:M.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("standin.port", 8080), livePort = Integer.getInteger("standin.socketPort", 3000);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--socket-port")) livePort = Integer.parseInt(args[i + 1]);
        }
        Server s = start(port, livePort);
        s.verbose = true;
        System.out.println("[stand-in] backend at " + s.url() + " (v1/ and v2/), live updates at " + s.live().url());
        System.out.println("[stand-in] app settings: -Dcrickslab.server=" + s.url() + " -Dcrickslab.socket=" + s.live().url());
        Thread.currentThread().join();
    }
}
