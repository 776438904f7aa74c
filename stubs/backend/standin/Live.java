// Stand-in backend (test sources): the live-update channel. A socket.io server (netty-socketio) on its own
// port of 127.0.0.1; the app only listens, for events "match-<muuid>-scorecard|summary|commentary|overview".
// Endpoint files call emit(...) when they store something that changes a match (e.g. a ball).
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class Live {
    /** Socket servers started on a requested port, kept for the JVM's life (per class loader) and reused. */
    private static final Map<Integer, SocketIOServer> KEPT = new HashMap<>();
    private static final String SENDER = "standin.live.sender.";
    private final SocketIOServer io;
    /** Sends (event, payload JSON) through the kept server of another class loader, when that one holds the port. */
    private final BiConsumer<String, String> sender;
    private final int port;
    private final boolean kept;

    /**
     * port > 0: the socket server of that port, started once and then shared by every Server that asks for
     * it (the app's socket client, made when the Application starts, keeps that address). Robolectric gives
     * each sandbox (e.g. each graphics mode) its own class loader: a server kept by another one is reached
     * through the sender it left in the system properties (a JDK type, the same in every loader). If the port
     * is taken by someone else, a free port instead. port 0: a server of its own on a free port.
     */
    Live(int port) throws IOException {
        SocketIOServer shared = null;
        BiConsumer<String, String> elsewhere = null;
        if (port > 0) {
            synchronized (KEPT) {
                shared = KEPT.get(port);
                if (shared == null) {
                    try {
                        SocketIOServer opened = open(port);
                        KEPT.put(port, shared = opened);
                        System.getProperties().put(SENDER + port, (BiConsumer<String, String>) (event, json) ->
                                opened.getBroadcastOperations().sendEvent(event, plain(JsonParser.parseString(json))));
                    } catch (Exception e) { // netty rethrows the bind failure unchecked
                        elsewhere = (BiConsumer<String, String>) System.getProperties().get(SENDER + port);
                    }
                }
            }
        }
        kept = shared != null || elsewhere != null;
        sender = elsewhere;
        this.port = kept ? port : freePort();
        io = kept ? shared : open(this.port);
    }

    private static SocketIOServer open(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        try {
            server.start();
        } catch (RuntimeException e) {
            stopLater(server);
            throw e;
        }
        return server;
    }

    /** "http://127.0.0.1:<port>": the value for the app's socket setting (crickslab.socket). */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    /** Sends event "match-<muuid>-<kind>" (kind: scorecard, summary, commentary or overview) to every listener. */
    public void emitMatch(String muuid, String kind, JsonElement payload) {
        emit("match-" + muuid + "-" + kind, payload);
    }

    /** Sends one event with a JSON payload (an object arrives in the app as a JSONObject, an array as a JSONArray). */
    public void emit(String event, JsonElement payload) {
        if (sender != null) sender.accept(event, String.valueOf(Json.strip(payload)));
        else io.getBroadcastOperations().sendEvent(event, plain(Json.strip(payload)));
    }

    void stop() {
        if (!kept) stopLater(io);
    }

    private static void stopLater(SocketIOServer io) {
        // netty's graceful shutdown waits a quiet period; nothing needs to wait for it.
        Thread t = new Thread(io::stop, "stand-in-live-stop");
        t.setDaemon(true);
        t.start();
    }

    /** Gson tree to maps, lists and plain values, which the socket library writes as JSON. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) m.put(en.getKey(), plain(en.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }
}
