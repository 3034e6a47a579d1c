/*
 * Signs up a user and walks the onboarding screens that follow sign-in: the "about you" form, then
 * the list of six quote prompts where exactly three are picked, then the answer screen with one
 * QuestionCardFragment per pick. aboutYou and prompt are shared by the tests; prompt lays the list
 * out at a fixed size and finds a row by its question text. The tests check what the backend
 * stores for the profile and for answers, how saved answers return to their prompts after picks
 * change, that reopening the list loads prompts only once, and that two picks or a fourth are
 * refused.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Onboarding;
import com.lorneto.R;

import app.login.QuestionCardFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "about you" step, then three prompts picked on the list and answered on their cards. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Runs before each test, so each test begins from the same Firebase state.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** From the launcher through sign-in to the "about you" step, filled in and saved; the run is at the prompts. */
    static AppRun aboutYou(Onboarding user) {
        AppRun run = user.signIn();
        // After signIn the current screen is the registration form this helper fills.
        MainRegisterUserActivity about = (MainRegisterUserActivity) run.current;
        ((EditText) about.findViewById(R.id.editTextBirthDate)).setText("1996-05-14");
        ((EditText) about.findViewById(R.id.editTextHometown)).setText("Pune");
        ((EditText) about.findViewById(R.id.editTextHeight)).setText("165");
        ((Spinner) about.findViewById(R.id.spinnerGender)).setSelection(1);
        ((CheckBox) about.findViewById(R.id.checkBoxHideBirthDate)).setChecked(true);
        MainQuoteQuestionListActivity list = (MainQuoteQuestionListActivity) Onboarding.next(run, R.id.btnNext);
        // The prompts arrive asynchronously; callers get the run only once all six are listed.
        assertTrue(AppRun.idleUntil(() -> list.questionList.size() == 6));
        return run;
    }

    /** The check box of the prompt's row on the list. */
    static CheckBox prompt(AppRun run, String question) {
        RecyclerView rows = run.current.findViewById(R.id.recylerViewBeginningQuestion);
        // Exact 1080×2400 specs give the list room to bind its rows; a prompt that wasn't bound
        // would not be found and ends in the AssertionError below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2400);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (question.equals(((TextView) row.findViewById(R.id.textViewQuestion)).getText().toString())) {
                return row.findViewById(R.id.checkboxInterest);
            }
        }
        throw new AssertionError("no prompt " + question);
    }

    @Test
    public void aboutYouSavedThenQuotes() {
        Onboarding user = Onboarding.signUp().doneUpTo(3);
        AppRun run = aboutYou(user);
        assertEquals("Details saved successfully", ShadowToast.getTextOfLatestToast());
        // The prompt list is told it was opened from the registration screen through the
        // activity_name extra.
        assertEquals("MainRegisterUserActivity", run.current.getIntent().getStringExtra("activity_name"));
        JSONObject me = user.profile();
        assertEquals("1996-05-14", me.optString("user_birthdate"));
        assertEquals("Pune", me.optString("hometown"));
        assertEquals("2", me.optString("user_gender"));
        assertEquals("1", me.optString("pefer_user_birthdate"));
        assertEquals("0", me.optString("pefer_height"));
    }

    @Test
    public void threeQuotesPickedAndAnswered() {
        Onboarding user = Onboarding.signUp().doneUpTo(3);
        AppRun run = aboutYou(user);
        prompt(run, "I geek out on").performClick();
        prompt(run, "My ideal Sunday is").performClick();
        prompt(run, "A perfect first date").performClick();
        // Runs the clicks' queued work before the Next button's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        MainQuoteQuestionListActivity list = (MainQuoteQuestionListActivity) run.current;
        assertTrue(list.nextButton.isClickable());
        MainQuoteAnswerActivity answers = (MainQuoteAnswerActivity) Onboarding.next(run, R.id.btnNext);
        assertTrue(AppRun.idleUntil(() -> answers.questionModels.size() == 3));
        // Lets the card fragments attach, so getFragments returns the three cards.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : answers.getSupportFragmentManager().getFragments()) {
            QuestionCardFragment card = (QuestionCardFragment) f;
            card.answerEdit.setText("About " + card.getArguments().getString("question"));
            // Each card takes "About " plus its question, committed with the Done action.
            card.answerEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        // One Next per card, three pages in all.
        for (int page = 0; page < 3; page++) {
            answers.findViewById(R.id.btnNext).performClick();
        }
        assertTrue(AppRun.idleUntil(() -> user.api("getAnswerByUserId").optJSONArray("data").length() == 3));
        JSONArray stored = user.api("getAnswerByUserId").optJSONArray("data");
        Set<String> answered = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            JSONObject answer = stored.optJSONObject(i);
            assertEquals("About " + answer.optString("question_name"), answer.optString("answer"));
            answered.add(answer.optString("question_id"));
        }
        // The three prompts picked above are questions 1, 3 and 6.
        assertEquals(Set.of("1", "3", "6"), answered);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewDialogOk).performClick();
        // After OK on the closing dialog the match profile screen is started; peek leaves it in
        // the queue without opening it.
        assertEquals(MainMatchProfileViewAsActivity.class.getName(),
                shadowOf(answers).peekNextStartedActivity().getComponent().getClassName());
    }

    /** Saved answers come back on their own quotes' cards after one pick is swapped for another, and once on the list. */
    @Test
    public void savedAnswersStayWithTheirQuotes() {
        Onboarding user = Onboarding.signUp().doneUpTo(3);
        // Answers are stored for questions 1, 3 and 6 before the user reaches the list, so those
        // three start picked.
        user.api("addAnswer", "question_id", "1", "answer", "Long walks");
        user.api("addAnswer", "question_id", "3", "answer", "Old maps");
        user.api("addAnswer", "question_id", "6", "answer", "Street food");
        AppRun run = aboutYou(user);
        MainQuoteQuestionListActivity list = (MainQuoteQuestionListActivity) run.current;
        assertTrue(AppRun.idleUntil(() -> list.selectedQuestionIds.size() == 3));
        // Unpicks "My ideal Sunday is" (question 1, "Long walks"), and picks "Two truths and a
        // lie" in its place.
        prompt(run, "My ideal Sunday is").performClick();
        prompt(run, "Two truths and a lie").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainQuoteAnswerActivity answers = (MainQuoteAnswerActivity) Onboarding.next(run, R.id.btnNext);
        assertTrue(AppRun.idleUntil(() -> answers.questionModels.size() == 3));
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> shown = new HashMap<>();
        for (Fragment f : answers.getSupportFragmentManager().getFragments()) {
            QuestionCardFragment card = (QuestionCardFragment) f;
            shown.put(card.getArguments().getString("question"), card.answerEdit.getText().toString());
        }
        // Questions 3 and 6 keep their saved answers, the new prompt has none, and the dropped
        // prompt's answer is not shown.
        assertEquals(Map.of("I geek out on", "Old maps", "A perfect first date", "Street food",
                "Two truths and a lie", ""), shown);

        // back on the list, the answers and prompts load once
        assertTrue(run.back() == list && answers.isFinishing());
        assertTrue(AppRun.idleUntil(() -> list.questionList.size() >= 6));
        // Once six prompts are back, a full ten-second wait must pass without more, so the prompts
        // were not added a second time.
        assertFalse(AppRun.idleUntil(() -> list.questionList.size() > 6));
    }

    @Test
    public void exactlyThreeQuotes() {
        AppRun run = aboutYou(Onboarding.signUp().doneUpTo(3));
        MainQuoteQuestionListActivity list = (MainQuoteQuestionListActivity) run.current;
        prompt(run, "I geek out on").performClick();
        prompt(run, "My ideal Sunday is").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With two picks Next is not clickable, but a click still shows the message and starts
        // nothing.
        assertFalse(list.nextButton.isClickable());
        list.nextButton.performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Please select any 3 quotes that define's you")));
        assertNull(shadowOf(list).peekNextStartedActivity());

        prompt(run, "Two truths and a lie").performClick();
        prompt(run, "A perfect first date").performClick();
        // A fourth pick is refused; clicking it twice gives two refusals, so it stays unchecked.
        prompt(run, "A perfect first date").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt(run, "A perfect first date").isChecked());
        assertTrue(run.texts().contains("Only 3 quotes can be selected"));
        assertEquals(List.of("3", "1", "5"), list.selectedQuestionIds);
    }
}
