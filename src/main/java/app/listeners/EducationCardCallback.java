/*
 * OkHttp callback bound to a MainEducationCardActivity. Either outcome first dismisses its
 * progressDialog. A failure is then logged with the activity's tag, and a response passes its
 * whole body text to handleResponse.
 */
package app.listeners;

import com.lorneto.Activity.MainEducationCardActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class EducationCardCallback implements Callback {
  public final MainEducationCardActivity activity;

  public EducationCardCallback(MainEducationCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Request request, IOException e) {
    activity.progressDialog.dismiss();
    ApiHelper.logError("alex the error we get in json is", e, activity.tag);
  }

  @Override
  public void onResponse(Response response) throws IOException {
    activity.progressDialog.dismiss();
    // handleResponse receives the body for any HTTP status, not only for success codes.
    activity.handleResponse(response.body().string());
  }
}
