/*
 * Walks the four cards of Edit Profile: education, work, family and interests. Each card opens in
 * a dialog that loads suggestion lists asynchronously; the test fills fields, saves, and checks
 * the toast or the backend row read through Profiles.table, then reopens the card to see the saved
 * values loaded back. With no stored data the education, work and family cards open their fallback
 * or card dialogs, and once data is saved they open educationDialog, workDialog and familyDialog
 * instead; interests keeps interestCardDialog both times. The second test leaves a required field
 * empty on each card, checks the error placed on the field, and finds no stored row at all.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Profiles;
import com.lorneto.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cards of Edit Profile load what is stored, check their fields, save, and show it again. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Runs before each test, so both tests begin from the same Firebase state.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /**
     * Linear scan of the table for the first row whose user_id equals userId; a row without
     * user_id reads as "" and never matches. Returns null when none match, which the second test
     * relies on.
     */
    static JSONObject row(String table, String userId) {
        JSONArray rows = Profiles.table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (userId.equals(rows.optJSONObject(i).optString("user_id"))) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Null when the field has no error, so comparing with a message fails as a plain mismatch
     * instead of throwing.
     */
    static String error(TextView field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void cardsSaveAndShowAgain() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        AppRun run = Profiles.open(R.id.linearLayoutEdit);
        MainEditProfileActivity edit = (MainEditProfileActivity) run.current;

        edit.findViewById(R.id.linearLayoutEducationCard).performClick();
        // The dialog and its suggestion lists arrive asynchronously; waiting for the entries used
        // below keeps the typed values from missing their lists.
        assertTrue(AppRun.idleUntil(() -> edit.educationFallbackDialog != null && edit.educationFallbackDialog.isShowing()
                && edit.schoolNames.contains("Lakeside Academy") && edit.ugDegreeNames.contains("B.Sc")));
        edit.schoolInput.setText("Lakeside Academy");
        edit.ugDegreeInput.setText("B.Sc");
        edit.ugInstituteInput.setText("City University");
        edit.educationFallbackDialog.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(() -> !edit.educationFallbackDialog.isShowing()));
        assertEquals("Education details saved successfully", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.linearLayoutEducationCard).performClick();
        // The reopened card shows educationDialog, not the fallback, with the saved texts and
        // suggestion lists of exactly four entries each.
        assertTrue(AppRun.idleUntil(() -> edit.educationDialog.isShowing() && edit.collegeNames.contains("City University")
                && edit.pgDegreeNames.contains("MBA") && edit.schoolNames.size() == 4 && edit.ugDegreeNames.size() == 4));
        assertEquals("Lakeside Academy", edit.schoolInput.getText().toString());
        assertEquals("B.Sc", edit.ugDegreeInput.getText().toString());
        assertEquals("City University", edit.ugInstituteInput.getText().toString());
        edit.educationDialog.dismiss();

        edit.findViewById(R.id.linearLayoutEditBussinessCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.workCardDialog != null && edit.workCardDialog.isShowing()
                && edit.professionNames.contains("Teacher")));
        edit.professionInput.setText("Teacher");
        edit.organizationInput.setText("Lakeside Academy");
        // Progress 45 is saved as income "20.00", and that income reads back as progress 50, so
        // the bar does not return to the position it was set to.
        edit.incomeSeekBar.setProgress(45);
        edit.workCardDialog.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(() -> "Work details saved successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("20.00", row("work", me.id).optString("income"));
        edit.findViewById(R.id.linearLayoutEditBussinessCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.workDialog.isShowing()));
        assertEquals("Teacher", edit.professionInput.getText().toString());
        assertEquals("Lakeside Academy", edit.organizationInput.getText().toString());
        assertEquals(50, edit.incomeSeekBar.getProgress());
        edit.workDialog.dismiss();

        edit.findViewById(R.id.linearLayoutEditFamilyCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.familyCardDialog != null && edit.familyCardDialog.isShowing()));
        edit.aboutInput.setText("Reads a lot");
        // One click takes the brother count to "1", and the yes button sets livingWithParents to
        // "yes", both checked after reopening.
        edit.increaseBrotherButton.performClick();
        edit.yesParentButton.performClick();
        edit.familyCardDialog.findViewById(R.id.btnNext).performClick();
        // This card has no toast check; the stored row is polled instead.
        assertTrue(AppRun.idleUntil(() -> row("family", me.id) != null));
        edit.findViewById(R.id.linearLayoutEditFamilyCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.familyDialog.isShowing()));
        assertEquals("Reads a lot", edit.aboutInput.getText().toString());
        assertEquals("1", edit.brotherCountText.getText().toString());
        assertEquals("yes", edit.livingWithParents);
        edit.familyDialog.dismiss();

        edit.findViewById(R.id.linearLayoutEditInterestCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.interestCardDialog.isShowing() && edit.indoorSportItems.size() == 3));
        RecyclerView indoor = edit.indoorSportsList;
        // A RecyclerView has no children until measured and laid out; after this, child 0 is the
        // Chess item.
        indoor.measure(0, 0);
        indoor.layout(0, 0, 1080, 1920);
        indoor.getChildAt(0).findViewById(R.id.linearLayoutInterestItem).performClick();
        // indoorInterests holds the picked names as one string, here just "Chess".
        assertTrue(AppRun.idleUntil(() -> "Chess".equals(edit.indoorInterests)));
        edit.unwindWeekendInput.setText("Hiking");
        edit.updateButton.performClick();
        assertTrue(AppRun.idleUntil(() -> !edit.interestCardDialog.isShowing()));
        assertEquals("Chess", row("interests", me.id).optString("indoor_sports"));
        edit.findViewById(R.id.linearLayoutEditInterestCard).performClick();
        assertTrue(AppRun.idleUntil(() -> "Hiking".equals(edit.unwindWeekendInput.getText().toString())));
        // On reopening, the saved indoor sports come back as the list indoorNames.
        assertEquals("[Chess]", edit.indoorNames.toString());
        edit.interestCardDialog.dismiss();

        edit.findViewById(R.id.linearLayoutUpdateProfilePic).performClick();
        // The photo card starts the upload screen instead of opening a dialog, naming this
        // activity in the activity_name extra.
        Intent photos = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainUploadProfileImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("MainEditProfileActivity", photos.getStringExtra("activity_name"));
        edit.findViewById(R.id.linearLayoutAboutYou).performClick();
        // About You opens the registration screen in edit mode, filled with the stored birth date.
        MainRegisterUserActivity about = (MainRegisterUserActivity) run.follow();
        assertTrue(about.fromEditProfile);
        assertTrue(AppRun.idleUntil(() -> "1995-04-02".equals(about.birthDateInput.getText().toString())));
    }

    @Test
    public void cardsRefuseMissingRequiredFields() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        // Built directly, without launching from the profile menu.
        MainEditProfileActivity edit = Robolectric.buildActivity(MainEditProfileActivity.class).setup().get();
        edit.findViewById(R.id.linearLayoutEducationCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.educationFallbackDialog != null && edit.educationFallbackDialog.isShowing()));
        edit.ugDegreeInput.setText("B.Sc");
        edit.educationFallbackDialog.findViewById(R.id.btnNext).performClick();
        // The school name is checked first, even though a UG degree is given.
        assertEquals("Please Insert School Name", error(edit.schoolInput));
        edit.schoolInput.setText("Lakeside Academy");
        edit.educationFallbackDialog.findViewById(R.id.btnNext).performClick();
        // With school and degree set, the missing UG institute is reported.
        assertEquals("Please insert institute name", error(edit.ugInstituteInput));
        edit.ugDegreeInput.setText("");
        edit.pgInstituteInput.setText("School of Management");
        edit.educationFallbackDialog.findViewById(R.id.btnNext).performClick();
        // With a PG institute but no PG degree, the error lands on the degree field, with the
        // institute wording.
        assertEquals("Please insert institute name", error(edit.pgDegreeInput));
        edit.educationFallbackDialog.dismiss();

        edit.findViewById(R.id.linearLayoutEditBussinessCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.workCardDialog != null && edit.workCardDialog.isShowing()));
        edit.organizationInput.setText("Lakeside Academy");
        edit.workCardDialog.findViewById(R.id.btnNext).performClick();
        // A work card with an organization but no profession is refused.
        assertEquals("Please Insert Valid Profession", error(edit.professionInput));

        edit.findViewById(R.id.linearLayoutEditFamilyCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.familyCardDialog != null && edit.familyCardDialog.isShowing()));
        edit.motherOccupationInput.setText("Doctor");
        edit.familyCardDialog.findViewById(R.id.btnNext).performClick();
        // A family card with only the mother's occupation is refused on About.
        assertEquals("Please Insert Valid About", error(edit.aboutInput));

        edit.findViewById(R.id.linearLayoutEditInterestCard).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.interestCardDialog.isShowing() && edit.indoorSportItems.size() == 3));
        edit.unwindDayInput.setText("Cooking");
        edit.updateButton.performClick();
        // Filling the day but not the weekend field is refused, and the dialog stays open.
        assertEquals("Tell your matches more about you. Complete the interest card", error(edit.unwindWeekendInput));
        assertTrue(edit.interestCardDialog.isShowing());

        Profiles.settle();
        // None of the refused cards left a row for the user in any of the four tables.
        for (String table : new String[]{"education", "work", "family", "interests"}) {
            assertNull(table, row(table, me.id));
        }
    }
}
