/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process with real set and value listeners. */
package com.google.firebase.database;

public class DatabaseError {
}
