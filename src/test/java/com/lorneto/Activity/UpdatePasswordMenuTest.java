/*
 * Checks changing the password from the account menu. The change helper opens the password screen
 * from the menu and submits the three fields, and signIn posts a login directly and returns its
 * success flag. The assertions expect "1" for an accepted login and "0" for a refused one. The
 * tests cover a full change followed by signing out and back in, the refusals that must leave the
 * password untouched, and a social account whose old-password field is hidden.
 */
package com.lorneto.Activity;

import static com.lorneto.PaidSettingsSupport.call;
import static com.lorneto.PaidSettingsSupport.click;
import static com.lorneto.PaidSettingsSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Accounts;
import com.lorneto.AppRun;
import com.lorneto.Onboarding;
import com.lorneto.PaidSettingsSupport;
import com.lorneto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password while signed in, from the account menu, then signing in with it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordMenuTest {

    /**
     * Clears the in-memory Firebase database and auth state between tests.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Opens the screen, fills old (when shown), new and confirm password, and taps Next. */
    static MainUpdatePasswordMenuActivity change(AppRun run, String old, String password, String confirm) {
        // click opens the menu entry and returns the screen it started, which becomes run.current.
        MainUpdatePasswordMenuActivity screen =
                (MainUpdatePasswordMenuActivity) click(run, R.id.linearLayoutChangePassword);
        screen.oldPasswordField.setText(old);
        screen.newPasswordField.setText(password);
        screen.confirmPasswordField.setText(confirm);
        screen.nextButton.performClick();
        return screen;
    }

    /**
     * Posts a login with an empty token, so it needs no session, and returns the answer's success
     * field without touching any screen.
     */
    static String signIn(String email, String password) {
        return call("login", "", "username", email, "password", password).optString("success");
    }

    @Test
    public void theNewPasswordWorksAtTheNextSignIn() {
        String email = PaidSettingsSupport.email();
        Accounts.signUpInApp("Asha", email, "secret123", 5);
        AppRun run = PaidSettingsSupport.accountMenu();
        Activity menu = run.current;
        MainUpdatePasswordMenuActivity screen = change(run, "secret123", "newpass456", "newpass456");

        assertTrue(AppRun.idleUntil(screen::isFinishing));
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        // The old password must already be refused once the screen has closed, before any
        // sign-out.
        assertEquals("0", signIn(email, "secret123"));
        // change left run.current on the closed password screen, so the menu is put back in front
        // before its logout row is clicked.
        run.current = menu;
        menu.findViewById(R.id.linearLayoutLogout).performClick();
        // Logging out is expected to end on the sign-in screen, whose fields are filled next.
        AccountMenuTest.backToSignIn(run);
        Accounts.fill(run.current.findViewById(android.R.id.content), R.id.editTextEmailID, email,
                R.id.editTextPassword, "newpass456");
        // Signing in with the new password must reach the home page.
        assertTrue(Onboarding.next(run, R.id.btnSignIn) instanceof MainHomePageActivity);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchIsRefused() {
        String email = PaidSettingsSupport.email();
        PaidSettingsSupport.signedIn(email, "secret123");
        AppRun run = PaidSettingsSupport.accountMenu();
        MainUpdatePasswordMenuActivity screen = change(run, "secret000", "newpass456", "newpass456");
        // A wrong old password is only known after the backend answers, so the toast is waited for
        // and the screen must stay open.
        assertTrue(AppRun.idleUntil(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        screen.oldPasswordField.setText("secret123");
        // A confirmation that differs from the new password is refused on the screen itself, as an
        // error on the confirm field.
        screen.confirmPasswordField.setText("newpass789");
        screen.nextButton.performClick();
        assertEquals("Password and Confirm password mismatch", screen.confirmPasswordField.getError().toString());
        // With a matching confirmation again, an empty old password gives its own field error.
        screen.oldPasswordField.setText("");
        screen.confirmPasswordField.setText("newpass456");
        screen.nextButton.performClick();
        assertEquals("Please insert valid old password", screen.oldPasswordField.getError().toString());
        screen.oldPasswordField.setText("secret123");
        // Six characters with one digit is expected to fail the length rule, whose message is
        // looked for anywhere on the current screen.
        screen.newPasswordField.setText("short1");
        screen.confirmPasswordField.setText("short1");
        screen.nextButton.performClick();
        assertTrue(AppRun.idleUntil(() -> shows(run,
                "Password should be atleast 8 digit or more (should contain atleast 1 numeric)")));
        // After all the refusals the original password must still sign in, so none of them changed
        // it.
        assertEquals("1", signIn(email, "secret123"));
    }

    @Test
    public void aSocialAccountSetsAPasswordWithoutAnOldOne() {
        String email = PaidSettingsSupport.email();
        // A social sign-up of type "2"; the social id is made unique with nanoTime so repeated
        // runs don't collide.
        PaidSettingsSupport.signedIn("socialsignup", "1", "first_name", "Asha", "last_name", "Rao", "user_email", email,
                "social_id", "g-" + System.nanoTime(), "social_profile_pic_status", "0", "social_profile_pic", "",
                "type", "2");
        AppRun run = PaidSettingsSupport.accountMenu();
        // The old password is left empty because a social account is shown no old-password field,
        // which the next line checks.
        MainUpdatePasswordMenuActivity screen = change(run, "", "newpass456", "newpass456");
        assertEquals(View.GONE, screen.oldPasswordField.getVisibility());
        assertTrue(AppRun.idleUntil(screen::isFinishing));
        // The password set this way must sign in with the account's email.
        assertEquals("1", signIn(email, "newpass456"));
    }
}
