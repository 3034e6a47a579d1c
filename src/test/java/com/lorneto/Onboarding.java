/*
 * Makes a fresh account through the signup endpoint and can advance it through the first
 * onboarding steps by API calls. signIn then drives the app's real sign-in page, so the app itself
 * decides which screen comes next. call adds the API prefix to every endpoint except those
 * starting with "__". signIn grants permissions, launches the app, fills the form and hands off to
 * next, which clicks a view and follows the activity it started.
 */
package com.lorneto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Onboarding tests: a user signed up through the backend stand-in, who then signs in on the app's sign-in page. */
public final class Onboarding {
    /**
     * Clock-seeded counter; the same n builds both the e-mail "onb" + n and the mobile.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000_000L);
    public static final String PASSWORD = "secret123";

    public final String email, token, id, mobile;

    private Onboarding(String email, JSONObject signup, long n) {
        this.email = email;
        this.token = signup.optString("token");
        this.id = signup.optString("user_id");
        // "8" plus the low nine digits of n, zero padded: n = 1000000042 gives "8000000042".
        this.mobile = String.format("8%09d", n % 1_000_000_000L);
    }

    /** A new account made through the backend's signup endpoint. */
    public static Onboarding signUp() {
        long n = SEQ.incrementAndGet();
        String email = "onb" + n + "@mail.example";
        // Signs up without a token, since the account does not exist yet.
        return new Onboarding(email, call(null, "signup", "first_name", "Mira", "last_name", "Rao", "user_email", email,
                "user_status", "1", "password", PASSWORD, "confirm_password", PASSWORD), n);
    }

    /** POSTs a form (key, value, ...; a key "@name" sends a small image file) to a backend endpoint as the app does. */
    public static JSONObject call(String token, String endpoint, String... form) {
        // Endpoints beginning with "__" pass unchanged; any other gets "API/V2/" in front.
        return AppRun.call(token, endpoint.startsWith("__") ? endpoint : "API/V2/" + endpoint, form);
    }

    public JSONObject api(String endpoint, String... form) {
        return call(token, endpoint, form);
    }

    public JSONObject profile() {
        // Gives null if the response has no data object.
        return api("getProfile").optJSONObject("data");
    }

    /** Onboarding steps done through the backend: 1 mobile number, 2 home location, 3 first photo. */
    public Onboarding doneUpTo(int step) {
        // Steps build on each other: step 2 also performs step 1, and 0 or less performs nothing.
        if (step >= 1) {
            api("CheckMobileNo", "mobile_no", mobile);
            api("confirmOTP", "phone", mobile, "otp", "123456");
        }
        if (step >= 2) {
            api("updateUserLatlong", "latitude", "12.97", "longitude", "77.59", "place", "Bengaluru");
        }
        if (step >= 3) {
            // Only the first photo is uploaded.
            api("upload_profilePicture", "@picture1", "", "picture2", "null", "picture3", "null");
        }
        return this;
    }

    /** Starts the app from its launcher and signs in on its sign-in page; the run is at the step the router picked. */
    public AppRun signIn() {
        // Granted before the app starts, so later screens find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun run = AppRun.launch();
        ((EditText) run.current.findViewById(R.id.editTextEmailID)).setText(email);
        ((EditText) run.current.findViewById(R.id.editTextPassword)).setText(PASSWORD);
        // Throws if the sign-in click starts no activity.
        next(run, R.id.btnSignIn);
        return run;
    }

    /** Clicks the view of the current screen and opens the activity the app then starts. */
    public static Activity next(AppRun run, int viewId) {
        Activity screen = run.current;
        screen.findViewById(viewId).performClick();
        // Fails with the screen's class name when the click starts nothing.
        if (!AppRun.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null)) {
            throw new AssertionError(screen.getClass().getSimpleName() + " opened nothing");
        }
        // follow returns the started activity, which is now run.current.
        return run.follow();
    }
}
