package app.interest;

import java.io.IOException;

import common.util.ApiHelper;

/**
 * Same flow as ProfileSaveCallback, but the dialog is also carried through to
 * handleCallAcceptResponse. A failure is only logged.
 */
public class ProfileImageCallback implements e.u.a.f_2 {
    public final ChatHostFragment owner;
    public final String tag;public final String value;public final e.l.a.f.o.b_2 dialog;

    public ProfileImageCallback(ChatHostFragment owner, String TAG, String value, e.l.a.f.o.b_2 dialog) {
        this.owner = owner;
        this.tag = TAG;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void a(e.u.a.w request, IOException e) {
        owner.progressIndicator.a();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        // Runs before the response is read, so it happens even if reading throws.
        owner.progressIndicator.a();
        String jsonData = response.g.s();
        owner.handleCallAcceptResponse(jsonData, tag, value, dialog);
    }
}
