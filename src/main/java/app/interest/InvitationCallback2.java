/*
 * Handles the invitation request reply and dismisses the owner's progress indicator on either
 * outcome. A failure is only logged. A response is read here and handed, as raw JSON with the
 * accepted flag, to InviteDetailUpdater on the UI thread.
 */
package app.interest;

import java.io.IOException;

import com.lorneto.Activity.MainChatMessageActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class InvitationCallback2 implements Callback {

    public final ChatHostFragment owner;
    public final boolean accepted;

    public InvitationCallback2(ChatHostFragment owner, boolean accepted) {
        this.owner = owner;
        this.accepted = accepted;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        owner.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        owner.progressIndicator.dismiss();
        // The body is read on OkHttp's worker thread so the UI thread receives plain text.
        String jsonData = response.body().string();
        ApiHelper.logDebug("alex the response we get in invitation json is",jsonData,owner.TAG);
        ((MainChatMessageActivity)owner.context).runOnUiThread(new InviteDetailUpdater(owner, jsonData, accepted));
    }
}
