/*
 * Drives a coffee-date invitation through both chats of one pair. The sender picks a venue on a
 * map and a day, the friend proposes another day, the sender edits again, and the friend answers;
 * each step is checked on screen and in the stored invitations table. The static helpers open a
 * chat row's invitation sheet, click a map marker and run the edit screen, and the first test
 * chains them, signing in the acting side before it acts. The other tests seed invitations
 * directly and check what each sheet shows for each answer, and that both date screens refuse a
 * past day.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.ChatPair;
import com.lorneto.Matching;
import com.lorneto.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.interest.ChatHostFragment;

/** A coffee-date invitation sent from the chat, with its venue, answered, changed by either side. */
@RunWith(RobolectricTestRunner.class)
public class CoffeeInviteTest {

    /**
     * Resets the database and sign-in state before every test, so rows and sign-ins from one test
     * never reach the next.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Opens the invitation row of the chat; its sheet once loaded. */
    static ChatHostFragment sheet(AppRun chat, String row) {
        // The default time is the 10:15 picked in the first test; the sheet counts as loaded only
        // once its time text reads exactly this.
        return sheet(chat, row, "10:15:00");
    }

    /** Clicks a date row of the chat; the chat's adapter, which opens the row's sheet. */
    static ChatHostFragment open(AppRun chat, String row) {
        // The row may not be bound yet, so this waits for it before reading its view holder.
        assertTrue(AppRun.idleUntil(() -> ChatTest.row(chat, row) != null));
        View doc = ChatTest.row(chat, row).itemView;
        // A row holds one of two click targets depending on the side it is drawn for; clicking
        // whichever exists lets the same helper open both sent and received invitations.
        doc.findViewById(doc.findViewById(R.id.linearLayoutDocMessage) != null ? R.id.linearLayoutDocMessage
                : R.id.linearLayoutDocReceiverMessage).performClick();
        // The sheet's fields live on the message screen's chatAdapter, so this cast assumes the
        // chat's current screen is that screen.
        ChatHostFragment adapter = ((MainChatMessageActivity) chat.current).chatAdapter;
        return adapter;
    }

    static ChatHostFragment sheet(AppRun chat, String row, String time) {
        ChatHostFragment adapter = open(chat, row);
        // The sheet fills in after its invitation loads, so this waits for the time text to exist
        // and match; a row whose invitation has another time fails here.
        assertTrue(AppRun.idleUntil(() -> adapter.inviteTimeText != null
                && adapter.inviteTimeText.getText().toString().equals(time)));
        return adapter;
    }

    /** Clicks the marker with this title on a venue map once the nearby search has put it there; the venue sheet. */
    static Dialog clickMarker(AppCompatActivity map, String title) {
        // Markers are searched for inside the map fragment's view, where they appear only after
        // the nearby search has answered.
        View markers = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        ArrayList<View> found = new ArrayList<>();
        assertTrue(AppRun.idleUntil(() -> {
            // findViewsWithText appends to found on each poll, so polling stops on the first pass
            // that finds any view, and get(0) is the first match.
            markers.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
        found.get(0).performClick();
        // Clicking a marker shows the venue dialog, taken here as the latest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The edit screen the sheet's link opened: another day and, when a marker title is given, the venue of that
     * marker on its map, sent; its result goes back to the chat.
     */
    static void changeDay(Activity chat, int fromToday, String marker) {
        MainEditCoffeeInviteActivity edit = (MainEditCoffeeInviteActivity) ChatPair.next(chat);
        // The day is picked only once the edit screen has loaded the invitation's date.
        assertTrue(AppRun.idleUntil(() -> edit.inviteDate != null));
        // fromToday counts days after today, so 2 is the day after tomorrow, the date later read
        // back from the table.
        ChatPair.pickDay(edit.calendarView, fromToday);
        if (marker != null) {
            edit.findViewById(R.id.imageViewVenue).performClick();
            // The venue map is whatever screen the edit screen started after the venue icon was
            // clicked.
            Dialog venue = clickMarker((AppCompatActivity) ChatPair.next(edit), marker);
            TextView name = venue.findViewById(R.id.textViewPlaceName);
            // Yes is clicked only once the venue name has filled in, so the edit screen's location
            // text can be compared with it afterwards.
            assertTrue(AppRun.idleUntil(() -> name.length() > 0));
            venue.findViewById(R.id.btnYes).performClick();
            assertTrue(AppRun.idleUntil(() -> edit.locationNameText.getText().toString()
                    .equals(name.getText().toString())));
        }
        edit.findViewById(R.id.btnNext).performClick();
        // Hands the edit screen's result back to the chat that started it.
        ChatPair.returnResult(chat, edit);
    }

    /** The invitation stored last. */
    static JSONObject invitation() {
        // On an empty table the index is -1 and optJSONObject gives null; otherwise this is the
        // last row.
        JSONArray all = Matching.table("invitations");
        return all.optJSONObject(all.length() - 1);
    }

    @Test
    public void invitationSentChangedAndAnswered() {
        // Fine and coarse location are granted before the venue map opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // openChat opens the sender's chat and friendSide the friend's, both over the same pair of
        // users.
        ChatPair pair = new ChatPair();
        AppRun mine = pair.openChat();
        Activity chat = mine.current;
        AppRun his = pair.friendSide();
        chat.findViewById(R.id.imageViewCoffee).performClick();
        // Chooses the first entry offered after the coffee icon; follow then yields the
        // send-invitation screen it leads to.
        ChatTest.choose(0);
        MainChatSendCoffeeInviteActivity invite = (MainChatSendCoffeeInviteActivity) mine.follow();

        // Places the device at a fixed point before the map opens, so the nearby search runs
        // around it and the distance shown for a venue is known.
        AppRun.placeDevice(12.96, 77.59);
        invite.findViewById(R.id.imageViewVenue).performClick();
        MainCoffeeLocationMapActivity map = (MainCoffeeLocationMapActivity) mine.follow();
        // the nearest restaurant of the map's nearby search, with its photo
        Dialog venue = clickMarker(map, "0");
        Window place = venue.getWindow();
        ImageView photo = venue.findViewById(R.id.imageViewPlaceImage);
        // The venue dialog fills in asynchronously; name, rating, distance and a photo bitmap 400
        // pixels wide must all be present before Yes is clicked.
        assertTrue(AppRun.idleUntil(() -> ChatPair.shows(place, "Brew Corner Cafe")
                && ChatPair.shows(place, "4.4 star") && ChatPair.shows(place, "1.3 km away")
                && photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 400));
        venue.findViewById(R.id.btnYes).performClick();
        // Yes closes the map and copies the venue name onto the invite screen.
        assertTrue(AppRun.idleUntil(() -> map.isFinishing() && ((TextView) invite.findViewById(
                R.id.textViewLocationName)).getText().toString().equals("Brew Corner Cafe")));

        // One day after today, the inviteDate asserted below.
        ChatPair.pickDay(invite.calendarView, 1);
        // Builds 10:15 for the time picker, the time sheet() expects by default.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 10);
        time.set(Calendar.MINUTE, 15);
        ((SingleDateAndTimePicker) invite.findViewById(R.id.pickerTime)).selectDate(time);
        invite.findViewById(R.id.btnNext).performClick();
        ChatPair.returnResult(chat, invite);
        // follow had moved mine.current on to later screens, so it is pointed back at the chat
        // before its rows are looked up.
        mine.current = chat;
        // The sender's own message sits on the right of its chat; messages from the other side sit
        // on the left, as the later checks show.
        assertTrue(AppRun.idleUntil(() -> "right".equals(ChatTest.side(mine, "Asha Sent Coffee Date Invitation"))));
        assertEquals(LocalDate.now().plusDays(1).toString(), invitation().optString("inviteDate"));
        assertEquals("blr-place-01", invitation().optString("place_id"));
        // type "1" is the type these tests give coffee invitations when seeding them, while the
        // phone call below is seeded with "2".
        assertEquals("1", invitation().optString("type"));

        // the friend proposes another day, the sender changes it again, the friend answers maybe
        pair.friend.signIn();
        // The friend opens the sender's row and taps propose date, which starts the edit screen
        // changeDay drives; no marker is given, so the venue stays.
        sheet(his, "Asha Sent Coffee Date Invitation").invitationProposeDateLayout.performClick();
        changeDay(his.current, 2, null);
        pair.me.signIn();
        // The friend's change shows on the left of the sender's chat, and the stored date moves to
        // two days ahead.
        assertTrue(AppRun.idleUntil(() -> "left".equals(ChatTest.side(mine, "Ravi Changed Coffee Date Invitation"))));
        assertEquals(LocalDate.now().plusDays(2).toString(), invitation().optString("inviteDate"));

        // The sender edits through the original sent row, whose sheet still opens the same
        // invitation; marker "1" also swaps the venue.
        sheet(mine, "Asha Sent Coffee Date Invitation").invitationEditText.performClick();
        changeDay(chat, 3, "1");
        ChatHostFragment answer = sheet(his, "Asha Changed Coffee Date Invitation");
        // After the sender's change the invitation is pending again, so the friend's sheet offers
        // the answer buttons.
        assertEquals(View.VISIBLE, answer.invitationYesNoLayout.getVisibility());
        answer.invitationMaybeLayout.performClick();
        assertTrue(AppRun.idleUntil(() -> "left".equals(
                ChatTest.side(mine, "Ravi Maybe Accepted Coffee Date Invitation"))));
        assertEquals(LocalDate.now().plusDays(3).toString(), invitation().optString("inviteDate"));
        // Maybe is stored as accept_status "2", and the changed day and the second venue are kept
        // alongside it.
        assertEquals("2", invitation().optString("accept_status"));
        assertEquals("Lakeview Bistro", invitation().optString("invitedLocation"));
        assertEquals("blr-place-03", invitation().optString("place_id"));
    }

    /** The friend proposed another day: the sender's Yes on it is stored and shown in both chats. */
    @Test
    public void senderAnswersTheProposedDate() {
        ChatPair pair = new ChatPair();
        // Seeds a coffee invitation at a venue and a message from the friend pointing at it, so
        // the sender's sheet opens as the side answering a proposal.
        String id = ScheduledMeetingTest.invite(pair.me, pair.friend, "1", "Filter House");
        pair.message("m1", pair.friend, "Ravi Changed Coffee Date Invitation", "isDoc", "true", "docType", "6",
                "invitationID", id);
        AppRun mine = pair.openChat();
        AppRun his = pair.friendSide();
        // The seeded invitation's sheet shows 18:30, which marks it as loaded before Yes is
        // tapped.
        sheet(mine, "Ravi Changed Coffee Date Invitation", "18:30:00").invitationYesLayout.performClick();
        assertTrue(AppRun.idleUntil(() -> "right".equals(ChatTest.side(mine, "Asha Accepted Coffee Date Invitation"))
                && "left".equals(ChatTest.side(his, "Asha Accepted Coffee Date Invitation"))));
        // Yes is stored as accept_status "1".
        assertEquals("1", invitation().optString("accept_status"));
    }

    /** How many shown views of a sheet read this word. */
    static int shown(Dialog sheet, String word) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole window. Views match when their text contains the word,
        // ignoring case, so a count of 1 means exactly one view mentions it.
        sheet.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /**
     * The sender's sheet shows the answer, and no other status word, in place of the edit link; the invitee
     * answers only a pending one. A declined phone date's sheet reads the same way.
     */
    @Test
    public void invitationSheetShowsTheAnswer() {
        ChatPair pair = new ChatPair();
        // Each pair is a stored answer code and the word its sheet shows; "0" stays unanswered and
        // shows no word.
        String[][] answers = {{"0", null}, {"1", "Accepted"}, {"2", "Maybe"}, {"4", "Declined"}};
        for (String[] answer : answers) {
            String id = ScheduledMeetingTest.invite(pair.me, pair.friend, "1", "Filter House");
            // The friend answers every invitation but the pending one through AcceptInvitation
            // before the message pointing at it is added.
            if (!answer[0].equals("0")) {
                pair.friend.api("AcceptInvitation", "invite_id", id, "accept_status", answer[0]);
            }
            // Each message gets an id and label built from its code, so sheet() can find its row.
            pair.message("m" + answer[0], pair.me, "Invitation " + answer[0], "isDoc", "true", "docType", "5",
                    "invitationID", id);
        }
        // A phone call invitation, seeded with type "2" and no venue, declined with code "4" like
        // the coffee one.
        String call = ScheduledMeetingTest.invite(pair.me, pair.friend, "2", "");
        pair.friend.api("AcceptInvitation", "invite_id", call, "accept_status", "4");
        pair.message("m8", pair.me, "Phone call", "isDoc", "true", "docType", "8", "invitationID", call);
        AppRun mine = pair.openChat();
        AppRun his = pair.friendSide();
        for (String[] answer : answers) {
            ChatHostFragment sent = sheet(mine, "Invitation " + answer[0], "18:30:00");
            ChatHostFragment received = sheet(his, "Invitation " + answer[0], "18:30:00");
            // While an invitation is pending, the sender sees the edit link and the invitee sees
            // the answer buttons; once it is answered, both are gone.
            assertEquals(answer[1] == null ? View.VISIBLE : View.GONE, sent.invitationEditText.getVisibility());
            assertEquals(answer[1] == null ? View.VISIBLE : View.GONE, received.invitationYesNoLayout.getVisibility());
            if (answer[1] != null) {
                assertEquals(answer[1], received.invitationStatusText.getText().toString());
            }
            for (String word : List.of("Accepted", "Maybe", "Declined")) {
                // Only the matching word is counted once, and for the pending invitation all three
                // counts are 0.
                assertEquals(word.equals(answer[1]) ? 1 : 0, shown(sent.invitationDialog, word));
            }
            // The venue is shown whatever the answer.
            assertEquals("Filter House", sent.callOtherDetailsText.getText().toString());
        }
        Dialog phone = PhoneDateTest.sheet(mine, "Phone call", "18:30:00").callDetailDialog;
        // The declined phone sheet follows the same rule: Declined once and no Accepted.
        assertEquals(1, shown(phone, "Declined"));
        assertEquals(0, shown(phone, "Accepted"));
    }

    /** A coffee or phone date needs a day, not a past one: refused with its message, nothing sent. */
    @Test
    public void pastDateRefused() {
        ChatPair pair = new ChatPair();
        // Counts the stored invitations first, so the end can prove that neither screen sent one.
        int stored = Matching.table("invitations").length();
        for (Class<? extends Activity> type : List.of(MainChatSendCoffeeInviteActivity.class,
                MainAskCallScreenActivity.class)) {
            // Each screen is built directly with the friend's id as an extra, not reached through
            // the chat.
            Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("userFriendID", pair.friend.id)).setup().get();
            // Next with no day picked is refused first.
            screen.findViewById(R.id.btnNext).performClick();
            assertTrue(ChatPair.snack(screen, "Please select date to invite"));
            ChatPair.pickDay(screen.findViewById(R.id.calendarView), 0);
            // After today, yesterday is picked; the calendar complains at once, and Next
            // afterwards is refused with its own message while the screen stays open.
            ChatPair.pickDay(screen.findViewById(R.id.calendarView), -1);
            assertTrue(ChatPair.snack(screen, "Past date cannot we selected"));
            screen.findViewById(R.id.btnNext).performClick();
            assertTrue(ChatPair.snack(screen, "You cannot select past date,Please change to current or future"));
            assertFalse(screen.isFinishing());
        }
        assertEquals(stored, Matching.table("invitations").length());
    }
}
