/*
 * OkHttp callback for the invitation-detail request. Both outcomes dismiss the host's progress
 * indicator. A failure is only logged. A response body is read on the network thread and posted to
 * the activity's UI thread, together with the refresh flag, for InvitationDetailsUpdater.
 */
package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class InvitationResponseCallback implements Callback {
    public final ChatHostFragment holder;
    public final boolean refresh;

    public InvitationResponseCallback(ChatHostFragment holder, boolean refresh) {
        this.holder = holder;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // After a failure no retry or user message follows; only the indicator closes.
        holder.progressIndicator.dismiss();
        Log.d(holder.TAG, "dana the error we get in json is" + e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The indicator is dismissed before the body is read, so it closes even if reading throws
        // an IOException.
        holder.progressIndicator.dismiss();
        // The body can be consumed only once; the resulting string is both logged and passed on.
        String stringGroups = response.body().string();
        Log.d(holder.TAG, "dana the response we get in invitation json is" + stringGroups);

        ((MainChatMessageActivity) holder.context).runOnUiThread(new InvitationDetailsUpdater(holder, stringGroups, refresh));
    }
}
