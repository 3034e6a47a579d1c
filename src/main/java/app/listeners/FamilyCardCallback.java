package app.listeners;

import com.lorneto.Activity.MainFamilyCardActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for the family card request. Both the failure and the response path call
 * progressDialog.a() first.
 */
public class FamilyCardCallback implements f_2 {
    private final MainFamilyCardActivity activity;

    public FamilyCardCallback(MainFamilyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        activity.progressDialog.a();
        ApiHelper.logError("robin the error we get in json is", e, activity.tag);
    }

    @Override
    public void a(z response) throws IOException {
        activity.progressDialog.a();
        String message = response.g.s();
        // The response text goes to the activity as received.
        activity.handleResponse(message);
    }
}
