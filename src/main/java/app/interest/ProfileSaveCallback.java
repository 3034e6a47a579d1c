/*
 * Passes the raw reply body to the owner's handleAcceptRejectResponse with the tag and value given
 * at construction. Either outcome first dismisses the progress indicator, and a failure is only
 * logged.
 */
package app.interest;

import java.io.IOException;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class ProfileSaveCallback implements Callback {
    public final ChatHostFragment owner;
    public final String tag;public final String value;

    public ProfileSaveCallback(ChatHostFragment owner, String TAG, String value) {
        this.owner = owner;
        this.tag = TAG;
        this.value = value;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        owner.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        owner.progressIndicator.dismiss();
        String jsonData = response.body().string();
        // Runs on OkHttp's worker thread, so any view changes must be moved to the UI thread by
        // the owner.
        owner.handleAcceptRejectResponse(jsonData, tag, value);
    }
}
