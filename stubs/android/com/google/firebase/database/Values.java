/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process with real set and value listeners. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Converts between stored trees (maps, lists, strings, numbers, booleans) and objects. */
final class Values {
    private static final Gson GSON = new Gson();

    private Values() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return normalizeNumber((Number) value);
        return normalize(GSON.fromJson(GSON.toJson(value), Object.class));
    }

    private static Object normalize(Object node) {
        if (node instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return out;
        }
        if (node instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) node) out.add(normalize(o));
            return out;
        }
        if (node instanceof Number) return normalizeNumber((Number) node);
        return node;
    }

    /** Whole numbers are Longs and others Doubles, as the database hands them back. */
    private static Object normalizeNumber(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
    }

    static Object copy(Object node) {
        return node == null ? null : normalize(node);
    }

    @SuppressWarnings("unchecked")
    static <T> T as(Object value, Class<T> type) {
        if (value == null) return null;
        if (type == Object.class || type.isInstance(value)) return (T) copy(value);
        return GSON.fromJson(GSON.toJsonTree(value), TypeToken.get(type).getType());
    }
}
