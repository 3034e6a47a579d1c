/*
 * OkHttp callback bound to a MainEditCoffeeInviteActivity. Each outcome dismisses progressHud
 * first. A failure is then logged under logTag, and a response passes its body string to
 * showInvitationDetails.
 */
package app.listeners;

import com.lorneto.Activity.MainEditCoffeeInviteActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CoffeeInviteCallback implements Callback {
  public final MainEditCoffeeInviteActivity activity;
  public CoffeeInviteCallback(MainEditCoffeeInviteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Request request, IOException e) {
    activity.progressHud.dismiss();
    ApiHelper.logError("alex the error we get in json is", e, activity.logTag);
  }

  @Override
  public void onResponse(Response response) throws IOException {
    activity.progressHud.dismiss();
    // string() reads the whole body and can throw IOException, which leaves onResponse after the
    // HUD is already dismissed.
    activity.showInvitationDetails(response.body().string());
  }
}
