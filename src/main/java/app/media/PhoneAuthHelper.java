package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import app.callback.AuthCallback;
import e.l.b.o.a0;
import e.l.b.o.g0.c0;
import e.l.b.o.g0.d0;
import e.l.b.o.g0.w;
import e.l.b.o.z;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import me.philio.pinentry.PinEntryView;

/**
 * Runs phone-number verification through FirebaseAuth and reports results to the AuthCallback.
 */
public class PhoneAuthHelper {
    public Context context;
    public AuthCallback listener;
    public String verificationId;
    public a0.a_2 resendToken;
    public FirebaseAuth auth;
    public String logTag = "TAG";
    public PinEntryView pinEntryView;

    public PhoneAuthHelper(AuthCallback listener, Context context, final PinEntryView pinEntryView) {
        this.listener = listener;
        this.context = context;
        auth = FirebaseAuth.getInstance();
        this.pinEntryView = pinEntryView;

    }

    public a0.b_2 callbacks = new a0.b_2() {
        @Override
        public void a(z phoneAuthCredential) {
            // If the credential carries a code, it is shown in the PIN field. Sign-in proceeds
            // either way.
            String strCode = phoneAuthCredential.g;

            Log.d(logTag, "robin the code in strCode onVerificationCompleted is  " + strCode);
            if (strCode != null) {
                pinEntryView.setText(strCode);
            }
            signInWithCredential(phoneAuthCredential);
        }

        @Override
        public void a(String s, a0.a_2 forceResendingToken) {
            super.a(s, forceResendingToken);

            Log.d(logTag, "robin the code in onCodeSent is s " + s);
            // Stored for verifyCode and for the resend flag in sendCode.
            verificationId = s;
            resendToken = forceResendingToken;
        }

        @Override
        public void a(e.l.b.i_2 exception) {
            Log.d(logTag, "robin the code in onVerificationFailed FirebaseException is s " + exception.getMessage());
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            AppUtils.showErrorSnack(exception.getMessage(), pinEntryView);

            if (exception instanceof e.l.b.o.j_2) {
                // Invalid request
                listener.onErrorMessage("Please enter a valid phone number");
            }
        }

        @Override
        public void a(String str) {
            Log.d(logTag, "robin the code in onCodeAutoRetrievalTimeOut s is s " + str);
            AppUtils.showErrorSnack(str, pinEntryView);
            super.a(str);
            // This is the only path that hands a string to onTokenReceived.
            listener.onTokenReceived(str);
        }
    };

    public void sendCode(String number) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance(e.l.b.d_2.g());
        // context must be an Activity or the cast throws. verifyPhone passes null here instead.
        Activity activity = (Activity) context;
        // Argument checks before starting the verification
        e.l.a.a.j.s.i.e_2.d(number);
        e.l.a.a.j.s.i.e_2.b((Object) activity);
        Executor executor = e.l.a.e.n.m_2.a;
        e.l.a.a.j.s.i.e_2.b(callbacks);
        // Uses a 120-second timeout. The resend flag is true only after a resendToken has been
        // stored.
        mAuth.a(number, 120L, TimeUnit.SECONDS, callbacks, activity, executor, resendToken != null, null);
    }

    public void verifyCode(String code) {

        Log.d(logTag, "robin the code in verifyCode the code is  " + code);

        try {
            // Any exception while building the credential or signing in is only logged. The
            // listener gets no call.
            z phoneAuthCredential = a0.a(verificationId, code);
            signInWithCredential(phoneAuthCredential);
        } catch (Exception e) {
            Log.d(logTag, "robin the code in verifyCode Exception is  " + e);
        }
    }


    public void verifyPhone(String number) {
        d0 settings = FirebaseAuth.getInstance().b();
        Log.d(logTag, "robin the code in verifyPhone phoneNumber is s " + number);

        // The test number gets a fixed verification code
        if (number.equals("+15555550100")) {
            settings.a = number;
            settings.b = "789456";
        }

        FirebaseAuth mAuth = FirebaseAuth.getInstance(e.l.b.d_2.g());
        Executor executor = e.l.a.e.n.m_2.a;
        e.l.a.a.j.s.i.e_2.d(number);
        e.l.a.a.j.s.i.e_2.b(executor);
        e.l.a.a.j.s.i.e_2.b(callbacks);
        mAuth.a(number, 120L, TimeUnit.SECONDS, callbacks, null, executor, false, null);

    }

    /**
     * Completion is scoped to the Activity in context, which must be an Activity. Failures other
     * than the j_2 type reach no callback.
     */
    public final void signInWithCredential(z phoneAuthCredential) {

        Log.d(logTag, "robin the code in signInWithPhoneAuthCredential phoneAuthCredential.getSmsCode() is "
                + phoneAuthCredential.g);
        Log.d(logTag, "robin the code in signInWithPhoneAuthCredential phoneAuthCredential.getProvider() is "
                + "phone");

        auth
                .a(phoneAuthCredential)
                .a((Activity) context, new e.l.a.e.n.e_2<e.l.b.o.d_2>() {
                    @Override
                    public void onComplete(e.l.a.e.n.k_2<e.l.b.o.d_2> task) {
                        Log.d(logTag, "robin the code in signInWithPhoneAuthCredential  task.getException() is s "
                                + task.a());

                        if (task.d()) {
                            w authResult = (w) task.b();
                            c0 user = authResult.f;
                            // On success, the signed-in user goes to onUserResponse.
                            listener.onUserResponse(user);

                        } else {
                            if (task.a() instanceof e.l.b.o.j_2) {
                                // The verification code entered was invalid
                                listener.onErrorMessage("Invalid Code " + task.a());
                            }
                        }
                    }
                });
    }
}
