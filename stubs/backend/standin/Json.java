// Stand-in backend (test sources): JSON helpers for endpoint files: building objects, reading request
// fields leniently, the paged {data, meta} envelope the app's list models read, and acknowledgements.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Items per page when the request gives no per_page. */
    public static final int PER_PAGE = 15;

    private Json() {
    }

    /** obj("id", 1, "title", "T20", "config", someJsonObject): values may be JsonElements or plain values. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.add((String) keyValues[i], tree(keyValues[i + 1]));
        return o;
    }

    /** Any value (JsonElement, String, Number, Boolean, Map, List, object) as a JSON tree. */
    public static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return GSON.toJsonTree(value);
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** Copies every key of patch onto target (null values included) and returns target. */
    public static JsonObject merge(JsonObject target, JsonObject patch) {
        if (patch != null) for (Map.Entry<String, JsonElement> e : patch.entrySet()) target.add(e.getKey(), e.getValue());
        return target;
    }

    /** The first of the keys that holds a non-empty value, as a string; null if none does. */
    public static String str(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (!s.isEmpty()) return s;
        }
        return null;
    }

    /** The first of the keys that holds a number (or a numeric string); def if none does. */
    public static int integer(JsonObject o, int def, String... keys) {
        String s = str(o, keys);
        if (s == null) return def;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** true for true, 1, "1", "true", "yes"; false otherwise. */
    public static boolean bool(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1") || s.equals("1.0") || s.equalsIgnoreCase("yes"));
    }

    /** True when keywords is empty, or any of the fields contains it (case-insensitive). */
    public static boolean matches(JsonObject o, String keywords, String... fields) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        String k = keywords.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    /** A plain acknowledgement, the shape of the app's Logout / ServerRepsonseModel: {message, status: "ok"} (the app checks "ok"). */
    public static JsonObject ack(String message) {
        return obj("message", message, "status", "ok");
    }

    /** An acknowledgement that also carries data (Logout.getData()). */
    public static JsonObject ack(String message, Object data) {
        JsonObject o = ack(message);
        o.add("data", tree(data));
        return o;
    }

    /**
     * The Laravel-style page the app's list models read: {"data": [...], "meta": {current_page, from,
     * last_page, path, per_page, to, total}}. The page is ?page=N (1 when absent); ?per_page=N changes
     * the size; ?pagination=no (or false) gives every item on one page.
     */
    public static JsonObject page(List<? extends JsonElement> items, Req r) {
        boolean all = "no".equalsIgnoreCase(r.query("pagination")) || "false".equalsIgnoreCase(r.query("pagination"));
        int perPage = all ? Math.max(items.size(), 1) : Math.max(1, r.queryInt("per_page", PER_PAGE));
        int page = all ? 1 : Math.max(1, r.queryInt("page", 1));
        return page(items, page, perPage, r.path());
    }

    public static JsonObject page(List<? extends JsonElement> items, int page, int perPage, String path) {
        int total = items.size();
        int lastPage = Math.max(1, (total + perPage - 1) / perPage);
        int from = (page - 1) * perPage;
        int to = Math.min(total, from + perPage);
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) data.add(items.get(i));
        JsonObject meta = obj("current_page", page, "from", from < to ? from + 1 : null, "last_page", lastPage,
                "path", path, "per_page", perPage, "to", from < to ? to : null, "total", total);
        return obj("data", data, "meta", meta);
    }

    /** The elements of a JSON array as objects (non-objects skipped); empty for null. */
    public static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray())
            for (JsonElement e : array.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** A copy without the private keys (those starting with '#'), at every depth: what leaves the server. */
    public static JsonElement strip(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("#")) out.add(en.getKey(), strip(en.getValue()));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(strip(x));
            return out;
        }
        return e;
    }
}
