/*
 * Checks the onboarding location step, where the home location is either chosen from the place
 * autocomplete or typed into the search box. Either way it is geocoded and sent to the backend
 * before the app moves to the profile photo step. locationStep places the device and signs in a
 * user who has finished the step before it. assertSentAfter presses the screen's button and then
 * re-reads the backend profile to compare the stored coordinates and place names. The typed-place
 * test also covers an address that can't be geocoded, where nothing is sent and the screen stays.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Onboarding;
import com.lorneto.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home location, picked or typed, geocoded and sent with updateUserLatlong, then the photo step. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** A new user's run at the location step, the device at Hebbal, by Old Mill Coffee Works. */
    static AppRun locationStep(Onboarding user) {
        // The device position is set before sign-in, so the screen opens with these coordinates.
        AppRun.placeDevice(13.0358, 77.5970);
        return user.signIn();
    }

    static void assertSentAfter(int button, AppRun run, Onboarding user, String latitude, String longitude) {
        // The photo upload screen must come next; only then is the profile fetched. Coordinates
        // are compared as the strings the backend returns, and both place sources expect the same
        // city, state and country.
        assertTrue(Onboarding.next(run, button) instanceof MainUploadProfileImageActivity);
        JSONObject me = user.profile();
        assertEquals(latitude, me.optString("latitude"));
        assertEquals(longitude, me.optString("longitude"));
        assertEquals("Bengaluru", me.optString("place"));
        assertEquals("Karnataka", me.optString("state"));
        assertEquals("India", me.optString("country"));
    }

    @Test
    public void pickedPlaceIsSent() {
        Onboarding user = Onboarding.signUp().doneUpTo(1);
        AppRun run = locationStep(user);
        MainAllowLocationMapActivity screen = (MainAllowLocationMapActivity) run.current;

        // In the autocomplete fragment's view, child 0 is the text field and child 1 holds the
        // suggestions. Typing "brew" and clicking the first suggestion picks that place.
        ViewGroup autocomplete = (ViewGroup) screen.getSupportFragmentManager()
                .findFragmentById(R.id.autocomplete_fragment).getView();
        ((EditText) autocomplete.getChildAt(0)).setText("brew");
        ((ViewGroup) autocomplete.getChildAt(1)).getChildAt(0).performClick();
        assertSentAfter(R.id.btnContinue, run, user, "12.9716", "77.5946");
    }

    @Test
    public void typedPlaceIsGeocodedOrRefused() {
        Onboarding user = Onboarding.signUp().doneUpTo(1);
        AppRun run = locationStep(user);
        MainAllowLocationMapActivity screen = (MainAllowLocationMapActivity) run.current;
        SearchView search = screen.findViewById(R.id.searchViewLocation);

        // An address that can't be geocoded shows the low-connectivity message, starts no activity
        // and sends nothing. The "null" default of optString makes an absent latitude compare
        // equal to "null".
        search.setQuery("Nowhere Lane", true);
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Low Connectivity ")));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals("null", user.profile().optString("latitude", "null"));

        // Retried on the same screen with an address that geocodes; this path is sent with the GO
        // button, not Continue.
        search.setQuery("Filter House", true);
        assertSentAfter(R.id.linearLayoutGO, run, user, "12.975", "77.605");
    }
}
