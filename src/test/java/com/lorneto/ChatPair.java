/*
 * Builds a two-user chat fixture. The constructor starts a fresh process and creates two users
 * through backend calls. It matches them and writes each user's chat identity and their shared
 * chat into the Firebase tree. It then seeds a match message and stores the first user's login.
 * openChat opens that chat from the launcher, and friendSide opens it directly as the friend
 * before storing the first user's login again. The static helpers lay out lists, follow started
 * screens, pass results and wait on texts or snacks through AppRun and Matching.waitFor, and work
 * without a ChatPair instance.
 */
package com.lorneto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.Activity.MainChatMessageActivity;
import com.shuhart.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;

/**
 * Chat and date tests: two users who matched through the backend, their chat users and chat in the Firebase tree as
 * the home and match screens store them, and a stored login of the first.
 */
public final class ChatPair {
    /**
     * me is the user whose login stays stored after construction; friend is the partner it
     * matches.
     */
    public final Matching me, friend;
    /**
     * Derived from the backend ids: ids 12 and 13 give myFb "a12", friendFb "r13" and chatId
     * "c12x13".
     */
    public final String myFb, friendFb, chatId;
    static final String PICTURE = "https://api.example/uploads/p.png";

    public ChatPair() {
        // Called before any backend call or Firebase write below, so all of them happen in the new
        // process.
        AppRun.newProcess();
        me = Matching.user("Asha", "1995-04-02", "160");
        friend = Matching.user("Ravi", "1993-01-01", "175");
        // Both users like each other, so the backend holds the match before the chat nodes are
        // written.
        me.match(friend);
        myFb = "a" + me.id;
        friendFb = "r" + friend.id;
        chatId = "c" + me.id + "x" + friend.id;
        for (Matching u : new Matching[]{me, friend}) {
            // Picks the Firebase id belonging to the user of this iteration.
            String fb = u == me ? myFb : friendFb;
            // The Firebase id is sent to the backend under the user's own token and also written
            // as that user's userMasterTable node, so both sides name the user alike.
            u.api("updateUserFirebaseId", "user_id", u.id, "firebaseid", fb);
            set("userMasterTable/" + fb, "userID", u.id, "userName", u.name.toLowerCase(), "userProfileImageUrl",
                    PICTURE, "userIsActive", "1", "userRemoveList", "", "userChatListID", "L" + fb);
        }
        set("chatListMasterTable/" + myFb + "/userChatList/" + friendFb, "userFirebaseChatMessageID", chatId,
                "isGroupChat", "0", "timeStamp", "1");
        set("chatListMasterTable/" + friendFb + "/userChatList/" + myFb, "userFirebaseChatMessageID", chatId,
                "isGroupChat", "0", "timeStamp", "1");
        set("chatReorderMasterTable/" + chatId + "/cardShared", "isEducationCard", "", "isWorkCard", "",
                "isFamilyCard", "", "isInterestCard", "");
        // Sent by the friend under key "m0"; the extra isMatch "1" replaces the default "0"
        // because extras are put after the defaults.
        message("m0", friend, "Its a Match", "isMatch", "1");
        // Runs last, so the stored login is the first user's when a test launches the app.
        me.signIn();
    }

    /**
     * Builds one map from key/value pairs and replaces the node at the path with it. pairs must
     * have an even length, since an odd count reads past the array end on the last key. Every
     * value is stored as a string, flags included.
     */
    static void set(String path, String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        // The returned write task is not awaited here.
        FirebaseDatabase.getInstance().getReference(path).setValue(map);
    }

    /** A message of one of the two, as the chat screen stores it; extra pairs replace the text defaults. */
    public void message(String key, Matching from, String text, String... extra) {
        // The default fields of a text message: user is the sender's Firebase id and time is the
        // current wall clock in milliseconds.
        String[] pairs = {"message", text, "sender", from.id, "user", from == me ? myFb : friendFb, "time",
                String.valueOf(System.currentTimeMillis()), "isMedia", "false", "isImage", "false", "isVideo", "false",
                "isDoc", "false", "docType", "0", "docUserID", from.id, "isMatch", "0"};
        Map<String, Object> map = new HashMap<>();
        // Walks the 22 default entries and then the extras as one run of pairs; at i = 22 it reads
        // extra[0] and extra[1]. A HashMap keeps the last value put for a key, so an extra with a
        // default's key replaces it. An odd-length extra fails on its last key.
        for (int i = 0; i < pairs.length + extra.length; i += 2) {
            String[] p = i < pairs.length ? pairs : extra;
            int j = i < pairs.length ? i : i - pairs.length;
            map.put(p[j], p[j + 1]);
        }
        // The key names the message node under the chat, so reusing a key overwrites that message.
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable/" + chatId + "/chatMessages/" + key)
                .setValue(map);
    }

    /** From the launcher: the home page lists the chat, its row opens the chat screen. */
    public AppRun openChat() {
        AppRun run = AppRun.launch();
        RecyclerView list = run.current.findViewById(R.id.recyclerViewActiveChatList);
        // Each poll measures and lays out the list again so its rows get created; the test fails
        // if no row appears.
        assertTrue(Matching.waitFor(() -> laidOut(list).getChildCount() > 0));
        // Clicks the first row, which is the pair's only chat.
        list.getChildAt(0).findViewById(R.id.linearLayoutActiveChat).performClick();
        // Saved before follow moves run.current on to the started screen.
        Activity home = run.current;
        // Fails the test if the click never starts an activity.
        assertTrue(AppRun.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        run.follow();
        return run;
    }

    /** The friend's phone: the same chat opened by the friend (the login stored here is the friend's meanwhile). */
    public AppRun friendSide() {
        // The friend's login is stored only while the activity is built and set up; the first
        // user's login is stored again afterwards, so later steps act as the first user.
        friend.signIn();
        new PreferenceStore(RuntimeEnvironment.getApplication()).putValue("profile_pic", PICTURE);
        // The extras give the screen the friend as the logged user and the first user as the
        // friend, with the Firebase ids swapped relative to the first user's view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainChatMessageActivity.class)
                .putExtra("loggedUserID", friend.id).putExtra("loggedUserName", "ravi")
                .putExtra("userFriendID", me.id).putExtra("userFriendName", "asha")
                .putExtra("userFriendImageUrl", PICTURE)
                .putExtra("userChatID", chatId).putExtra("chatUserID", friendFb).putExtra("chatFriendUserID", myFb)
                .putExtra("activity_name", "MainHomePageActivity");
        AppRun run = new AppRun();
        // Built directly rather than from the launcher; setup takes the activity through create,
        // start and resume.
        run.current = Robolectric.buildActivity(MainChatMessageActivity.class, intent).setup().get();
        me.signIn();
        return run;
    }

    /**
     * Forces one measure and layout pass with an exact width and a height capped by an upper
     * bound, then lays the list out at its measured height. It returns the same list so callers
     * can chain.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(19200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Opens the screen that this one started, as the system would. */
    public static Activity next(Activity from) {
        AppRun run = new AppRun();
        run.current = from;
        // The wait's result is not asserted here, unlike openChat; follow then takes whatever was
        // started.
        AppRun.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return run.follow();
    }

    /** Hands the result of a screen that finished to the one that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // The child must be finishing first; until then its result code and intent may still
        // change.
        assertTrue(AppRun.idleUntil(child::isFinishing));
        // The child's starting intent identifies the request, so the parent receives the result
        // for the request it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Whether a text of the window (a screen's, a sheet's), shown or not, is this one. */
    public static boolean shows(Window window, String text) {
        // Compares against each whole TextView text exactly, using Profiles.texts over the
        // window's decor view.
        return Profiles.texts(window.getDecorView()).contains(text);
    }

    /** Waits for a snack of the screen with this text to show, then to go: a snack shown over another can be lost. */
    public static boolean snack(Activity screen, String text) {
        // The snack must first appear and then disappear. && stops at the first failed wait, so a
        // snack that never shows returns false without the second wait.
        return Matching.waitFor(() -> shows(screen.getWindow(), text))
                && Matching.waitFor(() -> !shows(screen.getWindow(), text));
    }

    /** Taps the day this many days from today on a calendar, turning its months as a user would. */
    public static void pickDay(View calendar, int fromToday) {
        // Target date counted from today's local date; a negative count moves into the past.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        // Day views carry their CalendarDay as tag, so an equal tag is how the day's view is
        // found.
        CalendarDay tag = CalendarDay.from(day.getTime());
        // Until the target day's view exists, clicks the first child of the calendar's first child
        // for past days or its third child for other days, turning one month per click.
        while (calendar.findViewWithTag(tag) == null) {
            ((ViewGroup) ((ViewGroup) calendar).getChildAt(0)).getChildAt(fromToday < 0 ? 0 : 2).performClick();
        }
        calendar.findViewWithTag(tag).performClick();
    }
}
