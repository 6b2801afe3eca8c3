// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DatabaseException.
package com.google.firebase.database;

/**
 * Thrown for a misuse of the database, such as an invalid path or a value that cannot be stored.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
