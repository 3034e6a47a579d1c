/*
 * Stateless OkHttp callback that only logs: a response's whole body text goes to
 * ApiHelper.logDebug and a failure to ApiHelper.logError, both under the fixed label
 * "MainMatchProfileListActivity".
 */
package app.listeners;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class NotificationChatCallback implements Callback {
  @Override
  public void onResponse(Response response) throws IOException {
    ApiHelper.logDebug("alex the response notification in json is ", response.body().string(),
        "MainMatchProfileListActivity");
  }

  @Override
  public void onFailure(Request request, IOException e) {
    ApiHelper.logError("alex the error we get check notification chat conversion in json is", e,
        "MainMatchProfileListActivity");
  }
}
