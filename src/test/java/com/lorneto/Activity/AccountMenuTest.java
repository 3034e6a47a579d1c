/*
 * Drives the account menu through logging out, deleting the account and disabling it, and checks
 * each path against the screens and the backend rows. Every test signs a user in through
 * PaidSettingsSupport, opens the menu, clicks one entry, and uses backToSignIn to confirm the app
 * returned to sign-in with an empty stored token. Rows are read back with row() to check the
 * backend's side, so a test passes only when both the UI and the stored data changed.
 */
package com.lorneto.Activity;

import static com.lorneto.PaidSettingsSupport.call;
import static com.lorneto.PaidSettingsSupport.row;
import static com.lorneto.PaidSettingsSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.PaidSettingsSupport;
import com.lorneto.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PreferenceStore;

/** Log out and delete or de-activate, from the account menu back to the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest {

    /**
     * Runs before every test and clears the Firebase database and auth state, so no test sees data
     * or a signed-in user left by another.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Waits until the app is back on the sign-in page with its stored login gone. */
    static void backToSignIn(AppRun run) {
        assertTrue(AppRun.idleUntil(() -> run.follow() instanceof MainLoginActivity));
        // The screen change alone is not enough: the token preference must also read back empty,
        // which the fresh launch in the logout test relies on.
        assertEquals("", new PreferenceStore(run.current).getValue("token"));
    }

    @Test
    public void logOutClearsTheFcmTokenAndTheStoredLogin() {
        JSONObject user = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123");
        AppRun run = PaidSettingsSupport.accountMenu();
        // the home page has sent this device's token; the backend then holds another one
        assertTrue(AppRun.idleUntil(() -> !row("users", "user_id", user.optString("user_id")).isNull("firebase_token")));
        // The backend now holds a token other than the one this device sent, so logout must clear
        // the column whatever token it holds.
        call("updateUserFirebaseId", user.optString("token"), "firebaseid", "", "firebase_token", "fcm-asha");
        run.current.findViewById(R.id.linearLayoutLogout).performClick();

        backToSignIn(run);
        // The token column is polled on its own, because clearing it can finish after the screen
        // has already switched.
        assertTrue(AppRun.idleUntil(() -> row("users", "user_id", user.optString("user_id")).isNull("firebase_token")));
        // A fresh launch opens sign-in directly, because the stored login is gone.
        assertTrue(AppRun.launch().current instanceof MainLoginActivity);
    }

    @Test
    public void deletingTellsTheUsersWithMeetingsAndTheAccountCanNoLongerSignIn() {
        String email = PaidSettingsSupport.email();
        // A second account that has its own push token and will receive the deletion notice.
        JSONObject other = call("signup", "", "first_name", "Ravi", "last_name", "Das", "user_email",
                PaidSettingsSupport.email(), "password", "secret123", "confirm_password", "secret123");
        call("updateUserFirebaseId", other.optString("token"), "firebaseid", "", "firebase_token", "fcm-ravi");
        JSONObject user = PaidSettingsSupport.signedIn(email, "secret123");
        // The invitation gives the account being deleted a meeting with the second account, which
        // makes that account a recipient of the notice.
        call("userInvitation", user.optString("token"), "invitedUserId", other.optString("user_id"),
                "inviteDate", "2030-01-10", "inviteTime", "6:00 PM", "type", "1", "invitedAt", "Cafe");
        AppRun run = PaidSettingsSupport.accountMenu();
        run.current.findViewById(R.id.linearLayoutDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        backToSignIn(run);
        // A deleted account's status reads "0".
        assertEquals("0", row("users", "user_id", user.optString("user_id")).optString("user_status"));
        // Reads the pushes the backend recorded for the second account's token; there must be
        // exactly one, whose body starts with the sender's first name and a colon.
        JSONArray pushes = call("/__stub/pushes", "", "to", "fcm-ravi").optJSONArray("data");
        assertEquals(1, pushes.length());
        assertEquals("Asha: User Profile has been deleted",
                pushes.optJSONObject(0).optJSONObject("data").optString("body"));

        ((EditText) run.current.findViewById(R.id.editTextEmailID)).setText(email);
        ((EditText) run.current.findViewById(R.id.editTextPassword)).setText("secret123");
        // The deleted account's own credentials are refused on sign-in.
        run.current.findViewById(R.id.btnSignIn).performClick();
        assertTrue(AppRun.idleUntil(() -> shows(run, "Invalid email or password")));
    }

    @Test
    public void disableSendsDeactivateAndNoChangesNothing() {
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        AppRun run = PaidSettingsSupport.accountMenu();
        run.current.findViewById(R.id.linearLayoutDisableAccount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing No must close the dialog and leave both the menu and the status ("1")
        // unchanged.
        dialog.findViewById(R.id.btnNo).performClick();
        // The result is not asserted; this only gives the dialog time to close before the menu is
        // checked.
        AppRun.idleUntil(() -> !dialog.isShowing());
        assertTrue(run.follow() instanceof MainAccountMenuActivity);
        assertEquals("1", row("users", "user_id", userId).optString("user_status"));

        run.current.findViewById(R.id.linearLayoutDisableAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        backToSignIn(run);
        // Pressing Yes sets the status to "2" and signs the user out.
        assertEquals("2", row("users", "user_id", userId).optString("user_status"));
    }
}
