/*
 * Runnable that gives MainMatchProfileViewAsActivity's two institute inputs fresh
 * StringFilterAdapter instances, each stored back on the activity, attached to its input and then
 * notified.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchProfileViewAsActivity;

import app.interest.StringFilterAdapter;

public class MatchProfileViewAsDualAdapterRunnable implements Runnable {
  public final MainMatchProfileViewAsActivity activity;
  public MatchProfileViewAsDualAdapterRunnable(MainMatchProfileViewAsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The adapter kept in pgInstituteAdapter holds ugInstitutes and is the one set on
    // ugInstituteEditText.
    activity.pgInstituteAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.ugInstitutes);
    activity.ugInstituteEditText.setAdapter(activity.pgInstituteAdapter);
    activity.pgInstituteAdapter.notifyDataSetChanged();

    // Likewise, ugInstituteAdapter holds pgInstitutes and serves pgInstituteEditText.
    activity.ugInstituteAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.pgInstitutes);
    activity.pgInstituteEditText.setAdapter(activity.ugInstituteAdapter);
    activity.ugInstituteAdapter.notifyDataSetChanged();
  }
}
