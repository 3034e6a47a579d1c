/*
 * Completion handler for a Task<Void> started from MainMatchFriendProfileViewActivity. Both
 * outcomes dismiss the activity's loader if it is showing, and only success also clears the shared
 * static flag ChatState.isIntentOpenFirstTime.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import app.media.ChatState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class MatchFriendProfileCompleteListener implements OnCompleteListener<Void> {
  public final MainMatchFriendProfileViewActivity activity;

  public MatchFriendProfileCompleteListener(MainMatchFriendProfileViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Task<Void> task) {
    if (task.isSuccessful()) {
      // The isShowing check avoids dismissing a loader that is already closed.
      if(activity.loader.isShowing()) activity.loader.dismiss();
      if (ChatState.isIntentOpenFirstTime) ChatState.isIntentOpenFirstTime = false;
    } else {
      if(activity.loader.isShowing()) activity.loader.dismiss();
    }
  }
}
