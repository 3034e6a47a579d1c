package app.listeners;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for sending an invitation. Neither path here calls progressDialog.a().
 */
public class MatchProfileCallback implements f_2 {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileCallback(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        ApiHelper.logError("robin the error we get in json is", e, activity.logTag);
    }

    @Override
    public void a(z response) throws IOException {
        String message = response.g.s();
        // The response text is passed on as received.
        activity.onSendInvitationResponse(message);
    }
}
