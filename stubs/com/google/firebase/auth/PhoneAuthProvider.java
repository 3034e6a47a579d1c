// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth, not served): phone verification without
// SMS. verifyPhoneNumber makes a random 6-digit code for the number (or the one set through FirebaseAuthSettings,
// which then completes on its own), calls onCodeSent with a verification id, and onCodeAutoRetrievalTimeOut when the
// timeout passes; a malformed number gets onVerificationFailed. lastCodeFor(phone) is the test hook that reads the
// code a user would have received.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> verifications = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        // The activity and the resend token are ignored here. The real provider ties the callbacks
        // to the activity's lifecycle, and uses the token to resend a pending code. Here a resend
        // starts a new verification, with a new id and a new code.
        verifyPhoneNumber(phoneNumber, timeout, unit, TaskExecutors.MAIN_THREAD, callbacks);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, final Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String number = normalize(phoneNumber);
        if (!number.matches("\\+[1-9][0-9]{6,14}")) {
            executor.execute(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect. "
                    + "Please enter the phone number in E.164 format: [+][country code][subscriber number].")));
            return;
        }
        final String autoCode = FirebaseAuth.getInstance().getFirebaseAuthSettings().autoRetrievedCodeFor(number);
        final String code = autoCode != null ? autoCode : String.format("%06d", random.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (PhoneAuthProvider.class) {
            verifications.put(verificationId, new String[]{number, code});
            lastCodes.put(number, code);
        }
        executor.execute(() -> {
            callbacks.onCodeSent(verificationId, new ForceResendingToken());
            if (autoCode != null) {
                callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, autoCode));
            }
        });
        if (autoCode == null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> executor.execute(() -> callbacks.onCodeAutoRetrievalTimeOut(verificationId)),
                    unit.toMillis(timeout));
        }
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Test hook: the last code made for this phone number, or null. */
    public static synchronized String lastCodeFor(String phoneNumber) {
        return lastCodes.get(normalize(phoneNumber));
    }

    /** The verified number of a credential whose code matches its verification, else null. */
    static synchronized String phoneNumberFor(PhoneAuthCredential credential) {
        // Here verification ids never expire and can be used again and again. The real service
        // fails a session that has expired.
        String[] verification = verifications.get(credential.verificationId);
        if (verification == null || !verification[1].equals(credential.getSmsCode())) {
            return null;
        }
        return verification[0];
    }

    static String normalize(String phoneNumber) {
        return phoneNumber.replaceAll("[\\s()\\-]", "");
    }

    static synchronized void reset() {
        verifications.clear();
        lastCodes.clear();
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
