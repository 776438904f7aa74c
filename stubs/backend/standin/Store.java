// Stand-in backend (test sources): the in-memory store. Named tables of JSON objects whose keys are the
// app's model field names, so what is posted is kept as sent and answered back as the models read it.
// Keys that start with '#' are private (password hashes, codes): the server never sends them.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** The table of that name, created empty on first use. */
    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table(this, n));
    }

    /** Every top-level key of a JSON resource on the class path becomes a table of its array's objects. */
    public synchronized void loadResource(String resource) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("stand-in data file missing from the class path: " + resource);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = Json.GSON.fromJson(reader, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : data.entrySet())
                for (JsonObject row : Json.objects(e.getValue())) table(e.getKey()).put(row);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A line in the server's log (printed, and kept for tests: sign-up codes are written here). */
    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** One named collection. Every method locks the store, so endpoint code and tests may share it. */
    public static final class Table {
        private final Store store;
        public final String name;
        private final List<JsonObject> rows = new ArrayList<>();
        private int nextId = 1;

        Table(Store store, String name) {
            this.store = store;
            this.name = name;
        }

        /**
         * Stores the object itself (not a copy) and returns it, with an int "id" (kept if it has one),
         * a "uuid", a "slug" (from its title or name, when it has one) and created_at / updated_at.
         */
        public JsonObject insert(JsonObject o) {
            synchronized (store) {
                int id = Json.integer(o, 0, "id");
                if (id <= 0) id = nextId;
                nextId = Math.max(nextId, id + 1);
                o.addProperty("id", id);
                if (!o.has("uuid")) o.addProperty("uuid", UUID.randomUUID().toString());
                String label = Json.str(o, "title", "name");
                if (!o.has("slug") && label != null) o.addProperty("slug", slug(label) + "-" + id);
                String now = now();
                if (!o.has("created_at")) o.addProperty("created_at", now);
                o.addProperty("updated_at", now);
                rows.add(o);
                return o;
            }
        }

        /** Stores the object as it is (reference data), only giving it an id if it has none. */
        public JsonObject put(JsonObject o) {
            synchronized (store) {
                int id = Json.integer(o, 0, "id");
                if (id <= 0) id = nextId;
                nextId = Math.max(nextId, id + 1);
                o.addProperty("id", id);
                rows.add(o);
                return o;
            }
        }

        /** The row whose id, uuid, muuid, uid or slug equals key (an Integer or a String); null if none. */
        public JsonObject get(Object key) {
            if (key == null) return null;
            String k = String.valueOf(key);
            synchronized (store) {
                for (JsonObject o : rows)
                    for (String f : new String[]{"id", "uuid", "muuid", "uid", "slug"}) {
                        JsonElement v = o.get(f);
                        if (v != null && v.isJsonPrimitive() && v.getAsString().equals(k)) return o;
                    }
                return null;
            }
        }

        /** Like get, but a missing row is a 404 reply. */
        public JsonObject find(Object key) {
            JsonObject o = get(key);
            if (o == null) throw ApiError.notFound(label());
            return o;
        }

        /** A snapshot of the rows in insertion order (the rows themselves, not copies). */
        public List<JsonObject> all() {
            synchronized (store) {
                return new ArrayList<>(rows);
            }
        }

        public List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : rows) if (test.test(o)) out.add(o);
            }
            return out;
        }

        public JsonObject first(Predicate<JsonObject> test) {
            synchronized (store) {
                for (JsonObject o : rows) if (test.test(o)) return o;
                return null;
            }
        }

        /** Copies the patch's keys onto the row (404 if none) and returns the row. */
        public JsonObject update(Object key, JsonObject patch) {
            synchronized (store) {
                JsonObject o = find(key);
                Json.merge(o, patch);
                o.addProperty("updated_at", now());
                return o;
            }
        }

        public boolean delete(Object key) {
            synchronized (store) {
                JsonObject o = get(key);
                return o != null && rows.remove(o);
            }
        }

        public int removeIf(Predicate<JsonObject> test) {
            synchronized (store) {
                int before = rows.size();
                rows.removeIf(test);
                return before - rows.size();
            }
        }

        public int size() {
            synchronized (store) {
                return rows.size();
            }
        }

        private String label() {
            String n = name.matches(".*(ches|shes|sses|xes)$") ? name.substring(0, name.length() - 2)
                    : name.endsWith("ies") ? name.substring(0, name.length() - 3) + "y"
                    : name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
            return n.isEmpty() ? "Item" : Character.toUpperCase(n.charAt(0)) + n.substring(1).replace('_', ' ');
        }
    }

    static String slug(String s) {
        String out = s.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-+|-+$)", "");
        return out.isEmpty() ? "item" : out;
    }
}
