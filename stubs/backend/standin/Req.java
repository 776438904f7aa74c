// Stand-in backend (test sources): one request as an endpoint sees it (path variables, query, JSON or
// multipart body, caller) and the status and headers of its reply.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    private final Server server;
    public final String method;
    /** The path below /v1/ or /v2/, without a trailing slash, e.g. "clubs/12/teams". */
    private final String path;
    /** "v1" or "v2". */
    public final String version;
    private final Map<String, String> vars;
    private final Map<String, String> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private JsonElement json;
    private JsonObject user;
    private boolean userResolved;
    int status = 200;
    final Map<String, String> replyHeaders = new LinkedHashMap<>();

    Req(Server server, String method, String version, String path, Map<String, String> vars, Map<String, String> query,
        Map<String, List<String>> headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.version = version;
        this.path = path;
        this.vars = vars;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public Server server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** Shortcut for store().table(name). */
    public Store.Table table(String name) {
        return server.store().table(name);
    }

    public Live live() {
        return server.live();
    }

    public String path() {
        return path;
    }

    /** A {variable} of the route, URL-decoded. */
    public String var(String name) {
        String v = vars.get(name);
        if (v == null) throw new IllegalArgumentException("route has no {" + name + "}");
        return v;
    }

    public int varInt(String name) {
        try {
            return Integer.parseInt(var(name));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("Bad " + name + ": " + var(name));
        }
    }

    /** A query parameter (the last one of that name), or null. */
    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int def) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** true for ?name=true or ?name=1. */
    public boolean queryBool(String name) {
        String v = query.get(name);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** A request header (first value; names are case-insensitive), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet())
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        return null;
    }

    /** The JSON body as sent (JsonNull when empty or not JSON). */
    public JsonElement json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                json = text.isEmpty() || isMultipart() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new ApiError(400, "The body is not JSON");
            }
        }
        return json;
    }

    /** The JSON body as an object (an empty object when the body is not one). Changes to it stay in this request. */
    public JsonObject body() {
        JsonElement e = json();
        if (!e.isJsonObject()) {
            json = new JsonObject();
            return (JsonObject) json;
        }
        return e.getAsJsonObject();
    }

    public boolean isMultipart() {
        String type = header("Content-Type");
        return type != null && type.toLowerCase().startsWith("multipart/");
    }

    /** The parts of a multipart/form-data body, in order. */
    public List<Part> parts() {
        return Part.parse(header("Content-Type"), body);
    }

    /** The caller, from "Authorization: Bearer <token>"; a 401 reply when the token is missing, unknown or expired. */
    public JsonObject user() {
        JsonObject u = optUser();
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    /** The caller, or null for an anonymous request (no token, "Bearer ", "Bearer null", or an expired one). */
    public JsonObject optUser() {
        if (!userResolved) {
            user = server.auth().userFor(bearer());
            userResolved = true;
        }
        return user;
    }

    /** The access token the request carries ("" when none). */
    public String bearer() {
        String h = header("Authorization");
        if (h == null) return "";
        h = h.trim();
        return h.regionMatches(true, 0, "Bearer", 0, 6) ? h.substring(6).trim() : h;
    }

    /** The reply's status code (200 unless set). */
    public Req status(int code) {
        status = code;
        return this;
    }

    public Req replyHeader(String name, String value) {
        replyHeaders.put(name, value);
        return this;
    }

    /** "http://host:port" as the client addressed this server: media URLs are built on it. */
    public String origin() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + server.port() : host);
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            if (contentType == null) return parts;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) return parts;
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) break;
                int next = indexOf(body, delimiter, headerEnd + 4);
                if (next < 0) break;
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = null, filename = null, type = null;
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = param(line, "name");
                        filename = param(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                parts.add(new Part(name, filename, type, data));
                pos = next;
            }
            return parts;
        }

        private static String param(String line, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
