// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served): an immutable copy of
// one node of the in-memory tree as a query saw it; children come in the query's order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The SDK class also has getRef, getPriority, hasChildren and a GenericTypeIndicator form of
 * getValue, which this stub lacks.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final Comparator<Map.Entry<String, Object>> order;

    DataSnapshot(DatabaseReference ref, Object node, Comparator<Map.Entry<String, Object>> order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, MemoryStore.get(node, MemoryStore.split(path)), childRef.order());
    }

    public boolean hasChild(String path) {
        return MemoryStore.get(node, MemoryStore.split(path)) != null;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
            Collections.sort(entries, order);
            for (Map.Entry<String, Object> entry : entries) {
                DatabaseReference childRef = ref.child(entry.getKey());
                children.add(new DataSnapshot(childRef, entry.getValue(), childRef.order()));
            }
        }
        return children;
    }

    /** Map&lt;String, Object&gt;, String, Long, Double, Boolean or null. */
    public Object getValue() {
        return BeanMapper.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return (T) BeanMapper.fromNode(node, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
