package app.interest;

import com.lorneto.Activity.MainScheduledMeetingActivity;

import app.util.ApiHelper;

import java.io.IOException;

/**
 * Invitation response listener in invitation screen
 */
public class InvitationResponseCallback2
        implements e.u.a.f_2
{

    public final InvitationScreen owner;
    public final boolean inviteFlag;

    //constructor
    public InvitationResponseCallback2(InvitationScreen invitationScreen, boolean flag)
    {
        owner = invitationScreen;
        inviteFlag = flag;
    }

    @Override
    public void a(e.u.a.w request, IOException ex)
    {
        // Closed on both failure and response, so the progress dialog never stays open.
        owner.progressDialog.a(); //cancel the progress dialog bar
        ApiHelper.logError("morgan the error we get in json is", ex, owner.logTag);
    }

    @Override
    public void a(e.u.a.z response)
            throws IOException
    {
        owner.progressDialog.a();
        String jsonResponse = response.g.s();//get the json response string
        // inviteFlag is passed unchanged to InviteDetailUpdater2.
        boolean flag = inviteFlag;
        ApiHelper.logResponse("morgan the response we get in invitation json is", jsonResponse, owner.logTag);

        //parse the json inside UI thread to update UI
        ((MainScheduledMeetingActivity) owner.activity).runOnUiThread(new InviteDetailUpdater2(owner, jsonResponse, flag));
    }
}
