// Part of the Firebase Realtime Database stand-in (com.google.firebase.database): the in-memory
// database behind every DatabaseReference of the process, in place of the Firebase server and the
// client's sync engine. Not a class of the real library (package-private).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * One tree of data shared by the process. Nodes are SortedMaps in Firebase key order and are never
 * changed once stored: a write builds new nodes along its path, so an unchanged location keeps the
 * same node and the old tree stays as it was for comparison. Listener calls are posted on the main
 * thread in the order the changes happened.
 */
final class LocalTree {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /**
     * Firebase key order: keys that read as 32-bit integers first, by value, then the others as
     * strings.
     */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = asInt(a);
            Integer intB = asInt(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null) {
                return -1;
            }
            if (intB != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final Object LOCK = new Object();
    private static SortedMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private static final List<Registration> registrations = new ArrayList<>();

    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    private LocalTree() {
    }

    /** A child listener attached at a path. */
    private static final class Registration {
        final List<String> path;
        final ChildEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    /**
     * Splits a relative path into keys, dropping empty parts ("a//b/" is a, b).
     */
    static List<String> parsePath(String pathString) {
        for (int i = 0; i < pathString.length(); i++) {
            char c = pathString.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 32 || c == 127) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
        List<String> keys = new ArrayList<>();
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                keys.add(part);
            }
        }
        return keys;
    }

    /**
     * A push key: 8 characters of the time in milliseconds, then 12 random ones; a key made in the
     * same millisecond as the last one takes the last random part plus one, so keys stay ordered.
     */
    static String generatePushChildName(long now) {
        synchronized (LOCK) {
            boolean sameTime = now == lastPushTime;
            lastPushTime = now;
            char[] timeChars = new char[8];
            for (int i = 7; i >= 0; i--) {
                timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
                now = now / 64;
            }
            StringBuilder key = new StringBuilder(20).append(timeChars);
            if (!sameTime) {
                for (int i = 0; i < 12; i++) {
                    lastRandomChars[i] = random.nextInt(64);
                }
            } else {
                int i = 11;
                while (i >= 0 && lastRandomChars[i] == 63) {
                    lastRandomChars[i] = 0;
                    i--;
                }
                if (i >= 0) {
                    lastRandomChars[i]++;
                }
            }
            for (int i = 0; i < 12; i++) {
                key.append(PUSH_CHARS.charAt(lastRandomChars[i]));
            }
            return key.toString();
        }
    }

    /**
     * Writes every value of the update below the location at once, then tells the listeners.
     */
    static void update(List<String> path, Map<String, Object> update) {
        long now = System.currentTimeMillis();
        List<List<String>> writePaths = new ArrayList<>();
        List<Object> writeValues = new ArrayList<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            List<String> writePath = new ArrayList<>(path);
            writePath.addAll(parsePath(entry.getKey()));
            for (List<String> other : writePaths) {
                if (isPrefix(other, writePath) || isPrefix(writePath, other)) {
                    throw new DatabaseException("Path '" + join(writePath) + "' overlaps path '" + join(other)
                            + "' in the same update");
                }
            }
            writePaths.add(writePath);
            writeValues.add(toNode(entry.getValue(), now));
        }
        synchronized (LOCK) {
            SortedMap<String, Object> oldRoot = root;
            Object newRoot = oldRoot;
            for (int i = 0; i < writePaths.size(); i++) {
                newRoot = set(newRoot, writePaths.get(i), 0, writeValues.get(i));
            }
            root = asMap(newRoot);
            for (Registration registration : registrations) {
                postChanges(registration, lookUp(oldRoot, registration.path), lookUp(root, registration.path));
            }
        }
    }

    static void addListener(List<String> path, ChildEventListener listener) {
        synchronized (LOCK) {
            Registration registration = new Registration(path, listener);
            registrations.add(registration);
            postChanges(registration, null, lookUp(root, path));
        }
    }

    static void removeListener(List<String> path, ChildEventListener listener) {
        synchronized (LOCK) {
            Iterator<Registration> iterator = registrations.iterator();
            while (iterator.hasNext()) {
                Registration registration = iterator.next();
                if (registration.listener == listener && registration.path.equals(path)) {
                    registration.active = false;
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Posts the child events that turn the old node at a listened location into the new one:
     * removals, then additions, then changes, each in key order.
     */
    private static void postChanges(final Registration registration, Object oldNode, Object newNode) {
        if (oldNode == newNode) {
            return;
        }
        SortedMap<String, Object> oldChildren = asMap(oldNode);
        final SortedMap<String, Object> newChildren = asMap(newNode);
        final List<Runnable> calls = new ArrayList<>();
        for (final Map.Entry<String, Object> old : oldChildren.entrySet()) {
            if (!newChildren.containsKey(old.getKey())) {
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildRemoved(new DataSnapshot(old.getKey(), old.getValue()));
                    }
                });
            }
        }
        for (final Map.Entry<String, Object> child : newChildren.entrySet()) {
            final String previous = newChildren.headMap(child.getKey()).isEmpty() ? null : newChildren.headMap(child.getKey()).lastKey();
            if (!oldChildren.containsKey(child.getKey())) {
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
                    }
                });
            }
        }
        for (final Map.Entry<String, Object> child : newChildren.entrySet()) {
            final String previous = newChildren.headMap(child.getKey()).isEmpty() ? null : newChildren.headMap(child.getKey()).lastKey();
            Object old = oldChildren.get(child.getKey());
            if (old != null && !old.equals(child.getValue())) {
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildChanged(new DataSnapshot(child.getKey(), child.getValue()), previous);
                    }
                });
            }
        }
        if (calls.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Runnable call : calls) {
                    // a listener removed after the change is not told any more
                    if (registration.active) {
                        call.run();
                    }
                }
            }
        });
    }

    /**
     * The node with the value written at path[index..], below node; empty nodes are dropped.
     */
    private static Object set(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        SortedMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof SortedMap) {
            copy.putAll(asMap(node));
        }
        String key = path.get(index);
        Object child = set(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableSortedMap(copy);
    }

    private static Object lookUp(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof SortedMap)) {
                return null;
            }
            node = ((SortedMap<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static SortedMap<String, Object> asMap(Object node) {
        if (node instanceof SortedMap) {
            return (SortedMap<String, Object>) node;
        }
        return Collections.unmodifiableSortedMap(new TreeMap<String, Object>(KEY_ORDER));
    }

    /**
     * The stored form of a written value: Strings and Booleans as they are, whole numbers as Long,
     * other numbers as Double, maps and lists as nodes (list indexes as keys), ServerValue.TIMESTAMP
     * as the time of the write; null or an empty map means no data.
     */
    private static Object toNode(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && Math.abs(number) <= Long.MAX_VALUE) {
                return (long) number;
            }
            return number;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            SortedMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (key.isEmpty() || key.contains("/") || parsePath(key).isEmpty()) {
                    throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
                }
                Object child = toNode(entry.getValue(), now);
                if (child != null) {
                    node.put(key, child);
                }
            }
            return node.isEmpty() ? null : Collections.unmodifiableSortedMap(node);
        }
        if (value instanceof List) {
            Map<String, Object> indexed = new TreeMap<>(KEY_ORDER);
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                indexed.put(String.valueOf(i), list.get(i));
            }
            return toNode(indexed, now);
        }
        throw new DatabaseException("Failed to parse node with class " + value.getClass());
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && (key.charAt(0) == '0'
                || key.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static String join(List<String> path) {
        StringBuilder joined = new StringBuilder();
        for (String key : path) {
            joined.append('/').append(key);
        }
        return joined.length() == 0 ? "/" : joined.toString();
    }
}
