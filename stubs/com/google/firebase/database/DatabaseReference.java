// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served): a location in the
// in-memory tree (MemoryStore); setValue / updateChildren / removeValue write there at once and return a finished
// Task, push() makes a child whose key sorts by creation time.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(String[] path) {
        super(path, 0, null, false, null, 0);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(MemoryStore.concat(path, MemoryStore.split(pathString)));
    }

    public DatabaseReference push() {
        return child(MemoryStore.nextPushId());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /**
     * The returned Task is already complete; the real client completes it only once the server
     * confirms the write.
     */
    public Task<Void> setValue(Object value) {
        Map<String[], Object> writes = new LinkedHashMap<>();
        writes.put(path, BeanMapper.toNode(value));
        MemoryStore.write(writes);
        return done();
    }

    /** Each key may be a path below this location; all the writes happen together. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String[], Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(MemoryStore.concat(path, MemoryStore.split(entry.getKey())), BeanMapper.toNode(entry.getValue()));
        }
        MemoryStore.write(writes);
        return done();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(path);
    }

    static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Gives only the path, such as "/a/b"; the real toString gives the full database URL.
     */
    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
