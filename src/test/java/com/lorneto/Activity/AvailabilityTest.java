/*
 * Drives the availability screen under Robolectric, either from the launcher through the Meet
 * people menu or by building it directly, and checks each step against what the backend returns
 * for the signed-in user's date. The first test marks a slot for tomorrow, reopens the screen to
 * see it listed next to the overlapping friend, edits its end and then its start through the
 * adapter's loader dialog, and deletes it through a confirmation dialog. The second test covers
 * the time rules: equal times refused, an earlier To moved, and a short span kept. The static
 * helpers navigate, turn pickers and read rows.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.ChatPair;
import com.lorneto.Matching;
import com.lorneto.R;

import java.time.LocalDate;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user's availability: a slot marked, listed for its day, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    /**
     * Runs before each test, so both tests begin from the same Firebase state.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** From the launcher: the home page's menu, Meet people, then one of its entries. */
    static AppRun meetPeople(int entry) {
        // Each follow() opens the activities the previous click started, so after the last one
        // run.current is the entry's own screen.
        AppRun run = AppRun.launch();
        run.current.findViewById(R.id.imageViewMenu).performClick();
        run.follow().findViewById(R.id.lineaLayoutMeetPeople).performClick();
        run.follow().findViewById(entry).performClick();
        run.follow();
        return run;
    }

    /**
     * The Calendar keeps today's date and the current seconds; only hour and minute are set. The
     * picker must be a SingleDateAndTimePicker, or the cast throws.
     */
    static void turn(View picker, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        ((SingleDateAndTimePicker) picker).selectDate(time);
    }

    /** The texts of the first row of the user's own slots, once it shows these times. */
    static View slot(MainMarkYourAvailablityScreenActivity screen, String from, String upto) {
        // laidOut is called again inside the condition on every poll, so rows bound after the
        // screen's data arrives are counted. The assertion message is "from-upto", so a ten-second
        // timeout names the times that never showed. The row is returned only once the list holds
        // exactly one child with both times.
        RecyclerView list = ChatPair.laidOut(screen.availRecyclerView);
        assertTrue(from + "-" + upto, AppRun.idleUntil(() -> ChatPair.laidOut(list).getChildCount() == 1
                && text(list.getChildAt(0), R.id.textViewAvailStart).equals(from)
                && text(list.getChildAt(0), R.id.textViewAvailEndTime).equals(upto)));
        return list.getChildAt(0);
    }

    /**
     * Throws if the id is missing from the row or isn't a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void slotMarkedListedEditedAndDeleted() {
        // Gives two users: me, who marks slots, and friend, whose slot makes a match.
        ChatPair pair = new ChatPair();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The friend's 7–9 PM overlaps the 6–8:30 PM slot marked below, which is why the friend
        // appears in the reopened screen's match list.
        pair.friend.api("userAvailability", "available_date", tomorrow, "available_from", "07:00 PM",
                "available_upto", "09:00 PM");
        AppRun run = meetPeople(R.id.linearLayoutMarkAvailablity);
        MainMarkYourAvailablityScreenActivity screen = (MainMarkYourAvailablityScreenActivity) run.current;
        // The day picked here is the one stored under tomorrow's date, as the backend query below
        // confirms.
        ChatPair.pickDay(screen.calendarView, 1);
        // 18:00 and 20:30 on the 24-hour pickers are stored in 12-hour form as 06:00 PM and 08:30
        // PM.
        turn(screen.fromTimePicker, 18, 0);
        turn(screen.toTimePicker, 20, 30);
        screen.findViewById(R.id.btnNext).performClick();
        // The screen finishes after saving; waiting for that keeps the backend query from running
        // before the slot exists.
        assertTrue(AppRun.idleUntil(screen::isFinishing));
        assertEquals("08:30 PM", Matching.call(pair.me.token, "API/V2/GetUserAvailabilityByDate", "date", tomorrow)
                .optJSONArray("data").optJSONObject(0).optString("available_upto"));

        // opened again: the day lists the slot and the friend free that day
        run = meetPeople(R.id.linearLayoutMarkAvailablity);
        MainMarkYourAvailablityScreenActivity again = (MainMarkYourAvailablityScreenActivity) run.current;
        ChatPair.pickDay(again.calendarView, 1);
        View row = slot(again, "06:00 PM", "08:30 PM");
        assertEquals(tomorrow, text(row, R.id.textViewAvailDate));
        // matchList fills asynchronously, so its size is polled instead of read once.
        assertTrue(AppRun.idleUntil(() -> again.matchList.size() == 1));
        assertEquals("Ravi", again.matchList.get(0).getStrUserName());

        row.findViewById(R.id.imageViewEdit).performClick();
        // The edit sheet is the adapter's loader dialog; its pickers are found through the
        // window's decor view.
        View sheet = again.availabilityAdapter.loader.getWindow().getDecorView();
        turn(sheet.findViewById(R.id.pickerToTime), 21, 0);
        sheet.findViewById(R.id.btnUpdate).performClick();
        // 21:00 turns the end into 09:00 PM while the start stays 06:00 PM; slot waits until the
        // row re-renders.
        row = slot(again, "06:00 PM", "09:00 PM");
        // an earlier start keeps the end
        row.findViewById(R.id.imageViewEdit).performClick();
        View fromSheet = again.availabilityAdapter.loader.getWindow().getDecorView();
        turn(fromSheet.findViewById(R.id.pickerFromTime), 17, 0);
        fromSheet.findViewById(R.id.btnUpdate).performClick();
        // Moving the start back to 17:00 gives 05:00 PM with the 09:00 PM end unchanged.
        row = slot(again, "05:00 PM", "09:00 PM");

        row.findViewById(R.id.imageViewDelete).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ChatPair.shows(ShadowDialog.getLatestDialog().getWindow(), "Time Availability"));
        confirm.findViewById(R.id.btnYes).performClick();
        // Deleting clears both the row on screen and the stored slot.
        assertTrue(AppRun.idleUntil(() -> ChatPair.laidOut(again.availRecyclerView).getChildCount() == 0));
        assertEquals(0, Matching.call(pair.me.token, "API/V2/GetUserAvailabilityByDate", "date", tomorrow)
                .optJSONArray("data").length());
    }

    /**
     * From and to times may not be the same; a To time before From is moved to a quarter of an hour after it, and one
     * later in the same hour is kept as picked.
     */
    @Test
    public void equalOrEarlierToTimeRefused() {
        // Signs in without the launcher; the screen is built directly.
        Matching me = Matching.user("Asha", "1995-04-02", "160").signIn();
        MainMarkYourAvailablityScreenActivity screen =
                Robolectric.buildActivity(MainMarkYourAvailablityScreenActivity.class).setup().get();
        ChatPair.pickDay(screen.calendarView, 2);
        // Untouched pickers hold the same time, so Next is refused and the screen stays open.
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(ChatPair.snack(screen, "Your availability From time and To time cannot be same"));
        assertFalse(screen.isFinishing());

        turn(screen.fromTimePicker, 18, 0);
        // The snack shows as soon as To is turned before From, without pressing Next; the save
        // that follows stores 06:00 PM-06:15 PM, To moved to a quarter past From.
        turn(screen.toTimePicker, 17, 0);
        assertTrue(ChatPair.snack(screen, "To time cannot be more then 12 a.m"));
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(screen::isFinishing));
        JSONObject slot = Matching.call(me.token, "API/V2/GetUserAvailabilityByDate", "date",
                LocalDate.now().plusDays(2).toString()).optJSONArray("data").optJSONObject(0);
        assertEquals("06:00 PM-06:15 PM", slot.optString("available_from") + "-" + slot.optString("available_upto"));

        MainMarkYourAvailablityScreenActivity shortSpan =
                Robolectric.buildActivity(MainMarkYourAvailablityScreenActivity.class).setup().get();
        // A third day keeps this slot apart from the day-two slot read above.
        ChatPair.pickDay(shortSpan.calendarView, 3);
        turn(shortSpan.fromTimePicker, 18, 10);
        // 18:10 to 18:40 is later within the same hour, so both times are stored as picked.
        turn(shortSpan.toTimePicker, 18, 40);
        shortSpan.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(shortSpan::isFinishing));
        slot = Matching.call(me.token, "API/V2/GetUserAvailabilityByDate", "date",
                LocalDate.now().plusDays(3).toString()).optJSONArray("data").optJSONObject(0);
        assertEquals("06:10 PM-06:40 PM", slot.optString("available_from") + "-" + slot.optString("available_upto"));
    }
}
