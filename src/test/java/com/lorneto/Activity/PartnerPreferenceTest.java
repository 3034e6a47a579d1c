/*
 * Tests partner preferences end to end for one seeded user. Ages 25 to 35 are stored through the
 * API with age marked important and height not; the test then reaches the match menu through the
 * side menu and "your matches". open() taps the preferences entry and waits until the loaded start
 * age shows, so each open proves a fresh read. The screen's sliders and check boxes are changed
 * and saved, the stored values are read back from getPartnerPreferences, and a second open must
 * show them again.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Matching;
import com.lorneto.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Partner preferences from the match menu, loaded, changed, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPreferenceTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Opens the preferences from the match menu and waits until the saved ones are shown. */
    static MainPartnerPreferenceActivity open(AppRun run, Activity matchMenu, String startAge) {
        // Pointing run.current back at the match menu lets the same helper reopen the screen after
        // the first one has finished.
        run.current = matchMenu;
        matchMenu.findViewById(R.id.linearLayoutMatchPreferences).performClick();
        MainPartnerPreferenceActivity screen = (MainPartnerPreferenceActivity) run.follow();
        // Ages load asynchronously and come back in decimal form, so the wait compares strings
        // such as "25.0", not "25".
        assertTrue(Matching.waitFor(() -> startAge.equals(screen.strUserStartAge)));
        return screen;
    }

    @Test
    public void preferencesSavedAndReadBack() throws Exception {
        Matching me = Matching.user("Oma", "1990-09-09", "160");
        me.api("partnerPreferences", "start_age", "25", "end_age", "35", "isImp_age", "1", "isImp_height", "0");
        me.signIn();
        AppRun run = AppRun.launch();
        run.current.findViewById(R.id.imageViewMenu).performClick();
        run.follow().findViewById(R.id.lineaLayoutYourMatches).performClick();
        Activity matchMenu = run.follow();

        MainPartnerPreferenceActivity screen = open(run, matchMenu, "25.0");
        assertEquals("35.0", screen.strUserEndAge);
        assertTrue(screen.ageCheckBox.isChecked());
        assertFalse(screen.heightCheckBox.isChecked());
        // The 28–40 range is stored as "28.0" and "40.0".
        screen.ageRangeSeekBar.setProgress(28, 40);
        // The click turns height from not important to important, stored as isimp_height "1".
        screen.heightCheckBox.performClick();
        // Progress 30 is stored as complexion "2", and reloading "2" puts the bar at 23, so the
        // bar keeps a band value, not its raw position.
        screen.seekbarComplexion.setProgress(30);
        // Income is stored in units of 100000: 500000 becomes "5" and 1000000 becomes "10".
        screen.incomeRangeSeekBar.setProgress(500000, 1000000);
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(Matching.waitFor(() -> "Your Preferences Updated Successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());

        JSONObject saved = me.api("getPartnerPreferences").getJSONObject("data");
        // Joining the seven fields into one string lets a single assertion show every stored value
        // at once.
        assertEquals("28.0/40.0/1/1/2/5/10", saved.getString("start_age") + "/" + saved.getString("end_age") + "/"
                + saved.getString("isimp_age") + "/" + saved.getString("isimp_height") + "/"
                + saved.getString("complexion") + "/" + saved.getString("start_income") + "/"
                + saved.getString("end_income"));
        MainPartnerPreferenceActivity again = open(run, matchMenu, "28.0");
        assertEquals("40.0", again.strUserEndAge);
        assertTrue(again.ageCheckBox.isChecked());
        assertTrue(again.heightCheckBox.isChecked());
        // 23 is where the bar is placed for complexion "2"; it is not the 30 set before saving.
        assertEquals(23, again.seekbarComplexion.getProgress());
        assertEquals("2", again.strUserComplexion);
        assertEquals("5-10", again.strUserStartIncome + "-" + again.strUserEndIncome);
    }
}
