/*
 * Exercises the account settings screen, where the mobile number and e-mail are changed. Each test
 * opens the screen from the account menu through update() or click(), fills in the fields and
 * presses Next, then checks the toast, any field error and the backend row. Failures must leave
 * the row untouched and the screen open. A social sign-up gets the screen read-only.
 */
package com.lorneto.Activity;

import static com.lorneto.PaidSettingsSupport.call;
import static com.lorneto.PaidSettingsSupport.click;
import static com.lorneto.PaidSettingsSupport.row;
import static com.lorneto.PaidSettingsSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.PaidSettingsSupport;
import com.lorneto.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E-mail and mobile number from the account settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /**
     * click() returns the screen that the menu entry started; this fills both fields and presses
     * Next, and callers check the outcome themselves because saving can finish later.
     */
    static MainAccountSettingActivity update(AppRun run, String mobile, String email) {
        MainAccountSettingActivity screen = (MainAccountSettingActivity) click(run, R.id.linearLayoutAccountSetting);
        screen.phoneEditText.setText(mobile);
        screen.emailEditText.setText(email);
        screen.nextButton.performClick();
        return screen;
    }

    @Test
    public void theNewEmailAndMobileAreStoredAndShown() {
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        AppRun run = PaidSettingsSupport.accountMenu();
        Activity menu = run.current;
        String email = PaidSettingsSupport.email();
        MainAccountSettingActivity screen = update(run, "9812345670", email);

        // A successful save closes the screen.
        assertTrue(AppRun.idleUntil(screen::isFinishing));
        assertEquals("Account details updated successfully", ShadowToast.getTextOfLatestToast());
        JSONObject stored = row("users", "user_id", userId);
        assertEquals("9812345670", stored.optString("user_mobileno"));
        assertEquals(email, stored.optString("user_email"));
        // click() moved run.current to the settings screen, which has now finished; pointing it
        // back at the menu lets the entry be clicked again.
        run.current = menu;
        click(run, R.id.linearLayoutAccountSetting);
        // The reopened screen shows the stored number and e-mail.
        assertTrue(run.texts().containsAll(List.of("9812345670", email)));
    }

    @Test
    public void aBadNumberOrATakenEmailIsRefused() {
        String taken = PaidSettingsSupport.email();
        call("signup", "", "first_name", "Ravi", "last_name", "Das", "user_email", taken, "password", "secret123",
                "confirm_password", "secret123");
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        AppRun run = PaidSettingsSupport.accountMenu();
        // A five-digit number ("98123") is refused with a toast, while the e-mail given is one
        // already registered.
        MainAccountSettingActivity screen = update(run, "98123", taken);
        assertEquals("Require 10 digit password", ShadowToast.getTextOfLatestToast());

        screen.phoneEditText.setText("9812345671");
        // An address with nothing after the part following "@" is refused on the field itself,
        // without the screen closing.
        screen.emailEditText.setText("asha@mail");
        screen.nextButton.performClick();
        assertEquals("Please mention a valid Email address", screen.emailEditText.getError().toString());

        screen.emailEditText.setText(taken);
        screen.nextButton.performClick();
        // A well-formed but registered e-mail is refused by the backend; the screen stays open,
        // and even the valid number is not stored.
        assertTrue(AppRun.idleUntil(() -> shows(run, "This email address is already registered")));
        assertFalse(screen.isFinishing());
        assertTrue(row("users", "user_id", userId).isNull("user_mobileno"));
    }

    @Test
    public void aSocialAccountCannotChangeItsEmail() {
        // A social sign-up: for it, the e-mail field is disabled and Next is hidden, so nothing
        // can be submitted.
        PaidSettingsSupport.signedIn("socialsignup", "1", "first_name", "Asha", "last_name", "Rao", "user_email",
                PaidSettingsSupport.email(), "social_id", "f-" + System.nanoTime(), "social_profile_pic_status", "0",
                "social_profile_pic", "", "type", "1");
        MainAccountSettingActivity screen = (MainAccountSettingActivity) click(PaidSettingsSupport.accountMenu(),
                R.id.linearLayoutAccountSetting);
        assertFalse(screen.emailEditText.isEnabled());
        assertEquals(View.GONE, screen.nextButton.getVisibility());
    }
}
