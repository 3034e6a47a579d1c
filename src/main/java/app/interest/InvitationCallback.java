/*
 * OkHttp callback for an invitation request made on behalf of an InviteListAdapter. On failure it
 * only logs the IOException under host.logTag. On success it reads the body as text, logs it, and
 * hands it with the flag false to InvitationDetailsUpdater2, which is run through runOnUiThread so
 * that any view work happens on the UI thread.
 */
package app.interest;

import common.util.ApiHelper;

import com.lorneto.Activity.MainScheduledMeetingActivity;

import java.io.IOException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;


/**
 * Both outcomes first call host.progressDialog.dismiss(). host.activity must be a
 * MainScheduledMeetingActivity for the success path.
 */
public class InvitationCallback implements Callback {
    public final InviteListAdapter host;

    public InvitationCallback(InviteListAdapter host) {
        this.host = host;
    }

    @Override
    public void onFailure(Request request, IOException ex) {
        host.progressDialog.dismiss();
        ApiHelper.logError("alex the error we get in json is", ex, host.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        host.progressDialog.dismiss();
        // body().string() reads the whole body at once and can throw IOException. That exception
        // leaves this method after the progress dialog is already dismissed, and no updater is
        // posted.
        String response_string = response.body().string();
        ApiHelper.logDebug("alex the response we get in invitation json is", response_string, host.logTag);
        ((MainScheduledMeetingActivity) host.activity).runOnUiThread(new InvitationDetailsUpdater2(host, response_string, false));

    }
}
