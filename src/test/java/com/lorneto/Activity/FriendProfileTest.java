/*
 * Opens a match's full profile from two entry points, a chat avatar on the home page and a card on
 * the available-matches list, and checks the same details both times. The test builds two backend
 * users, matches them, seeds a Firebase chat from the match through HomeTest.chat, and signs in as
 * the first user. opensProfile clicks the given view, checks the started intent carries the
 * match's id, follows it, and waits for name, age, height, place and the shown cards.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Matching;
import com.lorneto.Profiles;
import com.lorneto.R;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A match's full profile, from a chat avatar on the home page and from an available-match card. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {

    /**
     * Resets Firebase database and auth state so each test starts with an empty chat tree and no
     * signed-in user.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Opens what the view's click starts and waits for the match's profile to show. */
    static void opensProfile(AppRun run, View view, Matching lata) {
        // The current screen is captured before the click because follow() replaces run.current.
        Activity from = run.current;
        view.performClick();
        Intent next = shadowOf(from).peekNextStartedActivity();
        // The intent is checked before it is followed, so a click that opens the wrong user's
        // profile fails here.
        assertEquals(lata.id, next.getStringExtra("user_id"));
        MainMatchFriendProfileViewActivity profile = (MainMatchFriendProfileViewActivity) run.follow();
        // The expected age is the number of full years from the birthdate given at setup to today,
        // so the test stays right on any date.
        String age = Period.between(LocalDate.of(1993, 8, 8), LocalDate.now()).getYears() + " years";
        assertTrue(Matching.waitFor(() -> "Lata Test".equals(profile.nameText.getText().toString())
                && age.equals(profile.ageText.getText().toString())));
        assertEquals("5' 7''", profile.heightText.getText().toString());
        assertEquals("Pune", profile.locationText.getText().toString());
        List<String> shown = Profiles.texts(profile.getWindow().getDecorView());
        // A match's profile shows the family card but neither the interest card nor the menu.
        assertTrue(shown.contains("Family card") && !shown.contains("Interest card") && !shown.contains("Menu"));
    }

    @Test
    public void matchProfileFromChatAndAvailableMatch() {
        Matching me = Matching.user("Nila", "1990-08-08", "160");
        Matching lata = Matching.user("Lata", "1993-08-08", "170");
        lata.api("userBasicDetails", "pefer_user_birthdate", "0", "pefer_height", "0");
        // Availability today from morning to night puts the match on the available-matches list
        // that the second half opens.
        lata.api("userAvailability", "available_date", LocalDate.now().toString(), "available_from", "9:00 AM",
                "available_upto", "10:00 PM");
        me.match(lata);
        // Registering my chat id with the backend and writing a chat from the match into Firebase
        // makes the match appear among the home page's active chats.
        String myChatId = "me" + me.id;
        me.api("updateUserFirebaseId", "firebaseid", myChatId);
        HomeTest.chat(myChatId, lata, "chatL" + me.id, "hi", "0");
        me.signIn();

        AppRun run = AppRun.launch();
        MainHomePageActivity home = (MainHomePageActivity) run.current;
        RecyclerView chats = home.findViewById(R.id.recyclerViewActiveChatList);
        assertTrue(Matching.waitFor(() -> HomeTest.rowOf(chats, "Lata") != null));
        opensProfile(run, HomeTest.rowOf(chats, "Lata").findViewById(R.id.imageViewChatProfilePic), lata);

        // Following into the profile left run on that screen, so run.current is reset to home for
        // the next follow to start from it.
        run.current = home;
        home.findViewById(R.id.imageViewMenu).performClick();
        // Menu leads to your matches, and that leads to available matches.
        run.follow().findViewById(R.id.lineaLayoutYourMatches).performClick();
        run.follow().findViewById(R.id.linearLayoutAvailMatches).performClick();
        MainWaitListedMatchActivity available = (MainWaitListedMatchActivity) run.follow();
        assertTrue(Matching.waitFor(() -> available.findViewById(R.id.cardViewMatchMain) != null));
        opensProfile(run, available.findViewById(R.id.cardViewMatchMain), lata);
    }
}
