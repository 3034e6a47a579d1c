package app.interest;

import com.lorneto.Activity.MainScheduledMeetingActivity;

import java.io.IOException;

import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

/**
 * Both outcomes first call host.progressDialog.a(). host.activity must be a
 * MainScheduledMeetingActivity for the success path.
 */
public class InvitationCallback implements f_2 {
    public final InvitationScreen host;

    public InvitationCallback(InvitationScreen host) {
        this.host = host;
    }

    @Override
    public void a(w request, IOException ex) {
        host.progressDialog.a();
        e.c.b.a.a_2.a("alex the error we get in json is", ex, host.logTag);
    }

    @Override
    public void a(z response) throws IOException {
        host.progressDialog.a();
        // The body is read before posting, so the UI runnable receives a plain string, along with
        // false as its last argument.
        String response_string = response.g.s();
        e.c.b.a.a_2.c("alex the response we get in invitation json is", response_string, host.logTag);
        ((MainScheduledMeetingActivity) host.activity).runOnUiThread(new InvitationDetailsUpdater2(host, response_string, false));

    }
}
