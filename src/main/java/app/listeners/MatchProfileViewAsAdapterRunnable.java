/*
 * Runnable that makes a new StringFilterAdapter over MainMatchProfileViewAsActivity's schoolList
 * with the platform's one-line dropdown layout, stores it as schoolAdapter, attaches it to
 * schoolEditText and then notifies it.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchProfileViewAsActivity;

import app.interest.StringFilterAdapter;

public class MatchProfileViewAsAdapterRunnable implements Runnable {
  public final MainMatchProfileViewAsActivity activity;
  public MatchProfileViewAsAdapterRunnable(MainMatchProfileViewAsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.schoolAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.schoolList);
    activity.schoolEditText.setAdapter(activity.schoolAdapter);
    activity.schoolAdapter.notifyDataSetChanged();
  }
}
