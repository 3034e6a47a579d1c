/*
 * Checks the screen that shows the user's own profile as others see it. The profile is first
 * filled through the backend API: basic, education, work, family, interest card, three answers,
 * one extra photo and two reviewed proofs. The screen is opened from the profile menu, and its
 * visible texts, verified badge and photo label are checked. Each card is then opened as a dialog
 * whose fields must hold the stored values.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Profiles;
import com.lorneto.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My profile as others see it shows what the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class ViewAsTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    @Test
    public void showsProfileBadgePhotosCardsAndAnswers() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        // Each api call stores one part of the profile at the backend; the screen is opened only
        // after all of them.
        me.api("userBasicDetails", "drink", "2", "pefer_drink", "0", "pefer_qualification", "0");
        me.api("userEducationDetails", "school", "Lakeside Academy", "ug_degree", "B.Sc", "ug_institute", "City University");
        me.api("userWorkDetails", "profession", "doctor", "organization", "City Hospital", "income", "20");
        me.api("userFamily", "about", "Reads a lot", "br_num", "1", "si_num", "0", "children", "0",
                "living_with_parents", "yes", "father_occupation", "null", "mother_occupation", "null");
        me.api("userInterestCardDetails", "unwind_weekend", "Hiking", "indoor_sports[]", "Chess");
        me.api("update3Answer", "question_id", "1", "answer", "Brunch", "question_id2", "3", "answer2", "Old maps",
                "question_id3", "6", "answer3", "A long walk");
        // One picture part is sent, which is why exactly one other image is waited for below.
        me.api("uploadOtherMultiplephotosByuserId", "@picture[]", "");
        me.api("upload_idProof", "@id_proof", "");
        me.api("upload_addressProof", "@address_proof", "");
        // Both proofs are reviewed with status "1" before the screen opens, and the verified badge
        // is then expected to be visible.
        me.review("ID Proof", "1");
        me.review("Address Proof", "1");

        AppRun run = Profiles.open(R.id.lineaLayoutViewAs);
        MainMatchProfileViewAsActivity view = (MainMatchProfileViewAsActivity) run.current;
        View page = view.getWindow().getDecorView();
        // The name and the photo load asynchronously, so both are waited for before the texts are
        // read.
        assertTrue(AppRun.idleUntil(() -> Profiles.texts(page).contains("Asha Rao") && view.otherImages.size() == 1));
        // Answers are expected in quotes padded with a space, each after its question's text, and
        // the stored "doctor" is expected capitalised on the card.
        assertTrue(Profiles.texts(page).containsAll(List.of("Doctor", "B.Sc", "Sometimes", "Mumbai",
                "My ideal Sunday is", "\" Brunch \"", "I geek out on", "\" Old maps \"", "A perfect first date")));
        assertEquals(View.VISIBLE, view.verifiedImageView.getVisibility());
        assertEquals(View.VISIBLE, view.otherImageLabel.getVisibility());

        view.findViewById(R.id.linearLayoutBusiness).performClick();
        assertTrue(AppRun.idleUntil(() -> view.workDialog.isShowing()));
        // The dialog field holds the profession exactly as stored, in lower case, unlike the card
        // text.
        assertEquals("doctor", view.professionEditText.getText().toString());
        assertEquals("City Hospital", view.organizationEditText.getText().toString());
        assertEquals(50, view.incomeSeekBar.getProgress());
        // Each dialog is dismissed before the next card is tapped, so the following isShowing
        // check refers to the new dialog.
        view.workDialog.dismiss();
        view.findViewById(R.id.linearLayoutAddEducation).performClick();
        assertTrue(AppRun.idleUntil(() -> view.educationDialog.isShowing()));
        assertEquals("City University", view.ugInstituteEditText.getText().toString());
        view.educationDialog.dismiss();
        view.findViewById(R.id.linearLayoutFamilyCard).performClick();
        assertTrue(AppRun.idleUntil(() -> view.familyDialog.isShowing()));
        assertEquals("Reads a lot", view.aboutEditText.getText().toString());
        view.familyDialog.dismiss();
        view.findViewById(R.id.linearLayoutInterestCard).performClick();
        // The interest card's field fills asynchronously, so it is polled, and the chosen indoor
        // sport is read from the list behind it.
        assertTrue(AppRun.idleUntil(() -> "Hiking".equals(view.unwindWeekendEditText.getText().toString())));
        assertEquals("Chess", view.indoorList.get(0).getStrInterestSubCategoryName());
    }
}
