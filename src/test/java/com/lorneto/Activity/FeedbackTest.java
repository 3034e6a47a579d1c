/*
 * Opens the feedback screen from a signed-in user's account menu, chooses a topic from the loaded
 * spinner and sends it, then checks the stored feedback row. A second test submits with no topic
 * and expects a message, an open screen and no row.
 */
package com.lorneto.Activity;

import static com.lorneto.PaidSettingsSupport.click;
import static com.lorneto.PaidSettingsSupport.row;
import static com.lorneto.PaidSettingsSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.PaidSettingsSupport;
import com.lorneto.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback topics from getFeedbacklist, one chosen and sent with AddFeedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    static MainFeedbackActivity feedbackScreen(AppRun run) {
        MainFeedbackActivity feedback = (MainFeedbackActivity) click(run, R.id.linearLayoutFeedback);
        // The spinner is ready once it holds five entries; position 0 is the prompt, as the first
        // test asserts.
        assertTrue(AppRun.idleUntil(() -> feedback.feedbackSpinner.getCount() == 5));
        return feedback;
    }

    @Test
    public void aChosenTopicIsSentWithTheMessage() {
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        AppRun run = PaidSettingsSupport.accountMenu();
        MainFeedbackActivity feedback = feedbackScreen(run);
        assertEquals("Select Feedback is About", feedback.feedbackSpinner.getItemAtPosition(0));
        // Position 2 is stored as feedback_id "2", so here the topic's position and its stored id
        // line up.
        feedback.feedbackSpinner.setSelection(2);
        // The message area appears only after a topic is chosen.
        assertTrue(AppRun.idleUntil(() -> feedback.feedbackLayout.getVisibility() == View.VISIBLE));
        ((EditText) feedback.findViewById(R.id.editTextFeedbackMessage)).setText("More matches nearby");
        // Ticking contact is stored as isContact "1".
        feedback.findViewById(R.id.checkBoxContact).performClick();
        feedback.findViewById(R.id.btnSubmit).performClick();

        // A sent feedback closes the screen and thanks the user.
        assertTrue(AppRun.idleUntil(feedback::isFinishing));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        JSONObject stored = row("feedback", "user_id", userId);
        assertEquals("2", stored.optString("feedback_id"));
        assertEquals("More matches nearby", stored.optString("message"));
        assertEquals("1", stored.optString("isContact"));
    }

    @Test
    public void noTopicChosenIsRefused() {
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        AppRun run = PaidSettingsSupport.accountMenu();
        MainFeedbackActivity feedback = feedbackScreen(run);
        // Submitting while the prompt is still selected is refused with a message; the screen
        // stays open and no row is written.
        feedback.findViewById(R.id.btnSubmit).performClick();

        assertTrue(AppRun.idleUntil(() -> shows(run, "Please Select the feedback you want to submit")));
        assertFalse(feedback.isFinishing());
        assertNull(row("feedback", "user_id", userId));
    }
}
