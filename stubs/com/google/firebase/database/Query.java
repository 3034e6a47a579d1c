// Stand-in for com.google.firebase.database.Query (firebase-database, not served): a path in the in-memory tree
// (MemoryStore) with an optional order (by key / by child), equalTo filter and limitToLast, plus the listener calls
// the app makes on it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;

public class Query {
    private static final int BY_KEY = 1;
    private static final int BY_CHILD = 2;

    final String[] path;
    private final int orderBy;
    private final String orderChild;
    private final boolean hasEqual;
    private final Object equalValue;
    private final int limitLast;

    Query(String[] path, int orderBy, String orderChild, boolean hasEqual, Object equalValue, int limitLast) {
        this.path = path;
        this.orderBy = orderBy;
        this.orderChild = orderChild;
        this.hasEqual = hasEqual;
        this.equalValue = equalValue;
        this.limitLast = limitLast;
    }

    /**
     * This replaces any earlier order; the real Query throws when a second orderBy call is made.
     */
    public Query orderByChild(String path) {
        MemoryStore.split(path);
        return new Query(this.path, BY_CHILD, path, hasEqual, equalValue, limitLast);
    }

    public Query orderByKey() {
        return new Query(path, BY_KEY, null, hasEqual, equalValue, limitLast);
    }

    /**
     * Without an orderBy call, the filter compares keys here (see indexValue), while the real
     * Query then compares priorities; a second equalTo simply replaces the first instead of
     * throwing.
     */
    public Query equalTo(String value) {
        return new Query(path, orderBy, orderChild, true, value, limitLast);
    }

    /**
     * A second limit replaces the first here; the real Query throws when a limit was already set.
     */
    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(path, orderBy, orderChild, hasEqual, equalValue, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        MemoryStore.add(new MemoryStore.Registration(this, listener, null));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MemoryStore.addSingle(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        MemoryStore.add(new MemoryStore.Registration(this, null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        MemoryStore.remove(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        MemoryStore.remove(this, listener);
    }

    /** Everything is held in memory, so there is nothing more to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    // ---- used by the stand-in ----

    boolean isDefault() {
        return orderBy == 0 && !hasEqual && limitLast == 0;
    }

    boolean isKeyOrder() {
        return orderBy != BY_CHILD;
    }

    boolean sameParams(Query other) {
        return orderBy == other.orderBy && Objects.equals(orderChild, other.orderChild)
                && hasEqual == other.hasEqual && Objects.equals(equalValue, other.equalValue)
                && limitLast == other.limitLast;
    }

    private Object indexValue(Map.Entry<String, Object> child) {
        if (orderBy == BY_CHILD) {
            return MemoryStore.get(child.getValue(), MemoryStore.split(orderChild));
        }
        return child.getKey();
    }

    Comparator<Map.Entry<String, Object>> order() {
        if (orderBy == BY_CHILD) {
            return (a, b) -> {
                int c = MemoryStore.compareValues(indexValue(a), indexValue(b));
                return c != 0 ? c : MemoryStore.compareKeys(a.getKey(), b.getKey());
            };
        }
        return (a, b) -> MemoryStore.compareKeys(a.getKey(), b.getKey());
    }

    /** The node this query shows out of the given root: filtered and limited children of the node at path. */
    Object view(Object root) {
        Object node = MemoryStore.get(root, path);
        if (isDefault() || !(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Collections.sort(children, order());
        if (hasEqual) {
            List<Map.Entry<String, Object>> kept = new ArrayList<>();
            for (Map.Entry<String, Object> child : children) {
                if (Objects.equals(indexValue(child), equalValue)) {
                    kept.add(child);
                }
            }
            children = kept;
        }
        if (limitLast > 0 && children.size() > limitLast) {
            children = children.subList(children.size() - limitLast, children.size());
        }
        if (children.isEmpty()) {
            return null;
        }
        SortedMap<String, Object> kept = MemoryStore.emptyMap();
        for (Map.Entry<String, Object> child : children) {
            kept.put(child.getKey(), child.getValue());
        }
        return Collections.unmodifiableSortedMap(kept);
    }

    List<String> orderedKeys(Object view) {
        List<String> keys = new ArrayList<>();
        if (view instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) view).entrySet());
            Collections.sort(children, order());
            for (Map.Entry<String, Object> child : children) {
                keys.add(child.getKey());
            }
        }
        return keys;
    }

    DataSnapshot snapshot(Object view) {
        return new DataSnapshot(new DatabaseReference(path), view, order());
    }
}
