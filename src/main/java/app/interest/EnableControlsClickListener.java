/*
 * Makes the owner fragment's education form editable on click: it enables all seven school,
 * college, subject, degree and institute inputs and shows the education next button.
 */
package app.interest;

import android.view.View;

public class EnableControlsClickListener implements View.OnClickListener {

    public final ChatHostFragment owner;

    public EnableControlsClickListener(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.schoolAutoComplete.setEnabled(true);
        owner.collegeEditText.setEnabled(true);
        owner.subjectEditText.setEnabled(true);
        owner.ugDegreeAutoComplete.setEnabled(true);
        owner.ugInstituteAutoComplete.setEnabled(true);
        owner.pgDegreeAutoComplete.setEnabled(true);
        owner.pgInstituteAutoComplete.setEnabled(true);
        owner.educationNextButton.setVisibility(View.VISIBLE);
    }
}
