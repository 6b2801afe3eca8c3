// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): ChildEventListener.
package com.google.firebase.database;

/**
 * Told about the children of the location it is attached to (Query.addChildEventListener): first
 * onChildAdded for each child already there, then one call per change.
 */
public interface ChildEventListener {

    /**
     * @param snapshot          the new child
     * @param previousChildName the key of the child before it, or null for the first
     */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
