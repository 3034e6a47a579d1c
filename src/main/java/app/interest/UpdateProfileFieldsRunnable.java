/*
 * Copies the education values stored on ChatHostFragment into its text fields, then swaps the
 * no-data layout for the card layout; it must run on the UI thread.
 */
package app.interest;

import android.view.View;

/**
 * Profile update runnable in chat host fragment
 */
public class UpdateProfileFieldsRunnable implements Runnable
{
    public final ChatHostFragment owner;

    public UpdateProfileFieldsRunnable(ChatHostFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        // Values are read when run() executes, not when the runnable is built, so the fragment's
        // fields must be set before it runs.
        owner.schoolAutoComplete.setText(owner.schoolName);
        owner.subjectEditText.setText(owner.subjectName);
        owner.collegeEditText.setText(owner.collegeName);
        owner.ugDegreeAutoComplete.setText(owner.ugDegreeName);
        owner.ugInstituteAutoComplete.setText(owner.ugInstituteName);
        owner.pgDegreeAutoComplete.setText(owner.pgDegreeName);
        owner.pgInstituteAutoComplete.setText(owner.pgInstituteName);

        //hide the no data layout and show the card layout
        owner.educationNoDataLayout.setVisibility(View.GONE);
        owner.educationCardLayout.setVisibility(View.VISIBLE);
    }
}
