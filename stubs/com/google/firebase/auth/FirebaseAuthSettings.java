// Stand-in for com.google.firebase.auth.FirebaseAuthSettings (firebase-auth, not served): a phone number given
// here gets the given code instead of a random one, and its verification completes on its own.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuthSettings {
    private final Map<String, String> autoRetrievedCodes = new HashMap<>();

    FirebaseAuthSettings() {
    }

    public synchronized void setAutoRetrievedSmsCodeForPhoneNumber(String phoneNumber, String smsCode) {
        autoRetrievedCodes.put(PhoneAuthProvider.normalize(phoneNumber), smsCode);
    }

    synchronized String autoRetrievedCodeFor(String phoneNumber) {
        return autoRetrievedCodes.get(phoneNumber);
    }

    synchronized void clear() {
        autoRetrievedCodes.clear();
    }
}
