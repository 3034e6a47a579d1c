/*
 * Drives the mobile-number and OTP steps of onboarding under Robolectric, with the Firebase
 * database and auth cleared before each test. The happy path types the user's number, lands on the
 * OTP screen showing that number, reads back the code issued for the "+91"-prefixed number, and
 * expects the location step and a stored number. The refusal test checks that a bad number, a
 * five-digit code and a wrong six-digit code all leave the user where they are with nothing
 * stored.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Onboarding;
import com.lorneto.R;

import me.philio.pinentry.PinEntryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's mobile number, verified with the code the phone-auth stand-in sent, then the location step. */
@RunWith(RobolectricTestRunner.class)
public class MobileOtpTest {

    @Before
    public void reset() {
        // Both resets run before every test, so users, codes and rows from one test never reach
        // the next.
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    @Test
    public void mobileNumberVerifiedWithOtp() {
        Onboarding user = Onboarding.signUp();
        AppRun run = user.signIn();
        assertTrue(run.current instanceof MainMobileNumberActivity);

        ((EditText) run.current.findViewById(R.id.editTextPhoneNumber)).setText(user.mobile);
        assertTrue(Onboarding.next(run, R.id.btnNext) instanceof MainMobileOTPNumberActivity);
        assertTrue(run.texts().contains(user.mobile));

        // The lookup key must match what the screen submitted, country code included, so "+91" is
        // put in front of the bare number typed above.
        String code = PhoneAuthProvider.lastCodeFor("+91" + user.mobile);
        ((PinEntryView) run.current.findViewById(R.id.pinEntryView)).setText(code);
        assertTrue(Onboarding.next(run, R.id.btnNext) instanceof MainAllowLocationMapActivity);
        assertEquals(user.mobile, user.profile().optString("user_mobileno"));
    }

    @Test
    public void shortNumberAndWrongCodeAreRefused() {
        Onboarding user = Onboarding.signUp();
        AppRun run = user.signIn();
        EditText phone = run.current.findViewById(R.id.editTextPhoneNumber);
        // The first value is one digit short of the user's number; the second is ten characters
        // long but holds letters. Both must get the same inline error.
        for (String refused : new String[]{user.mobile.substring(1), "98765abcde"}) {
            phone.setText(refused);
            run.current.findViewById(R.id.btnNext).performClick();
            assertEquals("Please insert valid phone number", phone.getError().toString());
        }
        // Draining the main looper first means any activity start queued by the clicks would be
        // recorded before it is checked that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(run.current).peekNextStartedActivity());

        phone.setText(user.mobile);
        Onboarding.next(run, R.id.btnNext);
        PinEntryView pin = run.current.findViewById(R.id.pinEntryView);
        // Five digits are refused by the screen itself with "Please insert valid OTP code", before
        // any verification.
        pin.setText("12345");
        run.current.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Please insert valid OTP code")));
        String code = PhoneAuthProvider.lastCodeFor("+91" + user.mobile);
        // Picks a six-digit code sure to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        pin.setText(code.equals("000000") ? "111111" : "000000");
        run.current.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Otp Verification Failed,Invalid Otp")));
        assertNull(shadowOf(run.current).peekNextStartedActivity());
        // optString with a "null" fallback gives "null" when the key is missing or holds JSON
        // null, so this proves no number was written.
        assertEquals("null", user.profile().optString("user_mobileno", "null"));
    }
}
