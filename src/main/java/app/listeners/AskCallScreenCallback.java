package app.listeners;

import com.lorneto.Activity.MainEditAskCallScreenActivity;

import app.common.util.log.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

public class AskCallScreenCallback implements f_2 {
  public final MainEditAskCallScreenActivity activity;
  public AskCallScreenCallback(MainEditAskCallScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(w request, IOException e) {
    activity.loader.a();
    ApiHelper.logError("alex the error we get in json is", e, activity.logTag);
  }

  @Override
  public void a(z response) throws IOException {
    activity.loader.a();

    activity.showInvitationDetails(response.g.s());
  }
}
