// Stand-in for com.google.firebase.auth.FirebaseAuthException (firebase-auth, not served).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String message) {
        // The code only ends up in the message. The real class also keeps it, to be read back
        // through getErrorCode.
        super(message + " [" + errorCode + "]");
    }
}
