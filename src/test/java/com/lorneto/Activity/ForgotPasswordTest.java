/*
 * Drives the forgot-password flow through the real screens, from the sign-in page's link through
 * phone entry, OTP check and new password, and then checks which password still signs in. Each
 * test launches the app with AppRun, moves screen by screen with run.follow() or next(), and types
 * into fields through submit(). The accepted and refused cases read the OTP the auth layer issued
 * for the account's number. The refusal test also reads the field errors and the on-screen
 * messages, and ends by confirming the old password still works.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Accounts;
import com.lorneto.AppRun;
import com.lorneto.R;

import app.login.SignInFragment;
import app.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from the sign-in page: phone, OTP, new password, then signing in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Resets Firebase database and auth state before each test, so chat nodes, issued codes and
     * sign-ins from one test can't leak into the next.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /**
     * Captures the current screen before waiting, because follow() moves run.current. It waits
     * until that screen has started an activity and then moves the run onto it, and it fails the
     * test if nothing starts in time.
     */
    static Activity next(AppRun run) {
        Activity from = run.current;
        assertTrue(AppRun.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        return run.follow();
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOneOnly() {
        String email = Accounts.uniqueEmail();
        String token = Accounts.signUpInApp("Tara", email, "secret123", 2);
        // Reads the mobile number the backend holds for the account, so the form gets a number the
        // server will recognise.
        String phone = Accounts.call(token, "API/V2/getProfile").optJSONObject("data").optString("user_mobileno");
        // Clearing preferences drops the session saved by sign-up, so the launch lands on the
        // login screen rather than a signed-in one.
        new PreferenceStore(RuntimeEnvironment.getApplication()).clear();
        AppRun run = AppRun.launch();
        Accounts.page((MainLoginActivity) run.current, SignInFragment.class).forgotPasswordText.performClick();
        assertTrue(run.follow() instanceof MainForgetPasswordActivity);

        submit(run, R.id.editTextPhoneNumber, phone);
        assertTrue(next(run) instanceof MainForgetPasswordOTPNumberActivity);
        // The code issued for the number with the +91 prefix is read back, so the OTP screen can
        // be passed without an SMS.
        submit(run, R.id.pinEntryView, PhoneAuthProvider.lastCodeFor("+91" + phone));
        assertTrue(next(run) instanceof MainChangePasswordActivity);
        assertEquals("OTP Verification Successful", ShadowToast.getTextOfLatestToast());

        submit(run, R.id.editTextNewPassword, "newpass123", R.id.editTextConfirmNewPassword, "newpass123");
        assertTrue(next(run) instanceof MainLoginActivity);
        assertEquals("Password Change Successful", ShadowToast.getTextOfLatestToast());

        // After the change the old password must be refused and only the new one accepted. A
        // successful sign-in is seen as the login screen starting the location map screen.
        SignInFragment signIn = Accounts.page((MainLoginActivity) run.current, SignInFragment.class);
        Accounts.fill(signIn.rootView, R.id.editTextEmailID, email, R.id.editTextPassword, "secret123");
        signIn.signInButton.performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Invalid email or password")));
        Accounts.fill(signIn.rootView, R.id.editTextPassword, "newpass123");
        signIn.signInButton.performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(signIn.getActivity()).peekNextStartedActivity() != null));
        assertEquals(MainAllowLocationMapActivity.class.getName(),
                shadowOf(signIn.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks Next on the current screen after typing into its fields. */
    static void submit(AppRun run, Object... idsAndTexts) {
        // idsAndTexts alternates view id and text, e.g. editTextNewPassword, "newpass123",
        // editTextConfirmNewPassword, "newpass123".
        Accounts.fill(run.current.findViewById(android.R.id.content), idsAndTexts);
        run.current.findViewById(R.id.btnNext).performClick();
    }

    static String error(AppRun run, int id) {
        // String.valueOf turns a field with no error into "null", so a wrong expectation fails as
        // an unequal string instead of a NullPointerException.
        return String.valueOf(((EditText) run.current.findViewById(id)).getError());
    }

    @Test
    public void refusals() {
        String token = Accounts.user(Accounts.uniqueEmail(), "secret123", 2);
        String phone = Accounts.call(token, "API/V2/getProfile").optJSONObject("data").optString("user_mobileno");
        AppRun run = AppRun.launch();
        Accounts.page((MainLoginActivity) run.current, SignInFragment.class).forgotPasswordText.performClick();
        run.follow();
        // A nine-digit number is refused on the field itself. A well-formed number that no account
        // uses gets past the field and is refused with a message on screen.
        submit(run, R.id.editTextPhoneNumber, "987654321");
        assertEquals("Please Insert Valid Phone Number", error(run, R.id.editTextPhoneNumber));
        submit(run, R.id.editTextPhoneNumber, Accounts.uniqueMobile());
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("No user found connected to this Phone number ")));

        submit(run, R.id.editTextPhoneNumber, phone);
        assertTrue(next(run) instanceof MainForgetPasswordOTPNumberActivity);
        String code = PhoneAuthProvider.lastCodeFor("+91" + phone);
        // Chooses a code that always differs from the real one, whichever of the two values the
        // real code happens to be.
        submit(run, R.id.pinEntryView, code.equals("111111") ? "222222" : "111111");
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Otp Verification Failed,Invalid Otp")));

        submit(run, R.id.pinEntryView, code);
        assertTrue(next(run) instanceof MainChangePasswordActivity);
        // A mismatched pair is caught on the confirm field. A matching pair with no digit in it is
        // refused with the length-and-numeric message instead.
        submit(run, R.id.editTextNewPassword, "newpass123", R.id.editTextConfirmNewPassword, "newpass124");
        assertEquals("Password and Confirm password mismatch", error(run, R.id.editTextConfirmNewPassword));
        submit(run, R.id.editTextNewPassword, "newpassabc", R.id.editTextConfirmNewPassword, "newpassabc");
        assertTrue(AppRun.idleUntil(() -> run.texts().contains(
                "Password should be 8 digit length and should contain 1 numeric")));
        // Signing in through the API with the original password must still succeed ("1"), proving
        // that none of the refused attempts changed the password.
        assertEquals("1", Accounts.call(null, "API/V2/login", "username",
                Accounts.call(token, "API/V2/getProfile").optJSONObject("data").optString("user_email"),
                "password", "secret123").optString("success"));
    }
}
