/*
 * Drives the login screen's e-mail sign-in page under Robolectric, against users created through
 * the backend's own endpoints. Each test seeds a user with Accounts.user, launches the app with
 * AppRun and submits the page with signIn. It then checks the next screen, the stored preferences
 * and the Firebase current user. SignUpTest and SocialLoginTest reuse next and
 * disabledDialogShown.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Accounts;
import com.lorneto.Activity.MainAllowLocationMapActivity;
import com.lorneto.Activity.MainHomePageActivity;
import com.lorneto.Activity.MainLoginActivity;
import com.lorneto.Activity.MainMobileNumberActivity;
import com.lorneto.Activity.MainRegisterUserActivity;
import com.lorneto.Activity.MainUploadProfileImageActivity;
import com.lorneto.AppRun;
import com.lorneto.R;

import app.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign in with e-mail and password on the sign-in page of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void reset() {
        // Both Firebase singletons are reset before every test, so the current-user checks see
        // only this test's sign-in.
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Fills the sign-in page and clicks "Sign in". */
    static SignInFragment signIn(AppRun run, String email, String password) {
        // The cast holds only while the current activity is still the login screen; Accounts.page
        // throws an AssertionError when no such fragment is attached.
        SignInFragment page = Accounts.page((MainLoginActivity) run.current, SignInFragment.class);
        Accounts.fill(page.rootView, R.id.editTextEmailID, email, R.id.editTextPassword, password);
        page.rootView.findViewById(R.id.btnSignIn).performClick();
        return page;
    }

    /** The activity the login screen starts after signing in. */
    static String next(AppRun run) {
        // The activity is read once, so the wait and the read below look at the same one; peek
        // leaves the intent queued and get consumes it, so a later call waits for a newer start.
        Activity login = run.current;
        assertTrue(AppRun.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** Whether the latest dialog is the "Account Disabled" one, showing. */
    static boolean disabledDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields false instead of throwing when no dialog has been shown yet or the latest one has
        // no title view.
        TextView title = dialog == null ? null : dialog.findViewById(R.id.textViewTitle);
        return title != null && dialog.isShowing() && title.getText().toString().equals("Account Disabled!!!");
    }

    @Test
    public void signInOpensTheNextOnboardingStep() {
        String email = Accounts.uniqueEmail();
        // A steps value of 1 runs no onboarding call, so every detail is missing and the router
        // must open the mobile step.
        String token = Accounts.user(email, "secret123", 1);
        AppRun run = AppRun.launch();
        signIn(run, email, "secret123");

        assertTrue(AppRun.idleUntil(() -> shadowOf(run.current).peekNextStartedActivity() != null));
        assertTrue(run.follow() instanceof MainMobileNumberActivity);
        PreferenceStore prefs = new PreferenceStore(run.current);
        // The user id the app saved must equal what getProfile reports for the seeded user's own
        // token.
        assertEquals(Accounts.call(token, "API/V2/getProfile").optJSONObject("data").optString("user_id"),
                prefs.getValue("user_id"));
        assertEquals("0", prefs.getValue("is_social_login"));
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    /** The router picks the step from the first detail getProfile lacks: mobile, location, photo, about you. */
    @Test
    public void routerPicksTheStepFromTheProfile() {
        Class<?>[] steps = {MainMobileNumberActivity.class, MainAllowLocationMapActivity.class,
            MainUploadProfileImageActivity.class, MainRegisterUserActivity.class, MainHomePageActivity.class};
        // Round s runs the first s - 1 onboarding calls, so steps[s - 1] is the expected screen:
        // with 2 only the mobile is set and the location map follows; with 5 all four are set and
        // the home page opens. Preferences are cleared each round so one round's login does not
        // carry into the next.
        for (int step = 2; step <= 5; step++) {
            String email = Accounts.uniqueEmail();
            Accounts.user(email, "secret123", step);
            new PreferenceStore(RuntimeEnvironment.getApplication()).clear();
            AppRun run = AppRun.launch();
            signIn(run, email, "secret123");
            assertEquals(steps[step - 1].getName(), next(run));
        }
    }

    @Test
    public void refusals() {
        String email = Accounts.uniqueEmail();
        Accounts.user(email, "secret123", 1);
        AppRun run = AppRun.launch();

        // The three refusals share one page, because none of them starts another activity; the
        // wrong password is refused by the backend, so its message is waited for.
        signIn(run, email, "secret124");
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Invalid email or password")));

        // An empty e-mail is refused on the page itself, so the field error is already set when
        // the click returns.
        SignInFragment page = signIn(run, "", "secret123");
        assertEquals("Please mention a valid Email address", page.emailField.getError().toString());

        // Once the account is disabled, the right password ends at the disabled dialog and no
        // session token is stored.
        Accounts.call(null, "__stub/disable", "email", email);
        signIn(run, email, "secret123");
        assertTrue(AppRun.idleUntil(() -> disabledDialogShown()));
        assertEquals("", new PreferenceStore(run.current).getValue("token"));
    }
}
