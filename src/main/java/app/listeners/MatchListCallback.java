package app.listeners;

import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for the report request. Failure goes through dismissAndLogError with a fixed tag
 * instead of the activity's.
 */
public class MatchListCallback implements f_2 {
    private final MainWhoLikeYouProfileListActivity activity;

    public MatchListCallback(MainWhoLikeYouProfileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        ApiHelper.dismissAndLogError(activity.progressDialog, "robin the error we get in json is", e, "MainMatchProfileListActivity");
    }

    @Override
    public void a(z response) throws IOException {
        activity.progressDialog.a();
        String message = response.g.s();
        // The response text goes to showReportedMessage as received.
        activity.showReportedMessage(message);
    }
}
