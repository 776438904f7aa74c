/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process with real set, get and value listeners. */
package com.google.firebase.database;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return Values.copy(value);
    }

    /** The value as the given type: the plain tree for Object, Map, List and simple types, else mapped by field name. */
    public <T> T getValue(Class<T> type) {
        return Values.as(value, type);
    }
}
