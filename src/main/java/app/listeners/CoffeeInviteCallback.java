package app.listeners;

import com.lorneto.Activity.MainEditCoffeeInviteActivity;

import app.common.util.log.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

public class CoffeeInviteCallback implements f_2 {
  public final MainEditCoffeeInviteActivity activity;
  public CoffeeInviteCallback(MainEditCoffeeInviteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(w request, IOException e) {
    activity.progressHud.a();
    ApiHelper.logError("alex the error we get in json is", e, activity.logTag);
  }

  @Override
  public void a(z response) throws IOException {
    activity.progressHud.a();
    activity.showInvitationDetails(response.g.s());
  }
}
