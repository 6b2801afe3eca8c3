// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): ServerValue.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    /**
     * A placeholder value that the database replaces on write with the current time in
     * milliseconds since the epoch (a Long).
     */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
