/*
 * Tests a phone-date invitation between two chat users. sheet opens a chat row and waits until its
 * call time is shown (21:40:00 by default). The sender picks tomorrow at 21:40 with a note, then
 * opens the edit screen and leaves with Back, which posts nothing. The friend proposes the day
 * after, the sender accepts, and the stored invitation must carry the new day, accept_status "1"
 * and the original time. Each side acts only after its own signIn call, and every result from an
 * ask or edit screen is handed back to the chat through ChatPair.returnResult.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.ChatPair;
import com.lorneto.R;

import java.time.LocalDate;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.interest.ChatHostFragment;

/** A phone-date invitation sent from the chat, changed by the friend, answered by the sender. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDateTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Opens the call row of the chat; its sheet once loaded. */
    static ChatHostFragment sheet(AppRun chat, String row) {
        // The default time matches the 21:40 chosen in the test.
        return sheet(chat, row, "21:40:00");
    }

    static ChatHostFragment sheet(AppRun chat, String row, String time) {
        ChatHostFragment adapter = CoffeeInviteTest.open(chat, row);
        // callTimeText stays null until the sheet is bound, hence the null check before reading
        // it.
        assertTrue(AppRun.idleUntil(() -> adapter.callTimeText != null
                && adapter.callTimeText.getText().toString().equals(time)));
        return adapter;
    }

    @Test
    public void phoneDateSentChangedAndAnswered() {
        ChatPair pair = new ChatPair();
        AppRun mine = pair.openChat();
        Activity chat = mine.current;
        AppRun his = pair.friendSide();
        chat.findViewById(R.id.imageViewCoffee).performClick();
        ChatTest.choose(1);
        // run.follow moves mine.current to the ask screen, so the next line points it back at the
        // chat for the later row lookups.
        MainAskCallScreenActivity ask = (MainAskCallScreenActivity) mine.follow();
        mine.current = chat;
        // Day offset 1 is tomorrow, which is why inviteDate is compared with
        // LocalDate.now().plusDays(1).
        ChatPair.pickDay(ask.calendarView, 1);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 21);
        time.set(Calendar.MINUTE, 40);
        ((SingleDateAndTimePicker) ask.findViewById(R.id.pickerTime)).selectDate(time);
        ((EditText) ask.findViewById(R.id.editTextOtherDetails)).setText("After dinner");
        ask.findViewById(R.id.btnNext).performClick();
        ChatPair.returnResult(chat, ask);
        JSONObject call = CoffeeInviteTest.invitation();
        assertEquals(LocalDate.now().plusDays(1).toString(), call.optString("inviteDate"));
        // The invitation is stored with type "2" and the label "Phone Date".
        assertEquals("2", call.optString("type"));
        assertEquals("Phone Date", call.optString("invitedAt"));

        // the sender's Back on the edit screen posts nothing; the friend proposes another day, the sender says yes
        sheet(mine, "Asha Sent Phone Date Invitation").callEditText.performClick();
        MainEditAskCallScreenActivity back = (MainEditAskCallScreenActivity) ChatPair.next(chat);
        assertTrue(AppRun.idleUntil(() -> back.otherDetailsInput.getText().toString().equals("After dinner")));
        // Both the key-down and key-up events are sent, as a real Back press would send them.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ChatPair.returnResult(chat, back);

        pair.friend.signIn();
        sheet(his, "Asha Sent Phone Date Invitation").callProposeDateLayout.performClick();
        MainEditAskCallScreenActivity edit = (MainEditAskCallScreenActivity) ChatPair.next(his.current);
        assertTrue(AppRun.idleUntil(() -> edit.otherDetailsInput.getText().toString().equals("After dinner")));
        // Offset 2 moves the date to the day after tomorrow, checked at the end.
        ChatPair.pickDay(edit.calendarView, 2);
        edit.findViewById(R.id.btnNext).performClick();
        ChatPair.returnResult(his.current, edit);
        pair.me.signIn();
        // The same message sits on the left for the receiver and on the right for the one who sent
        // it, so the sides show who made the change.
        assertTrue(AppRun.idleUntil(() -> "left".equals(ChatTest.side(mine, "Ravi Changed Phone Date Invitation"))
                && "right".equals(ChatTest.side(his, "Ravi Changed Phone Date Invitation"))));

        ChatHostFragment answer = sheet(mine, "Ravi Changed Phone Date Invitation");
        assertEquals(View.VISIBLE, answer.callYesNoLayout.getVisibility());
        assertEquals("After dinner", answer.callOtherDetailsText2.getText().toString());
        answer.callYesLayout.performClick();
        assertTrue(AppRun.idleUntil(() -> "left".equals(ChatTest.side(his, "Asha Accepted Phone Date Invitation"))));
        // Saying yes adds an "Accepted" message only; no "Changed" message from the sender
        // appears.
        assertNull(ChatTest.row(his, "Asha Changed Phone Date Invitation"));
        call = CoffeeInviteTest.invitation();
        assertEquals(LocalDate.now().plusDays(2).toString(), call.optString("inviteDate"));
        assertEquals("1", call.optString("accept_status"));
        // Only the day was changed, so the time stays at 21:40:00.
        assertEquals("21:40:00", call.optString("inviteTime"));
    }
}
