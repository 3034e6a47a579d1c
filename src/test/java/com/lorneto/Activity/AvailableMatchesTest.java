/*
 * Checks the three tabs of available matches (today, tomorrow and next week). A friend with a
 * stored location marks one slot on each of three days. Each tab's list must then show exactly
 * that slot, with the name, date, time span and distance. The test ends by recreating the screen.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.ChatPair;
import com.lorneto.Profiles;
import com.lorneto.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The matches free today, tomorrow and in the next week, with their distance from the stored location. */
@RunWith(RobolectricTestRunner.class)
public class AvailableMatchesTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    @Test
    public void matchesFreeEachPeriodWithDistance() {
        ChatPair pair = new ChatPair();
        // Stores the friend's location, from which the distance in each row is worked out.
        pair.friend.api("updateUserLatlong", "latitude", "18.52", "longitude", "73.86", "place", "Pune");
        int[] days = {0, 1, 4};
        for (int day : days) {
            // For days 0, 1 and 4 this gives start times "05:00 PM", "06:00 PM" and "09:00 PM",
            // each ending at "09:30 PM".
            pair.friend.api("userAvailability", "available_date", LocalDate.now().plusDays(day).toString(),
                    "available_from", "0" + (day + 5) + ":00 PM", "available_upto", "09:30 PM");
        }
        AppRun run = AvailabilityTest.meetPeople(R.id.linearLayoutAvailMatches);
        int[] tabs = {R.id.textViewToday, R.id.textViewTomorrow, R.id.textViewNextWeek};
        int[] lists = {R.id.recyclerViewTodayMatch, R.id.recyclerViewTommorowMatch, R.id.recyclerViewNextWeekMatch};
        for (int i = 0; i < 3; i++) {
            run.current.findViewById(tabs[i]).performClick();
            int list = lists[i];
            // The list can be absent right after the tab click, so the poll checks for null before
            // counting rows.
            assertTrue(AppRun.idleUntil(() -> run.current.findViewById(list) != null
                    && ChatPair.laidOut(run.current.findViewById(list)).getChildCount() == 1));
            List<String> row = Profiles.texts(((RecyclerView) run.current.findViewById(list)).getChildAt(0));
            // The row's texts, in order, are the name, the day formatted "dd MMM" in the US
            // locale, the time span, and "120 km".
            assertEquals(List.of("Ravi", LocalDate.now().plusDays(days[i]).format(DateTimeFormatter.ofPattern(
                    "dd MMM", Locale.US)), "0" + (days[i] + 5) + ":00 PM-09:30 PM", "120 km"), row);
        }
        // turning the device makes the screen again, its tab pages with it
        run.current.recreate();
        // Nothing is asserted; the test passes as long as recreating the screen and running the
        // main looper's pending tasks throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
