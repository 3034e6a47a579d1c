// Stand-in for the Firebase Realtime Database service behind com.google.firebase.database (firebase-database is
// not served): one in-memory tree per process that keeps what the app writes, answers its queries and tells its
// live listeners about changes on the main looper. Nodes are immutable: a leaf is a String, Long, Double or
// Boolean, an inner node an unmodifiable SortedMap ordered by Firebase key order; absent is null.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

final class MemoryStore {
    static final Object LOCK = new Object();
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();
    private static final Map<String[], Object> pendingOnDisconnect = new LinkedHashMap<>();

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime = -1;
    private static final int[] lastPushTail = new int[12];

    private MemoryStore() {
    }

    /** One live listener on a query. */
    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object view;
        volatile boolean removed;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    // ---- paths ----

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            checkKey(part);
            parts.add(part);
        }
        return parts.toArray(new String[0]);
    }

    static String[] concat(String[] base, String[] more) {
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /**
     * Only characters are checked here; the Realtime Database also rejects a key longer than 768
     * bytes of UTF-8 and a path deeper than 32 levels.
     */
    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 32 || c == 127) {
                throw new DatabaseException("Invalid Firebase Database path: " + key
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    // ---- ordering ----

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /** Firebase key order: keys that read as 32-bit integers first, by value; then the rest as strings. */
    static int compareKeys(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        return 5;
    }

    /** orderByChild order: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    static SortedMap<String, Object> emptyMap() {
        return new TreeMap<>(MemoryStore::compareKeys);
    }

    // ---- tree ----

    static Object get(Object node, String[] path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object put(Object node, String[] path, int index, Object value) {
        if (index == path.length) {
            return value;
        }
        SortedMap<String, Object> children = node instanceof SortedMap
                ? new TreeMap<>((SortedMap<String, Object>) node) : emptyMap();
        Object child = put(children.get(path[index]), path, index + 1, value);
        if (child == null) {
            children.remove(path[index]);
        } else {
            children.put(path[index], child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    static Object read(String[] path) {
        synchronized (LOCK) {
            return get(root, path);
        }
    }

    /** Applies the writes (path -> node, null deletes) at once, then tells every listener whose view changed. */
    static void write(Map<String[], Object> writes) {
        synchronized (LOCK) {
            for (Map.Entry<String[], Object> w : writes.entrySet()) {
                root = put(root, w.getKey(), 0, w.getValue());
            }
            for (Registration reg : registrations) {
                Object view = reg.query.view(root);
                if (!Objects.equals(view, reg.view)) {
                    deliver(reg, reg.view, view);
                    reg.view = view;
                }
            }
        }
    }

    // ---- listeners ----

    static void add(Registration reg) {
        synchronized (LOCK) {
            reg.view = reg.query.view(root);
            registrations.add(reg);
            deliver(reg, null, reg.view);
        }
    }

    static void addSingle(Query query, ValueEventListener listener) {
        synchronized (LOCK) {
            final DataSnapshot snapshot = query.snapshot(query.view(root));
            post(() -> listener.onDataChange(snapshot));
        }
    }

    /** Removes a listener from this query; from a plain reference it goes from every query at that path. */
    static void remove(Query query, Object listener) {
        synchronized (LOCK) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration reg = registrations.get(i);
                if ((reg.valueListener == listener || reg.childListener == listener)
                        && java.util.Arrays.equals(reg.query.path, query.path)
                        && (query.isDefault() || reg.query.sameParams(query))) {
                    reg.removed = true;
                    registrations.remove(i);
                }
            }
        }
    }

    private static void deliver(final Registration reg, Object oldView, Object newView) {
        final Query query = reg.query;
        if (reg.valueListener != null) {
            final DataSnapshot snapshot = query.snapshot(newView);
            post(() -> {
                if (!reg.removed) {
                    reg.valueListener.onDataChange(snapshot);
                }
            });
            return;
        }
        List<String> oldKeys = query.orderedKeys(oldView);
        List<String> newKeys = query.orderedKeys(newView);
        final ChildEventListener listener = reg.childListener;
        for (String key : oldKeys) {
            if (!newKeys.contains(key)) {
                final DataSnapshot child = query.snapshot(oldView).child(key);
                post(() -> {
                    if (!reg.removed) {
                        listener.onChildRemoved(child);
                    }
                });
            }
        }
        for (int i = 0; i < newKeys.size(); i++) {
            final String key = newKeys.get(i);
            final String previous = i == 0 ? null : newKeys.get(i - 1);
            final DataSnapshot child = query.snapshot(newView).child(key);
            int oldIndex = oldKeys.indexOf(key);
            if (oldIndex < 0) {
                post(() -> {
                    if (!reg.removed) {
                        listener.onChildAdded(child, previous);
                    }
                });
                continue;
            }
            String oldPrevious = oldIndex == 0 ? null : oldKeys.get(oldIndex - 1);
            if (!Objects.equals(oldPrevious, previous) && !query.isKeyOrder()) {
                post(() -> {
                    if (!reg.removed) {
                        listener.onChildMoved(child, previous);
                    }
                });
            }
            if (!Objects.equals(get(oldView, new String[]{key}), get(newView, new String[]{key}))) {
                post(() -> {
                    if (!reg.removed) {
                        listener.onChildChanged(child, previous);
                    }
                });
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- onDisconnect ----

    static void addOnDisconnect(String[] path, Object node) {
        synchronized (LOCK) {
            pendingOnDisconnect.put(path, node);
        }
    }

    /**
     * The real service runs these writes itself when the client's connection drops; here they run
     * only when this method is called, in the order they were added, and reach this process's
     * listeners like any other write.
     */
    static void runOnDisconnect() {
        synchronized (LOCK) {
            Map<String[], Object> writes = new LinkedHashMap<>(pendingOnDisconnect);
            pendingOnDisconnect.clear();
            write(writes);
        }
    }

    // ---- push ids ----

    /** 8 characters of the time in ms, then 12 random ones (counted up within one ms), so keys sort by time. */
    static String nextPushId() {
        synchronized (LOCK) {
            long now = Math.max(System.currentTimeMillis(), lastPushTime);
            if (now == lastPushTime) {
                int i = lastPushTail.length - 1;
                while (i >= 0 && lastPushTail[i] == 63) {
                    lastPushTail[i--] = 0;
                }
                if (i >= 0) {
                    lastPushTail[i]++;
                }
            } else {
                for (int i = 0; i < lastPushTail.length; i++) {
                    lastPushTail[i] = random.nextInt(64);
                }
            }
            lastPushTime = now;
            char[] id = new char[20];
            long time = now;
            for (int i = 7; i >= 0; i--) {
                id[i] = PUSH_CHARS.charAt((int) (time % 64));
                time /= 64;
            }
            for (int i = 0; i < 12; i++) {
                id[8 + i] = PUSH_CHARS.charAt(lastPushTail[i]);
            }
            return new String(id);
        }
    }

    static void reset() {
        synchronized (LOCK) {
            root = null;
            for (Registration reg : registrations) {
                reg.removed = true;
            }
            registrations.clear();
            pendingOnDisconnect.clear();
        }
    }
}
