/*
 * OkHttp callback for the home page user profile request. A failure is logged with a user profile
 * message under the activity's logTag. A response body is read once as text and passed to
 * handleUserProfileResponse.
 */
package app.listeners;

import com.lorneto.Activity.MainHomePageActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Callback for the user profile request. progressDialog.dismiss() runs first on both the failure and the
 * response path.
 */
public class UserProfileCallback implements Callback {
    private final MainHomePageActivity activity;

    public UserProfileCallback(MainHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.progressDialog.dismiss();
        ApiHelper.logError("robin the error we get in user profile json is", e, activity.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.progressDialog.dismiss();
        // Any response that arrives is treated this way, whatever its HTTP status; only transport
        // failures reach onFailure.
        String message = response.body().string();
        activity.handleUserProfileResponse(message);
    }
}
