/*
 * Checks that the privacy policy, terms and about pages open from the app's links and load their
 * web pages. open clicks a link on a given screen, follows the started activity, checks its type,
 * and returns the URL the WebView last loaded. The first part works from the login screen's pager.
 * The second stores a token before launching, so the app opens on home, and goes through the menu
 * to the about page.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Accounts;
import com.lorneto.AppRun;
import com.lorneto.R;

import app.login.SocialLoginScreen;
import app.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy, terms and about pages open from where the app links them. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Clicks the view, opens what it started and returns the URL the page's web view loads. */
    static String open(AppRun run, Activity from, int link, Class<?> page) {
        // The run is put back on from before returning, so the next call can click another link on
        // the same screen without navigating back.
        from.findViewById(link).performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        assertTrue(page.isInstance(run.follow()));
        String url = shadowOf((WebView) run.current.findViewById(R.id.webViewMain)).getLastLoadedUrl();
        run.current = from;
        return url;
    }

    @Test
    public void privacyTermsAndAboutPagesOpen() {
        AppRun run = AppRun.launch();
        MainLoginActivity login = (MainLoginActivity) run.current;
        // Switches the login pager to its second page and gets its SocialLoginScreen before
        // clicking the privacy and terms links through the login activity.
        login.pager.setCurrentItem(1);
        Accounts.page(login, SocialLoginScreen.class);
        assertEquals("https://www.lovebird.example/privacy-policy/",
                open(run, login, R.id.textViewPrivacyPolicy, MainPrivacyPolicyActivity.class));
        assertEquals("https://www.lovebird.example/terms-and-conditions/",
                open(run, login, R.id.textViewTerms, MainTermConditionActivity.class));

        String token = Accounts.user(Accounts.uniqueEmail(), "secret123", 5);
        // With a token stored before launch, the second run opens on the home page, whose menu
        // carries the about link.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putValue("token", token);
        AppRun home = AppRun.launch();
        assertTrue(home.current instanceof MainHomePageActivity);
        home.current.findViewById(R.id.imageViewMenu).performClick();
        Activity menu = home.follow();
        assertTrue(menu instanceof MainMenuActivity);
        assertEquals("https://www.coffee-invite.example/about-us-mobile",
                open(home, menu, R.id.textViewAboutUs, MainContactUsActivity.class));
    }
}
