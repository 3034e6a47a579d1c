/*
 * OkHttp callback for the Instagram token request. A failure is logged under the activity tag. A
 * response body is read as text and handed unparsed to setInstaInfoDetails.
 */
package app.listeners;

import com.lorneto.Activity.MainInstagramLoginActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Callback for the Instagram token request. progressDialog.dismiss() runs first on both paths.
 */
public class InstagramLoginCallback implements Callback {
    private final MainInstagramLoginActivity activity;

    public InstagramLoginCallback(MainInstagramLoginActivity activity) {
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
        // Any response that arrives takes this path, whatever its status code; only the body text
        // is used.
        String message = response.body().string();
        activity.setInstaInfoDetails(message);
    }
}
