/*
 * Runnable that rebuilds MainEditProfileActivity's school autocomplete: a new StringFilterAdapter
 * over schoolNames, using the platform's one-line dropdown layout, replaces schoolAdapter and is
 * attached to schoolInput.
 */
package app.listeners;

import com.lorneto.Activity.MainEditProfileActivity;

import app.interest.StringFilterAdapter;

public class EditProfileAdapterRunnable implements Runnable {
  public final MainEditProfileActivity activity;

  public EditProfileAdapterRunnable(MainEditProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.schoolAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.schoolNames);
    activity.schoolInput.setAdapter(activity.schoolAdapter);
    // Tells the newly attached adapter's observers to redraw.
    activity.schoolAdapter.notifyDataSetChanged();
  }
}
