// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served). The in-memory database
// has no access rules and no network, so it never cancels a listener; the type is what onCancelled receives.
package com.google.firebase.database;

/**
 * Only a message is kept here; the real DatabaseError also offers getCode() and getDetails().
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
