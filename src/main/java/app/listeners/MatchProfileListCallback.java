/*
 * OkHttp callback bound to a MainMatchProfileListActivity. A failure hands the activity's bar, a
 * message and the exception to ApiHelper.dismissAndLogError under a fixed label. A response
 * dismisses bar itself and passes the body text to showReportedMessage.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchProfileListActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MatchProfileListCallback implements Callback {
  public final MainMatchProfileListActivity activity;

  public MatchProfileListCallback(MainMatchProfileListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Request request, IOException e) {
    ApiHelper.dismissAndLogError(activity.bar,"alex the error we get in json is", e, "MainMatchProfileListActivity");
  }

  @Override
  public void onResponse(Response response) throws IOException {
    activity.bar.dismiss();
    // Reached for every HTTP status, so error bodies also go to showReportedMessage.
    activity.showReportedMessage(response.body().string());
  }
}
