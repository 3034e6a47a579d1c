/*
 * Helpers shared by the account tests: they create users through the backend's endpoints and drive
 * the login pages' fields. call and table pass through to AppRun. user signs up over the API,
 * while signUpInApp does it through the app's own sign-up page; both then use steps to complete a
 * chosen number of onboarding details, so a test can start at any point of the router. page finds
 * a login fragment and fill types into its fields.
 */
package com.lorneto;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.login.SignInFragment;
import app.login.SocialLoginScreen;
import app.prefs.PreferenceStore;

import com.lorneto.Activity.MainLoginActivity;

import java.util.concurrent.atomic.AtomicLong;

import me.philio.pinentry.PinEntryView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Account tests: users set up through the backend stand-in's own endpoints, and the login pages' fields. */
public final class Accounts {
    /**
     * Seeded from the clock so values differ between runs; atomic so every caller gets a distinct
     * number for e-mails and mobiles.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 100_000_000L);

    private Accounts() {
    }

    /** POSTs a form (key, value, ...; a key "@k" sends a small PNG file) to the backend; its JSON answer. */
    public static JSONObject call(String token, String endpoint, String... form) {
        return AppRun.call(token, endpoint, form);
    }

    public static String uniqueEmail() {
        return "user" + SEQ.incrementAndGet() + "@mail.example";
    }

    /** A 10-digit mobile number not used before in this run. */
    public static String uniqueMobile() {
        // The sequence is taken mod 10^9 and padded to nine digits after a leading 8; for a
        // sequence value of 123 this gives 8000000123.
        return String.format("8%09d", SEQ.incrementAndGet() % 1_000_000_000L);
    }

    /** Signs up through the backend and goes through the first (steps - 1) onboarding steps; the session token. */
    public static String user(String email, String password, int steps) {
        // For example, steps 3 signs up, confirms a mobile and sets a location, so a sign-in is
        // routed to the photo step.
        return steps(call(null, "API/V2/signup", "first_name", "Tara", "last_name", "Sen", "user_email", email,
                "password", password, "confirm_password", password).optString("token"), steps);
    }

    /** Opens the sign-up page from the sign-in page's link and fills its fields. */
    public static SocialLoginScreen signUpPage(MainLoginActivity login, String firstName, String email, String password,
            String confirm) {
        // The link switches the pager to the sign-up page before its fields are looked up.
        page(login, SignInFragment.class).rootView.findViewById(R.id.lineaLayoutViewSignUp).performClick();
        SocialLoginScreen page = page(login, SocialLoginScreen.class);
        fill(page.rootView, R.id.editTextFirstName, firstName, R.id.editTextLastName, "Sen",
                R.id.editTextEmailID, email, R.id.editTextPassword, password, R.id.editTextConfirmPassword, confirm);
        return page;
    }

    /**
     * Signs up on the app's sign-up page from the launcher and opens the mobile step it leads to, then goes through
     * the first (steps - 1) onboarding steps through the backend; the session token.
     */
    public static String signUpInApp(String firstName, String email, String password, int steps) {
        AppRun run = AppRun.launch();
        MainLoginActivity login = (MainLoginActivity) run.current;
        signUpPage(login, firstName, email, password, password).rootView.findViewById(R.id.btnSignUp).performClick();
        PreferenceStore prefs = new PreferenceStore(login);
        // Waits both for a started activity and for a stored token, since steps needs the token;
        // follow then moves the run onto the mobile step.
        AppRun.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null && !prefs.getValue("token").isEmpty());
        run.follow();
        return steps(prefs.getValue("token"), steps);
    }

    private static String steps(String token, int steps) {
        // Each threshold adds one more onboarding detail in router order: mobile with OTP, then
        // location, then photo, then basic details.
        if (steps > 1) {
            String mobile = uniqueMobile();
            call(token, "API/V2/CheckMobileNo", "mobile_no", mobile);
            call(token, "API/V2/confirmOTP", "phone", mobile, "otp", "123456");
        }
        if (steps > 2) {
            call(token, "API/V2/updateUserLatlong", "latitude", "19.07", "longitude", "72.87", "place", "Mumbai");
        }
        if (steps > 3) {
            // The "@picture1" key sends the small PNG file, so its empty value is not what gets
            // sent.
            call(token, "API/V2/upload_profilePicture", "@picture1", "", "picture2", "0", "picture3", "0");
        }
        if (steps > 4) {
            call(token, "API/V2/userBasicDetails", "lookingFor", "1");
        }
        return token;
    }

    /** The rows of one backend table. */
    public static JSONArray table(String name) {
        return AppRun.table(name);
    }

    /** The fragment of this type that the activity holds. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, and fails with an AssertionError naming
        // the type when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types the texts into the fields (text fields or PIN fields) of a page: (id, text, ...). */
    public static void fill(View page, Object... idsAndTexts) {
        // Arguments must come in (id, text) pairs; PIN fields and text fields are set through
        // their own setText.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            View field = page.findViewById((Integer) idsAndTexts[i]);
            if (field instanceof PinEntryView) {
                ((PinEntryView) field).setText((String) idsAndTexts[i + 1]);
            } else {
                ((TextView) field).setText((String) idsAndTexts[i + 1]);
            }
        }
    }
}
