// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): a plain sign-in service with
// its accounts in memory. E-mail accounts are kept without their passwords (the app checks the password with its
// backend before it signs in here): creating one refuses an e-mail already taken, signing in to one that exists
// succeeds. Phone sign-in takes the credential made from PhoneAuthProvider's code. resetForTests() is a test hook.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, FirebaseUser> usersByPhone = new HashMap<>();
    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public FirebaseAuthSettings getFirebaseAuthSettings() {
        return settings;
    }

    /** Creates the account and signs it in; fails when the e-mail is taken. The password is not kept. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // No check is made here on the e-mail's format or the password's strength. The real
        // service fails a malformed address, and a password of fewer than six characters.
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (usersByEmail.containsKey(key)) {
            return failed(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email.trim());
        usersByEmail.put(key, user);
        return signedIn(user);
    }

    /**
     * The password is not checked here; the real service fails a wrong password with
     * FirebaseAuthInvalidCredentialsException.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        FirebaseUser user = usersByEmail.get(key);
        if (user == null) {
            return failed(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return signedIn(user);
    }

    /** A phone credential signs in (creating the first time) the user of its number when its code is right. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any credential other than a phone one throws ClassCastException here. The real service
        // signs in with credentials of other providers too.
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String phoneNumber = PhoneAuthProvider.phoneNumberFor(phoneCredential);
        if (phoneNumber == null) {
            return failed(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        FirebaseUser user = usersByPhone.get(phoneNumber);
        if (user == null) {
            user = new FirebaseUser(newUid(), null);
            usersByPhone.put(phoneNumber, user);
        }
        return signedIn(user);
    }

    /** Test hook: forgets every account, every pending phone verification and the signed-in user. */
    public static void resetForTests() {
        synchronized (instance) {
            instance.usersByEmail.clear();
            instance.usersByPhone.clear();
            instance.currentUser = null;
        }
        instance.settings.clear();
        PhoneAuthProvider.reset();
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(() -> user);
        return source.getTask();
    }

    private static Task<AuthResult> failed(Exception e) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
