// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served): the one database of
// the process, kept in memory (MemoryStore). resetForTests() and storedValue(path) are stand-in hooks for tests.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(MemoryStore.split(path));
    }

    /** The tree lives in memory for the life of the process either way. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    /** The client drops its connection: the server runs the writes registered through onDisconnect(). */
    public void goOffline() {
        // This only runs the pending onDisconnect writes, and later writes and listeners keep
        // working; the real client stops syncing until goOnline().
        MemoryStore.runOnDisconnect();
    }

    /** Test hook: forgets the whole tree, every listener and every pending onDisconnect write. */
    public static void resetForTests() {
        MemoryStore.reset();
    }

    /** Test hook: the value stored at path ("a/b/c") as Map / String / Long / Double / Boolean, or null. */
    public static Object storedValue(String path) {
        return BeanMapper.toPlain(MemoryStore.read(MemoryStore.split(path)));
    }
}
