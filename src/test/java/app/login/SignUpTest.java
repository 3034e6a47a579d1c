/*
 * Drives the login screen's e-mail sign-up page under Robolectric and checks what reaches the
 * backend's users table, the preferences and Firebase Auth. signUpPage opens and fills the page
 * from the sign-in link. userByEmail reads the table back to find the row the sign-up created, or
 * to show that none was created.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Accounts;
import com.lorneto.Activity.MainLoginActivity;
import com.lorneto.Activity.MainMobileNumberActivity;
import com.lorneto.AppRun;
import com.lorneto.R;

import app.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up with e-mail and password on the sign-up page of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void reset() {
        // Both Firebase singletons are reset before each test, so the current user and the later
        // Firebase sign-in belong to this test alone.
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    static SocialLoginScreen signUpPage(MainLoginActivity login, String email, String password, String confirm) {
        SocialLoginScreen page = Accounts.signUpPage(login, "Tara", email, password, confirm);
        // The sign-up link must have moved the pager to its second page; otherwise the fields just
        // filled belong to a page that is not showing.
        assertEquals(1, login.pager.getCurrentItem());
        return page;
    }

    static JSONObject userByEmail(String email) {
        JSONArray users = Accounts.table("users");
        for (int i = 0; i < users.length(); i++) {
            // Linear scan over the table's rows by e-mail; returns null when no row matches.
            if (email.equals(users.optJSONObject(i).optString("user_email"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void signUpStoresTheUserAndOpensTheMobileStep() {
        AppRun run = AppRun.launch();
        MainLoginActivity login = (MainLoginActivity) run.current;
        String email = Accounts.uniqueEmail();
        signUpPage(login, email, "secret123", "secret123").rootView.findViewById(R.id.btnSignUp).performClick();

        // Sign-up succeeds only once an activity is started; follow then moves the run onto it.
        assertTrue(AppRun.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertTrue(run.follow() instanceof MainMobileNumberActivity);
        JSONObject user = userByEmail(email);
        assertEquals("Tara", user.optString("user_first_name"));
        // The row keeps the password exactly as typed, so the assertion compares against the typed
        // text.
        assertEquals("secret123", user.optString("password"));
        PreferenceStore prefs = new PreferenceStore(login);
        assertEquals(user.optString("user_id"), prefs.getValue("user_id"));
        // The stored token must be usable: getProfile called with it reports the same user id as
        // the new row.
        assertEquals(user.optString("user_id"),
                Accounts.call(prefs.getValue("token"), "API/V2/getProfile").optJSONObject("data").optString("user_id"));
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The Firebase account is created with the same password, so a fresh sign-in with it
        // succeeds.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret123").isSuccessful());
    }

    @Test
    public void refusals() {
        AppRun run = AppRun.launch();
        MainLoginActivity login = (MainLoginActivity) run.current;
        String email = Accounts.uniqueEmail();
        SocialLoginScreen page = signUpPage(login, email, "secret123", "secret124");
        page.rootView.findViewById(R.id.btnSignUp).performClick();
        // A mismatch is caught before any request: the progress dialog never shows and the error
        // lands on the confirm field.
        assertFalse(page.progressDialog.isShowing());
        assertEquals("Password & Confirm Password doesn't match",
                ((TextView) page.rootView.findViewById(R.id.editTextConfirmPassword)).getError().toString());

        // Matching fields without a digit pass the match check but fail the password rule, and no
        // user row is created.
        Accounts.fill(page.rootView, R.id.editTextPassword, "secretabc", R.id.editTextConfirmPassword, "secretabc");
        page.rootView.findViewById(R.id.btnSignUp).performClick();
        assertFalse(page.progressDialog.isShowing());
        assertTrue(AppRun.idleUntil(() -> run.texts().contains(
                "Password should be 8 digit length and should contain 1 numeric")));
        assertEquals(null, userByEmail(email));

        // The e-mail is registered through the backend first, so the same sign-up with a valid
        // password is refused by the server and no token is saved.
        Accounts.user(email, "secret999", 1);
        Accounts.fill(page.rootView, R.id.editTextPassword, "secret123", R.id.editTextConfirmPassword, "secret123");
        page.rootView.findViewById(R.id.btnSignUp).performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("This email address is already registered")));
        assertEquals("", new PreferenceStore(login).getValue("token"));
    }
}
