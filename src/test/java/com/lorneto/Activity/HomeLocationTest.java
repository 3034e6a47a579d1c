package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Onboarding;
import com.lorneto.R;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** J5: the home location, picked or typed, geocoded and sent with updateUserLatlong, then the photo step. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeLocationTest.PlaceGeocoder.class)
public class HomeLocationTest {

    /** Geocoding as the device's geocoder would answer it here: one known place, found by name or by its position. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static final Address PLACE = new Address(Locale.US);

        static {
            PLACE.setFeatureName("Brew Corner Cafe");
            PLACE.setAddressLine(0, "14 Church Street, Bengaluru");
            PLACE.setLatitude(12.9716);
            PLACE.setLongitude(77.5946);
            PLACE.setLocality("Bengaluru");
            PLACE.setAdminArea("Karnataka");
            PLACE.setCountryName("India");
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return List.of(PLACE);
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return PLACE.getFeatureName().equalsIgnoreCase(locationName) ? List.of(PLACE) : List.of();
        }
    }

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Plays Play services' part, which never answers here: hands the screen a map that draws nothing. */
    static MainAllowLocationMapActivity withMap(AppRun run) {
        MainAllowLocationMapActivity screen = (MainAllowLocationMapActivity) run.current;
        CameraUpdateFactory.zza(nothing(ICameraUpdateFactoryDelegate.class));
        screen.onMapReady(new GoogleMap(nothing(IGoogleMapDelegate.class)));
        return screen;
    }

    static <T> T nothing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(args[0])
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    static void assertSentAfter(int button, AppRun run, Onboarding user) {
        assertTrue(Onboarding.next(run, button) instanceof MainUploadProfileImageActivity);
        JSONObject me = user.profile();
        assertEquals("12.9716", me.optString("latitude"));
        assertEquals("77.5946", me.optString("longitude"));
        assertEquals("Bengaluru", me.optString("place"));
        assertEquals("Karnataka", me.optString("state"));
        assertEquals("India", me.optString("country"));
    }

    @Test
    public void pickedPlaceIsSent() {
        Onboarding user = Onboarding.signUp().doneUpTo(1);
        AppRun run = user.signIn();
        MainAllowLocationMapActivity screen = withMap(run);

        ViewGroup autocomplete = (ViewGroup) screen.getSupportFragmentManager()
                .findFragmentById(R.id.autocomplete_fragment).getView();
        ((EditText) autocomplete.getChildAt(0)).setText("brew");
        ((ViewGroup) autocomplete.getChildAt(1)).getChildAt(0).performClick();
        assertSentAfter(R.id.btnContinue, run, user);
    }

    @Test
    public void typedPlaceIsGeocodedOrRefused() {
        Onboarding user = Onboarding.signUp().doneUpTo(1);
        AppRun run = user.signIn();
        MainAllowLocationMapActivity screen = withMap(run);
        SearchView search = screen.findViewById(R.id.searchViewLocation);

        search.setQuery("Nowhere Lane", true);
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Low Connectivity ")));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals("null", user.profile().optString("latitude", "null"));

        search.setQuery("Brew Corner Cafe", true);
        assertSentAfter(R.id.linearLayoutGO, run, user);
    }
}
