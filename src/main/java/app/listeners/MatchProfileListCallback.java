package app.listeners;

import com.lorneto.Activity.MainMatchProfileListActivity;

import app.common.util.log.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

public class MatchProfileListCallback implements f_2 {
  public final MainMatchProfileListActivity activity;

  public MatchProfileListCallback(MainMatchProfileListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(w request, IOException e) {
    ApiHelper.dismissAndLogError(activity.progressDialog,"alex the error we get in json is", e, "MainMatchProfileListActivity");
  }

  @Override
  public void a(z response) throws IOException {
    activity.progressDialog.a();
    activity.showReportedMessage(response.g.s());
  }
}
