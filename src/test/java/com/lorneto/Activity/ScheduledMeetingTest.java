/*
 * Checks the scheduled-meeting list by creating and answering invitations through the backend API,
 * then opening the app on the scheduled-meeting tab and reading its RecyclerView. Each row is
 * reduced to its first and last text, which the assertions treat as the other person's name and
 * the status. The five rows must come in the asserted order, with the invitation to a deleted user
 * last and not clickable. Tapping a row must then fill the adapter's location and status views.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.ChatPair;
import com.lorneto.Matching;
import com.lorneto.Profiles;
import com.lorneto.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.interest.InviteListAdapter;

/** Every invitation of the user with its status; a deleted user's row is shown as no longer available. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledMeetingTest {

    /**
     * Clears the in-memory Firebase database and auth state so nothing written by an earlier test
     * is visible here.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /**
     * Sends an invitation from one user to another for two days ahead and returns the
     * invitation_id of the answer. Type "1" is labelled a coffee date and any other type a phone
     * date; an empty place gives a row with no location.
     */
    static String invite(Matching from, Matching to, String type, String place) {
        return from.api("userInvitation", "invitedUserId", to.id, "invitedFor", "0", "invitedAt",
                type.equals("1") ? "Coffee Date" : "Phone Date", "invitedLocation", place, "inviteDate",
                LocalDate.now().plusDays(2).toString(), "inviteTime", "06:30 PM", "latitude", "", "longitude", "",
                "place_id", "", "type", type, "callOtherDetails", "").optString("invitation_id");
    }

    @Test
    public void invitationsListedWithTheirStatus() {
        ChatPair pair = new ChatPair();
        Matching dev = Matching.user("Dev", "1992-01-01", "175");
        pair.me.match(dev);
        // Accepted with status "1", this coffee date is expected as the first row, marked
        // Accepted.
        String accepted = invite(pair.me, pair.friend, "1", "Brew Corner Cafe");
        pair.friend.api("AcceptInvitation", "invite_id", accepted, "accept_status", "1");
        // An invitation received and left unanswered is expected in the list as Pending.
        invite(pair.friend, pair.me, "2", "");
        // Answers with status "2" and "4" give the rows expected as Maybe and Declined.
        pair.friend.api("AcceptInvitation", "invite_id", invite(pair.me, pair.friend, "2", ""), "accept_status", "2");
        pair.friend.api("AcceptInvitation", "invite_id", invite(pair.me, pair.friend, "1", "Filter House"),
                "accept_status", "4");
        // This invitation's receiver then deletes the profile, so its row is expected last, as no
        // longer available and still Pending.
        invite(pair.me, dev, "1", "Lakeview Bistro");
        dev.api("deleteUserProfile", "type", "1");

        AppRun run = AvailabilityTest.meetPeople(R.id.linearLayoutScheduledMeeting);
        RecyclerView list = run.current.findViewById(R.id.recyclerViewActiveChatList);
        // Waits for all five rows to be laid out; with fewer, getChildAt below would return null.
        assertTrue(AppRun.idleUntil(() -> ChatPair.laidOut(list).getChildCount() == 5));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            List<String> row = Profiles.texts(list.getChildAt(i));
            rows.add(List.of(row.get(0), row.get(row.size() - 1)));
        }
        assertEquals(List.of(List.of("Ravi", "Accepted"), List.of("Ravi", "Pending"), List.of("Ravi", "Maybe"),
                List.of("Ravi", "Declined"), List.of("User No Longer Available", "Pending")), rows);
        // Only the coffee-date row carries a place, so only it is expected to show the location
        // text.
        View coffee = list.getChildAt(0);
        assertTrue(Profiles.texts(coffee).contains("Brew Corner Cafe"));
        // The phone-date row has an empty place, so its location block must be hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.linearLayoutShowLocation).getVisibility());
        assertFalse(list.getChildAt(4).findViewById(R.id.cardViewMeetingMain).isClickable());

        // Tapping the card is expected to fill the adapter's detail views from that row, which the
        // wait below reads.
        coffee.findViewById(R.id.cardViewMeetingMain).performClick();
        InviteListAdapter adapter = (InviteListAdapter) list.getAdapter();
        assertTrue(AppRun.idleUntil(() -> adapter.locationView.getText().toString().equals("Brew Corner Cafe")
                && adapter.statusView.getText().toString().equals("Accepted")));
    }
}
