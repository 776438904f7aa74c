/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process with real set, get and value listeners. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
