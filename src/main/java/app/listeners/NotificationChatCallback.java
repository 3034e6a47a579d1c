package app.listeners;

import app.common.util.log.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Only logs. Neither outcome touches an activity or view, so it holds no reference to one.
 */
public final class NotificationChatCallback implements f_2 {
  @Override
  public void a(z response) throws IOException {
    ApiHelper.logResponse("alex the response notification in json is ", response.g.s(),
        "MainMatchProfileListActivity");
  }

  @Override
  public void a(w request, IOException e) {
    ApiHelper.logError("alex the error we get check notification chat conversion in json is", e,
        "MainMatchProfileListActivity");
  }
}
