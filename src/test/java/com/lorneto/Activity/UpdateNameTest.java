/*
 * Checks the screen that edits the user's name. Saving must trim the input and store it at the
 * backend, in the app's preferences and, lowercased, as the chat user's name in Firebase. Blank or
 * invalid names must set a field error, keep the screen open and leave the backend's name
 * unchanged. The first test reaches the screen from the profile menu, and the second builds it
 * directly.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Profiles;
import com.lorneto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PreferenceStore;

/** The name is stored by the backend, in preferences and in the chat user; a blank name is refused. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    @Test
    public void nameIsStoredEverywhere() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        AppRun run = Profiles.open(R.id.linearLayoutEdit);
        // The click starts the edit screen, and follow opens it as the system would.
        run.current.findViewById(R.id.linearLayoutEditUserInfo).performClick();
        MainUpdateUserInfoActivity screen = (MainUpdateUserInfoActivity) run.follow();
        assertEquals("Asha", screen.firstNameField.getText().toString());
        assertEquals("Rao", screen.lastNameField.getText().toString());
        // The spaces around the first name test trimming: every store below is expected to hold it
        // without them.
        screen.firstNameField.setText(" Meera ");
        screen.lastNameField.setText("Iyer");
        screen.nextButton.performClick();
        // Finishing is the success signal, so the toast and stored values are read only after it.
        assertTrue(AppRun.idleUntil(screen::isFinishing));
        assertEquals("Name updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Meera", me.api("getProfile").optJSONObject("data").optString("user_first_name"));
        assertEquals("Iyer", me.api("getProfile").optJSONObject("data").optString("user_last_name"));
        PreferenceStore store = new PreferenceStore(screen);
        assertEquals("Meera", store.getValue("first_name"));
        assertEquals("Iyer", store.getValue("last_name"));
        // The chat user's path is built from the Firebase id kept in preferences.
        String chatUser = "userMasterTable/" + store.getValue("userFirebaseID") + "/userName";
        // The Firebase write completes asynchronously, so the lowercased name is polled for rather
        // than read once.
        assertTrue(AppRun.idleUntil(() -> "meera".equals(FirebaseDatabase.storedValue(chatUser))));
    }

    @Test
    public void blankNamesAreRefused() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        MainUpdateUserInfoActivity screen = Robolectric.buildActivity(MainUpdateUserInfoActivity.class).setup().get();
        screen.nextButton.performClick();
        assertEquals("Please insert valid first name", screen.firstNameField.getError().toString());
        // A first name of spaces only is refused like an empty one.
        screen.firstNameField.setText("   ");
        screen.nextButton.performClick();
        assertEquals("Please insert valid first name", screen.firstNameField.getError().toString());
        screen.firstNameField.setText("Meera");
        // A last name of a dash between spaces is refused as well, once the first name is valid.
        screen.lastNameField.setText(" - ");
        screen.nextButton.performClick();
        assertEquals("Please insert valid last name", screen.lastNameField.getError().toString());
        // Lets pending work run out, so the checks below would catch a late save or close.
        Profiles.settle();
        assertFalse(screen.isFinishing());
        assertEquals("Asha", me.api("getProfile").optJSONObject("data").optString("user_first_name"));
    }
}
