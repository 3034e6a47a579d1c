/*
 * Click listener that dismisses MainMatchProfileViewAsActivity's interestDialog; the clicked view
 * is not consulted, so the listener can be set on any button.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchProfileViewAsActivity;

public class MatchProfileViewAsDismissListener implements View.OnClickListener {
  public final MainMatchProfileViewAsActivity activity;
  public MatchProfileViewAsDismissListener(MainMatchProfileViewAsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.interestDialog.dismiss();
  }
}
