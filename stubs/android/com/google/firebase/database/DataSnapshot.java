// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DataSnapshot.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * An unchanging copy of the data at a location at one moment.
 */
public class DataSnapshot {

    private final String key;
    /** A leaf (String, Long, Double, Boolean), a SortedMap of children (never changed), or null. */
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /**
     * The key of the location, or null for the root.
     */
    public String getKey() {
        return key;
    }

    /**
     * The data as Java objects: a String, Long, Double or Boolean, a Map of the children's values,
     * or null where there is no data.
     */
    public Object getValue() {
        return toJava(node);
    }

    /**
     * The children, in key order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof SortedMap) {
            for (Map.Entry<?, ?> entry : ((SortedMap<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    private static Object toJava(Object node) {
        if (!(node instanceof SortedMap)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((SortedMap<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + toJava(node) + " }";
    }
}
