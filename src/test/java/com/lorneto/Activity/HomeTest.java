/*
 * Checks the home page's list of active chats, built from the user's matches on the backend and
 * the chat entries in Firebase. The chat helper seeds a Firebase chat-list entry and a last
 * message for one partner. Each test then signs in, launches the app and waits on
 * MainHomePageActivity's chatList and counters. rowOf lays out the RecyclerView to find a row by
 * name, and names reduces ChatItem lists to user names. The second test shows how matches are
 * split into active, archived and wait-listed groups.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Matching;
import com.lorneto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.ChatItem;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page lists the active chats of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Resets Firebase database and auth state so each test sees only the chats it seeds.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** A chat partner in the Firebase tree: chat user node, my chat-list entry and the last message. */
    static void chat(String me, Matching friend, String chatId, String message, String isMatch) {
        String fb = friend.chatUser();
        FirebaseDatabase.getInstance().getReference("chatListMasterTable/" + me + "/userChatList/" + fb)
                .setValue(Map.of("userFirebaseChatMessageID", chatId, "isGroupChat", "0", "timeStamp", "1"));
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable/" + chatId + "/chatMessages/m1")
                .setValue(Map.of("message", message, "sender", friend.id, "user", fb, "isMatch", isMatch,
                        "time", String.valueOf(System.currentTimeMillis() - 60000), "isMedia", "false",
                        "isImage", "false", "isVideo", "false"));
    }

    @Test
    public void homeListsActiveChats() {
        Matching me = Matching.user("Asha", "1995-04-02", "160");
        Matching bina = Matching.user("Bina", "1994-01-01", "165");
        Matching chitra = Matching.user("Chitra", "1993-01-01", "170");
        Matching dev = Matching.user("Dev", "1992-01-01", "175");
        me.match(bina);
        me.match(chitra);
        String myChatId = "me" + me.id;
        me.api("updateUserFirebaseId", "firebaseid", myChatId);
        chat(myChatId, bina, "chatB" + me.id, "see you at six", "0");
        chat(myChatId, chitra, "chatC" + me.id, "Its a Match", "1");
        // Dev has a chat entry but no match, so home must list only the two matched chats.
        chat(myChatId, dev, "chatD" + me.id, "not a match", "0");
        me.signIn();

        AppRun run = AppRun.launch();
        MainHomePageActivity home = (MainHomePageActivity) run.current;
        // Messages show with a capital first letter ("see you at six" appears as "See you at
        // six"). The absence check below uses the capitalised form of Dev's message for the same
        // reason.
        assertTrue(Matching.waitFor(() -> home.chatList.size() == 2 && run.texts().contains("See you at six")));
        assertTrue(run.texts().contains("Its a Match"));
        assertFalse(run.texts().contains("Not a match"));
        // Loading home writes my user node under the chat id with the name lower-cased, and the
        // backend profile keeps the same firebaseid.
        assertEquals(me.id, FirebaseDatabase.storedValue("userMasterTable/" + myChatId + "/userID"));
        assertEquals("asha", FirebaseDatabase.storedValue("userMasterTable/" + myChatId + "/userName"));
        assertEquals(myChatId, me.api("getProfile").optJSONObject("data").optString("firebaseid"));

        RecyclerView list = home.findViewById(R.id.recyclerViewActiveChatList);
        View chitraRow = rowOf(list, "Chitra");
        // Only the chat whose last message has isMatch "1" shows the match badge.
        assertEquals(View.VISIBLE, chitraRow.findViewById(R.id.imageViewItsAMatch).getVisibility());
        assertEquals(View.GONE, rowOf(list, "Bina").findViewById(R.id.imageViewItsAMatch).getVisibility());

        ((SearchView) home.findViewById(R.id.searchViewActiveChat)).setQuery("bin", false);
        // Typing "bin" in the search box must narrow the adapter to Bina's row alone.
        assertTrue(Matching.waitFor(() -> list.getAdapter().getItemCount() == 1 && rowOf(list, "Bina") != null));

        rowOf(list, "Bina").findViewById(R.id.linearLayoutActiveChat).performClick();
        Matching.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).peekNextStartedActivity();
        assertEquals(MainChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the chat id, the friend's backend id and my chat id as extras.
        assertEquals("chatB" + me.id, chat.getStringExtra("userChatID"));
        assertEquals(bina.id, chat.getStringExtra("userFriendID"));
        assertEquals(myChatId, chat.getStringExtra("chatUserID"));
        assertTrue(run.follow() instanceof MainChatMessageActivity);
        assertTrue(run.texts().contains("Bina"));
    }

    /** Matches in the backend's order: the first seven are the active chats, the next seven archived, the rest wait-listed. */
    @Test
    public void matchesSplitIntoActiveArchivedAndWaitListed() {
        // Worked case: 15 matches. The asserts hold if the backend lists the newest match first,
        // so friends 14 to 8 are active, 7 to 1 archived (7) and 0 wait-listed (1). Only matches
        // with a chat appear in a list. So active shows only "Mo" ('a' + 14 is 'o'), archived only
        // "Mh", and intTotalChatCount 3 means all three chat entries were loaded.
        Matching me = Matching.user("Lila", "1990-06-06", "160");
        List<Matching> friends = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            friends.add(Matching.user("M" + (char) ('a' + i), "1990-01-01", "170"));
            me.match(friends.get(i));
        }
        String myChatId = "me" + me.id;
        me.api("updateUserFirebaseId", "firebaseid", myChatId);
        chat(myChatId, friends.get(14), "chatN" + me.id, "newest", "0");
        chat(myChatId, friends.get(7), "chatA" + me.id, "archived", "0");
        chat(myChatId, friends.get(0), "chatW" + me.id, "waiting", "0");
        me.signIn();

        AppRun run = AppRun.launch();
        MainHomePageActivity home = (MainHomePageActivity) run.current;
        assertTrue(Matching.waitFor(() -> home.intTotalChatCount == 3));
        assertEquals(List.of("Mo"), names(home.chatList));
        // The counters give the number of matches in each group, not the number of chats.
        assertEquals("Archived Chat ( 7 )", home.archivedChatView.getText().toString());
        assertEquals("WaitListed Chat ( 1 )", home.waitListChatView.getText().toString());

        home.archivedChatView.performClick();
        MainArchivedChatListActivity archived = (MainArchivedChatListActivity) run.follow();
        assertTrue(Matching.waitFor(() -> names(archived.activeChatList).equals(List.of("Mh"))));
    }

    static List<String> names(List<ChatItem> chats) {
        List<String> names = new ArrayList<>();
        for (ChatItem chat : chats) {
            names.add(chat.getStrUserName());
        }
        return names;
    }

    static View rowOf(RecyclerView list, String name) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind rows
        // without a real screen. Only rows that fit are searched, and null means the name isn't
        // among them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.textViewUserName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
