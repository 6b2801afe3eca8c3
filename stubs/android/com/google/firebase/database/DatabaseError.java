// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DatabaseError.
// The in-memory database never cancels a listener, so none is ever made; the type is what
// ChildEventListener.onCancelled takes.
package com.google.firebase.database;

/**
 * Why a listener was cancelled.
 */
public class DatabaseError {

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
