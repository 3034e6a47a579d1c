package app.interest;

import com.lorneto.Activity.MainScheduledMeetingActivity;

import common.util.ApiHelper;

import java.io.IOException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Invitation response listener in invitation screen
 */
public class InvitationResponseCallback2
        implements Callback
{

    public final InviteListAdapter owner;
    public final boolean inviteFlag;

    //constructor
    public InvitationResponseCallback2(InviteListAdapter invitationScreen, boolean flag)
    {
        owner = invitationScreen;
        inviteFlag = flag;
    }

    @Override
    public void onFailure(Request request, IOException ex)
    {
        // Closed on both failure and response, so the progress dialog never stays open.
        owner.progressDialog.dismiss(); //cancel the progress dialog bar
        ApiHelper.logError("morgan the error we get in json is", ex, owner.logTag);
    }

    @Override
    public void onResponse(Response response)
            throws IOException
    {
        owner.progressDialog.dismiss();
        String jsonResponse = response.body().string();//get the json response string
        // inviteFlag is passed unchanged to InviteDetailUpdater2.
        boolean flag = inviteFlag;
        ApiHelper.logDebug("morgan the response we get in invitation json is", jsonResponse, owner.logTag);

        //parse the json inside UI thread to update UI
        ((MainScheduledMeetingActivity) owner.activity).runOnUiThread(new InviteDetailUpdater2(owner, jsonResponse, flag));
    }
}
