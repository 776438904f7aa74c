/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process with real set and value listeners. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<DatabaseReference.Registration> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return root.isEmpty() ? null : Values.copy(root);
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return Values.copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
        } else {
            String[] keys = path.split("/");
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            // Emptied parent maps stay, so reading the parent gives an empty map; Firebase drops
            // empty nodes and gives null.
            if (value == null) node.remove(keys[keys.length - 1]);
            else node.put(keys[keys.length - 1], value);
        }
        // Related listeners get a snapshot even when the value is unchanged; Firebase calls only
        // on a real change.
        for (DatabaseReference.Registration r : new ArrayList<>(listeners)) {
            if (related(r.path, path)) deliver(r);
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    synchronized void register(DatabaseReference.Registration registration) {
        listeners.add(registration);
        deliver(registration);
    }

    synchronized void unregister(ValueEventListener listener) {
        listeners.removeIf(r -> r.listener == listener);
    }

    private void deliver(DatabaseReference.Registration r) {
        final DataSnapshot snapshot = new DataSnapshot(read(r.path));
        main.post(() -> r.listener.onDataChange(snapshot));
    }
}
