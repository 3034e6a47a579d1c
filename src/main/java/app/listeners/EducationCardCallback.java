package app.listeners;

import com.lorneto.Activity.MainEducationCardActivity;

import app.common.util.log.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

public class EducationCardCallback implements f_2 {
  public final MainEducationCardActivity activity;

  public EducationCardCallback(MainEducationCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(w request, IOException e) {
    activity.progressDialog.a();
    ApiHelper.logError("alex the error we get in json is", e, activity.tag);
  }

  @Override
  public void a(z response) throws IOException {
    activity.progressDialog.a();
    activity.handleResponse(response.g.s());
  }
}
