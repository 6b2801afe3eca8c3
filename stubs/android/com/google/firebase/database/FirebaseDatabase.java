// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): FirebaseDatabase.
// There is no Firebase server here: the stand-in's database is one in-memory tree shared by the
// whole process (LocalTree), so two parties in one run talk through it.
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /**
     * The database of the default app.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * A reference to the root of the database.
     */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }
}
