package app.callback;

import com.google.firebase.auth.FirebaseUser;

/**
 * Outcomes of phone verification: the signed-in user, the verification id of a sent code, or an error message.
 */
public interface AuthCallback {
    public void onUserResponse(FirebaseUser info);

    public void onTokenReceived(String strVerificationId);

    public void onErrorMessage(String strErrorMsg);
}
