/*
 * Checks the who-liked-you icon on the home page. Without a subscription it opens the paid-version
 * screen, and with one it opens a swipe deck of the users who liked this account. The home helper
 * signs in, launches the app, waits for the home page's first load and then follows the icon's
 * click. The test also rejects a card and reports a user from the list.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Matching;
import com.lorneto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Who liked you opens only with a paid subscription (else the home icon opens the paid screen); reporting there. */
@RunWith(RobolectricTestRunner.class)
public class WhoLikesYouTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /**
     * Signs in, launches from the splash screen and waits for the first load to end before
     * clicking, so the click acts on a loaded home page; run.follow then opens the screen the
     * click started.
     */
    static AppRun home(Matching me) {
        me.signIn();
        AppRun run = AppRun.launch();
        MainHomePageActivity home = (MainHomePageActivity) run.current;
        assertTrue(Matching.waitFor(() -> !home.firstLoad));
        home.findViewById(R.id.imageViewWhoLikeYou).performClick();
        run.follow();
        return run;
    }

    @Test
    public void whoLikedYouNeedsASubscription() throws Exception {
        Matching me = Matching.user("Kiran", "1990-07-07", "170");
        Matching hema = Matching.user("Hema", "1991-07-07", "160");
        // Two other users like this account with action "1", so a paid list is expected to hold
        // two cards.
        hema.api("UserLikeDislike", "user_id", hema.id, "friend_id", me.id, "action", "1");
        Matching indu = Matching.user("Indu", "1992-07-07", "165");
        indu.api("UserLikeDislike", "user_id", indu.id, "friend_id", me.id, "action", "1");

        AppRun unpaid = home(me);
        assertTrue(unpaid.current instanceof MainPaidVersionActivity);
        // The paid screen is started with subscription_status "0" for an account without a
        // subscription.
        assertEquals("0", unpaid.current.getIntent().getStringExtra("subscription_status"));
        assertTrue(Matching.waitFor(() -> MatchDeckTest.find(TextView.class, "Subscribe Now") != null));

        me.subscribe();
        // A fresh launch after subscribing, so the home page reads the new subscription state.
        AppRun paid = home(me);
        MainWhoLikeYouProfileListActivity list = (MainWhoLikeYouProfileListActivity) paid.current;
        assertTrue(Matching.waitFor(() -> "Hema Test".equals(list.fullNameText.getText().toString())));
        assertEquals(2, list.swipeDeck.getChildCount());
        // Rejecting the card at index 1 moves the list on from the first liker to the second.
        list.swipeDeck.getChildAt(1).findViewById(R.id.imageViewReject).performClick();
        assertTrue(Matching.waitFor(() -> "Indu Test".equals(list.fullNameText.getText().toString())));
        MatchDeckTest.report(list, me, indu);
    }
}
