/*
 * OkHttp callback bound to a MainEditAskCallScreenActivity. Both outcomes dismiss the activity's
 * loader first. A failure is then logged with the activity's logTag, and a response passes its
 * full body text to showInvitationDetails.
 */
package app.listeners;

import com.lorneto.Activity.MainEditAskCallScreenActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class AskCallScreenCallback implements Callback {
  public final MainEditAskCallScreenActivity activity;
  public AskCallScreenCallback(MainEditAskCallScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Request request, IOException e) {
    activity.loader.dismiss();
    ApiHelper.logError("alex the error we get in json is", e, activity.logTag);
  }

  @Override
  public void onResponse(Response response) throws IOException {
    activity.loader.dismiss();

    // OkHttp calls onResponse for every HTTP status, so error bodies reach showInvitationDetails
    // too.
    activity.showInvitationDetails(response.body().string());
  }
}
