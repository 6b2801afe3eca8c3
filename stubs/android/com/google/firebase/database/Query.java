// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): Query.
package com.google.firebase.database;

import java.util.List;

/**
 * A location to listen to (the whole location; no ordering or limits in the stand-in).
 */
public class Query {

    /** The keys from the root to this location. */
    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    /**
     * Attaches the listener: onChildAdded follows (on the main thread) for every child now at this
     * location, then one call for each child added, changed or removed later.
     *
     * @return the listener, for removeEventListener
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        LocalTree.addListener(path, listener);
        return listener;
    }

    /**
     * Detaches a listener attached here; calls not yet delivered to it are dropped.
     */
    public void removeEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        LocalTree.removeListener(path, listener);
    }
}
