/*
 * Click listener that dismisses MainMatchFriendProfileViewActivity's educationCardDialog; the
 * clicked view is ignored, so one instance can serve any button.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchFriendDialogDismissListener implements View.OnClickListener {
  public final MainMatchFriendProfileViewActivity activity;
  public MatchFriendDialogDismissListener(MainMatchFriendProfileViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.educationCardDialog.dismiss();
  }
}
