/*
 * Runnable that replaces MainEditProfileActivity's two institute autocomplete adapters in one
 * pass. Each gets a fresh StringFilterAdapter over its own name list, which is stored back on the
 * activity, set on its input and then notified.
 */
package app.listeners;

import com.lorneto.Activity.MainEditProfileActivity;

import app.interest.StringFilterAdapter;

public class EditProfileDualAdapterRunnable implements Runnable {
  public final MainEditProfileActivity activity;

  public EditProfileDualAdapterRunnable(MainEditProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    //Setting the adapter for ug institute dropdown list
    activity.ugInstituteAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.collegeNames);
    // The activity field is assigned before setAdapter, so other code that reads
    // ugInstituteAdapter gets the same object the input uses.
    activity.ugInstituteInput.setAdapter(activity.ugInstituteAdapter);
    activity.ugInstituteAdapter.notifyDataSetChanged();

    //Setting the adapter for pg institute dropdown list
    activity.pgInstituteAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.pgInstituteNames);
    activity.pgInstituteInput.setAdapter(activity.pgInstituteAdapter);
    activity.pgInstituteAdapter.notifyDataSetChanged();
  }
}
