package app.listeners;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import app.media.ChatState;
import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class MatchFriendProfileCompleteListener implements e_2<Void> {
  public final MainMatchFriendProfileViewActivity activity;

  public MatchFriendProfileCompleteListener(MainMatchFriendProfileViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(k_2<Void> task) {
    if (task.d()) {
      if(activity.loader.b()) activity.loader.a();
      if (ChatState.active) ChatState.active = false;
    }
  }
}
