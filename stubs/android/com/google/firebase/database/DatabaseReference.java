// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DatabaseReference.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A location in the database, to read (Query) and write.
 */
public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path);
    }

    /**
     * The location at the relative path ("a" or "a/b/c") below this one.
     */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(LocalTree.parsePath(pathString));
        return new DatabaseReference(Collections.unmodifiableList(childPath));
    }

    /**
     * A new child location under a unique key; keys made later sort after it (chronological).
     * Nothing is written until a value is set there.
     */
    public DatabaseReference push() {
        return child(LocalTree.generatePushChildName(System.currentTimeMillis()));
    }

    /**
     * The last key of this location's path, or null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Writes each value of the map at its key (a relative path) below this location, all at once;
     * a null value deletes. ServerValue.TIMESTAMP is stored as the current time (a Long).
     * Listeners are told once for the whole update.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        if (update == null) {
            throw new NullPointerException("Can't pass null for argument 'update' in updateChildren()");
        }
        LocalTree.update(path, update);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
