/*
 * Runnable that builds a StringFilterAdapter over MainMatchFriendProfileViewActivity's courseList2
 * with the platform's one-line dropdown layout, keeps it in the nameDialog field, sets it on
 * aboutAutoComplete and notifies it of its data.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import app.interest.StringFilterAdapter;

public class MatchFriendSingleAdapterRunnable implements Runnable {
  public final MainMatchFriendProfileViewActivity activity;

  public MatchFriendSingleAdapterRunnable(MainMatchFriendProfileViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.nameDialog = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.courseList2);
    activity.aboutAutoComplete.setAdapter(activity.nameDialog);
    activity.nameDialog.notifyDataSetChanged();
  }
}
