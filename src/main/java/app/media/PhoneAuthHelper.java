/*
 * Drives phone-number sign-in with Firebase Auth and reports results to an AuthCallback.
 * verifyPhone or sendCode starts verification with the shared callbacks object. onCodeSent stores
 * the verificationId and resend token, which verifyCode and later sendCode calls need, so
 * verifyCode only works after a code was sent. When the SDK completes verification itself,
 * onVerificationCompleted fills the PIN view and signs in at once; every successful path ends in
 * signInWithCredential.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthSettings;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import app.callback.AuthCallback;

import java.util.concurrent.TimeUnit;

import me.philio.pinentry.PinEntryView;

public class PhoneAuthHelper {
    public Context context;
    public AuthCallback listener;
    /**
     * Set only by onCodeSent; verifyCode needs it to build the credential.
     */
    public String verificationId;
    /**
     * Null until onCodeSent runs; sendCode passes it so that a repeated call forces a resend.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public FirebaseAuth auth;
    public String logTag = "TAG";
    public PinEntryView pinEntryView;

    public PhoneAuthHelper(AuthCallback listener, Context context, final PinEntryView pinEntryView) {
        this.listener = listener;
        this.context = context;
        auth = FirebaseAuth.getInstance();
        this.pinEntryView = pinEntryView;

    }

    /**
     * One object serves both sendCode and verifyPhone; its methods read the outer fields when
     * called, not when it is built.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // The SMS code can be null when verification completed without one, so the PIN view is
            // filled only when a code exists.
            String strCode = phoneAuthCredential.getSmsCode();

            Log.d(logTag, "robin the code in strCode onVerificationCompleted is  " + strCode);
            if (strCode != null) {
                pinEntryView.setText(strCode);
            }
            signInWithCredential(phoneAuthCredential);
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);

            Log.d(logTag, "robin the code in onCodeSent is s " + s);
            // A later onCodeSent replaces these, so verifyCode always uses the id of the newest
            // code.
            verificationId = s;
            resendToken = forceResendingToken;
        }

        @Override
        public void onVerificationFailed(FirebaseException exception) {
            Log.d(logTag, "robin the code in onVerificationFailed FirebaseException is s " + exception.getMessage());
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            AppUtils.showErrorSnack(exception.getMessage(), pinEntryView);

            // Every failure shows a toast and a snack, but only invalid-credential failures also
            // reach the listener.
            if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                // Invalid request
                listener.onErrorMessage("Please enter a valid phone number");
            }
        }

        @Override
        public void onCodeAutoRetrievalTimeOut(String str) {
            Log.d(logTag, "robin the code in onCodeAutoRetrievalTimeOut s is s " + str);
            AppUtils.showErrorSnack(str, pinEntryView);
            super.onCodeAutoRetrievalTimeOut(str);
            // The string given on timeout is the verification id, which is passed to the listener
            // as the token.
            listener.onTokenReceived(str);
        }
    };

    public void sendCode(String number) {
        // context must be an Activity or the cast throws. verifyPhone passes an executor here instead.
        Activity activity = (Activity) context;
        // Uses a 120-second timeout. The code is sent again (forced) only after a resendToken has been
        // stored.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 120L, TimeUnit.SECONDS, activity, callbacks, resendToken);
    }

    public void verifyCode(String code) {

        Log.d(logTag, "robin the code in verifyCode the code is  " + code);

        // Any exception while building the credential or starting sign-in is only logged; the
        // listener hears nothing from this path.
        try {
            PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithCredential(phoneAuthCredential);
        } catch (Exception e) {
            Log.d(logTag, "robin the code in verifyCode Exception is  " + e);
        }
    }


    public void verifyPhone(String number) {
        FirebaseAuthSettings settings = FirebaseAuth.getInstance().getFirebaseAuthSettings();
        Log.d(logTag, "robin the code in verifyPhone phoneNumber is s " + number);

        // The test number gets a fixed verification code
        if (number.equals("+15555550100")) {
            // Registering an auto-retrieved code makes the SDK finish verification for that number
            // without an SMS, so onVerificationCompleted runs with that code.
            settings.setAutoRetrievedSmsCodeForPhoneNumber(number, "789456");
        }

        // Unlike sendCode, this passes no resend token and uses the main-thread executor, so the
        // call itself does not need an Activity context.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 120L, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD, callbacks);

    }

    /**
     * Completion is scoped to the Activity in context, which must be an Activity. Failures other
     * than FirebaseAuthInvalidCredentialsException reach no callback.
     */
    public final void signInWithCredential(PhoneAuthCredential phoneAuthCredential) {

        Log.d(logTag, "robin the code in signInWithPhoneAuthCredential phoneAuthCredential.getSmsCode() is "
                + phoneAuthCredential.getSmsCode());
        Log.d(logTag, "robin the code in signInWithPhoneAuthCredential phoneAuthCredential.getProvider() is "
                + "phone");

        auth
                .signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Log.d(logTag, "robin the code in signInWithPhoneAuthCredential  task.getException() is s "
                                + task.getException());

                        if (task.isSuccessful()) {
                            AuthResult authResult = task.getResult();
                            FirebaseUser user = authResult.getUser();
                            // On success the signed-in user is passed on through onUserResponse.
                            listener.onUserResponse(user);

                        } else {
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                listener.onErrorMessage("Invalid Code " + task.getException());
                            }
                        }
                    }
                });
    }
}
