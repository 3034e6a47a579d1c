/*
 * OkHttp callback for the family card request. It closes the activity's progress dialog, then
 * either logs the failure under the activity tag or passes the raw response body to
 * handleResponse.
 */
package app.listeners;

import com.lorneto.Activity.MainFamilyCardActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Callback for the family card request. Both the failure and the response path call
 * progressDialog.dismiss() first.
 */
public class FamilyCardCallback implements Callback {
    private final MainFamilyCardActivity activity;

    public FamilyCardCallback(MainFamilyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.progressDialog.dismiss();
        ApiHelper.logError("robin the error we get in json is", e, activity.tag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.progressDialog.dismiss();
        // The body is read once in full and passed on as an unparsed string.
        String message = response.body().string();
        activity.handleResponse(message);
    }
}
