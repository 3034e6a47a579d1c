/*
 * Exercises Google, Facebook and LinkedIn login and sign-up under Robolectric, from the click on
 * the login screen to the user row the backend stores. Google and Facebook answers are handed in
 * directly: google feeds a GoogleSignInAccount back as an activity result, facebook sets an
 * AccessToken and calls the app's callback. Each test signs up, checks the picture dialog, the
 * social_type and the next onboarding screen, then relaunches with cleared preferences and signs
 * in again. The tally of picture dialogs across the whole test shows that the second login shows
 * none.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import backend.SocialAccounts;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Accounts;
import com.lorneto.Activity.MainLoginActivity;
import com.lorneto.Activity.MainMobileNumberActivity;
import com.lorneto.Activity.MainRegisterUserActivity;
import com.lorneto.AppRun;
import com.lorneto.Profiles;
import com.lorneto.R;

import app.prefs.PreferenceStore;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Social login and sign-up (Google, Facebook, LinkedIn) into socialsignup, the picture dialog and the router. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook", shadows = SocialLoginTest.GraphConnection.class)
public class SocialLoginTest {

    /**
     * The Facebook SDK's Graph connection as it behaves on Android, whose HttpURLConnection ignores chunked streaming
     * on a GET; the JVM's would then write a request body and fail.
     */
    @Implements(GraphRequest.class)
    public static class GraphConnection {
        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            // Only an Accept-Language header from the default locale is set, leaving the request
            // method and streaming mode at their defaults.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
            return connection;
        }
    }

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        // Preferences are cleared so every test starts with no stored login.
        Profiles.MediaStore.install();
        new PreferenceStore(RuntimeEnvironment.getApplication()).clear();
    }

    static SocialAccounts.Account account(String id) {
        // get throws when no account has this id, failing the test at once.
        return SocialAccounts.ALL.stream().filter(a -> a.id.equals(id)).findFirst().get();
    }

    /** The backend's user of a social account. */
    static JSONObject user(SocialAccounts.Account a) {
        JSONArray users = Accounts.table("users");
        for (int i = 0; i < users.length(); i++) {
            // Social users are matched by social_id against the account id, because the e-mail may
            // be missing.
            if (a.id.equals(users.optJSONObject(i).optString("social_id"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** Clicks Google on the page and hands in Google Sign-In's answer for the account, as its activity would. */
    static void google(Activity login, View button, SocialAccounts.Account a) {
        button.performClick();
        // Consumes the intent the click started, so that the result below answers exactly that
        // request.
        Intent request = shadowOf(login).getNextStartedActivity();
        // The account carries the social account's id, e-mail, names and photo URL, so the app
        // sees the same data the backend holds for that id.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(a.id, "id-" + a.token(), a.email,
                a.firstName + " " + a.lastName, a.firstName, a.lastName, Uri.parse(a.photoUrl()), 4102444800L, a.id,
                new HashSet<>());
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /** Like AppRun.idleUntil, also letting the clock run (Picasso delivers in batches, animations run). */
    static boolean waitFor(BooleanSupplier condition) {
        return AppRun.idleUntil(() -> {
            // Each poll advances the main looper clock by 200 ms, which a plain idle does not, so
            // delayed work gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** How many "use this picture?" dialogs were shown. */
    static long pictureDialogs() {
        // Counts every dialog shown in this test that holds the social picture view, not only the
        // latest one.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.imageViewSocialPic) != null)
                .count();
    }

    /** Starts the app again with no stored login. */
    static AppRun relaunch() {
        // Clearing preferences before launch makes the app start at the login screen again instead
        // of resuming a session.
        new PreferenceStore(RuntimeEnvironment.getApplication()).clear();
        return AppRun.launch();
    }

    static String next(Activity login) {
        assertTrue(AppRun.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Consumes the started intent, so a later call on the same activity waits for a new start.
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    /** A Google name of three words signs up with the first word as the first name and the rest as the last name. */
    @Test
    public void googleNameOfThreeWords() {
        SocialAccounts.Account dev = account("110203");
        MainLoginActivity login = (MainLoginActivity) AppRun.launch().current;
        google(login, Accounts.page(login, SignInFragment.class).googleSignInButton, dev);
        assertTrue(waitFor(() -> user(dev) != null));
        // Both name fields are joined with "/" so one assertion checks the whole split: for a name
        // "A B C" the first name is "A" and the last name is "B C".
        assertEquals("Dev/Anand Pillai", user(dev).optString("user_first_name") + "/" + user(dev).optString("user_last_name"));
    }

    @Test
    public void googleNewThenExistingAccount() {
        SocialAccounts.Account asha = account("110201");
        MainLoginActivity login = (MainLoginActivity) AppRun.launch().current;
        SignInFragment page = Accounts.page(login, SignInFragment.class);
        google(login, page.googleSignInButton, asha);

        // The picture dialog appears only after imageUri is set, so the test waits for that before
        // clicking Yes.
        assertTrue(waitFor(() -> page.imageUri != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(MainMobileNumberActivity.class.getName(), next(login));
        JSONObject user = user(asha);
        // Google sign-ups are stored with social_type 2, Facebook with 1 and LinkedIn with 3.
        assertEquals("2", user.optString("social_type"));
        assertEquals(asha.email, user.optString("user_email"));
        // Accepting the picture stores an uploaded file under uploads/ as picture1.
        assertTrue(user.optString("picture1").startsWith("uploads/"));
        PreferenceStore prefs = new PreferenceStore(login);
        assertEquals(user.optString("user_id"), prefs.getValue("user_id"));
        assertEquals("1", prefs.getValue("is_social_login"));

        String mobile = Accounts.uniqueMobile();
        // Mobile and location are completed through the backend, so the router's first missing
        // detail becomes the about-you step; the photo is already set from the first login.
        Accounts.call(prefs.getValue("token"), "API/V2/CheckMobileNo", "mobile_no", mobile);
        Accounts.call(prefs.getValue("token"), "API/V2/confirmOTP", "phone", mobile, "otp", "123456");
        Accounts.call(prefs.getValue("token"), "API/V2/updateUserLatlong", "latitude", "19.07", "longitude", "72.87");
        AppRun again = relaunch();
        google(again.current, Accounts.page((MainLoginActivity) again.current, SignInFragment.class).googleSignInButton,
                asha);
        assertEquals(MainRegisterUserActivity.class.getName(), next(again.current));
        // The count is still 1: the returning account gets no second picture dialog.
        assertEquals(1, pictureDialogs());
        // prefs was built on the first login activity but reads the same store, so it now holds
        // the id written by the relaunched app.
        assertEquals(user.optString("user_id"), prefs.getValue("user_id"));
    }

    /** Clicks Facebook on the page and hands the app's callback Facebook Login's answer for the account. */
    static void facebook(View button, FacebookCallback<LoginResult> callback, SocialAccounts.Account a) {
        button.performClick();
        // Checks that the click opened Facebook Login, and consumes that intent.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf((Activity) button.getContext()).getNextStartedActivity().getComponent().getClassName());
        AccessToken token = new AccessToken(a.token(), FacebookSdk.getApplicationId(), a.id, List.of("email"), null,
                null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The token is made current before the callback runs, so the app's follow-up Graph calls
        // are made with it.
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token, Set.of("email"), Set.of()));
    }

    @Test
    public void facebookSignUpSignInDisabledAndNoEmail() {
        SocialAccounts.Account ravi = account("220301");
        MainLoginActivity login = (MainLoginActivity) AppRun.launch().current;
        // Page 1 of the pager is the sign-up page.
        login.pager.setCurrentItem(1);
        SocialLoginScreen signUp = Accounts.page(login, SocialLoginScreen.class);
        facebook(signUp.facebookButton, new FacebookLoginCallback(signUp), ravi);
        assertTrue(AppRun.idleUntil(() -> pictureDialogs() == 1));
        // Declining the picture still completes the sign-up and leads on to the mobile step.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(MainMobileNumberActivity.class.getName(), next(login));
        assertEquals("1", user(ravi).optString("social_type"));
        assertEquals(ravi.email, FirebaseAuth.getInstance().getCurrentUser().getEmail());

        SignInFragment signIn = Accounts.page((MainLoginActivity) relaunch().current, SignInFragment.class);
        // Signing in on the sign-in page uses FacebookLoginCallback2, while sign-up used
        // FacebookLoginCallback.
        facebook(signIn.facebookButton, new FacebookLoginCallback2(signIn), ravi);
        assertEquals(MainMobileNumberActivity.class.getName(), next(signIn.getActivity()));
        // The tally stays at 1, so an existing account gets no picture dialog.
        assertEquals(1, pictureDialogs());
        assertEquals("1", new PreferenceStore(login).getValue("is_social_login"));

        // After the account is disabled, a fresh Facebook login ends at the disabled dialog that
        // e-mail sign-in shows too.
        Accounts.call(null, "__stub/disable", "email", ravi.email);
        AppRun run = relaunch();
        SignInFragment again = Accounts.page((MainLoginActivity) run.current, SignInFragment.class);
        facebook(again.facebookButton, new FacebookLoginCallback2(again), ravi);
        assertTrue(AppRun.idleUntil(() -> SignInTest.disabledDialogShown()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        SocialAccounts.Account priya = account("220302");
        // The same page is reused after the dialog for an account without an e-mail; the app
        // refuses it and no user row is created.
        facebook(again.facebookButton, new FacebookLoginCallback2(again), priya);
        assertTrue(waitFor(() -> run.texts().contains(
                "Email Id not found with this account,Please enter account which has email verified")));
        assertEquals(null, user(priya));
    }

    @Test
    public void linkedinSignUpThenSignIn() {
        SocialAccounts.Account meera = account("li330401");
        MainLoginActivity login = (MainLoginActivity) AppRun.launch().current;
        login.pager.setCurrentItem(1);
        SocialLoginScreen signUp = Accounts.page(login, SocialLoginScreen.class);
        // No answer is injected here: the click alone must lead to the picture dialog for this
        // account, so the wait covers the whole flow.
        signUp.linkedInButton.performClick();
        assertTrue(waitFor(() -> signUp.imageUri != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(MainMobileNumberActivity.class.getName(), next(login));
        JSONObject user = user(meera);
        assertEquals("3", user.optString("social_type"));
        assertEquals(meera.email, user.optString("user_email"));
        assertTrue(user.optString("picture1").startsWith("uploads/"));

        AppRun again = relaunch();
        Accounts.page((MainLoginActivity) again.current, SignInFragment.class).rootView
                .findViewById(R.id.imageViewLinkedIN).performClick();
        assertEquals(MainMobileNumberActivity.class.getName(), next(again.current));
        // Still one picture dialog: the second LinkedIn login is routed straight to the mobile
        // step.
        assertEquals(1, pictureDialogs());
        assertEquals(user.optString("user_id"), new PreferenceStore(login).getValue("user_id"));
    }
}
