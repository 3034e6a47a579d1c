/*
 * Drives the suggested-matches deck with backend users set up through Matching and checks the
 * shared results. These are the cards shown, the like and dislike rows in the likes table, the
 * match dialog, the push sent, the chat seeded in Firebase, and the report stored. openDeck signs
 * in, waits for home's first load and opens the deck. Cards are read from swipeDeck, where the top
 * card is the last child. The static helpers search every on-screen window, shown dialogs and the
 * likes table, so popups and dialogs outside the activity's view tree can be checked.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Matching;
import com.lorneto.Profiles;
import com.lorneto.R;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Suggested matches (like, dislike, "It's a match", end of the deck), report, and the card and like rules. */
@RunWith(RobolectricTestRunner.class)
public class MatchDeckTest {

    /**
     * Resets Firebase database and auth state so chat nodes from one test can't make another
     * test's absence checks pass or fail.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Signs in as me and opens the deck from the home page once the home page has loaded. */
    static MainMatchProfileListActivity openDeck(Matching me) {
        me.signIn();
        AppRun run = AppRun.launch();
        MainHomePageActivity home = (MainHomePageActivity) run.current;
        // The match-profile icon is clicked only after home reports its first load done.
        assertTrue(Matching.waitFor(() -> !home.firstLoad));
        home.findViewById(R.id.imageViewMatchProfile).performClick();
        return (MainMatchProfileListActivity) run.follow();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void likeDislikeAndItsAMatch() throws Exception {
        Matching me = Matching.user("Esha", "1990-05-05", "160");
        Matching bina = Matching.user("Bina", "1994-06-15", "205");
        bina.api("userBasicDetails", "build", "1", "pefer_build", "0");
        String binaChatId = bina.chatUser();
        Matching chitra = Matching.user("Chitra", "1993-01-01", "206");
        // Bina already likes me, so my like completes a mutual match. onlySee limits my deck to
        // Bina and Chitra.
        bina.api("UserLikeDislike", "user_id", bina.id, "friend_id", me.id, "action", "1");
        me.onlySee(bina, chitra);

        MainMatchProfileListActivity deck = openDeck(me);
        // With two cards, child 1 is the top one and so Bina's. The build value set on her profile
        // is expected to show as "Slim".
        assertTrue(Matching.waitFor(() -> deck.swipeDeck.getChildCount() == 2
                && text(deck.swipeDeck.getChildAt(1), R.id.textViewBuildType).equals("Slim")));
        View card = deck.swipeDeck.getChildAt(1);
        assertEquals("Bina Test", deck.textViewFullName.getText().toString());
        int age = Period.between(LocalDate.of(1994, 6, 15), LocalDate.now()).getYears();
        assertEquals(String.valueOf(age), text(card, R.id.textViewAge));
        // 205 cm is about 80.7 inches and is expected as 6' 9''.
        assertEquals("6' 9''", text(card, R.id.textViewHeight));

        card.findViewById(R.id.imageViewLike).performClick();
        assertTrue(Matching.waitFor(() -> dialogWith(R.id.textViewMatchDescription) != null));
        Dialog match = dialogWith(R.id.textViewMatchDescription);
        assertEquals("You and Bina Test like each other now you can start messaging Bina Test",
                ((TextView) match.findViewById(R.id.textViewMatchDescription)).getText().toString());
        String myChatId = new app.prefs.PreferenceStore(deck).getValue("userFirebaseID");
        // The match writes an entry from my chat id to Bina's chat user in my chat list. The first
        // message in the chat it points to is the match greeting with isMatch "1".
        String chatPath = "chatListMasterTable/" + myChatId + "/userChatList/" + binaChatId + "/userFirebaseChatMessageID";
        assertTrue(Matching.waitFor(() -> FirebaseDatabase.storedValue(chatPath) != null));
        Map<?, ?> messages = (Map<?, ?>) FirebaseDatabase.storedValue(
                "chatReorderMasterTable/" + FirebaseDatabase.storedValue(chatPath) + "/chatMessages");
        Map<?, ?> first = (Map<?, ?>) messages.values().iterator().next();
        assertEquals("Its a Match", first.get("message"));
        assertEquals("1", first.get("isMatch"));
        // Exactly one push goes to Bina's token, with me as sender.
        JSONArray pushes = Matching.call(null, "__stub/pushes", "to", "tok-" + bina.id).getJSONArray("data");
        assertEquals(1, pushes.length());
        assertEquals(me.id, pushes.getJSONObject(0).getJSONObject("data").getString("senderUserID"));

        match.dismiss();
        // After the dialog is dismissed Chitra is on top. Disliking her records action "0", and
        // with no cards left the no-matches panel shows, whose button opens partner preferences.
        assertTrue(Matching.waitFor(() -> "Chitra Test".equals(deck.textViewFullName.getText().toString())));
        deck.swipeDeck.getChildAt(deck.swipeDeck.getChildCount() - 1).findViewById(R.id.imageViewReject).performClick();
        assertTrue(Matching.waitFor(() -> hasLike(me, chitra, "0")));
        assertEquals(View.VISIBLE, deck.linearLayoutNonMatchLeft.getVisibility());
        deck.btnWidePreferences.performClick();
        Intent next = shadowOf(deck).getNextStartedActivity();
        assertEquals(MainPartnerPreferenceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Cards give the age in full years (one less the day before the birthday) and the height in feet and inches. */
    @Test
    public void ageAndHeightOnCards() {
        // Worked case: Asma turns 30 tomorrow, so she is shown as 29, and Beti turns 30 today.
        // Cards stack with the first suggestion on top, so Asma is child 2 and Cora child 0. 152
        // cm (about 59.8 in) is expected as 5' 0'' and 175.5 cm (about 69.1 in) as 5' 10''. "5'6"
        // is shown as given, with the height row hidden.
        LocalDate today = LocalDate.now();
        Matching me = Matching.user("Hari", "1990-03-03", "170");
        Matching a = Matching.user("Asma", today.minusYears(30).plusDays(1).toString(), "152");
        Matching b = Matching.user("Beti", today.minusYears(30).toString(), "5'6");
        Matching c = Matching.user("Cora", "1990-01-01", "175.5");
        me.onlySee(a, b, c);

        MainMatchProfileListActivity deck = openDeck(me);
        assertTrue(Matching.waitFor(() -> deck.swipeDeck.getChildCount() == 3));
        View cardA = deck.swipeDeck.getChildAt(2);
        View cardB = deck.swipeDeck.getChildAt(1);
        View cardC = deck.swipeDeck.getChildAt(0);
        assertEquals("29", text(cardA, R.id.textViewAge));
        assertEquals("30", text(cardB, R.id.textViewAge));
        assertEquals("5' 0''", text(cardA, R.id.textViewHeight));
        assertEquals("5'6", text(cardB, R.id.textViewHeight));
        assertEquals(View.GONE, cardB.findViewById(R.id.linearLayoutShowHeight).getVisibility());
        assertEquals("5' 10''", text(cardC, R.id.textViewHeight));
    }

    /** Only a like answered by a like makes a match: a one-sided like and a dislike of a liker make none. */
    @Test
    public void onlyMutualLikeMatches() {
        Matching me = Matching.user("Ila", "1990-04-04", "170");
        Matching jaya = Matching.user("Jaya", "1991-04-04", "160");
        // Both users have chat users, so the missing chatListMasterTable at the end shows that no
        // match chat was written, not that one could not be.
        jaya.chatUser();
        Matching kala = Matching.user("Kala", "1992-04-04", "161");
        kala.chatUser();
        kala.api("UserLikeDislike", "user_id", kala.id, "friend_id", me.id, "action", "1");
        me.onlySee(jaya, kala);

        MainMatchProfileListActivity deck = openDeck(me);
        assertTrue(Matching.waitFor(() -> "Jaya Test".equals(deck.textViewFullName.getText().toString())));
        deck.swipeDeck.getChildAt(deck.swipeDeck.getChildCount() - 1).findViewById(R.id.imageViewLike).performClick();
        assertTrue(Matching.waitFor(() -> hasLike(me, jaya, "1")));
        deck.swipeDeck.getChildAt(deck.swipeDeck.getChildCount() - 1).findViewById(R.id.imageViewReject).performClick();
        assertTrue(Matching.waitFor(() -> hasLike(me, kala, "0")));
        // A fixed half-second pause (500,000,000 ns) gives any late dialog, push or chat write
        // time to appear before absence is asserted; waitFor's result is ignored.
        long settled = System.nanoTime() + 500_000_000L;
        Matching.waitFor(() -> System.nanoTime() > settled);
        assertEquals(null, dialogWith(R.id.textViewMatchDescription));
        assertEquals(0, Matching.call(null, "__stub/pushes", "to", "tok-" + jaya.id).optJSONArray("data").length());
        assertEquals(0, Matching.call(null, "__stub/pushes", "to", "tok-" + kala.id).optJSONArray("data").length());
        assertEquals(null, FirebaseDatabase.storedValue("chatListMasterTable"));
    }

    /** After a dislike, the user of the card shown next is reported through the overflow menu. */
    @Test
    public void reportUser() throws Exception {
        Matching me = Matching.user("Gita", "1991-02-02", "160");
        Matching cora = Matching.user("Cora", "1992-03-03", "165");
        Matching dana = Matching.user("Dana", "1992-02-02", "208");
        me.onlySee(cora, dana);

        MainMatchProfileListActivity deck = openDeck(me);
        assertTrue(Matching.waitFor(() -> "Cora Test".equals(deck.textViewFullName.getText().toString())));
        deck.swipeDeck.getChildAt(deck.swipeDeck.getChildCount() - 1).findViewById(R.id.imageViewReject).performClick();
        assertTrue(Matching.waitFor(() -> "Dana Test".equals(deck.textViewFullName.getText().toString())
                && hasLike(me, cora, "0")));
        report(deck, me, dana);
    }

    /** No "Verified" beside the shown user, unverified; reported as fake through the overflow menu and stored. */
    static void report(Activity screen, Matching me, Matching shown) throws Exception {
        // The verified badge must be gone and no "Verified" text shown before the report is made.
        View verified = screen.findViewById(R.id.imageViewUserVerified);
        assertTrue(Matching.waitFor(() -> verified.getVisibility() == View.GONE));
        assertFalse(Profiles.texts(screen.getWindow().getDecorView()).contains("Verified"));
        screen.findViewById(R.id.textViewReportMenu).performClick();
        // Idling the main looper lets the overflow popup show before its window is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) find(ListView.class, null);
        View report = find(TextView.class, "Report");
        menu.performItemClick(report, menu.getPositionForView(report), 0);
        shadowOf(Looper.getMainLooper()).idle();
        dialogWith(R.id.linearLayoutProfileIsFake).findViewById(R.id.linearLayoutProfileIsFake).performClick();
        assertTrue(Matching.waitFor(() -> find(TextView.class, "User has been reported") != null));
        assertTrue(find(TextView.class, "Reported") != null);
        // The newest row in the reports table must hold me, the shown user, report id 2 and its
        // name. They are joined into one string so a mismatch shows every field at once.
        JSONObject row = Matching.table("reports").getJSONObject(Matching.table("reports").length() - 1);
        assertEquals(me.id + "/" + shown.id + "/2/Profile is fake, spam, or scammer", row.getString("user_id") + "/"
                + row.getString("friend_id") + "/" + row.getString("report_id") + "/" + row.getString("report_name"));
    }

    /** The first shown view of that type (with that text) in the windows on screen, newest window first. */
    static View find(Class<? extends View> type, String text) {
        try {
            // Reading WindowManagerGlobal's mViews through reflection gives every root view,
            // including popups and dialogs outside the activity. The list is copied before
            // reversing so the framework's list is left as it is.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = new ArrayList<>((List<?>) views.get(global));
            Collections.reverse(roots);
            for (Object root : roots) {
                View found = find((View) root, type, text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test as an AssertionError instead of returning null.
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth-first in child order. A view that isn't shown is skipped with its whole
     * subtree. When text is given the view is cast to TextView, so type must then be a TextView
     * kind.
     */
    static View find(View view, Class<? extends View> type, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown dialog holding that view, or null. */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing skips listed dialogs that are no longer on screen.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Returns true if any row in the likes table has this from, to and action. Action "1" is a
     * like and "0" a dislike, as the tests use them.
     */
    static boolean hasLike(Matching from, Matching to, String action) {
        JSONArray likes = Matching.table("likes");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.optJSONObject(i);
            if (like.optString("user_id").equals(from.id) && like.optString("friend_id").equals(to.id)
                    && like.optString("action").equals(action)) {
                return true;
            }
        }
        return false;
    }
}
