/*
 * Tests the three prompts edited from Edit Profile. answer fills the three answer fields and taps
 * next. The first test changes the first prompt, saves, and checks the toast, the screen closing
 * and the three stored rows, then reopens and expects the same prompts and answers with the row id
 * kept. The second builds the screen directly and shows that an empty answer and a repeated prompt
 * are each refused with nothing stored.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Profiles;
import com.lorneto.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Three unique prompts answered and saved from Edit Profile. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /**
     * answers must hold at least three values; fewer throws ArrayIndexOutOfBoundsException.
     */
    static void answer(MainEditQuestionAnswerActivity screen, String... answers) {
        screen.answerInput1.setText(answers[0]);
        screen.answerInput2.setText(answers[1]);
        screen.answerInput3.setText(answers[2]);
        screen.nextButton.performClick();
    }

    @Test
    public void threePromptsAnsweredAndShownAgain() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        AppRun run = Profiles.open(R.id.linearLayoutEdit);
        View editQuotes = run.current.findViewById(R.id.linearLayoutEditQuotes);
        editQuotes.performClick();
        MainEditQuestionAnswerActivity screen = (MainEditQuestionAnswerActivity) run.follow();
        // Position 2 on the third spinner marks the screen as loaded before anything is changed.
        assertTrue(AppRun.idleUntil(() -> screen.questionSpinner3.getSelectedItemPosition() == 2));
        // Position 3 is stored as question id "4", one above the spinner position, as the asserts
        // below show.
        screen.questionSpinner1.setSelection(3);
        answer(screen, "Spiders", "Kind words", "Old maps");
        assertTrue(AppRun.idleUntil(screen::isFinishing));
        assertEquals("Your answers are updated", ShadowToast.getTextOfLatestToast());
        JSONArray saved = me.api("getAnswerByUserId", "user_id", me.id).optJSONArray("data");
        assertEquals(3, saved.length());
        assertEquals("4", saved.optJSONObject(0).optString("question_id"));
        assertEquals("Spiders", saved.optJSONObject(0).optString("answer"));
        assertEquals("2", saved.optJSONObject(1).optString("question_id"));
        // The third spinner's position 2 is stored as id "3", so the same rule of position plus
        // one holds.
        assertEquals("3", saved.optJSONObject(2).optString("question_id"));

        editQuotes.performClick();
        MainEditQuestionAnswerActivity again = (MainEditQuestionAnswerActivity) run.follow();
        assertTrue(AppRun.idleUntil(() -> "Old maps".equals(again.answerInput3.getText().toString())));
        assertEquals("My most irrational fear", again.questionSpinner1.getSelectedItem());
        assertEquals("Spiders", again.answerInput1.getText().toString());
        // answerId1 holds the id of the first saved row after reload.
        assertEquals(saved.optJSONObject(0).optString("id"), again.answerId1);
    }

    @Test
    public void repeatedOrMissingPromptsAreRefused() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        // Built directly, not through navigation, because only the checks on this screen are
        // tested.
        MainEditQuestionAnswerActivity screen = Robolectric.buildActivity(MainEditQuestionAnswerActivity.class)
                .setup().get();
        assertTrue(AppRun.idleUntil(() -> screen.questionSpinner3.getSelectedItemPosition() == 2));
        View page = screen.getWindow().getDecorView();
        answer(screen, "Spiders", "", "Old maps");
        // The message begins with a space, which must stay for the match.
        assertTrue(AppRun.idleUntil(() -> Profiles.texts(page).contains(" Please answer all the prompts")));
        // Position 0 makes the second prompt repeat another one, so the otherwise complete answers
        // below are refused.
        screen.questionSpinner2.setSelection(0);
        answer(screen, "Spiders", "Kind words", "Old maps");
        assertTrue(AppRun.idleUntil(() -> Profiles.texts(page).contains("Please select unique prompts")));
        assertFalse(screen.isFinishing());
        // Neither refused attempt stored any answer.
        assertEquals(0, me.api("getAnswerByUserId", "user_id", me.id).optJSONArray("data").length());
    }
}
