/*
 * OkHttp callback used by the who-likes-you list. A failure closes the progress dialog through
 * dismissAndLogError with a fixed log tag. A response closes the dialog directly and passes the
 * body text to showReportedMessage.
 */
package app.listeners;

import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MatchListCallback implements Callback {
    private final MainWhoLikeYouProfileListActivity activity;

    public MatchListCallback(MainWhoLikeYouProfileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        ApiHelper.dismissAndLogError(activity.progressDialog, "robin the error we get in json is", e, "MainMatchProfileListActivity");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.progressDialog.dismiss();
        // The body is read once as a whole string.
        String message = response.body().string();
        activity.showReportedMessage(message);
    }
}
