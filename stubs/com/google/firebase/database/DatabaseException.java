// Stand-in for com.google.firebase.database.DatabaseException (firebase-database, not served): thrown for an
// invalid path or a value that can't be stored or read back as the asked type.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
