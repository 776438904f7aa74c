/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process with real set and value listeners. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as the given type: the plain tree for Object, Map, List and simple types, else mapped by field name. */
    public <T> T getValue(Class<T> type) {
        return Values.as(value, type);
    }
}
