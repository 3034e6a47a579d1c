/*
 * Runnable that builds a fresh StringFilterAdapter over MainEditProfileActivity's professionNames
 * with the platform's one-line dropdown layout, stores it as professionAdapter, attaches it to
 * professionInput and notifies it.
 */
package app.listeners;

import com.lorneto.Activity.MainEditProfileActivity;

import app.interest.StringFilterAdapter;

public class EditProfileSecondAdapterRunnable implements Runnable {
  public final MainEditProfileActivity activity;

  public EditProfileSecondAdapterRunnable(MainEditProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.professionAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.professionNames);
    activity.professionInput.setAdapter(activity.professionAdapter);
    activity.professionAdapter.notifyDataSetChanged();
  }
}
