// Stand-in for com.google.firebase.database.OnDisconnect (firebase-database, not served): a write the in-memory
// server keeps and runs when the client goes offline (FirebaseDatabase.goOffline()).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class OnDisconnect {
    private final String[] path;

    OnDisconnect(String[] path) {
        this.path = path;
    }

    /**
     * The Task is already complete here; the real one completes once the server has registered the
     * write.
     */
    public Task<Void> setValue(Object value) {
        MemoryStore.addOnDisconnect(path, BeanMapper.toNode(value));
        return DatabaseReference.done();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
