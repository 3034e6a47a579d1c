/*
 * OkHttp callback for the send-invitation request on the match profile screen. Failures are only
 * logged under the activity's logTag. A response is read fully as text and passed to
 * onSendInvitationResponse.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Callback for sending an invitation. Neither path here calls progressDialog.dismiss().
 */
public class MatchProfileCallback implements Callback {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileCallback(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        ApiHelper.logError("robin the error we get in json is", e, activity.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Reading the body as a string consumes it, so this is the only read of the response.
        String message = response.body().string();
        activity.onSendInvitationResponse(message);
    }
}
