package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

/**
 * Hands the raw response body, unparsed, to InvitationDetailsUpdater on the UI thread.
 */
public class InvitationResponseCallback implements e.u.a.f_2 {
    public final ChatHostFragment holder;
    public final boolean refresh;

    public InvitationResponseCallback(ChatHostFragment holder, boolean refresh) {
        this.holder = holder;
        this.refresh = refresh;
    }

    @Override
    public void a(e.u.a.w request, IOException e) {
        holder.progressIndicator.a();
        Log.d(holder.TAG, "dana the error we get in json is" + e);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        holder.progressIndicator.a();
        // The body is read here on the callback thread. The context must be a
        // MainChatMessageActivity, or the cast throws.
        String stringGroups = response.g.s();
        Log.d(holder.TAG, "dana the response we get in invitation json is" + stringGroups);

        ((MainChatMessageActivity) holder.context).runOnUiThread(new InvitationDetailsUpdater(holder, stringGroups, refresh));
    }
}
