// Stand-in for the Firebase Realtime Database SDK (not available here): error type of onCancelled (the in-memory store never fails).
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
