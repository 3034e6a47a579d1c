package app.interest;

import java.io.IOException;

import com.lorneto.Activity.MainChatMessageActivity;

import common.util.ApiHelper;

/**
 * On success, the response and the accepted flag go to InviteDetailUpdater via runOnUiThread.
 * owner.context must be a MainChatMessageActivity. A failure is only logged.
 */
public class InvitationCallback2 implements e.u.a.f_2 {

    public final ChatHostFragment owner;
    public final boolean accepted;

    public InvitationCallback2(ChatHostFragment owner, boolean accepted) {
        this.owner = owner;
        this.accepted = accepted;
    }

    @Override
    public void a(e.u.a.w request, IOException e) {
        owner.progressIndicator.a();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        owner.progressIndicator.a();
        String jsonData = response.g.s();
        ApiHelper.logMessage("alex the response we get in invitation json is",jsonData,owner.TAG);
        ((MainChatMessageActivity)owner.context).runOnUiThread(new InviteDetailUpdater(owner, jsonData, accepted));
    }
}
