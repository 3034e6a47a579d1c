/*
 * Runnable that attaches two new StringFilterAdapter instances on
 * MainMatchFriendProfileViewActivity. One is over collegeNames, stored in removeDialog and set on
 * stateAutoComplete. The other is over collegeNameList, stored in blockDialog and set on
 * cityAutoComplete2.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import app.interest.StringFilterAdapter;

public class MatchFriendAdapterRunnable implements Runnable {
  public final MainMatchFriendProfileViewActivity activity;

  public MatchFriendAdapterRunnable(MainMatchFriendProfileViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.removeDialog = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.collegeNames);
    activity.stateAutoComplete.setAdapter(activity.removeDialog);
    activity.removeDialog.notifyDataSetChanged();

    // This adapter draws from collegeNameList, a different list from the first adapter's
    // collegeNames.
    activity.blockDialog = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, activity.collegeNameList);
    activity.cityAutoComplete2.setAdapter(activity.blockDialog);
    activity.blockDialog.notifyDataSetChanged();
  }
}
